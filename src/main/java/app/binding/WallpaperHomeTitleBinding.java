/*
 * Binds the wallpaper_home_title layout, which exposes no child views, so the binding holds only
 * its ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperHomeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WallpaperHomeTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned view is always the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperHomeTitleBinding bind(@NonNull View rootView) {
    // Runtime guard, because the @NonNull annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WallpaperHomeTitleBinding((ConstraintLayout) rootView);
  }
}
