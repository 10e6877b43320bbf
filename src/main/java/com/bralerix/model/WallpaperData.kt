package com.bralerix.model

/** One page of a wallpaper feed; offset is the next page's offset, -1 after the last page. */
class WallpaperData(var sections: List<Section>? = null, var offset: Int = -1) {
    class Section(var items: List<Wallpaper> = emptyList())
}

/** One page of the theme-suit home feed. */
class MixData(var items: List<Wallpaper>? = null, var offset: Int = -1)

/** The resource of one wallpaper, looked up by key. */
class ApiItemWrapper(var item: Wallpaper? = null) {
    companion object {
        @JvmField
        val EMPTY = ApiItemWrapper()
    }
}

/**
 * A feed request. The repository sends offset, fetchSize and the source size; count, width and
 * height are the same values under the names some callers use, the rest describe the device. A
 * fetchSize of 0 asks for the server's default page size.
 */
class ApiReqFeed(
    val offset: Int = 0,
    fetchSize: Int = 0,
    sourceWidth: Int = 0,
    sourceHeight: Int = 0,
    count: Int? = null,
    width: Int? = null,
    height: Int? = null,
    val did: String? = null,
    val network: Int = 0,
    val version: Int? = null,
    val deviceType: Int? = null,
    val duuid: String? = null,
    val uuid: String? = null
) {
    val fetchSize: Int = count ?: fetchSize
    val sourceWidth: Int = width ?: sourceWidth
    val sourceHeight: Int = height ?: sourceHeight
}
