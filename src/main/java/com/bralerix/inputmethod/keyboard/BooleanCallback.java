/*
 * Callback that reports a yes-or-no change, such as an add or a removal.
 */
package com.bralerix.inputmethod.keyboard;

public interface BooleanCallback {
    void onChanged(boolean add);
}
