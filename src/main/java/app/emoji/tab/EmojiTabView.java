/*
 * A tab view that is always selectable and does nothing extra once its layout is ready.
 */
package app.emoji.tab;

import android.content.Context;

import basetab.BaseEmojiTabView;

public class EmojiTabView extends BaseEmojiTabView {
    public EmojiTabView(Context context) {
        super(context);
    }

    @Override
    protected void onLayoutReady() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
