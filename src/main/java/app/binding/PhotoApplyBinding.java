/*
 * Binds the photo-apply layout's views: a top bar, a success icon and text, a close button and an
 * ad container, all held as final references. inflate builds the layout and hands its root to
 * bind. bind looks the views up in a fixed order and builds the binding only when all five are
 * found; otherwise it throws a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class PhotoApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView successIcon;

  @NonNull
  public final AppCompatTextView successText;

  @NonNull
  public final View topBar;

  private PhotoApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerFrameLayout adContainer, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView successIcon, @NonNull AppCompatTextView successText,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.successIcon = successIcon;
    this.successText = successText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-based layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters. The view is
    // added afterwards only on request, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_phone_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoApplyBinding bind(@NonNull View rootView) {
    // each lookup records its id so that a missing view can be reported by name
    int id;
    // findChildViewById searches the root's descendants, not the root itself. Example: if
    // iv_success is absent, id still holds R.id.iv_success at the break, so the message names that
    // view even though fl_ad and iv_close were found.
    missingId: {
      id = R.id.fl_ad;
      AdContainerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_success;
      AppCompatImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.tv_success;
      AppCompatTextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.v_top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast as is, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PhotoApplyBinding((ConstraintLayout) rootView, adContainer, closeButton,
          successIcon, successText, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
