package basetab;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the keyboard's emoji panel. onLayoutReady runs once, after the page's first layout,
 * when its size is known.
 */
public abstract class BaseEmojiTabView extends FrameLayout {
    private boolean layoutReady;

    public BaseEmojiTabView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutReady && right > left && bottom > top) {
            layoutReady = true;
            onLayoutReady();
        }
    }

    protected abstract void onLayoutReady();

    /** Whether the page's tab can be selected. */
    public abstract boolean isSelectable();
}
