/*
 * Binding for the wallpaper detail layout that resolves seventeen views under a ConstraintLayout
 * root, plus one nested GemsEntryBinding built from an included layout. bind looks the views up in
 * a fixed order and keeps the id being sought, so the first absent view names the exception. Both
 * inflate overloads end in bind. Field names differ from the layout ids: the view with id
 * content_arrow lands in emptyV and content_block in alternateCancel. Match fields by id rather
 * than by name when editing the layout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * A view binding class for the layout {@code wallpaper_detail_test.xml}.
 */
public final class WallpaperDetailTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AdViewLayout adFrame;

  @NonNull
  public final TextView setAs;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView emptyV;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView alternateCancel;

  @NonNull
  public final ImageView info;

  @NonNull
  public final LinearLayout alternateInfo;

  @NonNull
  public final View infoMask;

  @NonNull
  public final TextView alternateReport;

  @NonNull
  public final LottieAnimationView pbLoading;

  @NonNull
  public final CardView adFrame1;

  @NonNull
  public final View navigationBar;

  /**
   * Not a view but the binding of the included gems entry layout. Its own views are reached
   * through it.
   */
  @NonNull
  public final GemsEntryBinding wcoin;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final RatioImageView preview;

  @NonNull
  public final TextView adLoadingText;

  @NonNull
  public final TextView unlock;

  /**
   * Arguments map to fields by position, and several share a type (six TextViews, three
   * ImageViews, two CardViews). Swapping two of the same type still compiles but binds the wrong
   * view.
   */
  private WallpaperDetailTestBinding(@NonNull ConstraintLayout root, @NonNull AdViewLayout adLayout,
      @NonNull TextView applyText, @NonNull ImageView backIcon, @NonNull ImageView contentArrow,
      @NonNull TextView contentAuthor, @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask, @NonNull TextView contentReport,
      @NonNull LottieAnimationView diyProgress, @NonNull CardView adContainer,
      @NonNull View navigationBar, @NonNull GemsEntryBinding gemsEntry,
      @NonNull CardView previewCard, @NonNull RatioImageView previewImage,
      @NonNull TextView adLoadingText, @NonNull TextView unlockText) {
    this.root = root;
    this.adFrame = adLayout;
    this.setAs = applyText;
    this.back = backIcon;
    this.emptyV = contentArrow;
    this.tvAuthor = contentAuthor;
    this.alternateCancel = contentBlock;
    this.info = contentInfo;
    this.alternateInfo = contentLayout;
    this.infoMask = contentMask;
    this.alternateReport = contentReport;
    this.pbLoading = diyProgress;
    // adFrame1 holds the CardView with id fl_ad_container. It is distinct from adFrame, which
    // holds the AdViewLayout with id ad_layout.
    this.adFrame1 = adContainer;
    this.navigationBar = navigationBar;
    this.wcoin = gemsEntry;
    this.previewCard = previewCard;
    this.preview = previewImage;
    this.adLoadingText = adLoadingText;
    this.unlock = unlockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallpaperDetailTestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperDetailTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true the root is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.wallpaper_detail_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperDetailTestBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the error path. Only a complete set of views reaches the
    // return.
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.applyTV;
      TextView applyText = ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.backIV;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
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
      LottieAnimationView diyProgress = ViewBindings.findChildViewById(rootView, id);
      if (diyProgress == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      View gemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (gemsEntry == null) {
        break missingId;
      }
      // The include is found as a plain View by its id includeGemsEntry and then wrapped by
      // GemsEntryBinding.bind into the nested binding.
      GemsEntryBinding binding_gemsEntry = GemsEntryBinding.bind(gemsEntry);

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading;
      TextView adLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingText == null) {
        break missingId;
      }

      id = R.id.unlock_wallpaper;
      TextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout with another root type throws
      // ClassCastException here.
      return new WallpaperDetailTestBinding((ConstraintLayout) rootView, adLayout, applyText,
          backIcon, contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout,
          contentMask, contentReport, diyProgress, adContainer, navigationBar, binding_gemsEntry,
          previewCard, previewImage, adLoadingText, unlockText);
    }
    // id still holds the lookup that failed, so the resource name in the message points at the
    // missing view, for example one ending in "id/unlock_wallpaper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
