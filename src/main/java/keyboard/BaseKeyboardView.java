package keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Binds one item of a keyboard bar (a tab of the fun panel, say) into a frame it owns; not a View
 * itself. The bar creates the frame once, then binds and unbinds items as they scroll.
 */
public abstract class BaseKeyboardView {
    protected ViewGroup holder;

    public View createView(Context context) {
        holder = new FrameLayout(context);
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return holder;
    }

    /** Shows the item: the frame is emptied and bindItem fills it. */
    public void bind(Object data) {
        holder.removeAllViews();
        bindItem(data);
    }

    public void unbind() {
        recycle();
        holder.removeAllViews();
    }

    /** The view that takes the item's clicks. */
    public View getActionView() {
        return holder;
    }

    protected abstract void bindItem(Object data);

    protected abstract void recycle();
}
