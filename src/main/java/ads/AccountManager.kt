package ads

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.android.inputmethod.latin.setup.SetupWizardDialogActivity

/**
 * Whether this app's keyboard is set up, that is enabled in the system and chosen as the current
 * input method, and the way to set it up: features that need the keyboard send the user to the
 * setup wizard first.
 */
object AccountManager {

    @JvmStatic
    fun getInstance(): AccountManager = this

    /** True when the keyboard is enabled and is the current input method. */
    @JvmStatic
    fun isLoggedIn(context: Context?): Boolean {
        context ?: return false
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        val enabled = imm.enabledInputMethodList.any { it.packageName == context.packageName }
        val current = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        return enabled && current?.substringBefore('/') == context.packageName
    }

    @JvmStatic
    fun isLoginRequired(context: Context?): Boolean = !isLoggedIn(context)

    /** Opens the setup wizard; [source] names the feature that asked for it. */
    @JvmStatic
    @JvmOverloads
    fun login(context: Context?, source: String? = null) {
        context ?: return
        SetupWizardDialogActivity.start(context, source != null)
    }
}
