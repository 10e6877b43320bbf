/*
 * Keeps the last toast in current and cancels it before showing the next one. The work always runs
 * on the main thread: directly when the caller is already there, otherwise posted through a
 * handler.
 */
package ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.bralerix.application.AppContext

/** Toasts from any thread; a new toast replaces the one still on screen. */
object ToastHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        // The application context keeps the toast from holding an activity; the given context is
        // used when there is none.
        val app = context.applicationContext ?: context
        val block = Runnable {
            current?.cancel()
            current = Toast.makeText(app, text, duration).also { it.show() }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) block.run() else handler.post(block)
    }

    @JvmStatic
    fun show(@StringRes resId: Int, duration: Int) {
        // Without an app context nothing is shown.
        val context = AppContext.getInstance().context ?: return
        show(context, context.getString(resId), duration)
    }
}
