/*
 * Gives typed access to the user_setting_activity layout: a background mask, a
 * FragmentContainerView and a close icon under a ConstraintLayout root. Either inflate overload
 * inflates the layout detached, optionally attaches it, and passes the root to bind. bind looks up
 * the three children in order and throws on the first missing one, so it returns a binding only
 * when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class UserSettingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgMask;

  /**
   * Host for fragments. As a FragmentContainerView it needs an id, such as fragment_container
   * here, for a FragmentManager to place fragments into it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  private UserSettingActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View bgMask,
      @NonNull FragmentContainerView fragmentContainer, @NonNull AppCompatImageView closeIcon) {
    this.rootView = rootView;
    this.bgMask = bgMask;
    this.fragmentContainer = fragmentContainer;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects.
    // Adding to the parent happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.user_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bg_mask;
      View bgMask = ViewBindings.findChildViewById(rootView, id);
      if (bgMask == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      return new UserSettingActivityBinding((ConstraintLayout) rootView, bgMask, fragmentContainer,
          closeIcon);
    }
    // Example: if iv_close is absent, bg_mask and fragment_container are found first and id stays
    // at R.id.iv_close. The thrown NullPointerException message then ends with that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
