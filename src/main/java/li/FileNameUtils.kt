package li

import adconfig.md5

object FileNameUtils {
    /** The last path segment of [url] without its query, or the url's md5 when it has none. */
    @JvmStatic
    fun toFileName(url: String?): String {
        val name = url?.substringBefore('?')?.substringBefore('#')?.substringAfterLast('/').orEmpty()
        return name.ifEmpty { md5(url) }
    }
}
