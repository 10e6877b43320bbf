/*
 * Holds one button's id, animation number, accept and decline strings and selection flag. It is
 * marked for LoganSquare JSON mapping and is Parcelable so it can travel in intents and bundles;
 * writeToParcel and Creator must keep the same field order.
 */
package com.bralerix.phoneshow.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
class Button(
    var id: String? = null,
    var anim: Int = 0,
    var accept: String? = null,
    var decline: String? = null,
    var isSelected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(anim)
        dest.writeString(accept)
        dest.writeString(decline)
        // The flag is written as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<Button> {
        override fun createFromParcel(source: Parcel): Button {
            // Arguments are read in the exact order writeToParcel wrote them; changing either side
            // alone would shift the values.
            return Button(
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Button> = Creator()
    }
}
