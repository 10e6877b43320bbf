/*
 * Wraps the double_wallpaper_preview_item layout: inflate builds the view tree, and bind checks
 * for the preview image and the unlock icon before returning an object that holds them. The layout
 * field is the root itself cast to ConstraintLayout, so layout and getRoot() return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class DoubleWallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView unlockWallpaperIcon;

  private DoubleWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView preview, @NonNull ConstraintLayout layout,
      @NonNull ImageView unlockWallpaperIcon) {
    this.rootView = rootView;
    this.preview = preview;
    this.layout = layout;
    this.unlockWallpaperIcon = unlockWallpaperIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means parent only supplies layout params. The view is
    // added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.double_wallpaper_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleWallpaperPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.previewIV;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Not a lookup: the root view is reused. A root that is not a ConstraintLayout fails here
      // with a ClassCastException instead of a missing-id error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.unlock_wallpaper_icon;
      ImageView unlockWallpaperIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaperIcon == null) {
        break missingId;
      }

      return new DoubleWallpaperPreviewBinding((ConstraintLayout) rootView, preview, layout,
          unlockWallpaperIcon);
    }
    // id still holds the last id tried. For example, if previewIV was found but
    // unlock_wallpaper_icon was not, the message gives unlock_wallpaper_icon's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
