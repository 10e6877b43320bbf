/*
 * Binds the activity_wallpaper_threed layout to typed fields for the screen's ad area, content
 * info row, set and unlock controls, progress indicators and close button. Either inflate overload
 * inflates the layout detached, optionally adds it to a parent, and passes the root to bind. bind
 * resolves twenty-five required children in a fixed order, wrapping the included layout in its own
 * binding, and throws on the first one missing. The resulting object holds only final references,
 * with the ConstraintLayout root reachable through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.bralerix.widget.GradientBorderView;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ActivityWallpaperThreedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom AdContainerFrameLayout. The ad_layout view below is a separate CardView,
   * and both must be present for bind to succeed.
   */
  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final CardView adLayout;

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
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * callers can show or hide the set controls or the unlock controls as a block rather than view
   * by view.
   */
  @NonNull
  public final Group setWallpaperGroup;

  @NonNull
  public final Group unlockWallpaperGroup;

  /**
   * Binding of the layout included under R.id.includeGemsEntry, not a view. Its children are
   * reached through this object.
   */
  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final AppCompatImageView wallpaperPreview;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final View mask;

  /**
   * Two separate progress bars, one tied to the set action and one to the video unlock path, so
   * each can be shown without touching the other.
   */
  @NonNull
  public final ProgressBar setWallpaperLoading;

  @NonNull
  public final ProgressBar unlockVideoLoading;

  @NonNull
  public final TextView setButton;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final AppCompatTextView unlockCoinText;

  @NonNull
  public final AppCompatTextView unlockVideoText;

  @NonNull
  public final View setBackground;

  /**
   * The coin-unlock border is a GradientBorderView, while the video-unlock border is a plain View.
   * Only the coin border therefore offers that class's own methods.
   */
  @NonNull
  public final GradientBorderView unlockCoinBorder;

  @NonNull
  public final View unlockVideoBorder;

  @NonNull
  public final AppCompatImageView wallpaperClose;

  /**
   * Only bind calls this, after every lookup has succeeded. Field names follow the parameters, but
   * several differ from their layout ids: lav_progress becomes loadingAnimation, view_set_bg
   * becomes setBackground and iv_wallpaper_preview becomes wallpaperPreview.
   */
  private ActivityWallpaperThreedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdContainerFrameLayout adContainer, @NonNull CardView adLayout,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull Group setWallpaperGroup,
      @NonNull Group unlockWallpaperGroup, @NonNull GemsEntryBinding includeGemsEntry,
      @NonNull AppCompatImageView wallpaperPreview, @NonNull LottieAnimationView loadingAnimation,
      @NonNull View mask, @NonNull ProgressBar setWallpaperLoading,
      @NonNull ProgressBar unlockVideoLoading, @NonNull TextView setButton,
      @NonNull TextView tvAdLoading, @NonNull AppCompatTextView unlockCoinText,
      @NonNull AppCompatTextView unlockVideoText, @NonNull View setBackground,
      @NonNull GradientBorderView unlockCoinBorder, @NonNull View unlockVideoBorder,
      @NonNull AppCompatImageView wallpaperClose) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.setWallpaperGroup = setWallpaperGroup;
    this.unlockWallpaperGroup = unlockWallpaperGroup;
    this.includeGemsEntry = includeGemsEntry;
    this.wallpaperPreview = wallpaperPreview;
    this.loadingAnimation = loadingAnimation;
    this.mask = mask;
    this.setWallpaperLoading = setWallpaperLoading;
    this.unlockVideoLoading = unlockVideoLoading;
    this.setButton = setButton;
    this.tvAdLoading = tvAdLoading;
    this.unlockCoinText = unlockCoinText;
    this.unlockVideoText = unlockVideoText;
    this.setBackground = setBackground;
    this.unlockCoinBorder = unlockCoinBorder;
    this.unlockVideoBorder = unlockVideoBorder;
    this.wallpaperClose = wallpaperClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityWallpaperThreedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the inflater returns the layout root rather than the
   * parent; the parent, when given, still supplies layout parameters. If attachToParent is true,
   * the root is added afterwards by hand, and parent must then be non-null.
   */
  @NonNull
  public static ActivityWallpaperThreedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallpaper_threed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so a break out of the missingId block leaves id
   * naming the view that was not found. Children are searched beneath rootView, and the root
   * itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityWallpaperThreedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ad_container;
      AdContainerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      CardView adLayout = ViewBindings.findChildViewById(rootView, id);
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

      // Groups are looked up like any other view, so each must be present under the root with its
      // id, just as ordinary widgets must be.
      id = R.id.group_set_wallpaper;
      Group setWallpaperGroup = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperGroup == null) {
        break missingId;
      }

      id = R.id.group_unlock_wallpaper;
      Group unlockWallpaperGroup = ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaperGroup == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      // Wrapped at once in its own binding. The constructor stores this binding, not the raw
      // included view.
      GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.iv_wallpaper_preview;
      AppCompatImageView wallpaperPreview = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPreview == null) {
        break missingId;
      }

      id = R.id.lav_progress;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.pb_set_wallpaper_loading;
      ProgressBar setWallpaperLoading = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperLoading == null) {
        break missingId;
      }

      id = R.id.pb_unlock_wallpaper_video_loading;
      ProgressBar unlockVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (unlockVideoLoading == null) {
        break missingId;
      }

      id = R.id.set;
      TextView setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      id = R.id.tvAdLoading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.tv_unlock_wallpaper_coin;
      AppCompatTextView unlockCoinText = ViewBindings.findChildViewById(rootView, id);
      if (unlockCoinText == null) {
        break missingId;
      }

      id = R.id.tv_unlock_wallpaper_video;
      AppCompatTextView unlockVideoText = ViewBindings.findChildViewById(rootView, id);
      if (unlockVideoText == null) {
        break missingId;
      }

      id = R.id.view_set_bg;
      View setBackground = ViewBindings.findChildViewById(rootView, id);
      if (setBackground == null) {
        break missingId;
      }

      id = R.id.view_unlock_wallpaper_coin;
      GradientBorderView unlockCoinBorder = ViewBindings.findChildViewById(rootView, id);
      if (unlockCoinBorder == null) {
        break missingId;
      }

      id = R.id.view_unlock_wallpaper_video;
      View unlockVideoBorder = ViewBindings.findChildViewById(rootView, id);
      if (unlockVideoBorder == null) {
        break missingId;
      }

      id = R.id.wallpaper_close;
      AppCompatImageView wallpaperClose = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperClose == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null. Arguments must stay in
      // constructor order: many adjacent parameters share a type, such as the TextViews, the
      // ProgressBars and the plain Views, so a swap would compile and silently mismatch fields.
      return new ActivityWallpaperThreedBinding((ConstraintLayout) rootView, adContainer, adLayout,
          contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
          contentReport, setWallpaperGroup, unlockWallpaperGroup, binding_includeGemsEntry,
          wallpaperPreview, loadingAnimation, mask, setWallpaperLoading, unlockVideoLoading,
          setButton, tvAdLoading, unlockCoinText, unlockVideoText, setBackground, unlockCoinBorder,
          unlockVideoBorder, wallpaperClose);
    }
    // Example: if group_unlock_wallpaper is absent, the ten lookups before it succeed and id stays
    // at R.id.group_unlock_wallpaper. The thrown NullPointerException message then ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
