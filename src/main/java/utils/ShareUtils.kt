/*
 * Shares plain text through the system chooser and can be called from any context, whether or not
 * it is an activity.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent

object ShareUtils {
    /** Opens the system chooser to share plain text. */
    @JvmStatic
    fun shareText(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, null)
        // A context that is not an activity has no task to start into, so the chooser needs a new
        // task.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
