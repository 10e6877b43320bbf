package com.bralerix.inputmethod.keyboard

import com.android.inputmethod.latin.DictionaryService

/** Asks the running keyboard to rebuild itself from the current settings. */
object KeyboardRefresher {
    @JvmStatic
    fun refresh() {
        DictionaryService.getInstance().refresh()
    }
}
