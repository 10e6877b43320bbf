package com.bralerix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A sticker of the content server's sticker pages (Gson), e.g.
 * {"key":"s1","name":"Hi","tags":["hello"],"image":{"url":"http://host/s1.png","preview":"http://host/s1_s.png"},
 *  "im_webp":{"url":"http://host/s1.webp"}}. Stickers are equal by key.
 */
public class Sticker2 {
    public String key;
    public String name;
    public List<String> tags;
    public Image image;
    public Image im_webp;

    @Override
    public boolean equals(Object o) {
        return o instanceof Sticker2 && key != null && key.equals(((Sticker2) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    public static class Image {
        public String url;
        public String preview;

        /** The preview url, or the full image when there is no preview. */
        public String getValidPreview() {
            return preview == null || preview.isEmpty() ? url : preview;
        }
    }

    /**
     * A sticker pack, e.g. {"key":"g1","name":"Cats","icon":"http://host/g1.png","locked":true,
     * "stickers":[...]}; locked packs are unlocked by an ad. Parcels carry the same JSON.
     */
    public static class StickerGroup implements Parcelable {
        public String key;
        public String name;
        public String icon;
        public boolean locked;
        public List<Sticker2> stickers;

        public boolean needLock() {
            return locked;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<StickerGroup> CREATOR = new Creator<StickerGroup>() {
            @Override
            public StickerGroup createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), StickerGroup.class);
            }

            @Override
            public StickerGroup[] newArray(int size) {
                return new StickerGroup[size];
            }
        };
    }

    /** One page of packs; pageNum is the page served, -1 after the last one. */
    public static class Stickers {
        public List<StickerGroup> stickers;
        public int pageNum;

        public StickerGroup getTargetStickerGroup(int index) {
            return stickers == null || index < 0 || index >= stickers.size() ? null : stickers.get(index);
        }
    }
}
