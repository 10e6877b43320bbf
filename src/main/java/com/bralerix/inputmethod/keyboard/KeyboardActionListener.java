package com.bralerix.inputmethod.keyboard;

/** Receives what a keyboard panel types: text committed to the editor. */
public interface KeyboardActionListener {
    void onTextInput(CharSequence text);
}
