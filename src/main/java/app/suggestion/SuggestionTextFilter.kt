/*
 * Keeps a suggestion only if it is non-blank and splits on single spaces into at most four parts,
 * and records the kept value as lastSuggestion.
 */
package app.suggestion

import popup.SuggestionText

class SuggestionTextFilter : SuggestionText {

    override var lastSuggestion: String? = null
        private set

    fun sanitize(suggestion: String?): String? {
        var parsed: String? = suggestion

        // Null or blank input returns null and leaves lastSuggestion unchanged. "a b c d e" splits
        // into 5 parts, so it becomes null and also resets lastSuggestion to null.
        if (parsed != null && !parsed.isBlank()) {
            val split = parsed.split(" ")
            if (split.size > 4) {
                parsed = null
            }

            if (parsed != lastSuggestion) {
                lastSuggestion = parsed
            }

            return parsed
        }

        return null
    }
}
