package app.prefs

import java.security.MessageDigest

object HashUtils {
    /** MD5 of the text, as lower-case hex. */
    @JvmStatic fun hash(text: String?): String =
        MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray()).joinToString("") { "%02x".format(it) }
}
