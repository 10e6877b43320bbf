package app.common

/** Joins a string array with commas, the form the stored input styles take. */
object ArrayUtils {
    @JvmStatic
    fun join(items: Array<String>?): String = items?.joinToString(",") ?: ""
}
