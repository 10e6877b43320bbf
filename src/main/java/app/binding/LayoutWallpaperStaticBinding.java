/*
 * Wraps the layout_wallpaper_static layout, whose root is a CardView holding one RatioImageView,
 * in a binding with typed references. inflate inflates the layout without attaching, optionally
 * adds it to the parent, and passes the root to bind, which resolves the image or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class LayoutWallpaperStaticBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RatioImageView previewImage;

  private LayoutWallpaperStaticBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RatioImageView previewImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself, not the parent. The parent,
    // when given, still supplies the card's layout parameters.
    View root = inflater.inflate(R.layout.layout_wallpaper_static, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperStaticBinding bind(@NonNull View rootView) {
    // The root itself is the card; only the preview image has to be looked up.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.previewIV;
      RatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The same card object fills both rootView and cardView. The root must be a CardView, or the
      // earlier cast throws.
      return new LayoutWallpaperStaticBinding((CardView) rootView, cardView, previewImage);
    }
    // If previewIV is missing, id still holds R.id.previewIV, and the exception message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
