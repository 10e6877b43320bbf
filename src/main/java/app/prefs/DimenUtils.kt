package app.prefs

import android.content.Context
import kotlin.math.roundToInt

/** Density-independent sizes to pixels, rounded. */
object DimenUtils {
    @JvmStatic fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
    @JvmStatic fun dpToPx(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())
    @JvmStatic fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)
    @JvmStatic fun toPx(context: Context, dp: Float): Int = dpToPx(context, dp)
}
