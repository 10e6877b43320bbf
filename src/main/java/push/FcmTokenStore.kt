package push

import android.os.AsyncTask
import app.prefs.Preferences
import com.bralerix.application.AppContext
import fcm.TokenTask
import utils.NetworkUtils

/**
 * The push token last sent to the app server. [uploadToken] answers true when the token is (being)
 * uploaded, false when it can't be now (no network), so that the caller retries later.
 */
object FcmTokenStore {
    private const val KEY_UPLOADED = "pref_fcm_token_uploaded"

    fun uploadToken(token: String): Boolean {
        if (token == Preferences.getString(KEY_UPLOADED, "")) return true
        val context = AppContext.getInstance().context ?: return false
        if (!NetworkUtils.isNetworkAvailable(context)) return false
        @Suppress("DEPRECATION")
        TokenTask(token, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        return true
    }

    fun markUploaded(token: String) {
        Preferences.putString(KEY_UPLOADED, token)
    }
}
