package app.input

import android.view.inputmethod.InputConnection
import com.android.inputmethod.latin.LatinIME

/** The keyboard's link to the editor it types into. */
class KeyboardInputManager private constructor() {

    /** The running keyboard's connection to the focused editor. */
    class Connection {
        fun getInputConnection(): InputConnection? = LatinIME.getInstance()?.currentInputConnection
    }

    private val connection = Connection()

    fun getConnection(): Connection = connection

    companion object {
        private val instance = KeyboardInputManager()

        @JvmStatic
        fun getInstance(): KeyboardInputManager = instance
    }
}
