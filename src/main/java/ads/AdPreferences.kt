/*
 * Stores per-item boolean flags in StorageFacade under the key "<title>_<name>". For example,
 * title "neon" and name "blue" give the key "neon_blue". Reads default to false when nothing has
 * been stored.
 */
package ads

import app.prefs.StorageFacade

object AdPreferences {
    fun getFlag(title: String, name: String): Boolean {
        return StorageFacade.getBoolean("${title}_${name}", false)
    }

    fun getFlagWithDefault(title: String, name: String, default: Boolean): Boolean {
        return StorageFacade.putBoolean("${title}_${name}", default)
    }

    /** Marks "<title>_<name>" as previewed (the same flag as an unlock). */
    fun setPreviewedTheme(title: String, name: String, value: Boolean): Boolean = getFlagWithDefault(title, name, value)

    fun getPreviewedTheme(title: String, name: String): Boolean = getFlag(title, name)
}
