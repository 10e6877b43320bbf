/*
 * Wraps an existing preview-icon view: bind finds the preview image and the unlock icon by id and
 * exposes the root twice, as the private root returned by getRoot and as the public container
 * field, both the same ConstraintLayout object. No inflate method exists, so callers inflate the
 * layout themselves and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class PreviewIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView unlockWallpaperIcon;

  private PreviewIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage, @NonNull ConstraintLayout container,
      @NonNull ImageView unlockWallpaperIcon) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.container = container;
    this.unlockWallpaperIcon = unlockWallpaperIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewIV;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Not looked up by id, so it can never raise the missing-view error; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.unlock_wallpaper_icon;
      ImageView unlockWallpaperIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaperIcon == null) {
        break missingId;
      }

      return new PreviewIconBinding((ConstraintLayout) rootView, previewImage, container,
          unlockWallpaperIcon);
    }
    // id holds either previewIV or unlock_wallpaper_icon here, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
