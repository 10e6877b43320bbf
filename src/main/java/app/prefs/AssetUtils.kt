package app.prefs

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft keyboard on test screens, bundled sticker packs, and sticker feature switches. */
object AssetUtils {
    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Whether the activity is still there to act on (not finishing or destroyed). */
    @JvmStatic fun isAvailable(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        imm(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic fun showInput(context: Context, view: View) = showKeyboard(context, view)
    @JvmStatic fun hideInput(activity: Activity) = hideKeyboard(activity)
    @JvmStatic fun isInputShown(context: Context, view: View): Boolean = imm(context).isActive(view)

    /** Sticker packs shipped in assets/sticker, as asset paths. */
    @JvmStatic fun getStickerAssets(context: Context): Array<String>? =
        context.assets.list("sticker")?.map { "sticker/$it" }?.toTypedArray()

    /** Animated (WebP) stickers are sent where a pack has them. */
    @JvmStatic fun isWebpEnabled(): Boolean = true
    @JvmStatic fun isSuggestionDisabled(): Boolean = Preferences.getBoolean("pref_sticker_suggestion_off")
    @JvmStatic fun isPopupBlocked(): Boolean = Preferences.getBoolean("pref_sticker_popup_off")
}
