/*
 * Binds the live wallpaper screen layout to typed fields by finding each required child view by
 * resource ID, and wraps an included gems-entry layout in its own binding. inflate creates the
 * view tree and hands it to bind. bind looks up every view in a fixed order and either builds the
 * binding or throws, naming the first ID it could not find. Field names differ from the layout
 * IDs, and the constructor is where each ID-derived parameter is matched to its field, so
 * reordering parameters there or in bind silently swaps views of the same type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.dalbenex.fluid.gl.ShaderView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ActivityWallpaperLiveBinding implements ViewBinding {

    public final AdViewLayout adLayout;

    public final ImageView menuArrow;

    public final TextView authorText;

    public final TextView blockButton;

    public final ImageView moreButton;

    public final LinearLayout menuPanel;

    public final View menuMask;

    public final TextView reportButton;

    public final FrameLayout adCard;

    /**
     * Binding of the included layout, built by GemsEntryBinding.bind from the include's root view
     * rather than kept as a plain view reference.
     */
    public final GemsEntryBinding includeGemsEntry;

    public final ImageView ivWallpaperGuide;

    public final LinearLayout loadingLayout;

    public final LottieAnimationView loadingView;

    public final TextView applyButton;

    public final ShaderView shaderView;

    public final TextView noAdPlaceholder;

    public final TextView unlockButton;

    public final ImageView previewPlaceholder;

    public final ImageView thumbImage;

    public final ImageView backButton;

    public final ConstraintLayout guideView;

    /**
     * The inflated root itself, returned by getRoot; it is private so callers reach it only
     * through the ViewBinding interface.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Parameters are named after the layout IDs and stored under different field names; for
     * example content_info becomes moreButton and set becomes applyButton.
     */
    private ActivityWallpaperLiveBinding(
            ConstraintLayout rootLayout,
            AdViewLayout adLayout,
            ImageView contentArrow,
            TextView contentAuthor,
            TextView contentBlock,
            ImageView contentInfo,
            LinearLayout contentLayout,
            View contentMask,
            TextView contentReport,
            FrameLayout flAdContainer,
            GemsEntryBinding includeGemsEntry,
            ImageView ivWallpaperGuide,
            LinearLayout loadingLayout,
            LottieAnimationView progress,
            TextView set,
            ShaderView shaderView,
            TextView tvAdLoading,
            TextView unlockWallpaper,
            ImageView wallpaperBg,
            ImageView wallpaperBlur,
            ImageView wallpaperClose,
            ConstraintLayout wallpaperGuideLayout) {
        this.rootLayout = rootLayout;
        this.adLayout = adLayout;
        this.menuArrow = contentArrow;
        this.authorText = contentAuthor;
        this.blockButton = contentBlock;
        this.moreButton = contentInfo;
        this.menuPanel = contentLayout;
        this.menuMask = contentMask;
        this.reportButton = contentReport;
        this.adCard = flAdContainer;
        this.includeGemsEntry = includeGemsEntry;
        this.ivWallpaperGuide = ivWallpaperGuide;
        this.loadingLayout = loadingLayout;
        this.loadingView = progress;
        this.applyButton = set;
        this.shaderView = shaderView;
        this.noAdPlaceholder = tvAdLoading;
        this.unlockButton = unlockWallpaper;
        this.previewPlaceholder = wallpaperBg;
        this.thumbImage = wallpaperBlur;
        this.backButton = wallpaperClose;
        this.guideView = wallpaperGuideLayout;
    }

    /**
     * Inflates without a parent, so the root's layout_* attributes are not resolved against a
     * container and the view is left unattached.
     */
    public static ActivityWallpaperLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWallpaperLiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand afterwards, so the inflater
        // returns the new root rather than the parent, and bind receives that root; parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_wallpaper_live, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws NullPointerException naming the missing ID when any required view is absent, so there
     * is never a partial binding.
     */
    public static ActivityWallpaperLiveBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so breaking out of this labelled block
        // leaves id naming the view that was not found; only the first missing one is ever
        // reported.
        missingId: {
        id = R.id.ad_layout;
        // findChildViewById searches the children of rootView, not rootView itself, and returns
        // null when rootView is not a ViewGroup.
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

        id = R.id.includeGemsEntry;
        // The include is found as a plain View first, so a missing include is reported with this
        // ID before GemsEntryBinding.bind is called.
        View includeGemsEntryRoot = ViewBindings.findChildViewById(rootView, id);
        if (includeGemsEntryRoot == null) {
            break missingId;
        }
        GemsEntryBinding includeGemsEntry = GemsEntryBinding.bind(includeGemsEntryRoot);

        id = R.id.iv_wallpaper_guide;
        ImageView ivWallpaperGuide = ViewBindings.findChildViewById(rootView, id);
        if (ivWallpaperGuide == null) {
            break missingId;
        }

        id = R.id.loading_layout;
        LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
        if (loadingLayout == null) {
            break missingId;
        }

        id = R.id.progress;
        LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            break missingId;
        }

        id = R.id.set;
        TextView set = ViewBindings.findChildViewById(rootView, id);
        if (set == null) {
            break missingId;
        }

        id = R.id.shaderView;
        ShaderView shaderView = ViewBindings.findChildViewById(rootView, id);
        if (shaderView == null) {
            break missingId;
        }

        id = R.id.tv_ad_loading;
        TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
        if (tvAdLoading == null) {
            break missingId;
        }

        id = R.id.unlock_wallpaper;
        TextView unlockWallpaper = ViewBindings.findChildViewById(rootView, id);
        if (unlockWallpaper == null) {
            break missingId;
        }

        id = R.id.wallpaper_bg;
        ImageView wallpaperBg = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperBg == null) {
            break missingId;
        }

        id = R.id.wallpaper_blur;
        ImageView wallpaperBlur = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperBlur == null) {
            break missingId;
        }

        id = R.id.wallpaper_close;
        ImageView wallpaperClose = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperClose == null) {
            break missingId;
        }

        id = R.id.wallpaper_guide_layout;
        ConstraintLayout wallpaperGuideLayout = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperGuideLayout == null) {
            break missingId;
        }

        // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
        // with ClassCastException after all lookups have passed.
        return new ActivityWallpaperLiveBinding(
                (ConstraintLayout) rootView,
                adLayout,
                contentArrow,
                contentAuthor,
                contentBlock,
                contentInfo,
                contentLayout,
                contentMask,
                contentReport,
                flAdContainer,
                includeGemsEntry,
                ivWallpaperGuide,
                loadingLayout,
                progress,
                set,
                shaderView,
                tvAdLoading,
                unlockWallpaper,
                wallpaperBg,
                wallpaperBlur,
                wallpaperClose,
                wallpaperGuideLayout);
        }
        // Turns the numeric ID into its resource name in the package:type/entry form, so the
        // message identifies the view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind.
        return rootLayout;
    }
}
