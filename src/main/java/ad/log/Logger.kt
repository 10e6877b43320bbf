package ad.log

import android.util.Log

/** The ad layer's log, written only when the ad config asks for debug output. */
object Logger {
    private const val TAG = "AdSdk"
    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun log(msg: String?) {
        if (debug) Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun trace(msg: String?) = log(msg)

    @JvmStatic
    fun d(msg: String?) = log(msg)
}
