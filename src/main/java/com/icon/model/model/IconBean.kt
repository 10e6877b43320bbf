package com.icon.model.model

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.model.Author
import com.bralerix.model.IconContent
import com.bralerix.model.WallpaperContent
import com.google.gson.Gson

/**
 * An icon pack of the content server's icon page (Gson), e.g.
 * {"key":"i7","title":"Pastel","thumbUrl":"http://host/i7.png","isVip":false,"author":{"name":"Ann"},
 *  "content":{"imageUrl":"http://host/i7_big.png"},
 *  "iconContent":{"iconConfigs":[{"name":"Camera","pkg":"com.android.camera","img":"http://host/cam.png"}]}}
 */
class IconBean(
    var key: String? = null,
    var title: String? = null,
    var thumbUrl: String? = null,
    var isVip: Boolean = false,
    var author: Author? = null,
    var content: WallpaperContent? = null,
    var iconContent: IconContent? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconBean> {
            override fun createFromParcel(source: Parcel): IconBean =
                Gson().fromJson(source.readString(), IconBean::class.java)

            override fun newArray(size: Int) = arrayOfNulls<IconBean>(size)
        }
    }
}

/** One page of icon packs; offset is the next page's, -1 after the last. */
class IconDataSections(var sections: List<Section>? = null, var offset: Int = -1) {
    class Section(var items: List<IconBean> = emptyList())
}

/** One icon of a pack: the app it is for (name, package) and its image. */
class Icon(var name: String? = null, var pkg: String? = null, var img: String? = null)

/** The "icons" tip row of the icon list. */
object IconsTip
