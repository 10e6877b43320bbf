/*
 * View binding for the wallpaper unlock layout, with eight required children under a
 * ConstraintLayout root. inflate inflates without attaching, adds the root to the parent when
 * asked and then calls bind. bind looks up each child in a fixed order and records its id before
 * each lookup. At the first null it leaves the labeled block and throws NullPointerException
 * naming that id, so it builds the binding only when all eight are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdContainerFrameLayout;
import com.bralerix.widget.GradientBorderView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperUnlockBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final CardView adLayout;

  @NonNull
  public final GradientBorderView coinWallpaperUnlock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final AppCompatTextView unlockCoin;

  @NonNull
  public final AppCompatTextView unlockVideo;

  @NonNull
  public final View viewUnlockWallpaperVideo;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private WallpaperUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerFrameLayout adContainer, @NonNull CardView adLayout,
      @NonNull GradientBorderView coinWallpaperUnlock, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAdLoading, @NonNull AppCompatTextView unlockCoin,
      @NonNull AppCompatTextView unlockVideo, @NonNull View viewUnlockWallpaperVideo) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.coinWallpaperUnlock = coinWallpaperUnlock;
    this.progressBar = progressBar;
    this.tvAdLoading = tvAdLoading;
    this.unlockCoin = unlockCoin;
    this.unlockVideo = unlockVideo;
    this.viewUnlockWallpaperVideo = viewUnlockWallpaperVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring the attach means bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.wallpaper_unlock_fragment, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperUnlockBinding bind(@NonNull View rootView) {
    int id;
    // If adContainer and ad_layout are found but coin_wallpaper_unlock is not, id holds the coin
    // id at the break, the message names it and the later lookups are never tried.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches the views below the root, not the root itself.
      AdContainerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      CardView adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.coin_wallpaper_unlock;
      GradientBorderView coinWallpaperUnlock = ViewBindings.findChildViewById(rootView, id);
      if (coinWallpaperUnlock == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAdLoading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.unlock_coin;
      AppCompatTextView unlockCoin = ViewBindings.findChildViewById(rootView, id);
      if (unlockCoin == null) {
        break missingId;
      }

      id = R.id.unlock_video;
      AppCompatTextView unlockVideo = ViewBindings.findChildViewById(rootView, id);
      if (unlockVideo == null) {
        break missingId;
      }

      id = R.id.view_unlock_wallpaper_video;
      View viewUnlockWallpaperVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockWallpaperVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new WallpaperUnlockBinding((ConstraintLayout) rootView, adContainer, adLayout,
          coinWallpaperUnlock, progressBar, tvAdLoading, unlockCoin, unlockVideo,
          viewUnlockWallpaperVideo);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name, which
    // would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
