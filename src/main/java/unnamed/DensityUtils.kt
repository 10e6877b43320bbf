package unnamed

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to pixel conversion against the system display metrics. */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

    /** Whole pixels, for sizes and margins. */
    @JvmStatic
    fun dp2px(dp: Number): Int = dpToPx(dp).roundToInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
