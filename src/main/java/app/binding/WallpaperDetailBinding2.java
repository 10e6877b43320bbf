/*
 * View binding for the wallpaper detail screen, a ConstraintLayout root with eighteen directly
 * referenced child views and one included layout. inflate builds the view tree and delegates to
 * bind, which resolves each child by id in a fixed order, wraps the includeGemsEntry child with
 * GemsEntryBinding.bind, and builds the binding only when every lookup succeeds. The public field
 * names do not follow the layout ids: the constructor parameters keep id-based names and its
 * assignments translate them, so that mapping is where to look when a field seems to point at the
 * wrong view. The first id not found ends bind with a NullPointerException naming it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ad_layout AdViewLayout.
   */
  @NonNull
  public final AdViewLayout adFrame;

  /**
   * Holds the applyTV TextView.
   */
  @NonNull
  public final TextView setAs;

  @NonNull
  public final ImageView back;

  /**
   * Holds the content_arrow ImageView.
   */
  @NonNull
  public final ImageView emptyV;

  @NonNull
  public final TextView tvAuthor;

  /**
   * Holds the content_block TextView.
   */
  @NonNull
  public final TextView alternateCancel;

  @NonNull
  public final ImageView info;

  /**
   * Holds the content_layout LinearLayout.
   */
  @NonNull
  public final LinearLayout alternateInfo;

  @NonNull
  public final View infoMask;

  @NonNull
  public final TextView alternateReport;

  /**
   * Holds the diy_enter_progress LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView pbLoading;

  /**
   * Holds the fl_ad_container FrameLayout, a different view from adFrame, which is the ad_layout
   * AdViewLayout.
   */
  @NonNull
  public final FrameLayout adFrame1;

  /**
   * Holds the binding built from the includeGemsEntry view rather than the view itself.
   */
  @NonNull
  public final GemsEntryBinding wcoin;

  @NonNull
  public final ImageView previewBg;

  /**
   * Holds the previewCard CardView.
   */
  @NonNull
  public final CardView title;

  @NonNull
  public final RatioImageView preview;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final TextView unlock;

  /**
   * Holds the wallpaper_blur ImageView.
   */
  @NonNull
  public final ImageView contenContainer;

  /**
   * Parameters follow the lookup order in bind and map one to one onto the fields in that order,
   * so adding or removing a view means changing this signature, these assignments and the call in
   * bind together.
   */
  private WallpaperDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adLayout, @NonNull TextView applyTv, @NonNull ImageView backIv,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull LottieAnimationView diyEnterProgress,
      @NonNull FrameLayout flAdContainer, @NonNull GemsEntryBinding includeGemsEntry,
      @NonNull ImageView previewBg, @NonNull CardView previewCard,
      @NonNull RatioImageView previewIv, @NonNull TextView tvAdLoading,
      @NonNull TextView unlockWallpaper, @NonNull ImageView wallpaperBlur) {
    this.rootView = rootView;
    this.adFrame = adLayout;
    this.setAs = applyTv;
    this.back = backIv;
    this.emptyV = contentArrow;
    this.tvAuthor = contentAuthor;
    this.alternateCancel = contentBlock;
    this.info = contentInfo;
    this.alternateInfo = contentLayout;
    this.infoMask = contentMask;
    this.alternateReport = contentReport;
    this.pbLoading = diyEnterProgress;
    this.adFrame1 = flAdContainer;
    this.wcoin = includeGemsEntry;
    this.previewBg = previewBg;
    this.title = previewCard;
    this.preview = previewIv;
    this.tvAdLoading = tvAdLoading;
    this.unlock = unlockWallpaper;
    this.contenContainer = wallpaperBlur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, then added by hand; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperDetailBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.applyTV;
      TextView applyTv = ViewBindings.findChildViewById(rootView, id);
      if (applyTv == null) {
        break missingId;
      }

      id = R.id.backIV;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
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

      id = R.id.diy_enter_progress;
      LottieAnimationView diyEnterProgress = ViewBindings.findChildViewById(rootView, id);
      if (diyEnterProgress == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      // Looked up as a plain View because it is the root of an included layout;
      // GemsEntryBinding.bind then resolves that layout's own children, and any exception it
      // throws propagates out of this bind unchanged instead of taking the missing-id path below.
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.previewBg;
      ImageView previewBg = ViewBindings.findChildViewById(rootView, id);
      if (previewBg == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewIv = ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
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

      id = R.id.wallpaper_blur;
      ImageView wallpaperBlur = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBlur == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all nineteen lookups succeed.
      return new WallpaperDetailBinding2((ConstraintLayout) rootView, adLayout, applyTv, backIv,
          contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
          contentReport, diyEnterProgress, flAdContainer, binding_includeGemsEntry, previewBg,
          previewCard, previewIv, tvAdLoading, unlockWallpaper, wallpaperBlur);
    }
    // Reached only on failure; id is the last one assigned, that is the lookup that returned null,
    // e.g. a missing content_mask skips the ten lookups after it and the message names
    // content_mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
