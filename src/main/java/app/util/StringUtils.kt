/*
 * Converts text to and from Unicode code points, so an emoji outside the basic plane stays one
 * element rather than two chars.
 */
package app.util

/** Code point conversions for the emoji and punctuation lists. */
object StringUtils {
    @JvmStatic
    fun toCodePoints(text: String?): IntArray = text?.codePoints()?.toArray() ?: IntArray(0)

    @JvmStatic
    fun toCodePointList(text: String?): MutableList<Int> = toCodePoints(text).toMutableList()

    @JvmStatic
    fun fromCodePointList(codePoints: List<Int>?): String {
        val sb = StringBuilder()
        // A null list appends nothing and gives an empty string.
        codePoints?.forEach { sb.appendCodePoint(it) }
        return sb.toString()
    }
}
