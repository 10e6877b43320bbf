/*
 * Wraps an inflated static-wallpaper card so callers reach its preview image and icon through
 * typed final fields instead of repeated lookups. inflate builds the view tree and hands it to
 * bind. bind resolves both children by id and either returns a binding or throws naming the first
 * absent id. getRoot gives back the CardView to attach or show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class HomeStaticWallpaperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView previewImage;

  @NonNull
  public final ImageView wallpaperIcon;

  private HomeStaticWallpaperBinding(@NonNull CardView rootView,
      @NonNull RatioImageView previewImage, @NonNull ImageView wallpaperIcon) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.wallpaperIcon = wallpaperIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStaticWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_static_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeStaticWallpaperBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.previewIV;
      RatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.wallpaper_icon;
      ImageView wallpaperIcon = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root fails here with
      // ClassCastException.
      return new HomeStaticWallpaperBinding((CardView) rootView, previewImage, wallpaperIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
