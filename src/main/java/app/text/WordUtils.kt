package app.text

import java.text.Normalizer

/** Splits and normalises the suggestion word lists. */
object WordUtils {
    /** Splits on commas; "" gives an empty array. */
    @JvmStatic
    fun split(text: String?): Array<String> =
        if (text.isNullOrEmpty()) emptyArray() else text.split(",").filter { it.isNotEmpty() }.toTypedArray()

    @JvmStatic
    fun normalize(word: String): String = Normalizer.normalize(word, Normalizer.Form.NFC)
}
