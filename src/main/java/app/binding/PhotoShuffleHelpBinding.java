/*
 * Binds the photo-shuffle help layout: a title, a close button, a mask view, a scroll view and
 * three tips, each made of an icon, an image and a text. inflate builds the layout and passes its
 * root to bind, which resolves the thirteen views one by one and returns a binding only when every
 * lookup succeeds. A failed lookup stops the sequence at once and throws a NullPointerException
 * that names the id being sought, so views checked later are never looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class PhotoShuffleHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Typed as a plain View, so any view class under iv_mask is accepted.
   */
  @NonNull
  public final View maskView;

  /**
   * The three tip icons come from iv_tip_one, iv_tip_two and iv_tip_three.
   */
  @NonNull
  public final ImageView tipOneIcon;

  @NonNull
  public final ImageView tipThreeIcon;

  @NonNull
  public final ImageView tipTwoIcon;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Tip images are bound from tip_one_image, tip_two_image and tip_three_image, separately from
   * the icons above.
   */
  @NonNull
  public final ImageView tipOneImage;

  @NonNull
  public final ImageView tipThreeImage;

  @NonNull
  public final ImageView tipTwoImage;

  /**
   * Tip texts come from tv_one, tv_two and tv_three.
   */
  @NonNull
  public final TextView tipOneText;

  @NonNull
  public final TextView tipThreeText;

  @NonNull
  public final TextView tipTwoText;

  private PhotoShuffleHelpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView helpTitle,
      @NonNull AppCompatImageView closeButton, @NonNull View maskView,
      @NonNull ImageView tipOneIcon, @NonNull ImageView tipThreeIcon,
      @NonNull ImageView tipTwoIcon, @NonNull NestedScrollView scrollView,
      @NonNull ImageView tipOneImage, @NonNull ImageView tipThreeImage,
      @NonNull ImageView tipTwoImage, @NonNull TextView tipOneText,
      @NonNull TextView tipThreeText, @NonNull TextView tipTwoText) {
    this.rootView = rootView;
    this.helpTitle = helpTitle;
    this.closeButton = closeButton;
    this.maskView = maskView;
    this.tipOneIcon = tipOneIcon;
    this.tipThreeIcon = tipThreeIcon;
    this.tipTwoIcon = tipTwoIcon;
    this.scrollView = scrollView;
    this.tipOneImage = tipOneImage;
    this.tipThreeImage = tipThreeImage;
    this.tipTwoImage = tipTwoImage;
    this.tipOneText = tipOneText;
    this.tipThreeText = tipThreeText;
    this.tipTwoText = tipTwoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoShuffleHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent; the caller has to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoShuffleHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation while attaching is done separately,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_shuffle_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoShuffleHelpBinding bind(@NonNull View rootView) {
    // each lookup records its id so that a missing view can be reported by name
    int id;
    // Lookups run in the order listed, so the reported id is the first one missing. Example: with
    // only tv_two absent, the first twelve views are found, id ends as R.id.tv_two and the
    // exception names it. A root that is not a ViewGroup has no children to search, so the first
    // check, help_title, fails.
    missingId: {
      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.iv_tip_one;
      ImageView tipOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipOneIcon == null) {
        break missingId;
      }

      id = R.id.iv_tip_three;
      ImageView tipThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipThreeIcon == null) {
        break missingId;
      }

      id = R.id.iv_tip_two;
      ImageView tipTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoIcon == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip_one_image;
      ImageView tipOneImage = ViewBindings.findChildViewById(rootView, id);
      if (tipOneImage == null) {
        break missingId;
      }

      id = R.id.tip_three_image;
      ImageView tipThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (tipThreeImage == null) {
        break missingId;
      }

      id = R.id.tip_two_image;
      ImageView tipTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoImage == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tipOneText = ViewBindings.findChildViewById(rootView, id);
      if (tipOneText == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tipThreeText = ViewBindings.findChildViewById(rootView, id);
      if (tipThreeText == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tipTwoText = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoText == null) {
        break missingId;
      }

      // The root is cast directly; after all lookups pass, a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PhotoShuffleHelpBinding((ConstraintLayout) rootView, helpTitle, closeButton,
          maskView, tipOneIcon, tipThreeIcon, tipTwoIcon, scrollView, tipOneImage, tipThreeImage,
          tipTwoImage, tipOneText, tipThreeText, tipTwoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
