/*
 * Gives typed access to the required views of the activity_gravity_test layout, including a
 * BoxRendererView and the included gems entry. inflate builds the view tree and optionally
 * attaches it to a parent, then hands the root to bind. bind checks each required id in order,
 * stops at the first miss and reports that id by name in a NullPointerException. On success it
 * passes every found view to the private constructor, so each field of a returned binding is
 * non-null and fixed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.BoxRendererView;
import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * Field names follow the ids they were found under, except that includeGemsEntry becomes gemsEntry
 * and tv_ad_loading becomes adLoading.
 */
public final class ActivityGravityTestBinding implements ViewBinding {
  /**
   * The layout root, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AdViewLayout adLayout;

  /**
   * Found under box_view and typed as BoxRendererView, so the layout must declare that exact class
   * there or later use will fail.
   */
  @NonNull
  public final BoxRendererView boxView;

  @NonNull
  public final ImageView contentArrow;

  @NonNull
  public final TextView contentAuthor;

  @NonNull
  public final TextView contentBlock;

  @NonNull
  public final ImageView contentInfo;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View contentMask;

  @NonNull
  public final TextView contentReport;

  @NonNull
  public final CardView flAdContainer;

  @NonNull
  public final View flNavigation;

  /**
   * The nested binding for the included layout, built from the view with id includeGemsEntry.
   */
  @NonNull
  public final GemsEntryBinding gemsEntry;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView set;

  @NonNull
  public final TextView adLoading;

  @NonNull
  public final TextView unlockWallpaper;

  @NonNull
  public final AppCompatImageView wallpaperClose;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityGravityTestBinding(@NonNull ConstraintLayout root,
      @NonNull AdViewLayout adLayout, @NonNull BoxRendererView boxView,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull CardView flAdContainer,
      @NonNull View flNavigation, @NonNull GemsEntryBinding gemsEntry,
      @NonNull LinearLayout loadingLayout, @NonNull LottieAnimationView progress,
      @NonNull TextView set, @NonNull TextView adLoading, @NonNull TextView unlockWallpaper,
      @NonNull AppCompatImageView wallpaperClose) {
    this.root = root;
    this.adLayout = adLayout;
    this.boxView = boxView;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.flAdContainer = flAdContainer;
    this.flNavigation = flNavigation;
    this.gemsEntry = gemsEntry;
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.set = set;
    this.adLoading = adLoading;
    this.unlockWallpaper = unlockWallpaper;
    this.wallpaperClose = wallpaperClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root passed to bind, with every field below it.
    return root;
  }

  @NonNull
  public static ActivityGravityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate: no layout params from a container, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGravityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but attaching waits for the
    // explicit check below.
    View root = inflater.inflate(R.layout.activity_gravity_test, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with null this line throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws while the root stays inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGravityTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label lets any failed check skip straight to the error path with id holding the last id
    // tried. If box_view is absent, for instance, the break leaves id at R.id.box_view, and
    // ad_layout has already been found.
    missingId: {
      id = R.id.ad_layout;
      // Returns null when no view below rootView carries the id, which the check below turns into
      // a break.
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.box_view;
      BoxRendererView boxView = ViewBindings.findChildViewById(rootView, id);
      if (boxView == null) {
        break missingId;
      }

      id = R.id.content_arrow;
      ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
      if (contentArrow == null) {
        break missingId;
      }

      id = R.id.content_author;
      TextView contentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (contentAuthor == null) {
        break missingId;
      }

      id = R.id.content_block;
      TextView contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.content_info;
      ImageView contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_mask;
      View contentMask = ViewBindings.findChildViewById(rootView, id);
      if (contentMask == null) {
        break missingId;
      }

      id = R.id.content_report;
      TextView contentReport = ViewBindings.findChildViewById(rootView, id);
      if (contentReport == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      CardView flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      View flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // Built as soon as the include root is found, so any exception it throws leaves this method
      // before loading_layout and the later ids are checked.
      GemsEntryBinding gemsEntryBinding = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading;
      TextView adLoading = ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.unlock_wallpaper;
      TextView unlockWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaper_close;
      AppCompatImageView wallpaperClose = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperClose == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Arguments must follow the constructor's order,
      // where TextViews sit side by side and a swap would go unnoticed by the compiler.
      return new ActivityGravityTestBinding((ConstraintLayout) rootView, adLayout, boxView,
          contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
          contentReport, flAdContainer, flNavigation, gemsEntryBinding, loadingLayout, progress,
          set, adLoading, unlockWallpaper, wallpaperClose);
    }
    // Only the break path reaches here; the resource name has the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
