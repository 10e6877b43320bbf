package com.android.inputmethod.latin

import android.inputmethodservice.InputMethodService
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

/**
 * The app's input method service. The running instance is reachable through [getInstance] while
 * the service lives; the input session follows its input views.
 */
open class LatinIME : InputMethodService() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    private var inputView: View? = null

    override fun setInputView(view: View?) {
        super.setInputView(view)
        inputView = view
    }

    /** The keyboard view now set, null before the keyboard has made one. */
    fun getInputView(): View? = inputView

    /** Types one key: -5 deletes before the cursor, any other code is entered as that character. */
    fun sendKeyCode(code: Int) {
        if (code == KEYCODE_DELETE) {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)
        } else if (code > 0) {
            currentInputConnection?.commitText(String(Character.toChars(code)), 1)
        }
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
        const val KEYCODE_DELETE = -5

        private var instance: LatinIME? = null

        @JvmStatic
        fun getInstance(): LatinIME? = instance
    }
}
