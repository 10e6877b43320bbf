/*
 * Binds the fragment_keyboard_preview layout, which holds nine required children under a
 * ConstraintLayout root. inflate produces the view tree and bind resolves each child by id under
 * it. layoutContent is not looked up: it is the root itself, so the constructor receives the same
 * ConstraintLayout twice. Any absent id stops binding and throws an exception carrying that id's
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.utils.RoundedCornerFrameLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class FragmentKeyboardPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is ad_frame_layout. adLayout is a separate FrameLayout with id
   * ad_layout.
   */
  @NonNull
  public final RoundedCornerFrameLayout adContainer;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final CardView bgPreview;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView ivApply;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RatioImageView ivPreview;

  @NonNull
  public final View ivSpace;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvAdLoading;

  private FragmentKeyboardPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedCornerFrameLayout adContainer, @NonNull FrameLayout adLayout,
      @NonNull CardView bgPreview, @NonNull View bgView, @NonNull AppCompatImageView ivApply,
      @NonNull AppCompatImageView ivClose, @NonNull RatioImageView ivPreview,
      @NonNull View ivSpace, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView tvAdLoading) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.bgPreview = bgPreview;
    this.bgView = bgView;
    this.ivApply = ivApply;
    this.ivClose = ivClose;
    this.ivPreview = ivPreview;
    this.ivSpace = ivSpace;
    this.layoutContent = layoutContent;
    this.tvAdLoading = tvAdLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyboardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to the parent only when attachToParent is true. That case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_keyboard_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardPreviewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // Each failed lookup breaks out with id naming the first missing view in this order. For
    // example, if ivApply and tvAdLoading are both absent, the message names ivApply.
    missingId: {
      id = R.id.ad_frame_layout;
      RoundedCornerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bgPreview;
      CardView bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ivApply;
      AppCompatImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      RatioImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivSpace;
      View ivSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivSpace == null) {
        break missingId;
      }

      // No id lookup happens here, so this step cannot break out. It only casts the root, which
      // throws ClassCastException if the root is a different type.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.tvAdLoading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      // rootView and layoutContent refer to the same view, so changes made through either field
      // affect a single ConstraintLayout.
      return new FragmentKeyboardPreviewBinding((ConstraintLayout) rootView, adContainer, adLayout,
          bgPreview, bgView, ivApply, ivClose, ivPreview, ivSpace, layoutContent, tvAdLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
