// Stands in for the maker's font SDK (com.xinmei365.fontsdk): a font of its server list.
package com.xinmei365.fontsdk.bean;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/** A downloadable font: key, name, file url and preview, and where it lies once downloaded. */
@JsonObject
public class Font {
    @JsonField
    public String fontKey;
    @JsonField
    public String fontName;
    @JsonField
    public String downloadUr;
    @JsonField
    public String thumbnailUrl;
    @JsonField
    public String pkgName;
    @JsonField
    public int jumpType;
    @JsonField
    public String fontDIYPreviewUrl;
    @JsonField
    public String enLocalPath;
    @JsonField
    public String thumbnailLocalPath;
    @JsonField
    public boolean fontSdkSupport = true;
    @JsonField
    public boolean unlocked = true;

    public String getFontKey() { return fontKey; }
    public String getFontName() { return fontName; }
    public String getDownloadUr() { return downloadUr; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getPkgName() { return pkgName; }
    public int getJumpType() { return jumpType; }
    public String getFontDIYPreviewUrl() { return fontDIYPreviewUrl; }
    public String getEnLocalPath() { return enLocalPath; }
    public void setEnLocalPath(String path) { enLocalPath = path; }
    public String getThumbnailLocalPath() { return thumbnailLocalPath; }
    public boolean getFontSdkSupport() { return fontSdkSupport; }
    public boolean getUnlocked() { return unlocked; }
}
