package com.bralerix.model

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.gravitywallpaper.GravityImage
import com.bralerix.dinosaur.model.DinosaurData
import com.dalbenex.wallpaper.widget.GdxWidget
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig
import com.google.gson.Gson
import com.icon.model.model.Icon
import com.kika.parallax.image.feature.parallax.model.Parallax
import com.led.model.LightingStyle

/**
 * One entry of the content server's wallpaper, theme-suit, icon-theme and phone-call pages (Gson;
 * every model here uses its property names as JSON keys). The kind follows from what is set:
 * type 2 = 4D parallax (content.parallax); a shader = live shader; lockContent = double wallpaper
 * (lockscreen + homescreen images); content.gdxWallpaper, .gravityImage, .unityWallpaper (3D),
 * .dinosaurWallpaper (runner game); a keyboardStyle = keyboard theme (kbPre its preview); an
 * iconContent = icon theme; content.background = phone-call video or image; else a static image
 * (url). lock.type 1 = locked. Example:
 * {"id":"101","key":"w101","title":"Blue Sky","author":{"name":"Ann"},"thumbUrl":"http://host/w101_t.jpg",
 *  "url":"http://host/w101.jpg","type":0,"isVip":false,"lock":{"type":1},
 *  "content":{"imageUrl":"http://host/w101.jpg"}}
 * Parcels carry the same JSON, so every nested model travels one way.
 */
class Wallpaper(
    var id: String? = null,
    var key: String? = null,
    var title: String? = null,
    var name: String? = null,
    var author: Author? = null,
    var editor: String? = null,
    var thumbUrl: String? = null,
    var url: String? = null,
    var preview: String? = null,
    var type: Int = 0,
    var isVip: Boolean = false,
    var shader: String? = null,
    var lock: WallpaperLock? = null,
    var lockContent: WallpaperContent? = null,
    var lockscreen: String? = null,
    var homescreen: String? = null,
    var keyboard: String? = null,
    var kbPre: String? = null,
    var keyboardStyle: LightingStyle? = null,
    var iconName: String? = null,
    var iconContent: IconContent? = null,
    var content: WallpaperContent? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GSON.toJson(this))

    companion object {
        private val GSON = Gson()

        @JvmField
        val CREATOR = object : Parcelable.Creator<Wallpaper> {
            override fun createFromParcel(source: Parcel): Wallpaper =
                GSON.fromJson(source.readString(), Wallpaper::class.java)

            override fun newArray(size: Int) = arrayOfNulls<Wallpaper>(size)
        }
    }
}

class Author(var name: String? = null)

/** type 0 free, 1 locked (coins, an ad or VIP unlock it). */
class WallpaperLock(var type: Int = 0)

/** The kind-specific part of a wallpaper; only the part for its kind is set. */
class WallpaperContent(
    var imageUrl: String? = null,
    var image_list: List<String>? = null,
    var background: String? = null,
    var unityWallpaper: UnityWallpaper? = null,
    var gdxWallpaper: GdxWallpaper? = null,
    var gravityImage: GravityImage? = null,
    var dinosaurWallpaper: DinosaurData? = null,
    var parallax: Parallax? = null
)

/** A 3D (Unity) scene bundle. */
class UnityWallpaper(var assetUrl: String? = null)

/** A libGDX wallpaper: a zip at downloadUrl holding the background and the widgets' images. */
class GdxWallpaper(
    var downloadUrl: String? = null,
    var wallpaperConfig: WallpaperBGConfig? = null,
    var gdxWidgetConfigs: List<GdxWidget>? = null
)

/** The icon pack that comes with a theme suit. */
class IconContent(var iconConfigs: List<Icon>? = null)
