package com.bralerix.inputmethod.keyboard;

/** The order or set of the keyboard's sticker groups changed (a drag in the management list). */
public interface StickersChangedListener {
    void onStickersChanged();
}
