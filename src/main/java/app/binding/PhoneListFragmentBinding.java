/*
 * View binding for the phone list fragment layout, whose root EmptyLayout also serves as the
 * emptyLayout field. inflate inflates without attaching, adds the root to the parent when asked
 * and then calls bind. bind casts the root and looks up the recycler view and then the scroll
 * background. It throws NullPointerException naming the first of the two that is missing.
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

public final class PhoneListFragmentBinding implements ViewBinding {
  @NonNull
  private final EmptyLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View scrollBackground;

  private PhoneListFragmentBinding(@NonNull EmptyLayout rootView, @NonNull EmptyLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull View scrollBackground) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.scrollBackground = scrollBackground;
  }

  @Override
  @NonNull
  public EmptyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind always receives the layout
    // root; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.phone_list_fragment, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneListFragmentBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not an EmptyLayout fails with
    // ClassCastException before the missing-id check.
    EmptyLayout emptyLayout = (EmptyLayout) rootView;

    int id;
    // id is set before each lookup so the message names the failing view, e.g. if moreRV is found
    // but view_scroll_bg is not, the message names view_scroll_bg.
    missingId: {
      id = R.id.moreRV;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_scroll_bg;
      View scrollBackground = ViewBindings.findChildViewById(rootView, id);
      if (scrollBackground == null) {
        break missingId;
      }

      return new PhoneListFragmentBinding((EmptyLayout) rootView, emptyLayout, recyclerView,
          scrollBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
