package popup

/** The last text a suggestion popup was offered for. */
interface SuggestionText {
    val lastSuggestion: String?
}
