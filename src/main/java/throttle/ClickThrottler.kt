package throttle

import android.os.SystemClock

/** Tells taps that come too soon after the last accepted one. */
class ClickThrottler(private val intervalMillis: Long = 600) {
    private var lastClick = 0L

    /** True for a tap within the interval (to be dropped); otherwise records it and gives false. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMillis) return true
        lastClick = now
        return false
    }
}
