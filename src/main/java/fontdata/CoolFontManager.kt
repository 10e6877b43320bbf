package fontdata

import android.content.Context
import app.prefs.Preferences
import com.bralerix.modularization.ZalleRio
import com.bralerix.zallerio.model.ZalleRioResouce

/**
 * Keeps the cool fonts: the built-in ones (innerZalleRio, always on the keyboard), the ones that
 * can be added from the store (newCoolFontsData, some of them VIP), which of those were added, and
 * the font the keyboard currently types in. Each font's preview is "hello" in its style.
 */
class CoolFontManager private constructor() {

    private val innerIds = listOf("default", "bold", "italic")
    private val vipIds = setOf("script", "fraktur", "keycap", "flower")

    private fun create(id: String, isRes: Boolean): ZalleRioResouce {
        val style = ZalleRio.getInstance().getStyle(id)
        val preview = style?.apply(SAMPLE) ?: SAMPLE
        return ZalleRioResouce(id, preview, !isRes && vipIds.contains(id), isRes).apply {
            isAdded = isRes || addedIds().contains(id)
        }
    }

    private fun addedIds(): MutableList<String> =
        Preferences.getString(KEY_ADDED, "").split(',').filter { it.isNotEmpty() }.toMutableList()

    private fun saveAddedIds(ids: List<String>) {
        Preferences.putString(KEY_ADDED, ids.joinToString(","))
    }

    /** The fonts built into the keyboard. */
    val innerZalleRio: List<ZalleRioResouce>
        get() = innerIds.map { create(it, true) }

    /** The fonts offered in the store, with whether each was added. */
    val newCoolFontsData: List<ZalleRioResouce>
        get() = ZalleRio.getInstance().styleIds().filter { !innerIds.contains(it) }.map { create(it, false) }

    /** Whether the font is on the keyboard (built in, or added). */
    fun isAdded(font: ZalleRioResouce): Boolean = font.isRes || addedIds().contains(font.getID())

    /** Puts the font on the keyboard's list of cool fonts. */
    fun addFont(font: ZalleRioResouce?) {
        val id = font?.getID() ?: return
        val ids = addedIds()
        if (!ids.contains(id)) {
            ids.add(id)
            saveAddedIds(ids)
        }
    }

    /**
     * Called by the detail screen's delete with the font the user is on: takes that font off the
     * keyboard's list (built-in fonts stay).
     */
    fun setCurrent(font: ZalleRioResouce) {
        if (font.isRes) return
        font.isAdded = false
        val ids = addedIds()
        if (ids.remove(font.getID())) saveAddedIds(ids)
    }

    /** The preview of the font the keyboard types in now. */
    fun getCurrentFont(): String? = Preferences.getString(KEY_CURRENT)

    fun getFontByName(name: String): ZalleRioResouce? =
        if (ZalleRio.getInstance().getStyle(name) != null) create(name, innerIds.contains(name)) else null

    /** Makes the keyboard type in [font]. */
    fun apply(context: Context, font: ZalleRioResouce?) {
        Preferences.putString(KEY_CURRENT, font?.preview)
    }

    companion object {
        private const val SAMPLE = "hello"
        private const val KEY_ADDED = "pref_cool_font_added"
        private const val KEY_CURRENT = "pref_cool_font_current"

        private val INSTANCE = CoolFontManager()

        @JvmStatic
        fun getInstance(): CoolFontManager = INSTANCE
    }
}
