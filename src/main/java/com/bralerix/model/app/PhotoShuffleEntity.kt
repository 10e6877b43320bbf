package com.bralerix.model.app

import org.json.JSONArray
import org.json.JSONObject

/** Photo-shuffle wallpaper settings: how often to switch (0 daily, 1 hourly) and the photos. */
class PhotoShuffleEntity(val frequency: Int, val paths: ArrayList<String>) {
    /** {"frequency":0,"paths":["/data/.../1.jpg",...]} as text, as the wallpaper service reads it. */
    fun toJSONObject(): String =
        JSONObject().put("frequency", frequency).put("paths", JSONArray(paths)).toString()
}
