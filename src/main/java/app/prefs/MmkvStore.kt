/*
 * Implements PrefsStore on top of MMKV. It resolves the MMKV instance on every call and turns
 * every thrown Throwable into a fallback value, so callers never receive a storage exception.
 */
package app.prefs

import com.tencent.mmkv.MMKV

class MmkvStore : PrefsStore {
    private var mmkv: MMKV? = null

    /**
     * Uses the field if it is set, otherwise MmkvProvider.getDefault(). When both are null, reads
     * return their default and puts return false.
     */
    private fun getMmkv(): MMKV? = mmkv ?: MmkvProvider.getDefault()

    override fun allKeys(): Array<String>? = try { getMmkv()?.allKeys() } catch (t: Throwable) { null }

    /**
     * A missing instance yields null, which the comparison with true turns into false.
     */
    override fun contains(key: String?): Boolean = try { getMmkv()?.containsKey(key) == true } catch (t: Throwable) { false }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean = try { getMmkv()?.decodeBool(key, defaultValue) ?: defaultValue } catch (t: Throwable) { defaultValue }

    override fun getFloat(key: String?, defaultValue: Float): Float = try { getMmkv()?.decodeFloat(key, defaultValue) ?: defaultValue } catch (t: Throwable) { defaultValue }

    override fun getInt(key: String?, defaultValue: Int): Int = try { getMmkv()?.decodeInt(key, defaultValue) ?: defaultValue } catch (t: Throwable) { defaultValue }

    override fun getLong(key: String?, defaultValue: Long): Long = try { getMmkv()?.decodeLong(key, defaultValue) ?: defaultValue } catch (t: Throwable) { defaultValue }

    /**
     * decodeString may return null, which the elvis also maps to defValue, so the result is never
     * null.
     */
    override fun getString(key: String?, defValue: String): String = try { getMmkv()?.decodeString(key, defValue) ?: defValue } catch (t: Throwable) { defValue }

    override fun putBoolean(key: String?, value: Boolean): Boolean = try { getMmkv()?.encode(key, value) ?: false } catch (t: Throwable) { false }

    override fun putFloat(key: String?, value: Float): Boolean = try { getMmkv()?.encode(key, value) ?: false } catch (t: Throwable) { false }

    override fun putInt(key: String?, value: Int): Boolean = try { getMmkv()?.encode(key, value) ?: false } catch (t: Throwable) { false }

    override fun putLong(key: String?, value: Long): Boolean = try { getMmkv()?.encode(key, value) ?: false } catch (t: Throwable) { false }

    override fun putString(key: String?, value: String?): Boolean = try { getMmkv()?.encode(key, value) ?: false } catch (t: Throwable) { false }

    /**
     * Returns true whenever nothing is thrown, even when no MMKV instance was found and nothing
     * was removed.
     */
    override fun remove(key: String?): Boolean = try { getMmkv()?.removeValueForKey(key); true } catch (t: Throwable) { false }
}
