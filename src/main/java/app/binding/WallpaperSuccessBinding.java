/*
 * View binding for the wallpaper success layout. inflate inflates without attaching, adds the root
 * to the parent when asked and passes it to bind. bind needs one child, the success text view, and
 * throws NullPointerException with its resource name if that view is absent. Otherwise it wraps
 * the root, cast to LinearLayout, together with that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView successText;

  private WallpaperSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView successText) {
    this.rootView = rootView;
    this.successText = successText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.wallpaper_success, parent, false);
    // Passing true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_success;
      AppCompatTextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WallpaperSuccessBinding((LinearLayout) rootView, successText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
