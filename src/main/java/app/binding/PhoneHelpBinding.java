/*
 * Gives typed access to the nineteen child views of the phone_help_activity layout: title and note
 * texts, a close image, a scroll container, mask and background views, and four sets of tip views
 * named one to four. Both inflate forms build the tree without attaching, add it to a parent only
 * when asked, and pass the root to bind. bind builds the binding only after every child is found;
 * otherwise it throws, naming the first absent id. After that, the object just exposes the views,
 * and getRoot returns the ConstraintLayout root.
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

public final class PhoneHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgNote;

  @NonNull
  public final TextView helpNote;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View ivMask;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivTipFour;

  @NonNull
  public final ImageView ivTipOne;

  @NonNull
  public final ImageView ivTipThree;

  @NonNull
  public final ImageView ivTipTwo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView tipFourImage;

  @NonNull
  public final ImageView tipOneImage;

  @NonNull
  public final ImageView tipThreeImage;

  @NonNull
  public final ImageView tipTwoImage;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  private PhoneHelpBinding(@NonNull ConstraintLayout rootView, @NonNull View bgNote,
      @NonNull TextView helpNote, @NonNull TextView helpTitle, @NonNull AppCompatImageView ivClose,
      @NonNull View ivMask, @NonNull ImageView ivNote, @NonNull ImageView ivTipFour,
      @NonNull ImageView ivTipOne, @NonNull ImageView ivTipThree, @NonNull ImageView ivTipTwo,
      @NonNull NestedScrollView scrollView, @NonNull ImageView tipFourImage,
      @NonNull ImageView tipOneImage, @NonNull ImageView tipThreeImage,
      @NonNull ImageView tipTwoImage, @NonNull TextView tvFour, @NonNull TextView tvOne,
      @NonNull TextView tvThree, @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.bgNote = bgNote;
    this.helpNote = helpNote;
    this.helpTitle = helpTitle;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivNote = ivNote;
    this.ivTipFour = ivTipFour;
    this.ivTipOne = ivTipOne;
    this.ivTipThree = ivTipThree;
    this.ivTipTwo = ivTipTwo;
    this.scrollView = scrollView;
    this.tipFourImage = tipFourImage;
    this.tipOneImage = tipOneImage;
    this.tipThreeImage = tipThreeImage;
    this.tipTwoImage = tipTwoImage;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params and nothing is attached; the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here because attaching happens on the next line. That line
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.phone_help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in the order below, which decides which one is reported when several are
   * absent. If both tv_one and tv_two are missing, tv_one is reached first and named, and tv_two
   * is never looked up.
   */
  @NonNull
  public static PhoneHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bg_note;
      // bgNote and ivMask are typed only as View, so a view of any class with these ids is
      // accepted.
      View bgNote = ViewBindings.findChildViewById(rootView, id);
      if (bgNote == null) {
        break missingId;
      }

      id = R.id.help_note;
      TextView helpNote = ViewBindings.findChildViewById(rootView, id);
      if (helpNote == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // findChildViewById is generic, so a view with this id that is not an AppCompatImageView
      // makes this assignment throw a ClassCastException instead of reaching the missing-id path.
      // The same holds for every typed lookup in this method.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      View ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_tip_four;
      ImageView ivTipFour = ViewBindings.findChildViewById(rootView, id);
      if (ivTipFour == null) {
        break missingId;
      }

      id = R.id.iv_tip_one;
      ImageView ivTipOne = ViewBindings.findChildViewById(rootView, id);
      if (ivTipOne == null) {
        break missingId;
      }

      id = R.id.iv_tip_three;
      ImageView ivTipThree = ViewBindings.findChildViewById(rootView, id);
      if (ivTipThree == null) {
        break missingId;
      }

      id = R.id.iv_tip_two;
      ImageView ivTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTipTwo == null) {
        break missingId;
      }

      // The id is scrollview while the field is scrollView. The lookup must use the id exactly as
      // the layout declares it.
      id = R.id.scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip_four_image;
      ImageView tipFourImage = ViewBindings.findChildViewById(rootView, id);
      if (tipFourImage == null) {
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

      id = R.id.tv_four;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root cast throws a
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new PhoneHelpBinding((ConstraintLayout) rootView, bgNote, helpNote, helpTitle, ivClose,
          ivMask, ivNote, ivTipFour, ivTipOne, ivTipThree, ivTipTwo, scrollView, tipFourImage,
          tipOneImage, tipThreeImage, tipTwoImage, tvFour, tvOne, tvThree, tvTwo);
    }
    // id holds the id that failed, because each check assigns it just before its lookup.
    // getResourceName turns it into the full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required child is signalled by a NullPointerException at bind time,
    // not by an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
