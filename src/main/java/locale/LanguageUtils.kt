package locale

import java.util.Locale

/** Language names for locale keys such as "en_US". */
object LanguageUtils {
    /** The language's name in its own language, for example "español (España)" for "es_ES". */
    @JvmStatic
    fun getLocalizedName(key: String): String {
        val parts = key.split("_")
        val locale = if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        return locale.getDisplayName(locale)
    }
}
