package common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.bralerix.application.AppContext
import java.util.UUID
import kotlin.math.ceil

/** Screen size, device class and ids that the feed requests carry. */
object DeviceUtils {
    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_MOBILE = 2
    const val NETWORK_OTHER = 3

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context? = null): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /** 0 for a phone, 1 for a tablet. */
    @JvmStatic
    fun getDeviceType(context: Context): Int = if (isTablet(context)) 1 else 0

    /** Grid columns of the wallpaper lists: 3 on tablets, 2 on phones. */
    @JvmStatic
    fun getColumnCount(context: Context): Int = if (isTablet(context)) 3 else 2

    /** How many grid items (9:16 cells) fill one screen. */
    @JvmStatic
    fun getDisplayCount(context: Context): Int {
        val metrics = context.resources.displayMetrics
        val columns = getColumnCount(context)
        val cellHeight = metrics.widthPixels / columns * 16f / 9f
        return columns * ceil(metrics.heightPixels / cellHeight).toInt()
    }

    /** The app's version code. */
    @JvmStatic
    fun getVersion(): Int {
        val context = AppContext.getInstance().context ?: return 0
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }

    /** The device's Android id, or "" when it is not available. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String {
        val context = AppContext.getInstance().context ?: return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /** A random id made on first use and kept for the life of the install. */
    @JvmStatic
    fun getUuid(context: Context): String {
        val prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE)
        return prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uuid", it).apply()
        }
    }

    /** One of the NETWORK_ constants for the active network. */
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NETWORK_NONE
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NETWORK_NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_MOBILE
            else -> NETWORK_OTHER
        }
    }
}
