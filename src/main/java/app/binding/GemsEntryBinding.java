/*
 * Binds a gems entry view that other layouts pull in through an include. It has no inflate, so
 * CoinCenterBinding and LiveTestBinding find the included view themselves and pass it to bind.
 * bind checks four child ids and reuses the root as both rootView and root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class GemsEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class with id bgGems is accepted.
   */
  @NonNull
  public final View bgGems;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final LinearLayout llGemsEntry;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvGems;

  private GemsEntryBinding(@NonNull RelativeLayout rootView, @NonNull View bgGems,
      @NonNull ImageView ivGems, @NonNull LinearLayout llGemsEntry,
      @NonNull RelativeLayout root, @NonNull TextView tvGems) {
    this.rootView = rootView;
    this.bgGems = bgGems;
    this.ivGems = ivGems;
    this.llGemsEntry = llGemsEntry;
    this.root = root;
    this.tvGems = tvGems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GemsEntryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.bgGems;
      View bgGems = ViewBindings.findChildViewById(rootView, id);
      if (bgGems == null) {
        break missingId;
      }

      id = R.id.ivGems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.llGemsEntry;
      LinearLayout llGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (llGemsEntry == null) {
        break missingId;
      }

      // The cast runs before the tvGems lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when tvGems is also missing.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tvGems;
      TextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      return new GemsEntryBinding((RelativeLayout) rootView, bgGems, ivGems, llGemsEntry, root,
          tvGems);
    }
    // Exceptions from here propagate unchanged out of the enclosing binding's bind, naming an id
    // inside this included layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
