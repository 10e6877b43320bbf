/*
 * Binds the icon help screen layout to typed fields: a title, a close button, a mask, a scroll
 * view with its content, and four tips, each made of an icon, an image and a text. inflate creates
 * the view tree and passes it to bind. bind looks up every view by ID in a fixed order and returns
 * the binding only when all are found; otherwise it throws with the name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class IconHelpActivityBinding implements ViewBinding {

    public final TextView helpTitle;

    public final AppCompatImageView closeButton;

    /**
     * Typed as plain View, so any view class placed under this ID in the layout satisfies the
     * lookup.
     */
    public final View maskView;

    /**
     * Tip fields are grouped per tip: the iv_tip_* IDs feed the *Icon fields, tip_*_image feeds
     * the *Image fields, and tv_* feeds the *Text fields.
     */
    public final ImageView tipFourIcon;

    public final ImageView tipOneIcon;

    public final ImageView tipThreeIcon;

    public final ImageView tipTwoIcon;

    public final NestedScrollView scrollView;

    public final View scrollContent;

    public final ImageView tipFourImage;

    public final ImageView tipOneImage;

    public final ImageView tipThreeImage;

    public final ImageView tipTwoImage;

    public final TextView tipFourText;

    public final TextView tipOneText;

    public final TextView tipThreeText;

    public final TextView tipTwoText;

    /**
     * Root of the inflated layout, exposed only through getRoot.
     */
    private final ConstraintLayout rootLayout;

    private IconHelpActivityBinding(
            ConstraintLayout rootLayout,
            TextView helpTitle,
            AppCompatImageView closeButton,
            View maskView,
            ImageView tipFourIcon,
            ImageView tipOneIcon,
            ImageView tipThreeIcon,
            ImageView tipTwoIcon,
            NestedScrollView scrollView,
            View scrollContent,
            ImageView tipFourImage,
            ImageView tipOneImage,
            ImageView tipThreeImage,
            ImageView tipTwoImage,
            TextView tipFourText,
            TextView tipOneText,
            TextView tipThreeText,
            TextView tipTwoText) {
        this.rootLayout = rootLayout;
        this.helpTitle = helpTitle;
        this.closeButton = closeButton;
        this.maskView = maskView;
        this.tipFourIcon = tipFourIcon;
        this.tipOneIcon = tipOneIcon;
        this.tipThreeIcon = tipThreeIcon;
        this.tipTwoIcon = tipTwoIcon;
        this.scrollView = scrollView;
        this.scrollContent = scrollContent;
        this.tipFourImage = tipFourImage;
        this.tipOneImage = tipOneImage;
        this.tipThreeImage = tipThreeImage;
        this.tipTwoImage = tipTwoImage;
        this.tipFourText = tipFourText;
        this.tipOneText = tipOneText;
        this.tipThreeText = tipThreeText;
        this.tipTwoText = tipTwoText;
    }

    /**
     * Inflates without a parent or attachment; the caller adds getRoot() to its window or
     * container.
     */
    public static IconHelpActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IconHelpActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here whatever attachToParent says, so the inflater returns the new
        // root that bind needs; attaching is done by addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.icon_help_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Fails with NullPointerException on the first required view that is absent, and with
     * ClassCastException when a found view or the root has a different type than its field.
     */
    public static IconHelpActivityBinding bind(View rootView) {
        int id;
        // Storing each ID before its lookup lets the code after this block report exactly which
        // view was missing; for example, if tv_three is absent, id holds R.id.tv_three when the
        // break exits.
        missingId: {
        id = R.id.help_title;
        TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
        if (helpTitle == null) {
            break missingId;
        }

        id = R.id.iv_close;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            break missingId;
        }

        id = R.id.iv_mask;
        View maskView = ViewBindings.findChildViewById(rootView, id);
        if (maskView == null) {
            break missingId;
        }

        id = R.id.iv_tip_four;
        ImageView tipFourIcon = ViewBindings.findChildViewById(rootView, id);
        if (tipFourIcon == null) {
            break missingId;
        }

        id = R.id.iv_tip_one;
        ImageView tipOneIcon = ViewBindings.findChildViewById(rootView, id);
        if (tipOneIcon == null) {
            break missingId;
        }

        id = R.id.iv_tip_three;
        ImageView tipThreeIcon = ViewBindings.findChildViewById(rootView, id);
        if (tipThreeIcon == null) {
            break missingId;
        }

        id = R.id.iv_tip_two;
        ImageView tipTwoIcon = ViewBindings.findChildViewById(rootView, id);
        if (tipTwoIcon == null) {
            break missingId;
        }

        // The scroll view and its content are found independently by ID, so nothing here checks
        // that the content is actually inside the scroll view.
        id = R.id.scrollview;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            break missingId;
        }

        id = R.id.scrollview_content;
        View scrollContent = ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            break missingId;
        }

        id = R.id.tip_four_image;
        ImageView tipFourImage = ViewBindings.findChildViewById(rootView, id);
        if (tipFourImage == null) {
            break missingId;
        }

        id = R.id.tip_one_image;
        ImageView tipOneImage = ViewBindings.findChildViewById(rootView, id);
        if (tipOneImage == null) {
            break missingId;
        }

        id = R.id.tip_three_image;
        ImageView tipThreeImage = ViewBindings.findChildViewById(rootView, id);
        if (tipThreeImage == null) {
            break missingId;
        }

        id = R.id.tip_two_image;
        ImageView tipTwoImage = ViewBindings.findChildViewById(rootView, id);
        if (tipTwoImage == null) {
            break missingId;
        }

        id = R.id.tv_four;
        TextView tipFourText = ViewBindings.findChildViewById(rootView, id);
        if (tipFourText == null) {
            break missingId;
        }

        id = R.id.tv_one;
        TextView tipOneText = ViewBindings.findChildViewById(rootView, id);
        if (tipOneText == null) {
            break missingId;
        }

        id = R.id.tv_three;
        TextView tipThreeText = ViewBindings.findChildViewById(rootView, id);
        if (tipThreeText == null) {
            break missingId;
        }

        id = R.id.tv_two;
        TextView tipTwoText = ViewBindings.findChildViewById(rootView, id);
        if (tipTwoText == null) {
            break missingId;
        }

        // The root must be a ConstraintLayout for this cast to succeed.
        return new IconHelpActivityBinding(
                (ConstraintLayout) rootView,
                helpTitle,
                closeButton,
                maskView,
                tipFourIcon,
                tipOneIcon,
                tipThreeIcon,
                tipTwoIcon,
                scrollView,
                scrollContent,
                tipFourImage,
                tipOneImage,
                tipThreeImage,
                tipTwoImage,
                tipFourText,
                tipOneText,
                tipThreeText,
                tipTwoText);
        }
        // getResourceName gives a readable name for the ID, so the message shows that name instead
        // of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
