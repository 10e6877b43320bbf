/*
 * Wraps the wallpaper_set_as_fragment layout: an ad container, top and bottom Space views, a
 * constraint Group, a LottieAnimationView for loading, three set-as text views and a background
 * view. inflate creates the tree, attaches it only on request and hands it to bind. bind checks
 * each of the nine children before building the binding and reports the first absent id in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperSetAsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final Space bottomSpace;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * field's visibility shows or hides those views rather than drawing anything itself.
   */
  @NonNull
  public final Group lowVersionActionsGroup;

  @NonNull
  public final LottieAnimationView progressbarLoading;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final AppCompatTextView tvSetAsBoth;

  @NonNull
  public final AppCompatTextView tvSetAsLockscreen;

  @NonNull
  public final AppCompatTextView tvSetAsWallpaper;

  @NonNull
  public final View viewSetPhotoShuffleBg;

  private WallpaperSetAsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerFrameLayout adContainer, @NonNull Space bottomSpace,
      @NonNull Group lowVersionActionsGroup, @NonNull LottieAnimationView progressbarLoading,
      @NonNull Space topSpace, @NonNull AppCompatTextView tvSetAsBoth,
      @NonNull AppCompatTextView tvSetAsLockscreen, @NonNull AppCompatTextView tvSetAsWallpaper,
      @NonNull View viewSetPhotoShuffleBg) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomSpace = bottomSpace;
    this.lowVersionActionsGroup = lowVersionActionsGroup;
    this.progressbarLoading = progressbarLoading;
    this.topSpace = topSpace;
    this.tvSetAsBoth = tvSetAsBoth;
    this.tvSetAsLockscreen = tvSetAsLockscreen;
    this.tvSetAsWallpaper = tvSetAsWallpaper;
    this.viewSetPhotoShuffleBg = viewSetPhotoShuffleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperSetAsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; adding to it happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_set_as_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperSetAsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ad_container;
      AdContainerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      // Space and Group are View subclasses, so the id lookup finds them like any other child.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.group_set_photo_shuffle_low_version_actions;
      // The field name is shorter than the id it is read from,
      // group_set_photo_shuffle_low_version_actions.
      Group lowVersionActionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (lowVersionActionsGroup == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      // A view with this id that is not a LottieAnimationView makes this generic assignment throw
      // a ClassCastException instead of reaching the missing-id path.
      LottieAnimationView progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_set_as_both;
      AppCompatTextView tvSetAsBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsBoth == null) {
        break missingId;
      }

      id = R.id.tv_set_as_lockscreen;
      AppCompatTextView tvSetAsLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsLockscreen == null) {
        break missingId;
      }

      id = R.id.tv_set_as_wallpaper;
      AppCompatTextView tvSetAsWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsWallpaper == null) {
        break missingId;
      }

      id = R.id.view_set_photo_shuffle_bg;
      View viewSetPhotoShuffleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSetPhotoShuffleBg == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root itself is cast to ConstraintLayout,
      // not looked up.
      return new WallpaperSetAsBinding((ConstraintLayout) rootView, adContainer, bottomSpace,
          lowVersionActionsGroup, progressbarLoading, topSpace, tvSetAsBoth, tvSetAsLockscreen,
          tvSetAsWallpaper, viewSetPhotoShuffleBg);
    }
    // For example, with ad_container and bottom_space present but the group missing, id holds the
    // group's id here, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
