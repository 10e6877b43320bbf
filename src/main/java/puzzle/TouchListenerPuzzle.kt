package puzzle

/** Touch input of the game: whether the screen was touched since the last question. */
interface TouchListenerPuzzle {
    fun isTouched(): Boolean
}
