/*
 * Holds typed references to the views of the activity_keyboard_detail layout, whose root must be a
 * ConstraintLayout. bind walks 25 required ids in a fixed order, turns the two included layouts
 * under includeGemsEntry and unlock_layout into GemsEntryBinding and CoinWallpaperUnlockBinding,
 * and only when every id is present passes them with the root to the private constructor. The
 * inflate overloads just produce a root view and delegate to bind, so all field values come from
 * that single pass; a missing view yields a NullPointerException naming its resource, and no
 * partly filled object is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class KeyboardDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as AdContainerFrameLayout, so the view under ad_container must be of that class or a
     * subclass, otherwise bind throws ClassCastException at its lookup.
     */
    @NonNull
    public final AdContainerFrameLayout adContainer;

    /**
     * Found under ad_layout and typed as CardView, so the view with that id in this layout must be
     * a CardView; the cardView field below is a second, separate CardView.
     */
    @NonNull
    public final CardView adLayout;

    @NonNull
    public final CardView cardView;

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

    /**
     * Kept as a plain View, so any view class is accepted under fl_navigation but only View
     * methods are available without a cast.
     */
    @NonNull
    public final View flNavigation;

    /**
     * Nested binding built from the included view rather than the view itself; the include's own
     * children are reached through it.
     */
    @NonNull
    public final GemsEntryBinding includeGemsEntry;

    @NonNull
    public final AppCompatImageView ivApplyComplete;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final ImageView previewIV;

    /**
     * The view with id progress must be a LottieAnimationView, while progressBar and
     * progressLoading below must be ProgressBar instances.
     */
    @NonNull
    public final LottieAnimationView progress;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final TextView tvAdLoading;

    @NonNull
    public final AppCompatTextView tvApply;

    @NonNull
    public final AppCompatTextView tvFreeWithAd;

    /**
     * Wraps the include found under unlock_layout; the field holds the nested
     * CoinWallpaperUnlockBinding, whose getRoot gives back the included view.
     */
    @NonNull
    public final CoinWallpaperUnlockBinding unlockLayout;

    @NonNull
    public final View viewApplyActionBg;

    @NonNull
    public final ConstraintLayout watchVideoLayout;

    /**
     * Private, and its argument order must match the call at the end of bind exactly: several
     * parameters share a type, such as the two CardViews, the two ProgressBars and the two
     * AppCompatImageViews, so a swapped pair would still compile but bind the wrong views.
     */
    private KeyboardDetailBinding(@NonNull ConstraintLayout root,
                                  @NonNull AdContainerFrameLayout adContainer,
                                  @NonNull CardView adLayout, @NonNull CardView cardView,
                                  @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
                                  @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
                                  @NonNull LinearLayout contentLayout, @NonNull View contentMask,
                                  @NonNull TextView contentReport, @NonNull View flNavigation,
                                  @NonNull GemsEntryBinding includeGemsEntry,
                                  @NonNull AppCompatImageView ivApplyComplete,
                                  @NonNull AppCompatImageView ivBack,
                                  @NonNull LinearLayout loadingLayout, @NonNull ImageView previewIV,
                                  @NonNull LottieAnimationView progress,
                                  @NonNull ProgressBar progressBar,
                                  @NonNull ProgressBar progressLoading, @NonNull TextView tvAdLoading,
                                  @NonNull AppCompatTextView tvApply,
                                  @NonNull AppCompatTextView tvFreeWithAd,
                                  @NonNull CoinWallpaperUnlockBinding unlockLayout,
                                  @NonNull View viewApplyActionBg,
                                  @NonNull ConstraintLayout watchVideoLayout) {
        this.root = root;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.cardView = cardView;
        this.contentArrow = contentArrow;
        this.contentAuthor = contentAuthor;
        this.contentBlock = contentBlock;
        this.contentInfo = contentInfo;
        this.contentLayout = contentLayout;
        this.contentMask = contentMask;
        this.contentReport = contentReport;
        this.flNavigation = flNavigation;
        this.includeGemsEntry = includeGemsEntry;
        this.ivApplyComplete = ivApplyComplete;
        this.ivBack = ivBack;
        this.loadingLayout = loadingLayout;
        this.previewIV = previewIV;
        this.progress = progress;
        this.progressBar = progressBar;
        this.progressLoading = progressLoading;
        this.tvAdLoading = tvAdLoading;
        this.tvApply = tvApply;
        this.tvFreeWithAd = tvFreeWithAd;
        this.unlockLayout = unlockLayout;
        this.viewApplyActionBg = viewApplyActionBg;
        this.watchVideoLayout = watchVideoLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static KeyboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is this layout's root, not the parent;
        // attaching happens below, and attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_keyboard_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardDetailBinding bind(@NonNull View rootView) {
        // On the first missing view, breaks out with its id.
        int id;
        // Worked case: if only tv_apply is absent, the first twenty lookups succeed,
        // GemsEntryBinding.bind has already run, CoinWallpaperUnlockBinding.bind has not, and the
        // exception names tv_apply.
        missingId: {
            id = R.id.ad_container;
            // findChildViewById searches the children of rootView and returns null when none has
            // the id; assigning to a typed local makes a view of another class fail here with
            // ClassCastException.
            AdContainerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_layout;
            // ad_layout and cardView both expect a CardView; each lookup checks only that its own
            // id is present, so the two ids must name different views for the fields to differ.
            CardView adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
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

            id = R.id.fl_navigation;
            View flNavigation = ViewBindings.findChildViewById(rootView, id);
            if (flNavigation == null) {
                break missingId;
            }

            id = R.id.includeGemsEntry;
            View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
            if (includeGemsEntry == null) {
                break missingId;
            }
            // Binds the include as soon as it is found, before the remaining ids are checked, so
            // this nested bind runs even when a later lookup fails.
            GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

            id = R.id.iv_apply_complete;
            AppCompatImageView ivApplyComplete = ViewBindings.findChildViewById(rootView, id);
            if (ivApplyComplete == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.previewIV;
            ImageView previewIV = ViewBindings.findChildViewById(rootView, id);
            if (previewIV == null) {
                break missingId;
            }

            id = R.id.progress;
            LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.tvAdLoading;
            TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvAdLoading == null) {
                break missingId;
            }

            id = R.id.tv_apply;
            AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply == null) {
                break missingId;
            }

            id = R.id.tv_free_with_ad;
            AppCompatTextView tvFreeWithAd = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeWithAd == null) {
                break missingId;
            }

            id = R.id.unlock_layout;
            View unlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (unlockLayout == null) {
                break missingId;
            }
            // Same pattern as the gems entry: the view found under unlock_layout is only an
            // intermediate, and just the nested binding reaches the constructor.
            CoinWallpaperUnlockBinding binding_unlockLayout = CoinWallpaperUnlockBinding.bind(unlockLayout);

            id = R.id.view_apply_action_bg;
            View viewApplyActionBg = ViewBindings.findChildViewById(rootView, id);
            if (viewApplyActionBg == null) {
                break missingId;
            }

            id = R.id.watch_video_layout;
            ConstraintLayout watchVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (watchVideoLayout == null) {
                break missingId;
            }

            // Reached only when all 25 lookups succeeded; the root is cast here, after every child
            // check, and the arguments follow the constructor's parameter order one for one.
            return new KeyboardDetailBinding((ConstraintLayout) rootView, adContainer, adLayout,
                    cardView, contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout,
                    contentMask, contentReport, flNavigation, binding_includeGemsEntry,
                    ivApplyComplete, ivBack, loadingLayout, previewIV, progress, progressBar,
                    progressLoading, tvAdLoading, tvApply, tvFreeWithAd, binding_unlockLayout,
                    viewApplyActionBg, watchVideoLayout);
        }
        // Reached only through a break; getResourceName turns the id left in id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
