package obledor

import android.text.TextUtils
import com.bluelinelabs.logansquare.LoganSquare
import com.google.gson.Gson
import com.kika.modulesystem.workman.WorkMan
import com.kika.modulesystem.workman.WorkMode
import com.bralerix.application.AppContext
import com.bralerix.talletor.model.TalleTorResources
import app.prefs.FileUtils
import app.prefs.Logger
import java.util.Locale

/**
 * Caches the text art resources.
 */
object TalleTorCache {
    private val keysKey = "text_art_keys"
    private val resKeysKey = "text_art_res_keys"
    private val redDotKey = "display_reddot_talletor"
    private val keyboardRedDotKey = "keyboard_display_reddot_talletor"
    private var keyList: ArrayList<String>? = null
    private var resKeyList: ArrayList<String>? = null

    private const val NO_VALUE = -1

    @JvmStatic
    fun getKeysKey(): String {
        return keysKey
    }

    @JvmStatic
    fun getResKeysKey(): String {
        return resKeysKey
    }

    /**
     * Load the talletor resource by the given key.
     *
     * @param key the key of the talletor resource
     */
    @JvmStatic
    fun loadResources(key: String): TalleTorResources? {
        try {
            val context = AppContext.getInstance().getContext()
            // File names are the upper-cased key. The default locale must match between writes and
            // reads, since a Turkish locale maps "i" to "İ".
            val requestKey = key.uppercase(Locale.getDefault())
            val jsonStr = FileUtils.readString(context, requestKey)
            if (!TextUtils.isEmpty(jsonStr)) {
                return try {
                    LoganSquare.parse(jsonStr, TalleTorResources::class.java)
                } catch (e: Exception) {
                    Logger.logException(e)
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun loadKeyList(isRes: Boolean): ArrayList<String>? {
        // Only the res list is served from memory. The other list is re-read from storage on every
        // call.
        if (isRes && resKeyList != null) {
            return resKeyList
        }
        var list: ArrayList<String>? = if (isRes) null else keyList
        try {
            val keyList_key = if (isRes) resKeysKey else keysKey
            val context = AppContext.getInstance().getContext()
            val jsonStr = FileUtils.readString(context, keyList_key)
            // A missing or empty file gives an empty list. A parse failure keeps the previously
            // loaded plain list, or gives null for the res list.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // A raw ArrayList is used, so Gson fills it with whatever element types the
                    // JSON holds.
                    list = Gson().fromJson(jsonStr, ArrayList::class.java)
                            as ArrayList<String>?
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            } else {
                list = ArrayList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isRes) {
            keyList = list
        }
        return list
    }

    /**
     * Delete the talletor resource by the given key.
     *
     * @param key the key of the talletor resource
     */
    private fun deleteResource(key: String?) {
        WorkMan.getInstance().obtain(Void::class.java)
            .next(WorkMode.IO(), DeleteResourceCallback(key))
            .submit(WorkMode.UI(), null)
    }

    /**
     * The write happens later on an IO thread. A copy of the list is handed over, so changes
     * made after this call are not part of this write.
     */
    private fun saveKeys(keys: ArrayList<String>?, isRes: Boolean) {
        WorkMan.getInstance().obtain(Void::class.java)
            .next(WorkMode.IO(), SaveKeysCallback(isRes, keys?.let { ArrayList(it) }))
            .submit(WorkMode.UI(), null)
    }

    /**
     * Add the key of a talletor resource to the local key list.
     *
     * @param key   the key of the talletor resource
     * @param isRes if res String
     */
    fun addKey(key: String?, isRes: Boolean) {
        try {
            // Res keys are appended at the end. Other keys go to the front, so the newest entry
            // comes first.
            if (isRes) {
                resKeyList = loadKeyList(isRes)
                if (resKeyList == null) {
                    resKeyList = ArrayList()
                }
                // A null key adds nothing, yet the list is still saved when it does not already
                // contain null.
                if (!resKeyList!!.contains(key)) {
                    if (key != null) {
                        resKeyList!!.add(key)
                    }
                    saveKeys(resKeyList, isRes)
                }
            } else {
                keyList = keyList ?: loadKeyList(isRes)
                if (keyList == null) {
                    keyList = ArrayList()
                }
                if (!keyList!!.contains(key)) {
                    if (key != null) {
                        keyList!!.add(0, key)
                    }
                    saveKeys(keyList, isRes)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Remove the talletor resource from the local.
     *
     * @param res the resource to be removed
     */
    fun removeResource(res: TalleTorResources?) {
        if (res == null) {
            return
        }
        try {
            val key = res.subCategory
            val keys = loadKeyList(false)
            // For res data, the upper-cased key is recorded in the res list before it is removed
            // from the plain list.
            if (res.isResData && key != null) {
                val requestKey = key.uppercase(Locale.getDefault())
                addKey(requestKey, true)
            }
            if (key == null || keys == null || keys.isEmpty()) {
                return
            }
            if (keys.contains(key) || keys.contains(key.uppercase(Locale.getDefault()))) {
                if (!res.isResData) {
                    deleteResource(key)
                    keys.remove(key)
                } else {
                    val requestKey = key.uppercase(Locale.getDefault())
                    keys.remove(key)
                    keys.remove(requestKey)
                }
                saveKeys(keys, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Save the talletor resource to the local.
     *
     * @param res the resource to be saved
     */
    fun saveResource(res: TalleTorResources?) {
        if (res == null) {
            return
        }
        try {
            val jsonStr = LoganSquare.serialize(res)
            val key = res.subCategory
            // With a null subCategory no file is written, but addKey still runs with null.
            if (key != null) {
                val requestKey = key.uppercase(Locale.getDefault())
                FileUtils.writeString(AppContext.getInstance().getContext(), requestKey, jsonStr)
            }
            // The list stores the key in its original case, while the file name uses the
            // upper-cased form.
            addKey(res.subCategory, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class DeleteResourceCallback(
        var key: String?
    ) : WorkMan.WorkNextCallback<Class<*>, Void> {
        override fun work(arg: Class<*>?): Void? {
            try {
                val context = AppContext.getInstance().getContext()
                // A null key throws here. The exception is caught, and nothing is deleted.
                val requestKey = key!!.uppercase(Locale.getDefault())
                FileUtils.delete(context, requestKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    private class SaveKeysCallback(
        var isRes: Boolean,
        var list: ArrayList<String>?
    ) : WorkMan.WorkNextCallback<Class<*>, Void> {
        override fun work(arg: Class<*>?): Void? {
            try {
                val key = if (isRes) getResKeysKey() else getKeysKey()
                // The whole list is serialised and overwrites the previous file.
                val jsonStr = Gson().toJson(list)
                FileUtils.writeString(AppContext.getInstance().getContext(), key, jsonStr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
