package app.ime

import app.suggest.Dictionary

/** The input method's runtime state: the dictionary now in use. */
class ImeRuntime private constructor() {
    private var dictionary: Dictionary? = null

    fun getDictionary(): Dictionary? = dictionary

    fun setDictionary(dictionary: Dictionary?) {
        this.dictionary = dictionary
    }

    companion object {
        private val instance = ImeRuntime()

        @JvmStatic
        fun getInstance(): ImeRuntime = instance
    }
}
