/*
 * Carries a wallpaper background's static image, video and root path across Android Parcel
 * boundaries, writing the three strings in a fixed order that the creator reads back in that same
 * order.
 */
package com.dalbenex.wallpaper.widget.wallpaperbg

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WallpaperBGConfig(
    val staticImage: String?,
    val video: String?,
    var rootPath: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, or fields swap; a null string
     * is written and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(staticImage)
        out.writeString(video)
        out.writeString(rootPath)
    }

    class ParcelCreator : Parcelable.Creator<WallpaperBGConfig> {
        override fun createFromParcel(parcel: Parcel) = WallpaperBGConfig(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<out WallpaperBGConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperBGConfig> = ParcelCreator()
    }
}
