/*
 * Exposes the views of the activity_photo_shuffle_wallpaper layout: an ad layout and frame, a
 * nested gems-entry binding, a pager with a circle indicator, help and back images, a background
 * preview, two labels and an action view. inflate builds the tree and passes it to bind, which
 * checks each required child in turn and returns a binding only when all are present. The included
 * gems-entry view is first found as a plain view and then bound through GemsEntryBinding.bind,
 * which handles its own children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.CircleIndicatorView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class PhotoShuffleWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final FrameLayout adFrame;

  /**
   * A nested binding rather than a view; bind builds it from the child whose id is
   * includeGemsEntry.
   */
  @NonNull
  public final GemsEntryBinding gemsEntry;

  @NonNull
  public final CircleIndicatorView indicatorPhotoShuffle;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final ImageView ivPhotoShuffleBack;

  @NonNull
  public final ImageView previewBg;

  @NonNull
  public final TextView tvApplyWallpaper;

  @NonNull
  public final TextView tvUnlockWallpaper;

  @NonNull
  public final View viewPhotoShuffleAction;

  @NonNull
  public final ViewPager2 vpPhotoShuffle;

  private PhotoShuffleWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adLayout, @NonNull FrameLayout adFrame,
      @NonNull GemsEntryBinding gemsEntry, @NonNull CircleIndicatorView indicatorPhotoShuffle,
      @NonNull AppCompatImageView ivHelp, @NonNull ImageView ivPhotoShuffleBack,
      @NonNull ImageView previewBg, @NonNull TextView tvApplyWallpaper,
      @NonNull TextView tvUnlockWallpaper, @NonNull View viewPhotoShuffleAction,
      @NonNull ViewPager2 vpPhotoShuffle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adFrame = adFrame;
    this.gemsEntry = gemsEntry;
    this.indicatorPhotoShuffle = indicatorPhotoShuffle;
    this.ivHelp = ivHelp;
    this.ivPhotoShuffleBack = ivPhotoShuffleBack;
    this.previewBg = previewBg;
    this.tvApplyWallpaper = tvApplyWallpaper;
    this.tvUnlockWallpaper = tvUnlockWallpaper;
    this.viewPhotoShuffleAction = viewPhotoShuffleAction;
    this.vpPhotoShuffle = vpPhotoShuffle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoShuffleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoShuffleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params. Attaching is done by hand below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_shuffle_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoShuffleWallpaperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      // The field adFrame is filled from the view whose id is fl_ad_container, not from an id
      // matching its name.
      id = R.id.fl_ad_container;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // come from GemsEntryBinding.bind on the next step.
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside GemsEntryBinding.bind appears
      // before a missing indicator or pager can be reported.
      GemsEntryBinding gemsEntry = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.indicator_photo_shuffle;
      CircleIndicatorView indicatorPhotoShuffle = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPhotoShuffle == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_photo_shuffle_back;
      ImageView ivPhotoShuffleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoShuffleBack == null) {
        break missingId;
      }

      id = R.id.previewBg;
      ImageView previewBg = ViewBindings.findChildViewById(rootView, id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.tv_apply_wallpaper;
      TextView tvApplyWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_unlock_wallpaper;
      TextView tvUnlockWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockWallpaper == null) {
        break missingId;
      }

      id = R.id.view_photo_shuffle_action;
      View viewPhotoShuffleAction = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoShuffleAction == null) {
        break missingId;
      }

      id = R.id.vp_photo_shuffle;
      ViewPager2 vpPhotoShuffle = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoShuffle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups and the nested bind succeed. The root must be a
      // ConstraintLayout, or the cast throws.
      return new PhotoShuffleWallpaperBinding((ConstraintLayout) rootView, adLayout, adFrame,
          gemsEntry, indicatorPhotoShuffle, ivHelp, ivPhotoShuffleBack, previewBg, tvApplyWallpaper,
          tvUnlockWallpaper, viewPhotoShuffleAction, vpPhotoShuffle);
    }
    // For example, if ad_layout is present but fl_ad_container is not, id still holds
    // fl_ad_container, and that resource's full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
