/*
 * Gives typed access to the fragment_icons layout, whose root is an EmptyLayout holding a
 * RecyclerView and a background view. inflate builds the tree and passes its root to bind, which
 * requires both children and otherwise throws with the missing id's name.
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

public final class IconsBinding implements ViewBinding {
  @NonNull
  private final EmptyLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView moreRV;

  @NonNull
  public final View viewScrollBg;

  private IconsBinding(@NonNull EmptyLayout rootView, @NonNull EmptyLayout emptyLayout,
      @NonNull RecyclerView moreRV, @NonNull View viewScrollBg) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.moreRV = moreRV;
    this.viewScrollBg = viewScrollBg;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconsBinding bind(@NonNull View rootView) {
    // The root itself is the emptyLayout field, so emptyLayout and getRoot() return the same
    // object; this cast fails with ClassCastException before any lookup if the root is another
    // type.
    EmptyLayout emptyLayout = (EmptyLayout)rootView;

    // Looks up every required child; on the first missing one, leaves the block with its id.
    int id;
    // Order decides which id is reported: with both children missing, the message names moreRV.
    missingId: {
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

      return new IconsBinding((EmptyLayout) rootView, emptyLayout, moreRV, viewScrollBg);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
