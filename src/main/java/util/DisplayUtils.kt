package util

import android.content.res.Resources
import androidx.annotation.StringRes
import ui.ToastHelper

/** Window and keyboard sizes, and context-free toasts for code that has no context at hand. */
object DisplayUtils {

    /** The keyboard's base height: 85% of the screen width, as KeyboardSettings derives it. */
    @JvmStatic
    fun getKeyboardHeight(): Int = (Resources.getSystem().displayMetrics.widthPixels * 0.85f).toInt()

    /** The height of the app window, which excludes the system bars on most devices. */
    @JvmStatic
    fun getWindowHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun showToast(@StringRes resId: Int, duration: Int) = ToastHelper.show(resId, duration)
}
