/*
 * Holds the keyboard's layout mode in one shared instance; the field is volatile so a change made
 * on one thread is seen by others.
 */
package app.ime

/** The keyboard's layout mode: 0 normal, 1 one-hand, 2 compact. */
class ImeMode private constructor() {
    @Volatile
    private var mode = 0

    fun getMode(): Int = mode

    fun setMode(mode: Int) {
        this.mode = mode
    }

    companion object {
        private val instance = ImeMode()

        @JvmStatic
        fun getInstance(): ImeMode = instance
    }
}
