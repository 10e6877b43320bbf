package popup

/** Whether a suggestion popup is shown for the current editor, and its "new" mark. */
interface SuggestionState {
    fun setNewFlag(value: Boolean)
    val isNewFlag: Boolean
    val isShown: Boolean
}
