package ti

import android.graphics.Typeface

/**
 * How one text layer of the DIY wallpaper looks: its text, colour, typeface (null: the default)
 * and the font list position it came from, size in dp, blend (0..100, how much the text fades into
 * the picture) and the bold, italics, underline and strike-through (delete) switches.
 */
data class TextStyle(
    var text: String? = null,
    var color: Int = DEFAULT_COLOR,
    var typeface: Typeface? = null,
    var position: Int = 0,
    var size: Float = DEFAULT_SIZE,
    var blend: Int = 0,
    var bold: Boolean = false,
    var italics: Boolean = false,
    var underline: Boolean = false,
    var delete: Boolean = false
) {
    companion object {
        const val DEFAULT_COLOR = 0xFF55F14D.toInt()
        const val DEFAULT_SIZE = 17.4f
    }
}
