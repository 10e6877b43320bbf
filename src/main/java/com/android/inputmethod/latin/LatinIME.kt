package com.android.inputmethod.latin

import android.inputmethodservice.InputMethodService
import android.view.inputmethod.EditorInfo

/**
 * The app's input method service. The running instance is reachable through [getInstance] (also
 * [r]) while the service lives; the input session follows its input views.
 */
open class LatinIME : InputMethodService() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        InputSession.getInstance().setActive(true)
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        InputSession.getInstance().setActive(false)
    }

    override fun onDestroy() {
        InputSession.getInstance().setActive(false)
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private var instance: LatinIME? = null

        @JvmStatic
        fun getInstance(): LatinIME? = instance

        @JvmStatic
        fun r(): LatinIME? = instance
    }
}
