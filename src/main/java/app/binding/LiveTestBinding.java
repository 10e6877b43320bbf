/*
 * Binds the live test screen, a ConstraintLayout holding a ShaderView, a LottieAnimationView, ad
 * containers and the shared gems entry include. bind looks up twenty-one ids plus the include in a
 * fixed order and wraps the include with GemsEntryBinding. It then passes everything to a
 * constructor whose parameters follow the layout ids, while the public fields use different names.
 * The first missing id stops the search and is reported by resource name, and nothing after it is
 * checked.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.dalbenex.fluid.gl.ShaderView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class LiveTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ad_layout. In this layout that id is an AdViewLayout, whereas CoinCenterBinding
   * resolves the same id as a CardView.
   */
  @NonNull
  public final AdViewLayout adLayout;

  /**
   * Field names differ from the ids. menuArrow comes from content_arrow, and the next six fields
   * likewise map to content_author through content_report, in declaration order.
   */
  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView blockButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LinearLayout menuPanel;

  @NonNull
  public final View menuMask;

  @NonNull
  public final TextView reportButton;

  /**
   * Looked up as fl_ad_container.
   */
  @NonNull
  public final CardView adCard;

  /**
   * Typed View here, though CoinCenterBinding reads the same fl_navigation id as a FrameLayout.
   */
  @NonNull
  public final View flNavigation;

  @NonNull
  public final Guideline guideline;

  /**
   * Nested binding for the included gems entry; its own views are reached through it.
   */
  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final ImageView ivWallpaperGuide;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * From id progress, the same id EmptyProcessBinding uses for its LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * From id set.
   */
  @NonNull
  public final TextView applyButton;

  @NonNull
  public final ShaderView shaderView;

  /**
   * From id tv_ad_loading.
   */
  @NonNull
  public final TextView adPlaceholder;

  @NonNull
  public final TextView tvWallpaperGuide;

  /**
   * From id unlock_wallpaper.
   */
  @NonNull
  public final TextView unlockButton;

  /**
   * From id wallpaper_close.
   */
  @NonNull
  public final AppCompatImageView backButton;

  /**
   * From id wallpaper_guide_layout.
   */
  @NonNull
  public final ConstraintLayout guideView;

  /**
   * Parameters are in layout-id order and named after the ids. Swapping two of the same type, such
   * as two TextViews, would still compile but would bind the wrong views to the fields.
   */
  private LiveTestBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewLayout adLayout,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull CardView flAdContainer, @NonNull View flNavigation,
      @NonNull Guideline guideline, @NonNull GemsEntryBinding includeGemsEntry,
      @NonNull ImageView ivWallpaperGuide, @NonNull LinearLayout loadingLayout,
      @NonNull LottieAnimationView progress, @NonNull TextView set, @NonNull ShaderView shaderView,
      @NonNull TextView tvAdLoading, @NonNull TextView tvWallpaperGuide,
      @NonNull TextView unlockWallpaper, @NonNull AppCompatImageView wallpaperClose,
      @NonNull ConstraintLayout wallpaperGuideLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.menuArrow = contentArrow;
    this.authorText = contentAuthor;
    this.blockButton = contentBlock;
    this.moreButton = contentInfo;
    this.menuPanel = contentLayout;
    this.menuMask = contentMask;
    this.reportButton = contentReport;
    this.adCard = flAdContainer;
    this.flNavigation = flNavigation;
    this.guideline = guideline;
    this.includeGemsEntry = includeGemsEntry;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.loadingLayout = loadingLayout;
    this.loadingView = progress;
    this.applyButton = set;
    this.shaderView = shaderView;
    this.adPlaceholder = tvAdLoading;
    this.tvWallpaperGuide = tvWallpaperGuide;
    this.unlockButton = unlockWallpaper;
    this.backButton = wallpaperClose;
    this.guideView = wallpaperGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets layout attributes resolve into params; the
    // explicit addView below honours attachToParent.
    View root = inflater.inflate(R.layout.activity_live_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // A break from this labelled block skips the return and leaves id at the failed lookup. For
    // example, if content_info is missing, ad_layout through content_block pass, id equals
    // R.id.content_info, and the exception message names that resource.
    missingId: {
      id = R.id.ad_layout;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when nothing matches.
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

      id = R.id.guideline;
      // A Guideline is only a ConstraintLayout helper, but it still must be present under this id
      // or binding fails.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // bind on the included view can throw before the remaining ten lookups run, naming a view
      // missing inside the include rather than one from this layout.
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

      id = R.id.shaderView;
      ShaderView shaderView = ViewBindings.findChildViewById(rootView, id);
      if (shaderView == null) {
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

      // The cast requires the top-level view to be a ConstraintLayout and runs only after all
      // twenty-two lookups have succeeded.
      return new LiveTestBinding((ConstraintLayout) rootView, adLayout, contentArrow, contentAuthor,
          contentBlock, contentInfo, contentLayout, contentMask, contentReport, flAdContainer,
          flNavigation, guideline, binding_includeGemsEntry, ivWallpaperGuide, loadingLayout,
          progress, set, shaderView, tvAdLoading, tvWallpaperGuide, unlockWallpaper, wallpaperClose,
          wallpaperGuideLayout);
    }
    // getResourceName gives the full package:id/name form, so the message names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
