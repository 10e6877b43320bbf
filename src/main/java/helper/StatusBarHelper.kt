package helper

import android.app.Activity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/** Status-bar styles of the app's screens. */
object StatusBarHelper {

    /** The usual style: a transparent bar over light content, with dark icons. */
    @JvmStatic
    fun setup(activity: Activity) = setDarkFont(activity, true)

    /** A transparent bar over pictures, with light icons. */
    @JvmStatic
    fun setTransparent(activity: Activity) = setDarkFont(activity, false)

    /** Dark icons, for a light bar. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity) = setDarkFont(activity, true)

    /** Light icons, for a dark bar. */
    @JvmStatic
    fun setDarkStatusBar(activity: Activity) = setDarkFont(activity, false)

    @JvmStatic
    fun hideStatusBar(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    private fun setDarkFont(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(dark).init()
    }
}
