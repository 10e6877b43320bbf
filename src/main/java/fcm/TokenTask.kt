/*
 * doInBackground uploads off the main thread and turns any exception into false; onPostExecute, on
 * the main thread, marks the token uploaded in FcmTokenStore only on success and reports either
 * outcome to the callback, if there is one.
 */
package fcm

import android.os.AsyncTask
import android.os.Build
import net.NetworkManager
import net.submitUserInfo
import push.FcmTokenStore

/** Uploads one push token to the app server in the background and tells [callback] the outcome. */
@Suppress("DEPRECATION")
class TokenTask(private val token: String, private val callback: TokenCallback?) :
    AsyncTask<Void, Void, Boolean>() {

    override fun doInBackground(vararg params: Void?): Boolean {
        return try {
            submitUserInfo(NetworkManager.kikaApi, "6.6.9.677", Build.MANUFACTURER, token)
                .execute().isSuccessful
        } catch (e: Exception) {
            false
        }
    }

    override fun onPostExecute(success: Boolean) {
        if (success) {
            // The store is updated before onTokenSuccess runs.
            FcmTokenStore.markUploaded(token)
            callback?.onTokenSuccess(this, token)
        } else {
            callback?.onTokenFailed(this, token)
        }
    }
}
