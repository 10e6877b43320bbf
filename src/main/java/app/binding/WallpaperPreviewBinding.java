/*
 * View binding for the wallpaper preview layout. It inflates the layout, looks up ten required
 * children by id and keeps them, together with the root, in public final fields. inflate always
 * inflates detached, adds the view to the parent itself when asked, and then hands the tree to
 * bind. bind either returns a binding with every field filled or throws with the name of the first
 * id it could not find.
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

public final class WallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedCornerFrameLayout adFrameLayout;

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
  public final RatioImageView ivPhone;

  @NonNull
  public final RatioImageView ivPreview;

  @NonNull
  public final View ivSpace;

  /**
   * This is the same object as rootView and the one getRoot returns, exposed under the layout's
   * own id name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAdLoading;

  private WallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedCornerFrameLayout adFrameLayout, @NonNull FrameLayout adLayout,
      @NonNull CardView bgPreview, @NonNull View bgView, @NonNull AppCompatImageView ivApply,
      @NonNull AppCompatImageView ivClose, @NonNull RatioImageView ivPhone,
      @NonNull RatioImageView ivPreview, @NonNull View ivSpace, @NonNull ConstraintLayout root,
      @NonNull TextView tvAdLoading) {
    this.rootView = rootView;
    this.adFrameLayout = adFrameLayout;
    this.adLayout = adLayout;
    this.bgPreview = bgPreview;
    this.bgView = bgView;
    this.ivApply = ivApply;
    this.ivClose = ivClose;
    this.ivPhone = ivPhone;
    this.ivPreview = ivPreview;
    this.ivSpace = ivSpace;
    this.root = root;
    this.tvAdLoading = tvAdLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params come from the layout file alone and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view; the add is done below only on request. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break leaves this block with id still holding the id just tried, and the code after the
    // block turns that id into the error message.
    missingId: {
      id = R.id.ad_frame_layout;
      RoundedCornerFrameLayout adFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFrameLayout == null) {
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

      id = R.id.ivPhone;
      RatioImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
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

      // This is a cast, not a lookup: the root fills the root field, and a rootView that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvAdLoading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their view, so no field of the new binding is
      // null.
      return new WallpaperPreviewBinding((ConstraintLayout) rootView, adFrameLayout, adLayout,
          bgPreview, bgView, ivApply, ivClose, ivPhone, ivPreview, ivSpace, root, tvAdLoading);
    }
    // getResourceName gives the full resource name, so the message names the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
