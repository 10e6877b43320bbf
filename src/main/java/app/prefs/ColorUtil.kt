package app.prefs

import android.graphics.Color

object ColorUtil {
    /** "#RRGGBB,#RRGGBB,..." to colours; entries that don't parse are skipped. */
    @JvmStatic fun parseColorList(colors: String?): IntArray =
        colors.orEmpty().split(',').mapNotNull { runCatching { Color.parseColor(it.trim()) }.getOrNull() }.toIntArray()
}
