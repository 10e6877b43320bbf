/*
 * Binds the activity_wallpaper_gdx layout by looking up each required child by id and keeping
 * typed references, with the root cast to ConstraintLayout. bind walks the ids in a fixed order
 * inside a labeled block; the first lookup that returns null breaks out while id still holds that
 * id, so the thrown NullPointerException names exactly the first view not found. The included gems
 * entry layout is wrapped in its own GemsEntryBinding. Several fields are named differently from
 * their layout ids, so the mapping between the two lives in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ActivityWallpaperGdxBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it was given, so a root that is not a
   * ConstraintLayout throws ClassCastException.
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

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout gdxPreview;

  /**
   * Holds the binding GemsEntryBinding.bind produced over the view with id includeGemsEntry, not a
   * view itself.
   */
  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final ImageView ivWallpaperGuide;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LottieAnimationView glassGuideLottie;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final TextView setButton;

  @NonNull
  public final TextView adPlaceholder;

  @NonNull
  public final TextView unlockButton;

  @NonNull
  public final ImageView wallpaperBg;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout wallpaperGlassLayout;

  @NonNull
  public final ConstraintLayout wallpaperGuideLayout;

  /**
   * Parameters keep the layout id names, and the assignments rename eight of them: flAdContainer
   * to adContainer, lottieView to glassGuideLottie, progress to loadingLottie, set to setButton,
   * tvAdLoading to adPlaceholder, unlockWallpaper to unlockButton, wallpaperBlur to blurBackground
   * and wallpaperClose to back. Adding or reordering a view means editing both the call in bind
   * and these lines.
   */
  private ActivityWallpaperGdxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adLayout, @NonNull ImageView contentArrow,
      @NonNull TextView contentAuthor, @NonNull TextView contentBlock,
      @NonNull ImageView contentInfo, @NonNull LinearLayout contentLayout,
      @NonNull View contentMask, @NonNull TextView contentReport,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout gdxPreview,
      @NonNull GemsEntryBinding includeGemsEntry, @NonNull ImageView ivWallpaperGuide,
      @NonNull LinearLayout loadingLayout, @NonNull LottieAnimationView lottieView,
      @NonNull LottieAnimationView progress, @NonNull TextView set, @NonNull TextView tvAdLoading,
      @NonNull TextView unlockWallpaper, @NonNull ImageView wallpaperBg,
      @NonNull ImageView wallpaperBlur, @NonNull ImageView wallpaperClose,
      @NonNull ConstraintLayout wallpaperGlassLayout, @NonNull ConstraintLayout wallpaperGuideLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.adContainer = flAdContainer;
    this.gdxPreview = gdxPreview;
    this.includeGemsEntry = includeGemsEntry;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.loadingLayout = loadingLayout;
    this.glassGuideLottie = lottieView;
    this.loadingLottie = progress;
    this.setButton = set;
    this.adPlaceholder = tvAdLoading;
    this.unlockButton = unlockWallpaper;
    this.wallpaperBg = wallpaperBg;
    this.blurBackground = wallpaperBlur;
    this.back = wallpaperClose;
    this.wallpaperGlassLayout = wallpaperGlassLayout;
    this.wallpaperGuideLayout = wallpaperGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityWallpaperGdxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperGdxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent only supplies layout params, and
    // attaching is done with addView below so that bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_wallpaper_gdx, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperGdxBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it identifies the view that was not
    // found.
    int id;
    // Each null lookup below breaks out of this block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.ad_layout;
      // Looked up beneath rootView; the declared variable type is the only type check, so a view
      // of another class with this id fails with ClassCastException rather than the missing-id
      // error.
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
      // Declared as plain View, so any view class with this id is accepted.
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

      id = R.id.gdx_preview;
      FrameLayout gdxPreview = ViewBindings.findChildViewById(rootView, id);
      if (gdxPreview == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      // Located as a plain View first; if absent it breaks out like any other lookup.
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // Any exception from GemsEntryBinding.bind propagates from here, ahead of the remaining
      // checks.
      GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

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
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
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
      ImageView wallpaperBlur = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBlur == null) {
        break missingId;
      }

      id = R.id.wallpaper_close;
      ImageView wallpaperClose = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all 23 lookups succeed; the arguments must follow the constructor's
      // parameter order.
      return new ActivityWallpaperGdxBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, gdxPreview, binding_includeGemsEntry, ivWallpaperGuide, loadingLayout,
          lottieView, progress, set, tvAdLoading, unlockWallpaper, wallpaperBg, wallpaperBlur,
          wallpaperClose, wallpaperGlassLayout, wallpaperGuideLayout);
    }
    // getResourceName gives the full package:type/entry form, so a lost content_mask view produces
    // a message ending in id/content_mask.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported; restoring it may expose the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
