package ads

import app.prefs.StorageFacade

object AdPreferences {
    /**
     * The key is "<title>_<name>". Returns false when nothing is stored.
     */
    fun getFlag(title: String, name: String): Boolean {
        return StorageFacade.getBoolean("${title}_${name}", false)
    }

    fun getFlagWithDefault(title: String, name: String, default: Boolean): Boolean {
        return StorageFacade.putBoolean("${title}_${name}", default)
    }
}
