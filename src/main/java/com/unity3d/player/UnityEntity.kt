/*
 * Holds the asset URL, user agent and referer for a Unity scene, passes them through Parcels in
 * field order, and renders the asset URL and user agent as JSON text for Unity messages.
 */
package com.unity3d.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UnityEntity(
    val assetUrl: String?,
    val userAgent: String,
    val referer: String
) : Parcelable {

    /**
     * Builds the JSON by plain string templates and leaves out referer; a null assetUrl appears as
     * the quoted text "null".
     */
    override fun toString(): String {
        return "{\"assetUrl\":\"$assetUrl\",\"userAgent\":\"$userAgent\"}"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.assetUrl)
        out.writeString(userAgent)
        out.writeString(referer)
    }

    class Creator : Parcelable.Creator<UnityEntity> {
        /**
         * The !! calls throw NullPointerException if the parcel holds null for userAgent or
         * referer, since those fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel) = UnityEntity(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<out UnityEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnityEntity> = Creator()
    }
}
