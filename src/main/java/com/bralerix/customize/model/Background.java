package com.bralerix.customize.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A DIY keyboard background of RemoteConfig "diy_bg" (LoganSquare), e.g.
 * {"id":3,"preview":"http://host/bg3_s.jpg","background":"http://host/bg3.jpg","backgroundImageName":"bg3.jpg"}.
 */
@JsonObject
public class Background {
    @JsonField
    public Integer id;
    @JsonField
    public String preview;
    /** The full image url. */
    @JsonField
    public String background;
    /** The local file name the image is saved under. */
    @JsonField
    public String backgroundImageName;
    private boolean downloading;

    public Integer getId() {
        return id;
    }

    public String getPreview() {
        return preview;
    }

    public String getBackground() {
        return background;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading() {
        downloading = true;
    }

    public void setDownloadingEnd() {
        downloading = false;
    }
}
