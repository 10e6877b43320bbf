/*
 * Builds one input config, a checker on that config, a parser, and a locale controller on config
 * and parser, all inside a singleton that uses the application context. onStartInput passes each
 * new editor to the checker. onTextChanged filters the typed text and asks the parser for a
 * language. It then either applies a locale through the controller or clears the controller's
 * cache when no language is found.
 */
package ads

import android.content.Context
import android.view.inputmethod.EditorInfo
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.RichInputState
import com.bralerix.application.AppContext
import input.api.InputChecker
import input.api.InputConfig
import input.impl.InputCheckerImpl
import input.impl.InputConfigImpl
import input.impl.InputParser
import input.locale.InputLocaleController
import keyboard.KeyboardState

/**
 * Applies or clears keyboard locale settings based on the typed text.
 */
object InputAdsController {
    private val config = InputConfigImpl(AppContext.getInstance().context)
    private val checker = InputCheckerImpl(config)
    private val parser = InputParser()
    private val controller = InputLocaleController(config, parser)

    private var inputStarted = false

    fun applyLocale(context: Context, kbLocale: String) =
        controller.applyLocale(context, kbLocale)

    fun removeLocale(context: Context, kbLocale: String) =
        controller.removeLocale(context, kbLocale)

    fun getConfig(): InputConfig = config
    fun getChecker(): InputChecker = checker

    fun clearCache() = controller.clearCache()

    fun onStartInput(editorInfo: EditorInfo?, restarting: Boolean) {
        inputStarted = restarting
        checker.onEditorInfo(editorInfo)
    }

    fun reset() {
        config.reset()
    }

    fun onTextChanged(text: CharSequence?) {
        // Text is ignored while the keyboard is suppressed, when it is blank, when it contains a
        // double space, or when the checker is disabled.
        if (KeyboardState.getInstance().isSuppressed) return;

        if (text == null || text.isBlank()) return;
        val s = text.toString()

        if (s.contains("  ")) return;

        if (!checker.isEnabled()) return
        // A null or blank parse result clears the controller's cache instead of applying a locale.
        val lang = parser.parse(s)
        if (lang.isNullOrBlank()) {
            clearCache()
            return
        }
        val latin = LatinIME.getInstance()
        val suggesting = RichInputState.getInstance().current.toString()
        // The locale passed is the string form of RichInputState's current value, applied against
        // the LatinIME instance rather than against a caller-supplied context.
        applyLocale(latin, suggesting)
    }
}
