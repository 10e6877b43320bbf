package rate

import android.content.Context
import app.prefs.Preferences

/** Remembers how often, and when last, the rate dialog was shown and dismissed. */
object RateManager {
    private const val KEY_DISMISS_COUNT = "rate_dialog_dismiss_count"
    private const val KEY_LAST_DISMISS = "rate_dialog_last_dismiss"

    @JvmStatic
    fun onDialogDismissed(context: Context) {
        Preferences.putInt(KEY_DISMISS_COUNT, Preferences.getInt(KEY_DISMISS_COUNT, 0) + 1)
        Preferences.putLong(KEY_LAST_DISMISS, System.currentTimeMillis())
    }

    @JvmStatic
    fun getDismissCount(): Int = Preferences.getInt(KEY_DISMISS_COUNT, 0)
}
