package util

import android.content.res.Resources
import android.view.View
import com.android.inputmethod.latin.LatinIME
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

    /** The running keyboard's view, null while the keyboard is not up. */
    @JvmStatic
    fun getKeyboardView(): View? = LatinIME.getInstance()?.getInputView()

    /** Types one key on the running keyboard (-5 deletes). */
    @JvmStatic
    fun sendKeyCode(code: Int) {
        LatinIME.getInstance()?.sendKeyCode(code)
    }

    /** The inset kept free at the screen's sides; the keyboard spans the full width. */
    @JvmStatic
    fun getSideInset(): Int = 0

    /** True when the current locale is [key] ("th") or one of its regions ("th_TH"). */
    @JvmStatic
    fun isLanguage(key: String): Boolean {
        val current = java.util.Locale.getDefault().toString()
        return current == key || current.startsWith(key + "_")
    }

    /** The input method's window content while the keyboard runs, else null. */
    @JvmStatic
    fun getInputView(): View? = LatinIME.getInstance()?.window?.window?.decorView

    @JvmStatic
    fun showToast(@StringRes resId: Int, duration: Int) = ToastHelper.show(resId, duration)


    /** Asks the keyboard to open a menu over its keys; the keyboard view listens on the EventBus. */
    @JvmStatic
    fun showMenu(type: menu.MenuType) {
        org.greenrobot.eventbus.EventBus.getDefault().post(type)
    }

    /** The screen's full width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** The screen's full height in pixels. */
    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /**
     * A height made for the keyboard's default height ([height] px), scaled to the keyboard height
     * the user set.
     */
    @JvmStatic
    fun adjustHeight(height: Int): Int {
        val context = com.bralerix.application.AppContext.getInstance().context
        val base = app.settings2.KeyboardSettings.computeKeyboardHeight(context.resources)
        return if (base <= 0) height else height * app.settings2.KeyboardSettings.getKeyboardHeightSetting(context) / base
    }
}
