/*
 * Holds typed references to every id-bearing view in the activity_parallax_test layout, plus a
 * nested GemsEntryBinding for its include. Callers either inflate, which builds the view tree and
 * then calls bind, or call bind on an existing root. bind looks up each required child in a fixed
 * order and stops at the first one that is absent, throwing with that id's resource name; only
 * when all are found does it build the immutable binding. Several public field names differ from
 * the layout ids they come from, so match them through the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ParallaxTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView blockButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View contentMask;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final CardView adContainer;

  /**
   * Typed as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View flNavigation;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * Binding of the included layout, built from the include's root view, so the included children
   * are reached through this object.
   */
  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final ImageView ivWallpaperGuide;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView setButton;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final TextView unlockWallpaper;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout guideLayout;

  /**
   * Parameters carry the layout id names and are stored under different field names, e.g.
   * contentArrow becomes arrowIcon and tvAdLoading becomes adBadge; keep the argument order
   * identical to the call in bind.
   */
  private ParallaxTestBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewLayout adLayout,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull CardView flAdContainer, @NonNull View flNavigation,
      @NonNull FrameLayout frameLayout, @NonNull GemsEntryBinding includeGemsEntry,
      @NonNull ImageView ivWallpaperGuide, @NonNull LinearLayout loadingLayout,
      @NonNull LottieAnimationView progress, @NonNull TextView set, @NonNull TextView tvAdLoading,
      @NonNull TextView unlockWallpaper, @NonNull AppCompatImageView wallpaperClose,
      @NonNull ConstraintLayout wallpaperGuideLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.arrowIcon = contentArrow;
    this.authorText = contentAuthor;
    this.blockButton = contentBlock;
    this.infoButton = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.reportButton = contentReport;
    this.adContainer = flAdContainer;
    this.flNavigation = flNavigation;
    this.previewContainer = frameLayout;
    this.includeGemsEntry = includeGemsEntry;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.setButton = set;
    this.adBadge = tvAdLoading;
    this.unlockWallpaper = unlockWallpaper;
    this.closeButton = wallpaperClose;
    this.guideLayout = wallpaperGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParallaxTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root in the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParallaxTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the inflated
    // root itself and parent only supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_parallax_test, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParallaxTestBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      // Example: if ad_layout resolves but content_arrow does not, the block breaks with id equal
      // to R.id.content_arrow and the exception message ends with that id's full resource name.
      id = R.id.ad_layout;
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
      // Requires a CardView under fl_ad_container; the generic lookup casts its result at this
      // assignment, so a different view class with the same id fails with ClassCastException here.
      CardView flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      View flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      // The include's root is first found as a plain View and must be non-null before it is handed
      // to GemsEntryBinding.bind.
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
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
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

      id = R.id.wallpaper_guide_layout;
      ConstraintLayout wallpaperGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout, else a ClassCastException is thrown.
      return new ParallaxTestBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, flNavigation, frameLayout, binding_includeGemsEntry, ivWallpaperGuide,
          loadingLayout, progress, set, tvAdLoading, unlockWallpaper, wallpaperClose,
          wallpaperGuideLayout);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message; a
    // NullPointerException is used for any missing view, whatever its type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
