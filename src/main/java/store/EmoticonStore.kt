/*
 * Each call reads the whole stored list, changes it in memory and writes all of it back; the three
 * methods lock on the same object, so one add or remove cannot interleave with another's read and
 * write.
 */
package store

import app.prefs.Preferences
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The text-face packs the user added to the keyboard, newest first, kept in the preferences as
 * JSON. Packs are told apart by title.
 */
object EmoticonStore {
    private const val KEY = "pref_added_emoticons"
    private val gson = Gson()
    private val listType = object : TypeToken<ArrayList<EmoticonEntity>>() {}.type

    @JvmStatic
    @Synchronized
    fun getAll(): MutableList<EmoticonEntity> {
        // With no saved value the list starts empty.
        val json = Preferences.getString(KEY) ?: return mutableListOf()
        // JSON that Gson cannot parse, or that parses to null, also gives an empty mutable list
        // instead of an error.
        return runCatching { gson.fromJson<ArrayList<EmoticonEntity>>(json, listType) }.getOrNull() ?: mutableListOf()
    }

    @JvmStatic
    @Synchronized
    fun add(entity: EmoticonEntity) {
        val list = getAll()
        // Removing any pack with the same title first keeps titles unique: adding "A" to [B, A]
        // gives [A, B].
        list.removeAll { it.title == entity.title }
        list.add(0, entity)
        Preferences.putString(KEY, gson.toJson(list, listType))
    }

    @JvmStatic
    @Synchronized
    fun remove(entity: EmoticonEntity) {
        val list = getAll()
        // Nothing is written when no stored pack had this title.
        if (list.removeAll { it.title == entity.title }) {
            Preferences.putString(KEY, gson.toJson(list, listType))
        }
    }
}
