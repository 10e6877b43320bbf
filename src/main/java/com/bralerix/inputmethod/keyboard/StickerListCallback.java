/*
 * Callback that receives a loaded sticker list, or reports that loading failed.
 */
package com.bralerix.inputmethod.keyboard;

import java.util.List;

public interface StickerListCallback {
    void onLoaded(List items);

    void onFailure();
}
