/*
 * Declares a typed key-value store: each getter takes a fallback default, each put and remove
 * returns a Boolean result, allKeys may return null, and every key parameter is nullable.
 */
package app.prefs

/** A key-value store of typed settings. */
interface PrefsStore {
    fun allKeys(): Array<String>?
    fun contains(key: String?): Boolean
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean
    fun getFloat(key: String?, defaultValue: Float): Float
    fun getInt(key: String?, defaultValue: Int): Int
    fun getLong(key: String?, defaultValue: Long): Long
    fun getString(key: String?, defValue: String): String
    fun putBoolean(key: String?, value: Boolean): Boolean
    fun putFloat(key: String?, value: Float): Boolean
    fun putInt(key: String?, value: Int): Boolean
    fun putLong(key: String?, value: Long): Boolean
    fun putString(key: String?, value: String?): Boolean
    fun remove(key: String?): Boolean
}
