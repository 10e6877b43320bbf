/*
 * Reports the screen width in pixels from the context's display metrics.
 */
package app.screen

import android.content.Context

object ScreenMetrics {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
