/*
 * Binds the activity_theme_wallpaper_detail layout: an ad layout and ad container, several views
 * whose ids start with content_, a back image, a navigation image, a TabLayout and ViewPager2 for
 * themes, an ad-loading label and an included gems-entry layout. inflate builds the tree and bind
 * resolves the fifteen ids in a fixed order, wrapping the included layout in GemsEntryBinding.
 * Only if every lookup succeeds does bind build the binding; otherwise it throws naming the first
 * missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.widget.AdViewLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class WallpaperDetailBinding implements ViewBinding {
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
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView flNavigation;

  /**
   * A nested binding built from the included layout's root, not a view, so its children are
   * reached through this object.
   */
  @NonNull
  public final GemsEntryBinding includeGemsEntry;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TabLayout tabTheme;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final ViewPager2 vpTheme;

  /**
   * Sixteen positional parameters with repeated types such as ImageView, TextView and View. The
   * order must match the bind call, since a swap of two same-typed arguments compiles and crosses
   * the fields.
   */
  private WallpaperDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewLayout adLayout,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull FrameLayout flAdContainer,
      @NonNull ImageView flNavigation, @NonNull GemsEntryBinding includeGemsEntry,
      @NonNull AppCompatImageView ivBack, @NonNull TabLayout tabTheme,
      @NonNull TextView tvAdLoading, @NonNull ViewPager2 vpTheme) {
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
    this.flNavigation = flNavigation;
    this.includeGemsEntry = includeGemsEntry;
    this.ivBack = ivBack;
    this.tabTheme = tabTheme;
    this.tvAdLoading = tvAdLoading;
    this.vpTheme = vpTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so no layout params
    // are derived for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root. Attachment happens
    // below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_theme_wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperDetailBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups follow the field order. If fl_ad_container and tv_ad_loading were both missing, id
    // still holds fl_ad_container when the block is left, and that is the name reported.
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

      id = R.id.fl_navigation;
      ImageView flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.includeGemsEntry;
      // The include is found as a plain View and then wrapped. An exception from
      // GemsEntryBinding.bind leaves this method directly, skipping the missing-id message below.
      View includeGemsEntry = ViewBindings.findChildViewById(rootView, id);
      if (includeGemsEntry == null) {
        break missingId;
      }
      GemsEntryBinding binding_includeGemsEntry = GemsEntryBinding.bind(includeGemsEntry);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_theme;
      TabLayout tabTheme = ViewBindings.findChildViewById(rootView, id);
      if (tabTheme == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.vp_theme;
      ViewPager2 vpTheme = ViewBindings.findChildViewById(rootView, id);
      if (vpTheme == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all lookups passed.
      return new WallpaperDetailBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, flNavigation, binding_includeGemsEntry, ivBack, tabTheme, tvAdLoading,
          vpTheme);
    }
    // getResourceName resolves the numeric id to its full resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
