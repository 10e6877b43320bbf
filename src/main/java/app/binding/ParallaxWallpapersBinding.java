/*
 * Binds the parallax wallpapers fragment layout, whose root is an EmptyLayout that also serves as
 * the emptyLayout field. bind casts the root first, then requires two child ids, moreRV and
 * view_scroll_bg, and stores them as recyclerView and scrollBackground.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.EmptyLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ParallaxWallpapersBinding implements ViewBinding {
  @NonNull
  private final EmptyLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View scrollBackground;

  /**
   * Parameter names follow the layout ids, while the fields use other names; empty and rootView
   * are the same view.
   */
  private ParallaxWallpapersBinding(@NonNull EmptyLayout rootView, @NonNull EmptyLayout empty,
      @NonNull RecyclerView moreRV, @NonNull View viewScrollBg) {
    this.rootView = rootView;
    this.emptyLayout = empty;
    this.recyclerView = moreRV;
    this.scrollBackground = viewScrollBg;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParallaxWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.parallax_wallpapers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParallaxWallpapersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root of the wrong type throws ClassCastException
      // instead of reaching the missing-view message.
      EmptyLayout empty = (EmptyLayout) rootView;

      id = R.id.moreRV;
      RecyclerView moreRV = ViewBindings.findChildViewById(rootView, id);
      if (moreRV == null) {
        break missingId;
      }

      id = R.id.view_scroll_bg;
      View viewScrollBg = ViewBindings.findChildViewById(rootView, id);
      if (viewScrollBg == null) {
        break missingId;
      }

      return new ParallaxWallpapersBinding((EmptyLayout) rootView, empty, moreRV, viewScrollBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
