/*
 * Answers device questions from system services and resources: the secure Android ID, screen width
 * and size, total RAM, the screen size class and whether a network is connected. The screen info,
 * tablet and large-screen checks read the system Resources rather than a given context.
 */
package app.prefs

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.provider.Settings
import com.bralerix.application.AppContext

/** Device, screen and network facts. */
object ScreenUtils {
    @SuppressLint("HardwareIds")
    @JvmStatic fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic fun getScreenInfo(): String {
        val m = Resources.getSystem().displayMetrics
        return "Screen = ${m.widthPixels}x${m.heightPixels}, density = ${m.densityDpi}"
    }

    /** Total memory in KB. */
    @JvmStatic fun getTotalMemory(): Long {
        val info = ActivityManager.MemoryInfo()
        val am = AppContext.getInstance().context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(info)
        // totalMem is in bytes; shifting right by 10 divides by 1024, so 4294967296 bytes gives
        // 4194304 KB.
        return info.totalMem shr 10
    }

    /**
     * Counts both LARGE and XLARGE layouts, since the masked size values rise in that order.
     */
    @JvmStatic fun isTabletDevice(): Boolean = (Resources.getSystem().configuration.screenLayout and
        Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Unlike isTabletDevice, this tests the smallest width in dp rather than the layout size
     * class.
     */
    @JvmStatic fun isLargeScreen(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    @Suppress("DEPRECATION")
    @JvmStatic fun isNetworkConnected(context: Context?): Boolean {
        // A null context or a missing service gives false; otherwise only an active network that
        // reports itself connected counts.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * Both names are aliases of isNetworkConnected.
     */
    @JvmStatic fun isNetworkAvailable(context: Context?) = isNetworkConnected(context)
    @JvmStatic fun isAvailable(context: Context?) = isNetworkConnected(context)
}
