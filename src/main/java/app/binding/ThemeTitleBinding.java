/*
 * Holds typed references to the two views of the theme_title layout, an ImageView under iv_more
 * and a TextView under tv_more, inside a ConstraintLayout root. inflate produces the root view and
 * bind resolves both ids before constructing the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class ThemeTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final TextView moreText;

    private ThemeTitleBinding(@NonNull ConstraintLayout root, @NonNull ImageView moreIcon,
                              @NonNull TextView moreText) {
        this.root = root;
        this.moreIcon = moreIcon;
        this.moreText = moreText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThemeTitleBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemeTitleBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id.
        int id;
        // iv_more is checked first: if it is absent the block is left at once and the message
        // names iv_more, and tv_more is looked up only after iv_more is found.
        missingId: {
            id = R.id.iv_more;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            // The root cast runs last, so a root that is not a ConstraintLayout but holds both
            // views fails here with ClassCastException.
            return new ThemeTitleBinding((ConstraintLayout) rootView, moreIcon, moreText);
        }
        // getResourceName turns the id held when the block was left into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
