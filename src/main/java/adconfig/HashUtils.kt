/*
 * Provides string helpers for request signing: a printable-ASCII check, and MD5 and SHA-1 digests
 * rendered as lowercase hex. Both digests return an empty string for null or empty input.
 */
package adconfig

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// False as soon as a character is a control character or lies outside printable ASCII (32..126)
fun String.isPrintableAscii(): Boolean {
    for (i in 0 until length) {
        val temp = this[i]
        if (temp.code <= 31 || temp.code >= 127) {
            return false
        }
    }
    return true
}

/**
 * Returns "" for null or empty input, or when no MD5 provider exists. Otherwise it returns 32 hex
 * characters computed over the UTF-8 bytes.
 */
fun md5(`val`: String?): String {
    var md: MessageDigest? = null
    var digests = ""
    if (`val` == null || `val`.isEmpty()) {
        return digests
    }
    try {
        md = MessageDigest.getInstance("MD5")
        val btInput = `val`.toByteArray(Charsets.UTF_8)
        digests = toHex(md.digest(btInput))
    } catch (ex: NoSuchAlgorithmException) {
    }
    return digests
}

/**
 * Same contract as md5, but the result is 40 hex characters.
 */
fun sha1(`val`: String?): String {
    var sha1: MessageDigest? = null
    var digests = ""
    if (`val` == null || `val`.isEmpty()) {
        return digests
    }
    try {
        sha1 = MessageDigest.getInstance("SHA-1")
        val btInput = `val`.toByteArray(Charsets.UTF_8)
        digests = toHex(sha1.digest(btInput))
    } catch (ex: NoSuchAlgorithmException) {
    }
    return digests
}

private fun toHex(bytes: ByteArray?): String {
    if (bytes == null || bytes.isEmpty()) {
        return ""
    }
    val sb = StringBuffer()
    for (b in bytes) {
        // Masking turns a negative byte such as -1 into 255. The zero pad keeps two characters per
        // byte, so 10 becomes "0a".
        val i = b.toInt() and 0xFF
        if (i < 0x10) {
            sb.append('0')
        }
        sb.append(Integer.toHexString(i))
    }
    return sb.toString()
}
