package push

import android.os.AsyncTask
import app.prefs.Preferences
import com.bralerix.application.AppContext
import fcm.TokenTask
import utils.NetworkUtils
import java.util.concurrent.TimeUnit

/**
 * The push token last sent to the app server. [uploadToken] sends a token and answers whether the
 * server got it: false when it can't be sent now (no network) or the upload failed, so that the
 * caller retries later.
 */
object FcmTokenStore {
    private const val KEY_UPLOADED = "pref_fcm_token_uploaded"
    private const val UPLOAD_TIMEOUT_SECONDS = 20L

    fun uploadToken(token: String): Boolean {
        if (token == Preferences.getString(KEY_UPLOADED, "")) return true
        val context = AppContext.getInstance().context ?: return false
        if (!NetworkUtils.isNetworkAvailable(context)) return false
        // The upload runs on a worker thread; this waits for its answer.
        @Suppress("DEPRECATION")
        val upload = TokenTask(token, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        return try {
            upload.get(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        } catch (e: Exception) {
            upload.cancel(true)
            false
        }
    }

    fun markUploaded(token: String) {
        Preferences.putString(KEY_UPLOADED, token)
    }
}
