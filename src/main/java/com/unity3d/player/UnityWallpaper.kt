/*
 * Wraps one nullable asset URL so it can be written to and read back from a Parcel as a single
 * string.
 */
package com.unity3d.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UnityWallpaper(var assetUrl: String?) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetUrl)
    }

    class Creator : Parcelable.Creator<UnityWallpaper> {
        override fun createFromParcel(parcel: Parcel): UnityWallpaper {
            return UnityWallpaper(parcel.readString())
        }

        override fun newArray(size: Int): Array<out UnityWallpaper?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnityWallpaper> = Creator()
    }
}
