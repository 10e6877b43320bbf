// Stands in for the maker's sound module (com.kika.kikaguide...sound): a key-press sound pack.
package com.kika.kikaguide.moduleBussiness.sound.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A key sound: name, package, type (2 = built in, 5 = from the server, downloaded on use),
 * preview and icon images, download url, and download progress while it loads. A server reply
 * is a Sound whose sound_list holds the sounds.
 */
public class Sound implements Parcelable {
    public String name;
    public String pkgName;
    public int type;
    public String preview;
    public String icon;
    public String download_url;
    public List<Sound> sound_list;
    public transient boolean isDownloading;
    public transient int progress;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Sound.class);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };
}
