package util

import android.content.Context
import android.view.View

object LocaleUtils {
    /** True when the context's locale is written right to left. */
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
