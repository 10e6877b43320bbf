/*
 * Gives typed, non-null access to the views of the phone_set_activity layout, including an
 * ExoPlayer PlayerView, an ad container and two included subtrees. inflate builds the tree and
 * passes its root to bind. bind checks twenty-three ids in a fixed order, wraps includeGemsEntry
 * in GemsEntryBinding and unlock_layout in UnlockLayoutBinding, and passes the results to the
 * private constructor. A single missing id aborts the whole bind with an exception naming it, so
 * no partly populated instance is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.exoplayer2.ui.PlayerView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class PhoneSetBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accept;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView decline;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView flNavigation;

  /**
   * Nested binding for the includeGemsEntry subtree; its own views are reached through this
   * object's fields.
   */
  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final AppCompatImageView ivApplyComplete;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHelp;

  /**
   * loading_layout is typed as this widget here but as a LinearLayout in ChatWallpaperBinding, and
   * iv_help is an AppCompatImageView here but an ImageView there, so code shared by both screens
   * cannot assume one type.
   */
  @NonNull
  public final com.bralerix.widget.LoadingLayout loadingLayout;

  @NonNull
  public final RatioImageView previewIV;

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

  @NonNull
  public final TextView tvName;

  @NonNull
  public final UnlockLayoutBinding unlockLayout;

  @NonNull
  public final View viewApplyActionBg;

  /**
   * ExoPlayer PlayerView; this class only stores the reference and never attaches a player to it.
   */
  @NonNull
  public final PlayerView vvBackground;

  @NonNull
  public final ConstraintLayout watchVideoLayout;

  /**
   * Private, so only bind calls it, after every argument has passed its null check. Several
   * neighbouring parameters share a type, such as progressBar and progressLoading or tvApply and
   * tvFreeWithAd, so a swapped pair would still compile and bind the wrong view.
   */
  private PhoneSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView accept,
      @NonNull AdViewLayout adLayout, @NonNull CardView cardView, @NonNull ImageView decline,
      @NonNull FrameLayout flAdContainer, @NonNull ImageView flNavigation,
      @NonNull GemsEntryBinding includeGemsEntry, @NonNull AppCompatImageView ivApplyComplete,
      @NonNull ImageView ivAvatar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivHelp, @NonNull com.bralerix.widget.LoadingLayout loadingLayout,
      @NonNull RatioImageView previewIV, @NonNull LottieAnimationView progress,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressLoading,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvFreeWithAd,
      @NonNull TextView tvName, @NonNull UnlockLayoutBinding unlockLayout,
      @NonNull View viewApplyActionBg, @NonNull PlayerView vvBackground,
      @NonNull ConstraintLayout watchVideoLayout) {
    this.rootView = rootView;
    this.accept = accept;
    this.adLayout = adLayout;
    this.cardView = cardView;
    this.decline = decline;
    this.flAdContainer = flAdContainer;
    this.flNavigation = flNavigation;
    this.includeGemsEntry = includeGemsEntry;
    this.ivApplyComplete = ivApplyComplete;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.loadingLayout = loadingLayout;
    this.previewIV = previewIV;
    this.progress = progress;
    this.progressBar = progressBar;
    this.progressLoading = progressLoading;
    this.tvApply = tvApply;
    this.tvFreeWithAd = tvFreeWithAd;
    this.tvName = tvName;
    this.unlockLayout = unlockLayout;
    this.viewApplyActionBg = viewApplyActionBg;
    this.vvBackground = vvBackground;
    this.watchVideoLayout = watchVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and nothing attached: the caller must add getRoot() to the hierarchy itself.
   */
  @NonNull
  public static PhoneSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts, not the
    // parent; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_set_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants, not
   * the root itself.
   */
  @NonNull
  public static PhoneSetBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, leaves the block with its id.
    int id;
    // id is reassigned before every lookup, so on a break it names the absent view. Example: if
    // accept and ad_layout are found but cardView is not, id is R.id.cardView and the twenty later
    // lookups never run.
    missingId: {
      id = R.id.accept;
      ImageView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.decline;
      ImageView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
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

      id = R.id.includeGemsEntry;
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // The included subtree is bound right after it is found, before the later ids are checked;
      // only the binding is kept, not the raw view.
      GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.iv_apply_complete;
      AppCompatImageView ivApplyComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyComplete == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      com.bralerix.widget.LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      View unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }
      // Same pattern as includeGemsEntry: bound immediately, and only the nested binding reaches
      // the constructor.
      UnlockLayoutBinding binding_unlockLayout = UnlockLayoutBinding.bind(unlockLayout);

      id = R.id.view_apply_action_bg;
      View viewApplyActionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewApplyActionBg == null) {
        break missingId;
      }

      id = R.id.vv_background;
      PlayerView vvBackground = ViewBindings.findChildViewById(rootView, id);
      if (vvBackground == null) {
        break missingId;
      }

      id = R.id.watch_video_layout;
      ConstraintLayout watchVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed; the cast throws ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new PhoneSetBinding((ConstraintLayout) rootView, accept, adLayout, cardView, decline,
          flAdContainer, flNavigation, binding_includeGemsEntry, ivApplyComplete, ivAvatar, ivBack,
          ivHelp, loadingLayout, previewIV, progress, progressBar, progressLoading, tvApply,
          tvFreeWithAd, tvName, binding_unlockLayout, viewApplyActionBg, vvBackground,
          watchVideoLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing-view failure in this class surfaces as this NullPointerException carrying that
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
