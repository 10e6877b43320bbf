package app.prefs

import android.content.pm.ApplicationInfo
import android.util.Log
import com.bralerix.application.AppContext

/** The app's log: debug output only in debuggable builds; errors always. */
object Logger {
    private const val PREFIX = "KB_"

    private val debug: Boolean by lazy {
        val flags = AppContext.getInstance().context?.applicationInfo?.flags ?: 0
        flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic fun isLoggable(tag: String?): Boolean = debug
    @JvmStatic fun isVerboseEnabled(tag: String?): Boolean = debug
    @JvmStatic fun isErrorEnabled(tag: String?): Boolean = true

    /** A log tag with the app's prefix. */
    @JvmStatic fun makeTag(name: String): String = PREFIX + name
    @JvmStatic fun tag(name: String): String = makeTag(name)

    @JvmStatic fun debug(tag: String?, msg: String?) {
        if (debug) Log.d(tag, msg ?: "")
    }

    @JvmStatic fun log(tag: String?, msg: String?) = debug(tag, msg)
    @JvmStatic fun log(tag: String?, msg: String?, e: Throwable?) = error(tag, msg, e)

    @JvmStatic fun error(tag: String?, msg: String?, e: Throwable?) {
        Log.e(tag, msg, e)
    }

    @JvmStatic fun logError(e: Throwable?) = error(PREFIX + "error", e?.message, e)

    /** With rethrow set, debug builds throw the exception again so that it is noticed. */
    @JvmStatic @JvmOverloads fun logException(e: Throwable?, rethrow: Boolean = false) {
        logError(e)
        if (rethrow && debug && e != null) throw RuntimeException(e)
    }

    @JvmStatic fun e(tag: String?, e: Throwable?, rethrow: Boolean) {
        error(tag, e?.message, e)
        if (rethrow && debug && e != null) throw RuntimeException(e)
    }
}
