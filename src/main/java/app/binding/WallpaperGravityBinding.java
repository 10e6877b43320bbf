/*
 * Holds typed references to the views of the activity_wallpaper_gravity layout, whose root must be
 * a ConstraintLayout. bind looks up 19 required ids in a fixed order, including a BoxRendererView
 * and a Lottie animation view, wraps the include under includeGemsEntry in a GemsEntryBinding, and
 * constructs the object only after every lookup succeeds. The inflate overloads just produce the
 * root view and delegate to bind, and a missing id ends in a NullPointerException naming that
 * resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.BoxRendererView;
import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperGravityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AdViewLayout adLayout;

    /**
     * Must be a BoxRendererView under box_view; a view of another class there throws
     * ClassCastException at its lookup in bind.
     */
    @NonNull
    public final BoxRendererView boxView;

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

    /**
     * Nested binding built from the view found under includeGemsEntry, so the included layout's
     * children are reached through it rather than as fields here.
     */
    @NonNull
    public final GemsEntryBinding includeGemsEntry;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final LottieAnimationView progress;

    /**
     * Filled from the view whose id is set, not setButton, so a search of the layout for the
     * field's own name finds nothing.
     */
    @NonNull
    public final TextView setButton;

    @NonNull
    public final TextView tvAdLoading;

    @NonNull
    public final TextView unlockWallpaper;

    @NonNull
    public final ImageView wallpaperBg;

    @NonNull
    public final ImageView wallpaperBlur;

    @NonNull
    public final ImageView wallpaperClose;

    /**
     * Private, and its argument order must match the call in bind: many parameters share a type
     * (ten are TextView or ImageView), so a swapped pair would compile but bind the wrong views.
     */
    private WallpaperGravityBinding(@NonNull ConstraintLayout root, @NonNull AdViewLayout adLayout,
                                    @NonNull BoxRendererView boxView, @NonNull ImageView contentArrow,
                                    @NonNull TextView contentAuthor, @NonNull TextView contentBlock,
                                    @NonNull ImageView contentInfo, @NonNull LinearLayout contentLayout,
                                    @NonNull View contentMask, @NonNull TextView contentReport,
                                    @NonNull FrameLayout flAdContainer, @NonNull GemsEntryBinding includeGemsEntry,
                                    @NonNull LinearLayout loadingLayout, @NonNull LottieAnimationView progress,
                                    @NonNull TextView set, @NonNull TextView tvAdLoading,
                                    @NonNull TextView unlockWallpaper, @NonNull ImageView wallpaperBg,
                                    @NonNull ImageView wallpaperBlur, @NonNull ImageView wallpaperClose) {
        this.root = root;
        this.adLayout = adLayout;
        this.boxView = boxView;
        this.contentArrow = contentArrow;
        this.contentAuthor = contentAuthor;
        this.contentBlock = contentBlock;
        this.contentInfo = contentInfo;
        this.contentLayout = contentLayout;
        this.contentMask = contentMask;
        this.contentReport = contentReport;
        this.flAdContainer = flAdContainer;
        this.includeGemsEntry = includeGemsEntry;
        this.loadingLayout = loadingLayout;
        this.progress = progress;
        // The parameter named set is stored in setButton; it is the only field in this class whose
        // name does not follow its view id.
        this.setButton = set;
        this.tvAdLoading = tvAdLoading;
        this.unlockWallpaper = unlockWallpaper;
        this.wallpaperBg = wallpaperBg;
        this.wallpaperBlur = wallpaperBlur;
        this.wallpaperClose = wallpaperClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WallpaperGravityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperGravityBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is this layout's root, not the parent;
        // attaching is done below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_wallpaper_gravity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperGravityBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id.
        int id;
        // Worked case: if only wallpaper_blur is absent, the seventeen lookups before it succeed,
        // GemsEntryBinding.bind has already run, wallpaper_close is never searched for, and the
        // message names wallpaper_blur.
        missingId: {
            id = R.id.ad_layout;
            // findChildViewById searches the children of rootView and returns null when none has
            // the id; the typed local makes a view of another class fail here with
            // ClassCastException.
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.box_view;
            BoxRendererView boxView = ViewBindings.findChildViewById(rootView, id);
            if (boxView == null) {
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
            View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
            if (includeGemsEntry == null) {
                break missingId;
            }
            // Binds the include as soon as it is found, before the remaining eight ids are
            // checked, so this nested bind runs even when a later lookup fails.
            GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            // The progress id must resolve to a LottieAnimationView, so an ordinary ProgressBar
            // under that id fails here.
            LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.set;
            TextView set = ViewBindings.findChildViewById(rootView, id);
            if (set == null) {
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

            // Reached only when all 19 lookups succeeded; the root is cast here after every child
            // check, and set is passed in the position that fills setButton.
            return new WallpaperGravityBinding((ConstraintLayout) rootView, adLayout, boxView,
                    contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout,
                    contentMask, contentReport, flAdContainer, binding_includeGemsEntry, loadingLayout,
                    progress, set, tvAdLoading, unlockWallpaper, wallpaperBg, wallpaperBlur,
                    wallpaperClose);
        }
        // Reached only through a break; getResourceName turns the id still held in id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
