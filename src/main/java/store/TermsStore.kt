package store

import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.application.AppContext
import com.bralerix.terms.model.TermsResources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kika.modulesystem.workman.WorkMan
import com.kika.modulesystem.workman.WorkMode
import app.prefs.FileUtils
import app.prefs.Logger
import java.util.Locale

/**
 * Keeps the phrase packs added to the keyboard, as TalleTorCache does for text art: each added
 * pack is a JSON file named by its upper-cased subCategory (with a "terms_" prefix, so phrases and
 * text art of the same name do not collide), the names of added packs sit in "terms_keys" (newest
 * first), and built-in packs (isResData, on the keyboard from the start) that were deleted sit in
 * "terms_res_keys". Writes run on the IO thread.
 */
object TermsStore {
    private const val KEYS_KEY = "terms_keys"
    private const val RES_KEYS_KEY = "terms_res_keys"
    private const val FILE_PREFIX = "terms_"

    private fun fileKey(name: String) = FILE_PREFIX + name.uppercase(Locale.getDefault())

    private fun loadList(key: String): ArrayList<String> {
        val json = FileUtils.readString(AppContext.getInstance().getContext(), key)
        if (json.isNullOrEmpty()) return ArrayList()
        return try {
            Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
        } catch (e: Exception) {
            Logger.logException(e)
            ArrayList()
        }
    }

    private fun saveList(key: String, list: ArrayList<String>) {
        FileUtils.writeString(AppContext.getInstance().getContext(), key, Gson().toJson(list))
    }

    /** Whether the pack is on the keyboard: built-in ones unless deleted, others once added. */
    @JvmStatic
    fun isAdded(terms: TermsResources): Boolean {
        val name = terms.subCategory ?: return false
        if (loadList(KEYS_KEY).contains(name)) return true
        return terms.isResData && !loadList(RES_KEYS_KEY).contains(name)
    }

    @JvmStatic
    fun addTerms(terms: TermsResources) {
        val name = terms.subCategory ?: return
        val json = LoganSquare.serialize(terms)
        runOnIo {
            FileUtils.writeString(AppContext.getInstance().getContext(), fileKey(name), json)
            val keys = loadList(KEYS_KEY)
            if (!keys.contains(name)) {
                keys.add(0, name)
                saveList(KEYS_KEY, keys)
            }
            val resKeys = loadList(RES_KEYS_KEY)
            if (resKeys.remove(name)) saveList(RES_KEYS_KEY, resKeys)
        }
    }

    @JvmStatic
    fun deleteTerms(terms: TermsResources) {
        val name = terms.subCategory ?: return
        val isRes = terms.isResData
        runOnIo {
            FileUtils.delete(AppContext.getInstance().getContext(), fileKey(name))
            val keys = loadList(KEYS_KEY)
            if (keys.remove(name)) saveList(KEYS_KEY, keys)
            if (isRes) {
                val resKeys = loadList(RES_KEYS_KEY)
                if (!resKeys.contains(name)) {
                    resKeys.add(name)
                    saveList(RES_KEYS_KEY, resKeys)
                }
            }
        }
    }

    private fun runOnIo(block: () -> Unit) {
        WorkMan.getInstance().obtain(Void::class.java)
            .next(WorkMode.IO(), WorkMan.WorkNextCallback<Class<*>, Void> {
                try {
                    block()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                null
            })
            .submit(WorkMode.UI(), null)
    }
}
