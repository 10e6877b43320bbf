package com.led.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.Gson;

/**
 * A keyboard lighting style: a name, a preview image and its LED settings. Parsed with LoganSquare
 * from RemoteConfig "diy_style" and with Gson as a wallpaper's keyboardStyle or a light-style page;
 * both use these field names. Example:
 * {"name":"Neon","stylePreview":"http://host/neon.png","backgroundImageName":"neon_bg.png",
 *  "styleLed":{"lightingType":1,"colors":"#ff0000,#00ff00","backgroundImageUrl":"http://host/neon_bg.png"}}
 */
@JsonObject
public class LightingStyle implements Parcelable {
    @JsonField
    public String name;
    @JsonField
    public String stylePreview;
    @JsonField
    public String backgroundImageName;
    @JsonField
    public StyleLed styleLed;
    /** True while the background image downloads; not part of the JSON. */
    private transient boolean downloading;

    public String getName() {
        return name;
    }

    public String getStylePreview() {
        return stylePreview;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public StyleLed getStyleLed() {
        return styleLed;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LightingStyle> CREATOR = new Creator<LightingStyle>() {
        @Override
        public LightingStyle createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), LightingStyle.class);
        }

        @Override
        public LightingStyle[] newArray(int size) {
            return new LightingStyle[size];
        }
    };
}
