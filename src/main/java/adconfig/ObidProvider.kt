package adconfig

import app.prefs.Preferences
import java.util.UUID

/** This install's id for the ad-config request: made once, then kept in Preferences. */
object ObidProvider {
    private const val KEY = "ad_config_obid"

    @JvmStatic
    fun getObid(): String? = Preferences.getString(KEY) ?: UUID.randomUUID().toString().also { Preferences.putString(KEY, it) }
}
