/*
 * Wraps the ad placeholder item layout, whose root is a CardView with no child views looked up, so
 * the binding holds only that root. inflate creates the view and passes it to bind, or callers
 * pass an already inflated view straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class AdPlaceholderItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    private AdPlaceholderItemBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdPlaceholderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false and then added by hand, so parent must be
        // non-null whenever attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.wallpaper_ad_placeholder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdPlaceholderItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new AdPlaceholderItemBinding((CardView) rootView);
    }
}
