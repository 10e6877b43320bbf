/*
 * Exposes one process-wide MmkvStore through static-style calls. @JvmStatic lets Java code call
 * them on the class without INSTANCE. Every method forwards its arguments unchanged, so defaults
 * and false-on-failure behaviour come from MmkvStore.
 */
package app.prefs

object StorageFacade {
    /**
     * Created once, when the object is first used, and shared by all callers.
     */
    private val store: PrefsStore = MmkvStore()

    @JvmStatic fun allKeys(): Array<String>? = store.allKeys()
    /**
     * Unlike the store, contains takes a non-null key, so Kotlin callers cannot pass null here.
     */
    @JvmStatic fun contains(key: String): Boolean = store.contains(key)
    @JvmStatic fun getBoolean(key: String?, defaultValue: Boolean): Boolean = store.getBoolean(key, defaultValue)
    @JvmStatic fun getFloat(key: String?, defaultValue: Float): Float = store.getFloat(key, defaultValue)
    @JvmStatic fun getInt(key: String?, defaultValue: Int): Int = store.getInt(key, defaultValue)
    @JvmStatic fun getLong(key: String?, defaultValue: Long): Long = store.getLong(key, defaultValue)
    @JvmStatic fun getString(key: String?, defValue: String): String = store.getString(key, defValue)
    @JvmStatic fun putBoolean(key: String?, value: Boolean): Boolean = store.putBoolean(key, value)
    @JvmStatic fun putFloat(key: String?, value: Float): Boolean = store.putFloat(key, value)
    @JvmStatic fun putInt(key: String?, value: Int): Boolean = store.putInt(key, value)
    @JvmStatic fun putLong(key: String?, value: Long): Boolean = store.putLong(key, value)
    @JvmStatic fun putString(key: String?, value: String?): Boolean = store.putString(key, value)
    @JvmStatic fun remove(key: String?): Boolean = store.remove(key)
}
