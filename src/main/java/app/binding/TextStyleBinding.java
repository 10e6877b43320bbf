/*
 * Holds the views of a text-style panel: two SeekBars, with ids blendSeekBar and sizeSeekBar, and
 * eight ImageViews for the size, blend, bold, italic, underline and delete controls. Only bind is
 * offered, so the caller must already have the inflated view, and its root must be a
 * ConstraintLayout. bind checks each of the ten children and either returns the binding or throws,
 * naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpaper.live.hd.theme.keyboard.R;

public final class TextStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar blendSeekBar;

  @NonNull
  public final ImageView ivBigSize;

  @NonNull
  public final ImageView ivBlend;

  @NonNull
  public final ImageView ivNotBlend;

  @NonNull
  public final ImageView ivSmallSize;

  @NonNull
  public final ImageView ivTextBold;

  @NonNull
  public final ImageView ivTextDelete;

  @NonNull
  public final ImageView ivTextItalics;

  @NonNull
  public final ImageView ivTextUnderline;

  @NonNull
  public final SeekBar sizeSeekBar;

  private TextStyleBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar blendSeekBar,
      @NonNull ImageView ivBigSize, @NonNull ImageView ivBlend, @NonNull ImageView ivNotBlend,
      @NonNull ImageView ivSmallSize, @NonNull ImageView ivTextBold,
      @NonNull ImageView ivTextDelete, @NonNull ImageView ivTextItalics,
      @NonNull ImageView ivTextUnderline, @NonNull SeekBar sizeSeekBar) {
    this.rootView = rootView;
    this.blendSeekBar = blendSeekBar;
    this.ivBigSize = ivBigSize;
    this.ivBlend = ivBlend;
    this.ivNotBlend = ivNotBlend;
    this.ivSmallSize = ivSmallSize;
    this.ivTextBold = ivTextBold;
    this.ivTextDelete = ivTextDelete;
    this.ivTextItalics = ivTextItalics;
    this.ivTextUnderline = ivTextUnderline;
    this.sizeSeekBar = sizeSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here: rootView can be any view inflated from a layout that carries all ten
   * ids below.
   */
  @NonNull
  public static TextStyleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.blendSeekBar;
      // The generic lookup enforces the SeekBar and ImageView types. A view of another class with
      // this id fails with a ClassCastException on assignment instead of taking the missing-id
      // path.
      SeekBar blendSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (blendSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_big_size;
      ImageView ivBigSize = ViewBindings.findChildViewById(rootView, id);
      if (ivBigSize == null) {
        break missingId;
      }

      id = R.id.iv_blend;
      ImageView ivBlend = ViewBindings.findChildViewById(rootView, id);
      if (ivBlend == null) {
        break missingId;
      }

      id = R.id.iv_not_blend;
      ImageView ivNotBlend = ViewBindings.findChildViewById(rootView, id);
      if (ivNotBlend == null) {
        break missingId;
      }

      id = R.id.iv_small_size;
      ImageView ivSmallSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallSize == null) {
        break missingId;
      }

      id = R.id.iv_text_bold;
      ImageView ivTextBold = ViewBindings.findChildViewById(rootView, id);
      if (ivTextBold == null) {
        break missingId;
      }

      id = R.id.iv_text_delete;
      ImageView ivTextDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivTextDelete == null) {
        break missingId;
      }

      id = R.id.iv_text_italics;
      ImageView ivTextItalics = ViewBindings.findChildViewById(rootView, id);
      if (ivTextItalics == null) {
        break missingId;
      }

      id = R.id.iv_text_underline;
      ImageView ivTextUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivTextUnderline == null) {
        break missingId;
      }

      // Checked last, so when only the size seek bar is absent, every other lookup has already run
      // and id equals R.id.sizeSeekBar when the block is left.
      id = R.id.sizeSeekBar;
      SeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws here even
      // when all ten children exist.
      return new TextStyleBinding((ConstraintLayout) rootView, blendSeekBar, ivBigSize, ivBlend,
          ivNotBlend, ivSmallSize, ivTextBold, ivTextDelete, ivTextItalics, ivTextUnderline,
          sizeSeekBar);
    }
    // getResourceName gives the full resource name for id, so the message shows which child failed
    // first in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
