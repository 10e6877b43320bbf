package com.android.inputmethod.latin

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The keyboard's settings-backed service: [refresh] tells the keyboard parts that listen to
 * reload what they read from the settings (sound, vibration, dictionaries).
 */
class DictionaryService private constructor() {

    private val listeners = CopyOnWriteArrayList<Runnable>()

    fun isAvailable(): Boolean = true

    fun addRefreshListener(listener: Runnable) {
        listeners.addIfAbsent(listener)
    }

    fun removeRefreshListener(listener: Runnable) {
        listeners.remove(listener)
    }

    fun refresh() {
        listeners.forEach { it.run() }
    }

    companion object {
        private val instance = DictionaryService()

        @JvmStatic
        fun getInstance(): DictionaryService = instance
    }
}
