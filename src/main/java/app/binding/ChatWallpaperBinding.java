/*
 * Gives typed, non-null access to the views of the fragment_chat_wallpaper layout. The inflate
 * overloads build the tree from that layout and pass its root to bind. bind looks up fourteen
 * children in a fixed order, wraps the unlock_layout subtree in its own UnlockLayoutBinding, and
 * hands everything to the private constructor. If any child is absent, bind throws instead of
 * returning a partly filled binding, so a caller holding an instance can use every field without
 * null checks.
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

public final class ChatWallpaperBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind fills it by casting the view it was given, so it is
   * the same object as the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RatioImageView chatwallpaperOn;

  @NonNull
  public final AppCompatImageView ivApplyComplete;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RatioImageView previewIV;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvFreeWithAd;

  /**
   * A nested binding rather than a view: the children of the unlock_layout subtree are reached
   * through this object's own fields.
   */
  @NonNull
  public final UnlockLayoutBinding unlockLayout;

  @NonNull
  public final View viewApplyActionBg;

  @NonNull
  public final ConstraintLayout watchVideoLayout;

  /**
   * Private, so bind is the only way in and every argument has passed its null check before it is
   * stored.
   */
  private ChatWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull RatioImageView chatwallpaperOn, @NonNull AppCompatImageView ivApplyComplete,
      @NonNull ImageView ivHelp, @NonNull ImageView ivPreview, @NonNull LinearLayout loadingLayout,
      @NonNull RatioImageView previewIV, @NonNull LottieAnimationView progress,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView tvApply,
      @NonNull AppCompatTextView tvFreeWithAd, @NonNull UnlockLayoutBinding unlockLayout,
      @NonNull View viewApplyActionBg, @NonNull ConstraintLayout watchVideoLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chatwallpaperOn = chatwallpaperOn;
    this.ivApplyComplete = ivApplyComplete;
    this.ivHelp = ivHelp;
    this.ivPreview = ivPreview;
    this.loadingLayout = loadingLayout;
    this.previewIV = previewIV;
    this.progress = progress;
    this.progressBar = progressBar;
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

  /**
   * Inflates with no parent, so nothing is attached and the root's layout_ attributes have no
   * container to be resolved against; the caller must place getRoot() in the hierarchy itself.
   */
  @NonNull
  public static ChatWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater would otherwise return the
    // parent and bind would search and cast the wrong view; attaching is done afterwards by hand,
    // and parent must then be non-null since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_chat_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout; ViewBindings.findChildViewById searches the
   * root's descendants, not the root itself.
   */
  @NonNull
  public static ChatWallpaperBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, leaves the block with its id.
    int id;
    // id always holds the last id tried, so after a break it names the view that was missing.
    // Example: if cardView is found but chatwallpaper_on is not, id is left as
    // R.id.chatwallpaper_on and the twelve lookups after it never run.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chatwallpaper_on;
      RatioImageView chatwallpaperOn = ViewBindings.findChildViewById(rootView, id);
      if (chatwallpaperOn == null) {
        break missingId;
      }

      id = R.id.iv_apply_complete;
      AppCompatImageView ivApplyComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyComplete == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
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
      // The found subtree is bound at once, before the remaining ids are checked; only the binding
      // is kept, not the raw view.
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

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new ChatWallpaperBinding((ConstraintLayout) rootView, cardView, chatwallpaperOn,
          ivApplyComplete, ivHelp, ivPreview, loadingLayout, previewIV, progress, progressBar,
          tvApply, tvFreeWithAd, binding_unlockLayout, viewApplyActionBg, watchVideoLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
