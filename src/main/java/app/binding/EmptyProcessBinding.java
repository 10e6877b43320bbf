/*
 * Binds a FrameLayout that holds an empty-state block (icon, title, button) and a Lottie progress
 * view. bind checks five child ids in order, stops at the first missing one, and otherwise builds
 * the binding; inflate is the route from a LayoutInflater. rootView and the public root field end
 * up pointing at the same FrameLayout.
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

public final class EmptyProcessBinding implements ViewBinding {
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
   * Holds the same FrameLayout that getRoot returns; bind takes it from the root rather than
   * looking it up by id.
   */
  @NonNull
  public final FrameLayout root;

  private EmptyProcessBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView emptyButton, @NonNull AppCompatImageView emptyIcon,
      @NonNull LinearLayout emptyLayout, @NonNull AppCompatTextView emptyTitle,
      @NonNull LottieAnimationView progress, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // the view is added only when attachToParent is set.
    View root = inflater.inflate(R.layout.wallpaper_empty_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyProcessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each id is written before its lookup, so breaking out leaves the failing id behind. For
    // example, if empty_title is absent, the first three lookups pass and the message names
    // empty_title.
    missingId: {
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

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No lookup here: the root is reused, and a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      return new EmptyProcessBinding((FrameLayout) rootView, emptyButton, emptyIcon, emptyLayout,
          emptyTitle, progress, root);
    }
    // Reached only through a break, since the return above exits on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
