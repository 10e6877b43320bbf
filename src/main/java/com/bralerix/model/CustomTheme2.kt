package com.bralerix.model

import org.json.JSONObject

/**
 * The saved settings of a DIY keyboard theme: background image (url and local file), LED colours
 * and lighting mode, key-press effect, key style, font file and key sound. Stored as JSON.
 */
class CustomTheme2(
    var key: String = "",
    var name: String? = null,
    var backgroundUrl: String? = null,
    var backgroundPath: String? = null,
    var ledColors: String? = null,
    var lightMode: Int = 0,
    var buttonEffect: String? = null,
    var keyStyle: Int = 0,
    var fontPath: String? = null,
    var sound: String? = null
) {
    fun toJson(): JSONObject = JSONObject().put("key", key).put("name", name)
        .put("backgroundUrl", backgroundUrl).put("backgroundPath", backgroundPath)
        .put("ledColors", ledColors).put("lightMode", lightMode).put("buttonEffect", buttonEffect)
        .put("keyStyle", keyStyle).put("fontPath", fontPath).put("sound", sound)

    companion object {
        @JvmStatic
        fun fromJSON(json: JSONObject) = CustomTheme2(
            json.optString("key"), json.opt("name") as? String,
            json.opt("backgroundUrl") as? String, json.opt("backgroundPath") as? String,
            json.opt("ledColors") as? String, json.optInt("lightMode"),
            json.opt("buttonEffect") as? String, json.optInt("keyStyle"),
            json.opt("fontPath") as? String, json.opt("sound") as? String
        )
    }
}
