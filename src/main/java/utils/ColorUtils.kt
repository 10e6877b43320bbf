package utils

import android.graphics.Color

object ColorUtils {
    /**
     * Parses a list of colours such as "#FF1AE3A7,#FF3B7BFF" (commas, semicolons or spaces between).
     * Returns null for a null or empty spec, or when any colour does not parse.
     */
    @JvmStatic
    fun parseColors(spec: String?): IntArray? {
        val parts = spec?.split(',', ';', ' ')?.map { it.trim() }?.filter { it.isNotEmpty() }
        if (parts.isNullOrEmpty()) return null
        return try {
            IntArray(parts.size) { Color.parseColor(parts[it]) }
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
