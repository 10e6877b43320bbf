/*
 * Opens store and web links with ACTION_VIEW intents, adding FLAG_ACTIVITY_NEW_TASK when the
 * context is not an activity, and reports whether an app took the intent.
 */
package helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {
    /** Opens the app's store page, in the market app if there is one, else in the browser. */
    @JvmStatic
    fun openMarket(context: Context, packageName: String) {
        // Falls back to the web page only when no app handles the market scheme.
        if (!start(context, Uri.parse("market://details?id=$packageName"))) {
            start(context, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        start(context, Uri.parse(url))
    }

    private fun start(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // Exceptions other than ActivityNotFoundException propagate to the caller.
            false
        }
    }
}
