/*
 * Holds typed references to the views of the icon-success layout: an ad frame, a get-more button,
 * an icon row, a close image, a mask view and a success label under a ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up the six children in a fixed order. bind builds the
 * binding only when all six are present, so every public field is non-null once construction
 * returns. getRoot exposes that root for display or for adding to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class IconSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdContainerFrameLayout adFrame;

  @NonNull
  public final AppCompatButton getMore;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View ivMask;

  @NonNull
  public final TextView tvSuccess;

  private IconSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerFrameLayout adFrame, @NonNull AppCompatButton getMore,
      @NonNull LinearLayout iconLayout, @NonNull AppCompatImageView ivClose,
      @NonNull View ivMask, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.getMore = getMore;
    this.iconLayout = iconLayout;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false and attachment is applied by hand afterwards, which keeps the
    // value returned by inflate equal to the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_icon_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconSuccessBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in declaration order. If both getMore and tv_success were absent, the error
    // names getMore, because the first failure exits the block.
    missingId: {
      id = R.id.adFrame;
      AdContainerFrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.getMore;
      AppCompatButton getMore = ViewBindings.findChildViewById(rootView, id);
      if (getMore == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      View ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      return new IconSuccessBinding((ConstraintLayout) rootView, adFrame, getMore, iconLayout,
          ivClose, ivMask, tvSuccess);
    }
    // getResourceName turns the numeric id into its full package:type/entry form so the exception
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
