package util

import android.content.res.Resources
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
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
    fun getKeyboardView(): android.view.View? = com.android.inputmethod.latin.LatinIME.getInstance()?.getInputView()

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
    fun getInputView(): View? = LatinIME.getInstance()?.getInputView()

    @JvmStatic
    fun showToast(@StringRes resId: Int, duration: Int) = ToastHelper.show(resId, duration)

    /** The keyboard view of the running input method, null while none is shown. */
    @JvmStatic
    fun currentKeyboardView(): View? {
        val area = LatinIME.r()?.window?.window?.decorView
            ?.findViewById<ViewGroup>(android.R.id.inputArea) ?: return null
        return if (area.childCount > 0) area.getChildAt(0) else null
    }

    /** Types a key through the running input method: -5 deletes, other codes are characters. */
    @JvmStatic
    fun sendKeyCode(code: Int) {
        val ime = LatinIME.r() ?: return
        if (code == CODE_DELETE) {
            ime.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)
        } else if (code > 0) {
            ime.currentInputConnection?.commitText(String(Character.toChars(code)), 1)
        }
    }

    private const val CODE_DELETE = -5
}
