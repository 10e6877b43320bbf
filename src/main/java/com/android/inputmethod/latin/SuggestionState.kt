package com.android.inputmethod.latin

import android.text.InputType
import android.view.inputmethod.EditorInfo
import app.suggest.Dictionary
import app.util.InputTypes

/**
 * The values the suggestion strip works from: the dictionary in use and whether the keyboard is
 * fullscreen. With no dictionary nothing is corrected; a fullscreen keyboard leaves completion to
 * the editor.
 */
class SuggestionState(val dictionary: Dictionary?, val isFullscreenMode: Boolean) {
    @JvmField
    val noAutoCorrect: Boolean = dictionary == null

    @JvmField
    val autoComplete: Boolean = !isFullscreenMode && dictionary != null

    @JvmField
    var suggestionStripOn: Boolean = true

    @JvmField
    var typingActive: Boolean = false

    /** Predictions are offered unless the editor asks for none or is a password field. */
    fun allowsPrediction(editorInfo: EditorInfo?): Boolean {
        val inputType = editorInfo?.inputType ?: return true
        return inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS == 0 && !InputTypes.isPasswordType(inputType)
    }
}
