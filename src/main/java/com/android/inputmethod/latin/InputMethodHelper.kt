package com.android.inputmethod.latin

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The system's input methods as the settings screens see them. */
class InputMethodHelper private constructor(private val context: Context) {

    /** True when an enabled input method offers a voice subtype, so a voice key can switch to it. */
    fun hasShortcutIme(): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        return imm.enabledInputMethodList.any { info ->
            imm.getEnabledInputMethodSubtypeList(info, true).any { it.mode == "voice" }
        }
    }

    companion object {
        private var instance: InputMethodHelper? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) instance = InputMethodHelper(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): InputMethodHelper = instance!!
    }
}
