/*
 * Forwards every typed read and write straight to StorageFacade and adds conveniences on top:
 * default arguments for Java callers, a string read that separates absent from empty, a null
 * string that removes its key, alias names, and a bulk writer that picks a setter by each value's
 * runtime type.
 */
package app.prefs

/** The app's settings, stored through [StorageFacade]. Missing values read as false, 0 or null. */
object Preferences {
    @JvmStatic fun contains(key: String): Boolean = StorageFacade.contains(key)
    @JvmStatic fun remove(key: String): Boolean = StorageFacade.remove(key)

    /**
     * JvmOverloads gives Java callers both getBoolean(key) and getBoolean(key, def); the Int, Long
     * and Float getters below work the same way.
     */
    @JvmStatic @JvmOverloads fun getBoolean(key: String, def: Boolean = false): Boolean = StorageFacade.getBoolean(key, def)
    @JvmStatic @JvmOverloads fun getInt(key: String, def: Int = 0): Int = StorageFacade.getInt(key, def)
    @JvmStatic @JvmOverloads fun getLong(key: String, def: Long = 0L): Long = StorageFacade.getLong(key, def)
    @JvmStatic @JvmOverloads fun getFloat(key: String, def: Float = 0f): Float = StorageFacade.getFloat(key, def)
    @JvmStatic fun getString(key: String, def: String): String = StorageFacade.getString(key, def)
    /**
     * Checks contains first so an absent key yields null instead of a default; a present key is
     * read with "" as the fallback.
     */
    @JvmStatic fun getString(key: String): String? = if (contains(key)) StorageFacade.getString(key, "") else null

    @JvmStatic fun putBoolean(key: String, value: Boolean) = StorageFacade.putBoolean(key, value)
    @JvmStatic fun putInt(key: String, value: Int) = StorageFacade.putInt(key, value)
    @JvmStatic fun putLong(key: String, value: Long) = StorageFacade.putLong(key, value)
    @JvmStatic fun putFloat(key: String, value: Float) = StorageFacade.putFloat(key, value)
    /** A null value removes the key. */
    @JvmStatic fun putString(key: String, value: String?) = if (value == null) remove(key) else StorageFacade.putString(key, value)
    /**
     * Same as putInt and putBoolean under set-style names.
     */
    @JvmStatic fun setInt(key: String, value: Int) = putInt(key, value)
    @JvmStatic fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    /** Whether a one-time guide or flag has been marked done. */
    @JvmStatic fun getFlag(key: String): Boolean = getBoolean(key)
    /**
     * Reads the same flag as getFlag; both stay false until the key is stored as true.
     */
    @JvmStatic fun isShown(key: String): Boolean = getBoolean(key)

    /** Writes each value by its type; other types are stored as text. */
    @JvmStatic fun putAll(values: Map<String, Any?>) {
        // Writes follow the map's iteration order; a null value falls to the else branch and so
        // removes its key through putString, and a type with no branch such as Double or Short is
        // stored as text, e.g. 1.5 becomes "1.5".
        for ((key, value) in values) {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value?.toString())
            }
        }
    }
}
