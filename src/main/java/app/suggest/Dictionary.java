/*
 * Wraps a list of Entry records, each holding a suggested word with its previous word, score,
 * kind, source DictionaryType, touch-point index and auto-commit confidence, plus flags that
 * describe the whole set. size and get index straight into the list handed to the constructor, so
 * later changes to that list show through them.
 */
package app.suggest;

import com.android.inputmethod.core.dictionary.internal.DictionaryType;

import java.util.ArrayList;
import java.util.List;

/** A fixed list of suggestion entries, with the flags that say how the suggestions show. */
public class Dictionary {
    /**
     * An immutable record: every field is final and set once by the constructor.
     */
    public static class Entry {
        public final String word;
        public final String prevWord;
        public final int score;
        public final int kind;
        public final DictionaryType type;
        public final int indexOfTouchPoint;
        public final int autoCommitFirstWordConfidence;

        public Entry(String word, String prevWord, int score, int kind, DictionaryType type,
                     int indexOfTouchPoint, int autoCommitFirstWordConfidence) {
            this.word = word;
            this.prevWord = prevWord;
            this.score = score;
            this.kind = kind;
            this.type = type;
            this.indexOfTouchPoint = indexOfTouchPoint;
            this.autoCommitFirstWordConfidence = autoCommitFirstWordConfidence;
        }
    }

    /**
     * Holds the caller's list itself, not a copy; get throws for an index outside 0 until size().
     */
    private final List<Entry> entries;
    public final boolean typedWordValid;
    public final boolean willAutoCorrect;
    public final boolean isPunctuationSuggestions;
    public final boolean isObsoleteSuggestions;
    public final boolean isPrediction;

    /**
     * Takes an ArrayList but keeps it behind the List type; this class never adds or removes
     * entries.
     */
    public Dictionary(ArrayList<Entry> entries, boolean typedWordValid, boolean willAutoCorrect,
                      boolean isPunctuationSuggestions, boolean isObsoleteSuggestions, boolean isPrediction) {
        this.entries = entries;
        this.typedWordValid = typedWordValid;
        this.willAutoCorrect = willAutoCorrect;
        this.isPunctuationSuggestions = isPunctuationSuggestions;
        this.isObsoleteSuggestions = isObsoleteSuggestions;
        this.isPrediction = isPrediction;
    }

    public int size() {
        return entries.size();
    }

    public Entry get(int index) {
        return entries.get(index);
    }
}
