package ui

import android.os.CountDownTimer
import app.prefs.Preferences

/**
 * A countdown ticking once a second to its listener. Released, it keeps what is left of the
 * time, when that was, and the count reached, so a later screen can carry the countdown on.
 */
class CountdownTimer private constructor() {

    interface CountdownListener {
        fun onTick(time: Long)
        fun onFinish()
    }

    private var listener: CountdownListener? = null
    private var timer: CountDownTimer? = null
    private var remaining = 0L

    fun setListener(listener: CountdownListener?) {
        this.listener = listener
    }

    fun start(time: Long) {
        timer?.cancel()
        if (time <= 0) {
            remaining = 0
            listener?.onFinish()
            return
        }
        remaining = time
        timer = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                remaining = 0
                listener?.onFinish()
            }
        }.start()
    }

    fun release(count: Int) {
        timer?.cancel()
        timer = null
        listener = null
        Preferences.putLong("pref_count_remain_time", remaining)
        Preferences.putLong("pref_system_time", System.currentTimeMillis())
        Preferences.putInt("pref_theme_unlock_count", count)
    }

    companion object {
        @JvmStatic
        fun create(): CountdownTimer = CountdownTimer()
    }
}
