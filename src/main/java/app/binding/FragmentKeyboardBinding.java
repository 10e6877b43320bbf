/*
 * Binds the fragment_keyboard layout to typed references for its twelve required children. One of
 * these children is an included layout, which is wrapped in UnlockLayoutBinding. inflate builds
 * the view tree and passes its root to bind. bind finds each child by id in a fixed order, creates
 * the nested binding as soon as the include's root is found, and only then constructs this object.
 * A missing id ends the lookups at once and raises an exception naming that id, so a returned
 * binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivApplyComplete;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RatioImageView previewIV;

  /**
   * The Lottie animation with id progress is separate from the two ProgressBar fields, progressBar
   * and progressLoading.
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
   * Holds the nested binding for the included layout, not the included View itself.
   */
  @NonNull
  public final UnlockLayoutBinding unlockLayout;

  @NonNull
  public final View viewApplyActionBg;

  @NonNull
  public final ConstraintLayout watchVideoLayout;

  /**
   * The parameter order must match the constructor call at the end of bind. Swapping two
   * parameters of the same type, such as progressBar and progressLoading, would still compile but
   * attach each field to the wrong view.
   */
  private FragmentKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivApplyComplete, @NonNull LinearLayout loadingLayout,
      @NonNull RatioImageView previewIV, @NonNull LottieAnimationView progress,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressLoading,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvFreeWithAd,
      @NonNull UnlockLayoutBinding unlockLayout, @NonNull View viewApplyActionBg,
      @NonNull ConstraintLayout watchVideoLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivApplyComplete = ivApplyComplete;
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
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the returned root is the layout's own
    // ConstraintLayout. Passing attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // id is reassigned before every lookup so that, on any break, it holds the id that failed. For
    // example, a layout without tv_apply leaves id equal to R.id.tv_apply, and the exception
    // message names it.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_apply_complete;
      AppCompatImageView ivApplyComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyComplete == null) {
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
      View unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }
      // The include is first found under rootView by its own id. UnlockLayoutBinding.bind then
      // resolves its inner views, before view_apply_action_bg and watch_video_layout are checked.
      UnlockLayoutBinding binding_unlockLayout = UnlockLayoutBinding.bind(unlockLayout);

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

      // rootView is cast here rather than looked up. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only after all the lookups have succeeded.
      return new FragmentKeyboardBinding((ConstraintLayout) rootView, cardView, ivApplyComplete,
          loadingLayout, previewIV, progress, progressBar, progressLoading, tvApply, tvFreeWithAd,
          binding_unlockLayout, viewApplyActionBg, watchVideoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
