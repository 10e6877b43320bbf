/*
 * Parses the bundled defaults XML once, on the first getString, into an in-memory map. Text inside
 * a key element becomes the current key, and text inside a following value element is stored under
 * it with {base} replaced. The base comes from a system property first, then from a string
 * resource.
 */
package app.prefs

import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R
import org.xmlpull.v1.XmlPullParser

/**
 * Remote settings: prices, ad chances and content lists, served from the defaults shipped in
 * res/xml/remote_config_defaults.xml. An unknown key reads as "". Image addresses there start
 * with {base}, the content server's address (the content_server_url setting).
 */
class RemoteConfig private constructor() {
    /**
     * lazy makes only the first getString pay for parsing; later calls just look up the map.
     */
    private val values: Map<String, String> by lazy { loadDefaults() }

    fun getString(key: String): String = values[key] ?: ""

    private fun loadDefaults(): Map<String, String> {
        val map = HashMap<String, String>()
        val context = AppContext.getInstance().context
        val id = context.resources.getIdentifier("content_server_url", "string", context.packageName)
        // A trailing slash is added when missing: base "a/b" becomes "a/b/", so "{base}c.png"
        // yields "a/b/c.png"; an empty base stays empty.
        val base = (System.getProperty("content_server_url") ?: if (id != 0) context.getString(id) else "")
            .let { if (it.isEmpty() || it.endsWith("/")) it else "$it/" }
        val parser = context.resources.getXml(R.xml.remote_config_defaults)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                // Clearing the tag on each end tag keeps whitespace between elements from being
                // read as a key or value.
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim()
                    else if (tag == "value" && key != null) map[key] = parser.text.trim().replace("{base}", base)
            }
        }
        parser.close()
        return map
    }

    companion object {
        @JvmField
        val instance = RemoteConfig()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun instance() = instance
    }
}
