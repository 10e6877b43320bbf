package app.settings2

import app.prefs.RemoteConfig

/**
 * The keyboard's log switches: which logged features ("dynamic_key", ...) are on, read from the
 * remote settings ("true" turns a feature on; an unknown key is off).
 */
class LogService {
    fun isEnabled(key: String): Boolean = RemoteConfig.getInstance().getString(key).toBoolean()
}
