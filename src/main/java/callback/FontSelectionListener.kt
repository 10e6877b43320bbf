package callback

import com.bralerix.font.FontInfo

/** A font picked in FontListAdapter, with its row; selected tells whether it was already chosen. */
interface FontSelectionListener {
    fun onFontSelected(fontInfo: FontInfo, position: Int, selected: Boolean)
}
