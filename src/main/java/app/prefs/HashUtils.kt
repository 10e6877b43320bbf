package app.prefs

/** Hashes as hex text, over the MD5 helper in adconfig. */
object HashUtils {
    /** MD5 as 32 lower-case hex characters; "" for null or empty text. */
    @JvmStatic fun md5(text: String?): String = adconfig.md5(text)
    @JvmStatic fun hash(text: String?): String = md5(text)
}
