/*
 * Gives typed access to the ConstraintLayout root of the activity_static_custom_wallpaper layout
 * and twenty-two of its child views. inflate creates the tree unattached, optionally adds it to a
 * parent, and passes it to bind. bind looks up each view by id in a fixed order, stops at the
 * first one that is missing and throws with that view's resource name; otherwise it builds the
 * binding with one constructor call. The three ViewStub fields keep the placeholders as found and
 * are not inflated here, so the views they stand for are not reachable through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.wallpaper.custom.view.CustomWallpaperView;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class StaticCustomWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBarMask;

  @NonNull
  public final LinearLayout bottomFunction;

  @NonNull
  public final CustomWallpaperView customWallpaperView;

  /**
   * Holds the LinearLayout found under id diy_color; the constructor receives it as diyColor.
   */
  @NonNull
  public final LinearLayout tvDiyColor;

  @NonNull
  public final ImageView diyFullScreen;

  /**
   * Holds the LinearLayout found under id diy_size, received as diySize.
   */
  @NonNull
  public final LinearLayout tvDiySize;

  /**
   * Holds the LinearLayout found under id diy_text, received as diyText.
   */
  @NonNull
  public final LinearLayout tvDiyText;

  @NonNull
  public final KeyBoardApplyEditText etDiy;

  @NonNull
  public final AppCompatImageView ivCustomWallpaper;

  @NonNull
  public final AppCompatImageView ivCustomWallpaperBack;

  @NonNull
  public final ImageView ivCustomWallpaperFunction;

  @NonNull
  public final ImageView ivDiyColor;

  @NonNull
  public final ImageView ivDiySize;

  @NonNull
  public final ImageView ivDiyText;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final View topBarMask;

  @NonNull
  public final AppCompatTextView tvCustomWallpaperReset;

  @NonNull
  public final AppCompatTextView tvCustomWallpaperSave;

  @NonNull
  public final View viewBackground;

  /**
   * This is the placeholder from the layout; once a ViewStub is inflated it is removed from the
   * hierarchy, so the field then refers to a detached stub and not to the inflated content.
   */
  @NonNull
  public final ViewStub viewStubColor;

  @NonNull
  public final ViewStub viewStubSize;

  @NonNull
  public final ViewStub viewStubText;

  /**
   * Several parameters share a type, such as the three LinearLayouts and the many ImageViews, so
   * swapping two of them in bind's call would still compile but would store the wrong views; the
   * argument order there must match this list exactly.
   */
  private StaticCustomWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBarMask, @NonNull LinearLayout bottomFunction,
      @NonNull CustomWallpaperView customWallpaperView, @NonNull LinearLayout diyColor,
      @NonNull ImageView diyFullScreen, @NonNull LinearLayout diySize,
      @NonNull LinearLayout diyText, @NonNull KeyBoardApplyEditText etDiy,
      @NonNull AppCompatImageView ivCustomWallpaper,
      @NonNull AppCompatImageView ivCustomWallpaperBack,
      @NonNull ImageView ivCustomWallpaperFunction, @NonNull ImageView ivDiyColor,
      @NonNull ImageView ivDiySize, @NonNull ImageView ivDiyText, @NonNull ImageView ivSure,
      @NonNull View topBarMask, @NonNull AppCompatTextView tvCustomWallpaperReset,
      @NonNull AppCompatTextView tvCustomWallpaperSave, @NonNull View viewBackground,
      @NonNull ViewStub viewStubColor, @NonNull ViewStub viewStubSize,
      @NonNull ViewStub viewStubText) {
    this.rootView = rootView;
    this.bottomBarMask = bottomBarMask;
    this.bottomFunction = bottomFunction;
    this.customWallpaperView = customWallpaperView;
    this.tvDiyColor = diyColor;
    this.diyFullScreen = diyFullScreen;
    this.tvDiySize = diySize;
    this.tvDiyText = diyText;
    this.etDiy = etDiy;
    this.ivCustomWallpaper = ivCustomWallpaper;
    this.ivCustomWallpaperBack = ivCustomWallpaperBack;
    this.ivCustomWallpaperFunction = ivCustomWallpaperFunction;
    this.ivDiyColor = ivDiyColor;
    this.ivDiySize = ivDiySize;
    this.ivDiyText = ivDiyText;
    this.ivSure = ivSure;
    this.topBarMask = topBarMask;
    this.tvCustomWallpaperReset = tvCustomWallpaperReset;
    this.tvCustomWallpaperSave = tvCustomWallpaperSave;
    this.viewBackground = viewBackground;
    this.viewStubColor = viewStubColor;
    this.viewStubSize = viewStubSize;
    this.viewStubText = viewStubText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaticCustomWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with no parent, the root gets no layout params from a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaticCustomWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still not attaching lets the inflater build layout params from it;
    // attachToParent true requires a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_static_custom_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaticCustomWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first missing view ends the block; only that id is
    // reported, so a layout missing several views reveals them one at a time.
    missingId: {
      id = R.id.bottom_bar_mask;
      // The search covers the children of rootView and their descendants, not rootView itself.
      View bottomBarMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarMask == null) {
        break missingId;
      }

      id = R.id.bottom_function;
      LinearLayout bottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunction == null) {
        break missingId;
      }

      id = R.id.custom_wallpaper_view;
      CustomWallpaperView customWallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (customWallpaperView == null) {
        break missingId;
      }

      id = R.id.diy_color;
      LinearLayout diyColor = ViewBindings.findChildViewById(rootView, id);
      if (diyColor == null) {
        break missingId;
      }

      id = R.id.diy_full_screen;
      ImageView diyFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (diyFullScreen == null) {
        break missingId;
      }

      id = R.id.diy_size;
      LinearLayout diySize = ViewBindings.findChildViewById(rootView, id);
      if (diySize == null) {
        break missingId;
      }

      id = R.id.diy_text;
      LinearLayout diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.et_diy;
      KeyBoardApplyEditText etDiy = ViewBindings.findChildViewById(rootView, id);
      if (etDiy == null) {
        break missingId;
      }

      id = R.id.iv_custom_wallpaper;
      AppCompatImageView ivCustomWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_custom_wallpaper_back;
      AppCompatImageView ivCustomWallpaperBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomWallpaperBack == null) {
        break missingId;
      }

      id = R.id.iv_custom_wallpaper_function;
      ImageView ivCustomWallpaperFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomWallpaperFunction == null) {
        break missingId;
      }

      id = R.id.iv_diy_color;
      ImageView ivDiyColor = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyColor == null) {
        break missingId;
      }

      id = R.id.iv_diy_size;
      ImageView ivDiySize = ViewBindings.findChildViewById(rootView, id);
      if (ivDiySize == null) {
        break missingId;
      }

      id = R.id.iv_diy_text;
      ImageView ivDiyText = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyText == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.top_bar_mask;
      View topBarMask = ViewBindings.findChildViewById(rootView, id);
      if (topBarMask == null) {
        break missingId;
      }

      id = R.id.tv_custom_wallpaper_reset;
      AppCompatTextView tvCustomWallpaperReset = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomWallpaperReset == null) {
        break missingId;
      }

      id = R.id.tv_custom_wallpaper_save;
      AppCompatTextView tvCustomWallpaperSave = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomWallpaperSave == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The stubs must still be in the tree; a ViewStub that has already been inflated is gone
      // from the hierarchy, so binding such a tree fails here with viewStubColor's name.
      id = R.id.viewStubColor;
      ViewStub viewStubColor = ViewBindings.findChildViewById(rootView, id);
      if (viewStubColor == null) {
        break missingId;
      }

      id = R.id.viewStubSize;
      ViewStub viewStubSize = ViewBindings.findChildViewById(rootView, id);
      if (viewStubSize == null) {
        break missingId;
      }

      id = R.id.viewStubText;
      ViewStub viewStubText = ViewBindings.findChildViewById(rootView, id);
      if (viewStubText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every lookup has succeeded, so a different
      // root type fails with ClassCastException rather than with the missing-view error.
      return new StaticCustomWallpaperBinding((ConstraintLayout) rootView, bottomBarMask,
          bottomFunction, customWallpaperView, diyColor, diyFullScreen, diySize, diyText, etDiy,
          ivCustomWallpaper, ivCustomWallpaperBack, ivCustomWallpaperFunction, ivDiyColor,
          ivDiySize, ivDiyText, ivSure, topBarMask, tvCustomWallpaperReset, tvCustomWallpaperSave,
          viewBackground, viewStubColor, viewStubSize, viewStubText);
    }
    // Reached only through a break, with id holding the lookup that failed; a missing iv_sure, for
    // example, produces a message ending in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
