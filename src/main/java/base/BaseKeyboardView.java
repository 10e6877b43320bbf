package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of the keyboard window that draws into the keyboard's own layout (its background, say):
 * the keyboard hands over that layout, then binds the part when it shows and unbinds it when it
 * goes away.
 */
public abstract class BaseKeyboardView {
    protected View rootView;
    protected Container container;

    /** Puts the part into the keyboard's layout. */
    public void attach(ViewGroup layout) {
        rootView = layout;
        container = new Container(layout);
    }

    public void bind(Object data) {
        onBind(data);
    }

    public void unbind() {
        onUnbind();
    }

    protected abstract void onBind(Object data);

    protected abstract void onUnbind();

    /** The keyboard layout the part draws into. */
    public static class Container {
        private final ViewGroup layout;

        Container(ViewGroup layout) {
            this.layout = layout;
        }

        public ViewGroup getLayout() {
            return layout;
        }

        public Context getContext() {
            return layout.getContext();
        }

        public void addView(View view, int index) {
            layout.addView(view, index);
        }
    }
}
