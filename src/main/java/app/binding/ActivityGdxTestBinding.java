/*
 * Binds the views of the activity_gdx_test layout to typed final fields so callers can reach them
 * without repeated lookups. Both inflate methods end in bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up every required child id in a fixed order and
 * wraps the included gems entry in its own GemsEntryBinding. It builds the object only when every
 * lookup succeeds. The first absent id is turned into a NullPointerException that names its
 * resource, so a successfully returned binding never holds a null view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * Holds one reference per required child plus the root. Several fields are named differently from
 * the ids they were found under; the constructor shows the mapping.
 */
public final class ActivityGdxTestBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout in bind and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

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
   * Filled from the view with id fl_ad_container.
   */
  @NonNull
  public final CardView adCard;

  @NonNull
  public final View flNavigation;

  @NonNull
  public final FrameLayout gdxPreview;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineGlass;

  /**
   * Not a view but the nested binding built over the included layout whose root has the
   * includeGemsEntry id.
   */
  @NonNull
  public final GemsEntryBinding gemsEntry;

  @NonNull
  public final ImageView ivWallpaperGuide;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Filled from the view with id lottie_view.
   */
  @NonNull
  public final LottieAnimationView glassGuideLottie;

  /**
   * Filled from the view with id progress.
   */
  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * Filled from the view with id set.
   */
  @NonNull
  public final TextView setButton;

  /**
   * Filled from the view with id tv_ad_loading.
   */
  @NonNull
  public final TextView adPlaceholder;

  /**
   * Filled from the view with id tv__guide.
   */
  @NonNull
  public final TextView guide;

  @NonNull
  public final TextView wallpaperGuide;

  /**
   * Filled from the view with id unlock_wallpaper.
   */
  @NonNull
  public final TextView unlockButton;

  /**
   * Filled from the view with id wallpaper_close.
   */
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout wallpaperGlassLayout;

  @NonNull
  public final ConstraintLayout wallpaperGuideLayout;

  /**
   * Private, so every instance comes out of bind with all references already checked for null.
   * Parameters keep the id-based names and are stored under the field names.
   */
  private ActivityGdxTestBinding(@NonNull ConstraintLayout root, @NonNull AdViewLayout adLayout,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull CardView flAdContainer,
      @NonNull View flNavigation, @NonNull FrameLayout gdxPreview, @NonNull Guideline guideline,
      @NonNull Guideline guidelineGlass, @NonNull GemsEntryBinding gemsEntry,
      @NonNull ImageView ivWallpaperGuide, @NonNull LinearLayout loadingLayout,
      @NonNull LottieAnimationView lottieView, @NonNull LottieAnimationView progress,
      @NonNull TextView set, @NonNull TextView adLoading, @NonNull TextView guide,
      @NonNull TextView wallpaperGuide, @NonNull TextView unlockWallpaper,
      @NonNull AppCompatImageView wallpaperClose,
      @NonNull ConstraintLayout wallpaperGlassLayout,
      @NonNull ConstraintLayout wallpaperGuideLayout) {
    this.root = root;
    this.adLayout = adLayout;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.adCard = flAdContainer;
    this.flNavigation = flNavigation;
    this.gdxPreview = gdxPreview;
    this.guideline = guideline;
    this.guidelineGlass = guidelineGlass;
    this.gemsEntry = gemsEntry;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.loadingLayout = loadingLayout;
    this.glassGuideLottie = lottieView;
    this.loadingLottie = progress;
    this.setButton = set;
    this.adPlaceholder = adLoading;
    this.guide = guide;
    this.wallpaperGuide = wallpaperGuide;
    this.unlockButton = unlockWallpaper;
    this.back = wallpaperClose;
    this.wallpaperGlassLayout = wallpaperGlassLayout;
    this.wallpaperGuideLayout = wallpaperGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, so these fields all point into the tree this root
    // heads.
    return root;
  }

  @NonNull
  public static ActivityGdxTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdxTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater build the root's layout params from it, while false keeps it
    // detached; attaching is done by hand just below, and only on request.
    View root = inflater.inflate(R.layout.activity_gdx_test, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Runs after the optional addView, so if a required id is absent the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGdxTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a break always carries the id that failed. For
    // example, if content_info is absent, id still equals R.id.content_info at the break, and the
    // thrown message names that resource.
    missingId: {
      id = R.id.ad_layout;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Each result is tested at once, so no later lookup runs after a miss.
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
      CardView flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      View flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.gdx_preview;
      FrameLayout gdxPreview = ViewBindings.findChildViewById(rootView, id);
      if (gdxPreview == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The guidelines are looked up like every other view, so a layout missing either one fails
      // bind as well.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineGlass;
      Guideline guidelineGlass = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGlass == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      // The included layout's root is found by the include id and then bound on its own.
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so any exception from GemsEntryBinding.bind propagates
      // out of this method unchanged and surfaces ahead of a missing view later in this list.
      GemsEntryBinding gemsEntryBinding = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.iv_wallpaper_guide;
      ImageView ivWallpaperGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperGuide == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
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

      id = R.id.tv__guide;
      TextView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper_guide;
      TextView wallpaperGuide = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuide == null) {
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

      id = R.id.wallpaper_glass_layout;
      ConstraintLayout wallpaperGlassLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGlassLayout == null) {
        break missingId;
      }

      id = R.id.wallpaper_guide_layout;
      ConstraintLayout wallpaperGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideLayout == null) {
        break missingId;
      }

      // Arguments are positional and several share a type (TextView, LinearLayout, Guideline,
      // LottieAnimationView), so a swap still compiles but fills the wrong field. The cast needs
      // the layout's root to be a ConstraintLayout; otherwise it throws ClassCastException after
      // all the lookups have passed.
      return new ActivityGdxTestBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, flNavigation, gdxPreview, guideline, guidelineGlass, gemsEntryBinding,
          ivWallpaperGuide, loadingLayout, lottieView, progress, set, adLoading, guide,
          wallpaperGuide, unlockWallpaper, wallpaperClose, wallpaperGlassLayout,
          wallpaperGuideLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in the
    // form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Appending the resource name to the fixed prefix puts the failing id directly in the stack
    // trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
