/*
 * Holds typed references to the views of the icon_detail_activity layout, whose root must be a
 * ConstraintLayout. Both inflate overloads only produce the root view and pass it to bind, which
 * looks up each required id in a fixed order, wraps the included gems entry in its own
 * GemsEntryBinding, and builds the object only when every lookup succeeds. Callers then reach the
 * views through the public final fields, and getRoot returns the view that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class IconDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AdViewLayout adLayout;

    @NonNull
    public final ImageView contentArrow;

    @NonNull
    public final TextView contentAuthor;

    @NonNull
    public final TextView contentBlock;

    @NonNull
    public final ImageView contentInfo;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View contentMask;

    @NonNull
    public final TextView contentReport;

    @NonNull
    public final FrameLayout flAdContainer;

    @NonNull
    public final ImageView flNavigation;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Nested binding built from the view found under includeGemsEntry, so the included layout's
     * children are reached through this object rather than as fields of this class.
     */
    @NonNull
    public final GemsEntryBinding includeGemsEntry;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * Private, so instances come only from bind, which has already found a view for every argument
     * before calling it.
     */
    private IconDetailBinding(@NonNull ConstraintLayout root, @NonNull AdViewLayout adLayout,
                              @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
                              @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
                              @NonNull LinearLayout contentLayout, @NonNull View contentMask,
                              @NonNull TextView contentReport, @NonNull FrameLayout flAdContainer,
                              @NonNull ImageView flNavigation, @NonNull FrameLayout fragmentContainer,
                              @NonNull GemsEntryBinding includeGemsEntry, @NonNull AppCompatImageView ivBack) {
        this.root = root;
        this.adLayout = adLayout;
        this.contentArrow = contentArrow;
        this.contentAuthor = contentAuthor;
        this.contentBlock = contentBlock;
        this.contentInfo = contentInfo;
        this.contentLayout = contentLayout;
        this.contentMask = contentMask;
        this.contentReport = contentReport;
        this.flAdContainer = flAdContainer;
        this.flNavigation = flNavigation;
        this.fragmentContainer = fragmentContainer;
        this.includeGemsEntry = includeGemsEntry;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconDetailBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so the returned view is the layout root itself
        // rather than the parent; attaching is done by hand below, which means attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.icon_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconDetailBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id.
        int id;
        // Each step stores its id before the lookup, so after a break the variable still holds the
        // id that was not found; for example, if content_info is absent, the four lookups before
        // it succeed and the message carries the resource name of content_info.
        missingId: {
            id = R.id.ad_layout;
            // findChildViewById searches the children of rootView and returns null when none has
            // the id; because the result is assigned to a typed local, a view of a different class
            // under that id throws ClassCastException here instead.
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.content_arrow;
            ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
            if (contentArrow == null) {
                break missingId;
            }

            id = R.id.content_author;
            TextView contentAuthor = ViewBindings.findChildViewById(rootView, id);
            if (contentAuthor == null) {
                break missingId;
            }

            id = R.id.content_block;
            TextView contentBlock = ViewBindings.findChildViewById(rootView, id);
            if (contentBlock == null) {
                break missingId;
            }

            id = R.id.content_info;
            ImageView contentInfo = ViewBindings.findChildViewById(rootView, id);
            if (contentInfo == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_mask;
            View contentMask = ViewBindings.findChildViewById(rootView, id);
            if (contentMask == null) {
                break missingId;
            }

            id = R.id.content_report;
            TextView contentReport = ViewBindings.findChildViewById(rootView, id);
            if (contentReport == null) {
                break missingId;
            }

            id = R.id.fl_ad_container;
            FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (flAdContainer == null) {
                break missingId;
            }

            id = R.id.fl_navigation;
            ImageView flNavigation = ViewBindings.findChildViewById(rootView, id);
            if (flNavigation == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.includeGemsEntry;
            View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
            if (includeGemsEntry == null) {
                break missingId;
            }
            // The include is located as a plain View and only then handed to
            // GemsEntryBinding.bind, before the later ids are checked, so the nested bind runs
            // even when a later lookup fails.
            GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; the root is cast here, after all
            // child checks, so a root of the wrong class fails only at this point.
            return new IconDetailBinding((ConstraintLayout) rootView, adLayout, contentArrow,
                    contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
                    contentReport, flAdContainer, flNavigation, fragmentContainer,
                    binding_includeGemsEntry, ivBack);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
