/*
 * Binds the wallpaper_no_network layout, whose FrameLayout root holds an empty-state block of
 * icon, title and button plus a Lottie progress view. inflate creates the tree unattached,
 * optionally adds it to parent, then calls bind, which checks five required children in order and
 * throws on the first one absent, naming its id. The root is returned by getRoot and also stored
 * in rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperNoNetworkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView emptyButton;

  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final AppCompatTextView emptyTitle;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private WallpaperNoNetworkBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView emptyButton, @NonNull AppCompatImageView emptyIcon,
      @NonNull LinearLayout emptyLayout, @NonNull AppCompatTextView emptyTitle,
      @NonNull LottieAnimationView progress, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.progress = progress;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallpaper_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from some ids: empty_btn feeds emptyButton and empty_layout_empty feeds
      // emptyLayout.
      id = R.id.empty_btn;
      AppCompatTextView emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_layout_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_title;
      AppCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // Example: if the four empty-state views exist but progress does not, id is R.id.progress
      // when the block exits, so the message names the progress resource.
      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root view is also exposed as its own field
      FrameLayout rootLayout = (FrameLayout) rootView;

      // Both root arguments are the same cast of rootView; the cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new WallpaperNoNetworkBinding((FrameLayout) rootView, emptyButton, emptyIcon,
          emptyLayout, emptyTitle, progress, rootLayout);
    }
    // Shared failure path for all five lookups; reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
