package com.bralerix.inputmethod.keyboard;

/** The kinds of layout the keyboard shows: letters, symbols (and their shifted page), numbers, phone pad. */
public enum KeyboardLayoutType {
    ALPHABET,
    SYMBOLS,
    SYMBOLS_SHIFTED,
    NUMBER,
    PHONE
}
