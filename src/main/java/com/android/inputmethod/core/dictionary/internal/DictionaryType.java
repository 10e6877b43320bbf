package com.android.inputmethod.core.dictionary.internal;

/** Where a suggestion comes from. */
public enum DictionaryType {
    DICTIONARY_MAIN,
    DICTIONARY_USER,
    DICTIONARY_CONTACTS,
    DICTIONARY_HARDCODED
}
