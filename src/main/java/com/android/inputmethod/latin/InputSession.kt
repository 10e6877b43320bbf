package com.android.inputmethod.latin

/** Whether the keyboard is showing in an editor right now. */
class InputSession private constructor() {
    @Volatile
    private var active = false

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    companion object {
        private val instance = InputSession()

        @JvmStatic
        fun getInstance(): InputSession = instance
    }
}
