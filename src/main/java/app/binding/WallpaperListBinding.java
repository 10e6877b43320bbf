/*
 * Holds typed references to the views of the fragment_wallpaper layout, whose root is itself an
 * EmptyLayout. inflate builds the tree without attaching it, adds it to the parent if asked, and
 * calls bind. bind casts the root, then looks up the list and the scroll background by ID, and
 * throws a NullPointerException naming the first one that is missing.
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

public final class WallpaperListBinding
    implements ViewBinding {
  @NonNull
  private final EmptyLayout rootView;

  /**
   * The same object as rootView, exposed under a field name as well as through getRoot.
   */
  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView moreList;

  @NonNull
  public final View scrollBackground;

  private WallpaperListBinding(@NonNull EmptyLayout rootView, @NonNull EmptyLayout emptyLayout,
      @NonNull RecyclerView moreList, @NonNull View scrollBackground) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.moreList = moreList;
    this.scrollBackground = scrollBackground;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies LayoutParams. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the exception after a break names the view that was
    // missing.
    int id;
    missingId: {
      // The root is used directly rather than found by ID. A root of another class fails here with
      // a ClassCastException before any child lookup.
      EmptyLayout emptyLayout = (EmptyLayout) rootView;

      id = R.id.moreRV;
      // Searches the root's descendants. A match of the wrong class fails the cast rather than
      // reporting a missing view.
      RecyclerView moreList = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
      if (moreList == null) {
        break missingId;
      }

      id = R.id.view_scroll_bg;
      View scrollBackground = ViewBindings.findChildViewById(rootView, id);
      if (scrollBackground == null) {
        break missingId;
      }

      return new WallpaperListBinding((EmptyLayout) rootView, emptyLayout, moreList,
          scrollBackground);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
