/*
 * Callback run when the user picks a sticker group.
 */
package com.bralerix.inputmethod.keyboard;

import com.bralerix.model.Sticker2;

public interface GroupSelectListener {
    void onGroupSelected(Sticker2.StickerGroup group);
}
