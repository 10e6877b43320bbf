// Stands in for the maker's sound module service (com.kika.kikaguide...sound.SoundService): the
// key-sound settings, kept in the app's preferences.
package com.kika.kikaguide.moduleBussiness.sound

import app.prefs.Preferences

open class SoundService {
    fun getString(key: String, defaultValue: String): String = Preferences.getString(key, defaultValue)

    fun setString(key: String, value: String) {
        Preferences.putString(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = Preferences.getBoolean(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) {
        Preferences.putBoolean(key, value)
    }
}
