package com.android.inputmethod.latin

import android.content.Context
import android.os.Vibrator
import com.bralerix.application.AppContext

/** Key-press haptic feedback: whether the device can vibrate, and a vibration of a given length. */
class FeedbackManager private constructor() {

    private var vibrator: Vibrator? = null

    /** Picks up the device's vibrator; called when the settings screens open. */
    fun reloadSettings() {
        vibrator = AppContext.getInstance().getContext()?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    fun hasVibrator(): Boolean {
        if (vibrator == null) reloadSettings()
        return vibrator?.hasVibrator() == true
    }

    /** A negative duration leaves the vibration to the system default. */
    fun vibrate(milliseconds: Int) {
        if (vibrator == null) reloadSettings()
        if (milliseconds >= 0) vibrator?.vibrate(milliseconds.toLong())
    }

    companion object {
        private val instance = FeedbackManager()

        @JvmStatic
        fun getInstance(): FeedbackManager = instance
    }
}
