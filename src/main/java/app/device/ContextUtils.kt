package app.device

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

/** Questions about a context: its device's class, its night mode, whether its screen is gone. */
object ContextUtils {

    /** Devices the system calls low-RAM skip memory caches and animations. */
    @JvmStatic
    fun isLowEndDevice(context: Context?): Boolean =
        (context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    @JvmStatic
    fun isNightMode(context: Context?): Boolean = context != null &&
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** True when the context's activity is finishing or destroyed (Glide must not load into it). */
    @JvmStatic
    fun isDestroy(context: Context?): Boolean {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c is Activity && (c.isFinishing || c.isDestroyed)
    }
}

fun Context.isNightMode(): Boolean = ContextUtils.isNightMode(this)
