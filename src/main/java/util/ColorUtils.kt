package util

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R

/** Colour helpers. */
object ColorUtils {

    /** The app's accent colour, which tints the selected emoji tab. */
    @JvmStatic
    fun getAccentColor(): Int =
        AppContext.getInstance().context?.let { ContextCompat.getColor(it, R.color.colorAccent) } ?: Color.WHITE

    /**
     * Parses a list such as "#FF0000,#00FF00" (commas, semicolons or spaces between). Null when
     * the text is empty or any colour is invalid.
     */
    @JvmStatic
    fun parseColors(spec: String?): IntArray? {
        val parts = spec?.split(',', ';', ' ')?.map { it.trim() }?.filter { it.isNotEmpty() }
        if (parts.isNullOrEmpty()) return null
        return try {
            parts.map { Color.parseColor(it) }.toIntArray()
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
