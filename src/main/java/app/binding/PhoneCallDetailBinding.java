/*
 * Binds the phone_call_detail_activity layout: inflate builds the tree and delegates to bind,
 * which resolves sixteen required child views by id in a fixed order and returns a binding only if
 * every one is present. The first absent view ends the search and raises a NullPointerException
 * carrying its resource name. Field names match the layout ids here, and the root is exposed
 * through getRoot as a ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class PhoneCallDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accept;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final View bgMask;

  @NonNull
  public final ImageView decline;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout phoneGuide;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final RatioImageView previewIV;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final RecyclerView rvButton;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * ExoPlayer PlayerView taken straight from the layout; this class does not set a player on it.
   */
  @NonNull
  public final PlayerView vvBackground;

  /**
   * Argument order must match the single call in bind, where every argument has already been
   * checked non-null.
   */
  private PhoneCallDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView accept,
      @NonNull AdViewLayout adLayout, @NonNull View bgMask, @NonNull ImageView decline,
      @NonNull FrameLayout flAdContainer, @NonNull ImageView ivAvatar,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout loadingLayout,
      @NonNull LinearLayout phoneGuide, @NonNull CardView previewCard,
      @NonNull RatioImageView previewIV, @NonNull LottieAnimationView progress,
      @NonNull RecyclerView rvButton, @NonNull TextView tvName, @NonNull AppCompatTextView tvSave,
      @NonNull PlayerView vvBackground) {
    this.rootView = rootView;
    this.accept = accept;
    this.adLayout = adLayout;
    this.bgMask = bgMask;
    this.decline = decline;
    this.flAdContainer = flAdContainer;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.loadingLayout = loadingLayout;
    this.phoneGuide = phoneGuide;
    this.previewCard = previewCard;
    this.previewIV = previewIV;
    this.progress = progress;
    this.rvButton = rvButton;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.vvBackground = vvBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the new root rather than parent;
    // attachToParent is honoured afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_call_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCallDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the labelled block can report exactly
    // which view was absent.
    int id;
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

      id = R.id.bg_mask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.decline;
      ImageView decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      // fl_ad_container is resolved as a FrameLayout here, while ParallaxTestBinding binds the
      // same id as a CardView; each binding only sees its own layout.
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.phone_guide;
      LinearLayout phoneGuide = ViewBindings.findChildViewById(rootView, id);
      if (phoneGuide == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewIV;
      // The lookup itself does not check the view's class; a view of another type under this id
      // fails with ClassCastException on this assignment.
      RatioImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      // Example: with all earlier views present but no progress view, the block exits here with id
      // set to R.id.progress, and the message names that resource.
      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The RecyclerView is returned without adapter or layout manager; this class sets neither.
      id = R.id.rv_button;
      RecyclerView rvButton = ViewBindings.findChildViewById(rootView, id);
      if (rvButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.vv_background;
      PlayerView vvBackground = ViewBindings.findChildViewById(rootView, id);
      if (vvBackground == null) {
        break missingId;
      }

      // Only reached after all sixteen lookups returned non-null views; the root cast assumes a
      // ConstraintLayout root.
      return new PhoneCallDetailBinding((ConstraintLayout) rootView, accept, adLayout, bgMask,
          decline, flAdContainer, ivAvatar, ivClose, loadingLayout, phoneGuide, previewCard,
          previewIV, progress, rvButton, tvName, tvSave, vvBackground);
    }
    // Resolves the numeric id to its resource name so the message is readable; this runs only on
    // the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
