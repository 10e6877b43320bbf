/*
 * View binding for the wallpaper screen layout. It inflates the layout, finds fourteen required
 * children and exposes them as public final fields, one of which is a nested binding for the coin
 * unlock section. inflate inflates without attaching, attaches on request and passes the tree to
 * bind. bind checks the children in a fixed order, wraps the unlock_layout child with
 * CoinWallpaperUnlockBinding.bind, and either returns a complete binding or throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RatioImageView homescreenOn;

  @NonNull
  public final AppCompatImageView ivApplyComplete;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RatioImageView previewIV;

  /**
   * This is the Lottie animation view, separate from the two ProgressBar fields below it.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvFreeWithAd;

  /**
   * Holds the child binding, not the view; it is built from the view found under unlock_layout.
   */
  @NonNull
  public final CoinWallpaperUnlockBinding unlockLayout;

  @NonNull
  public final View viewApplyActionBg;

  @NonNull
  public final ConstraintLayout watchVideoLayout;

  private WallpaperScreenBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull RatioImageView homescreenOn, @NonNull AppCompatImageView ivApplyComplete,
      @NonNull ImageView ivPreview, @NonNull LinearLayout loadingLayout,
      @NonNull RatioImageView previewIV, @NonNull LottieAnimationView progress,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressLoading,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvFreeWithAd,
      @NonNull CoinWallpaperUnlockBinding unlockLayout, @NonNull View viewApplyActionBg,
      @NonNull ConstraintLayout watchVideoLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.homescreenOn = homescreenOn;
    this.ivApplyComplete = ivApplyComplete;
    this.ivPreview = ivPreview;
    this.loadingLayout = loadingLayout;
    this.previewIV = previewIV;
    this.progress = progress;
    this.progressBar = progressBar;
    this.progressLoading = progressLoading;
    this.tvApply = tvApply;
    this.tvFreeWithAd = tvFreeWithAd;
    this.unlockLayout = unlockLayout;
    this.viewApplyActionBg = viewApplyActionBg;
    this.watchVideoLayout = watchVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params come only from the layout file and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent shape the layout params; the view is
    // added below only if attachToParent is true. If parent is null in that case, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallpaperscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break out of this block keeps the id of the failed lookup in id for the message after the
    // block.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.homescreen_on;
      RatioImageView homescreenOn = ViewBindings.findChildViewById(rootView, id);
      if (homescreenOn == null) {
        break missingId;
      }

      id = R.id.iv_apply_complete;
      AppCompatImageView ivApplyComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyComplete == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewIV = ViewBindings.findChildViewById(rootView, id);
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
      // Looked up as a plain View because only its existence is checked here; its typed children
      // are handled by the nested binding.
      View unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }
      // The included section gets its own binding from the found view. Anything that call throws
      // leaves bind unchanged, and the lookups after it run only if it returns.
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

      // Reached only after all fourteen checks pass, so every field of the result is set; the root
      // is cast and not looked up.
      return new WallpaperScreenBinding((ConstraintLayout) rootView, cardView, homescreenOn,
          ivApplyComplete, ivPreview, loadingLayout, previewIV, progress, progressBar,
          progressLoading, tvApply, tvFreeWithAd, binding_unlockLayout, viewApplyActionBg,
          watchVideoLayout);
    }
    // The full resource name makes the failure name the missing view, for example whichever of the
    // fourteen ids came first in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
