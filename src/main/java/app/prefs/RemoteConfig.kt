package app.prefs

import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R
import org.xmlpull.v1.XmlPullParser

/**
 * Remote settings: prices, ad chances and content lists, served from the defaults shipped in
 * res/xml/remote_config_defaults.xml. An unknown key reads as "".
 */
class RemoteConfig private constructor() {
    private val values: Map<String, String> by lazy { loadDefaults() }

    fun getString(key: String): String = values[key] ?: ""

    private fun loadDefaults(): Map<String, String> {
        val map = HashMap<String, String>()
        val parser = AppContext.getInstance().context.resources.getXml(R.xml.remote_config_defaults)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim()
                    else if (tag == "value" && key != null) map[key] = parser.text.trim()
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
