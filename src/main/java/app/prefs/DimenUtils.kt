/*
 * Converts dp to pixels by multiplying by the display density and rounding; every overload funnels
 * into the Float one.
 */
package app.prefs

import android.content.Context
import com.bralerix.application.AppContext
import kotlin.math.roundToInt

/** Density-independent sizes to pixels, rounded; a null context means the application's. */
object DimenUtils {
    /**
     * For example, 10 dp at density 2.625 is 26.25, which rounds to 26.
     */
    @JvmStatic fun dpToPx(context: Context?, dp: Float): Int =
        (dp * (context ?: AppContext.getInstance().context).resources.displayMetrics.density).roundToInt()
    @JvmStatic fun dpToPx(context: Context?, dp: Int): Int = dpToPx(context, dp.toFloat())
    @JvmStatic fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)
    @JvmStatic fun toPx(context: Context?, dp: Float): Int = dpToPx(context, dp)
}
