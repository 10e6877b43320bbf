/*
 * Binds a layout whose root LinearLayout is itself the container view; inflate builds the layout
 * and bind wraps its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private WallpaperRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters. The view is added separately when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wallpaper_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperRecommendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: container and the root are the same LinearLayout, so a root of
    // another class throws ClassCastException here.
    LinearLayout container = (LinearLayout) rootView;

    return new WallpaperRecommendBinding((LinearLayout) rootView, container);
  }
}
