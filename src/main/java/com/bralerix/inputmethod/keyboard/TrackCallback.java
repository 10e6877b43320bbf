package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.bralerix.model.Sticker2;

/** Reports what the user did in a keyboard sticker panel (layout name, action such as "click"). */
public interface TrackCallback {
    void onTrack(View view, Sticker2.StickerGroup group, String layout, String action);
}
