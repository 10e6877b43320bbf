/*
 * Gives typed access to every required view in the activity_dinosaur_wallpaper layout, and it can
 * be built in two ways. inflate creates the tree from the layout resource, optionally attaches it
 * to a parent, and then calls bind. bind can also be called directly on a tree that has already
 * been inflated. bind resolves each id in a fixed order and nests a GemsEntryBinding for the
 * included layout. It calls the private constructor only once all views are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.dinosaur.gl.DinosaurSurfaceView;
import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * Immutable after construction. The binding keeps only references and does no work of its own, so
 * updates go straight to the public view fields.
 */
public final class ActivityDinosaurWallpaperBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adLayout;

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

  /**
   * Typed as FrameLayout here, so the fl_ad_container element in this layout must be a FrameLayout
   * or a subclass of it.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Holds the binding of the included layout rather than its root view. Views inside the include
   * are reached through this object.
   */
  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final ImageView ivWallpaperGuide;

  /**
   * Both groups are ConstraintLayout helpers. Setting the visibility of one group changes all the
   * views it references together.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final View loadingLayout;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView setButton;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final TextView tvWallpaperGuide;

  @NonNull
  public final TextView unlockWallpaper;

  @NonNull
  public final ImageView wallpaperBg;

  @NonNull
  public final View wallpaperBlur;

  @NonNull
  public final ImageView wallpaperClose;

  @NonNull
  public final Group wallpaperGuideGroup;

  /**
   * Typed only as View, so any element type is accepted for wallpaper_guide_layout. Callers get
   * only the View API unless they cast it.
   */
  @NonNull
  public final View wallpaperGuideLayout;

  @NonNull
  public final DinosaurSurfaceView wallpaperView;

  /**
   * Reached only from bind, after all lookups succeeded, so none of the assigned fields is null.
   */
  private ActivityDinosaurWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adLayout, @NonNull ImageView contentArrow,
      @NonNull TextView contentAuthor, @NonNull TextView contentBlock,
      @NonNull ImageView contentInfo, @NonNull LinearLayout contentLayout,
      @NonNull View contentMask, @NonNull TextView contentReport,
      @NonNull FrameLayout flAdContainer, @NonNull GemsEntryBinding includeGemsEntry,
      @NonNull ImageView ivWallpaperGuide, @NonNull Group loadingGroup, @NonNull View loadingLayout,
      @NonNull LottieAnimationView progress, @NonNull TextView setButton,
      @NonNull TextView tvAdLoading, @NonNull TextView tvWallpaperGuide,
      @NonNull TextView unlockWallpaper, @NonNull ImageView wallpaperBg,
      @NonNull View wallpaperBlur, @NonNull ImageView wallpaperClose,
      @NonNull Group wallpaperGuideGroup, @NonNull View wallpaperGuideLayout,
      @NonNull DinosaurSurfaceView wallpaperView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.flAdContainer = flAdContainer;
    this.includeGemsEntry = includeGemsEntry;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.loadingGroup = loadingGroup;
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.setButton = setButton;
    this.tvAdLoading = tvAdLoading;
    this.tvWallpaperGuide = tvWallpaperGuide;
    this.unlockWallpaper = unlockWallpaper;
    this.wallpaperBg = wallpaperBg;
    this.wallpaperBlur = wallpaperBlur;
    this.wallpaperClose = wallpaperClose;
    this.wallpaperGuideGroup = wallpaperGuideGroup;
    this.wallpaperGuideLayout = wallpaperGuideLayout;
    this.wallpaperView = wallpaperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDinosaurWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: null parent and false, so the root gets no parent layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDinosaurWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout root itself and bind can
    // search under it. When attachToParent is true, addView attaches the root afterwards; a null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dinosaur_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDinosaurWallpaperBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Labelled block. Any null lookup breaks here with id set to the failing resource, while full
    // success returns from within, so control reaches the code after the block only when a view is
    // missing.
    missingId: {
      id = R.id.ad_layout;
      // The generic lookup result is cast to the variable's type. A view that has the id but the
      // wrong class throws ClassCastException instead of reaching the missing-id report.
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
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
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      // The include's root is looked up by the include's id. Passing it to GemsEntryBinding.bind
      // may throw for views missing inside the included layout.
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.iv_wallpaper_guide;
      ImageView ivWallpaperGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperGuide == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Id set feeds the field setButton.
      id = R.id.set;
      TextView setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper_guide;
      TextView tvWallpaperGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperGuide == null) {
        break missingId;
      }

      id = R.id.unlock_wallpaper;
      TextView unlockWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaper_bg;
      ImageView wallpaperBg = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBg == null) {
        break missingId;
      }

      id = R.id.wallpaper_blur;
      View wallpaperBlur = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBlur == null) {
        break missingId;
      }

      id = R.id.wallpaper_close;
      ImageView wallpaperClose = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperClose == null) {
        break missingId;
      }

      id = R.id.wallpaper_guide_group;
      Group wallpaperGuideGroup = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideGroup == null) {
        break missingId;
      }

      id = R.id.wallpaper_guide_layout;
      View wallpaperGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideLayout == null) {
        break missingId;
      }

      id = R.id.wallpaper_view;
      DinosaurSurfaceView wallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperView == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type throws ClassCastException only after
      // every child lookup has passed.
      return new ActivityDinosaurWallpaperBinding((ConstraintLayout) rootView, adLayout,
          contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
          contentReport, flAdContainer, binding_includeGemsEntry, ivWallpaperGuide, loadingGroup,
          loadingLayout, progress, setButton, tvAdLoading, tvWallpaperGuide, unlockWallpaper,
          wallpaperBg, wallpaperBlur, wallpaperClose, wallpaperGuideGroup, wallpaperGuideLayout,
          wallpaperView);
    }
    // Converts the int id held when the block broke into its package:type/entry resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with some views
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
