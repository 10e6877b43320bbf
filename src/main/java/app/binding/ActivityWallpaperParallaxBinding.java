/*
 * Gives typed access to the views of the activity_wallpaper_parallax layout, so callers need no
 * findViewById calls. A caller gets an instance from either inflate overload, which inflates the
 * layout and hands its root to bind, or calls bind directly on a root it already has. bind looks
 * up twenty-one required child views in a fixed order and throws on the first one that is absent,
 * so it only returns a binding once every lookup has succeeded. The instance holds only final
 * references and exposes the layout root through getRoot.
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

public final class ActivityWallpaperParallaxBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is handed out only through getRoot, and it
   * is typed ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final ImageView contentArrow;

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
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * This is not a view but the binding of the layout included under R.id.includeGemsEntry. bind
   * builds it from the included root view, so that layout's own children are reached through it.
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
  public final TextView adPlaceholder;

  @NonNull
  public final TextView unlockWallpaper;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView wallpaperBlur;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout wallpaperGuideLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Several fields take names
   * that differ from their layout ids: the view with id set lands in setButton, wallpaper_bg in
   * backgroundImage and frame_layout in previewContainer. When tracing an id to its field, follow
   * the parameter, not the field name.
   */
  private ActivityWallpaperParallaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adLayout, @NonNull ImageView contentArrow,
      @NonNull TextView contentAuthor, @NonNull TextView contentBlock,
      @NonNull ImageView contentInfo, @NonNull LinearLayout contentLayout,
      @NonNull View contentMask, @NonNull TextView contentReport,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout frameLayout,
      @NonNull GemsEntryBinding includeGemsEntry, @NonNull ImageView ivWallpaperGuide,
      @NonNull LinearLayout loadingLayout, @NonNull LottieAnimationView progress,
      @NonNull TextView set, @NonNull TextView tvAdLoading, @NonNull TextView unlockWallpaper,
      @NonNull ImageView wallpaperBg, @NonNull ImageView wallpaperBlur,
      @NonNull ImageView wallpaperClose, @NonNull ConstraintLayout wallpaperGuideLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.contentArrow = contentArrow;
    this.authorText = contentAuthor;
    this.blockButton = contentBlock;
    this.infoButton = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.reportButton = contentReport;
    this.adContainer = flAdContainer;
    this.previewContainer = frameLayout;
    this.includeGemsEntry = includeGemsEntry;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.setButton = set;
    this.adPlaceholder = tvAdLoading;
    this.unlockWallpaper = unlockWallpaper;
    this.backgroundImage = wallpaperBg;
    this.wallpaperBlur = wallpaperBlur;
    this.closeButton = wallpaperClose;
    this.wallpaperGuideLayout = wallpaperGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout parameters for the root.
   */
  @NonNull
  public static ActivityWallpaperParallaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater, but attachToRoot is always false. Inflating with true would
   * return the parent rather than the layout root that bind needs, while passing the parent still
   * gives the root its layout parameters. When attachToParent is true, the root is then added by
   * hand, so parent must be non-null in that case.
   */
  @NonNull
  public static ActivityWallpaperParallaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallpaper_parallax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out of the labeled block missingId, past the return, leaving id set
   * to the resource that was not found. Children are searched beneath rootView rather than matched
   * against it. The layout root must be a ConstraintLayout, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityWallpaperParallaxBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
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
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // The included root is wrapped in its own binding before the remaining lookups run. The
      // constructor receives that binding, not the raw view.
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

      id = R.id.wallpaper_guide_layout;
      ConstraintLayout wallpaperGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The argument order must match
      // the constructor's parameter order: many neighbouring arguments share a type, such as the
      // TextViews and ImageViews, so a swap would still compile but fill the wrong fields.
      return new ActivityWallpaperParallaxBinding((ConstraintLayout) rootView, adLayout,
          contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
          contentReport, flAdContainer, frameLayout, binding_includeGemsEntry, ivWallpaperGuide,
          loadingLayout, progress, set, tvAdLoading, unlockWallpaper, wallpaperBg, wallpaperBlur,
          wallpaperClose, wallpaperGuideLayout);
    }
    // Only reached through a break, so id holds the first missing view's id. Example: if
    // content_report is absent, the seven lookups before it succeed and id stays at
    // R.id.content_report. The message then ends with that resource's name in the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
