/*
 * Binds the theme-icon layout, whose ConstraintLayout root holds have_theme_icon and no_theme_icon
 * layouts, a help image, a ViewStub, an included loading layout, the icon RecyclerView and three
 * controls. inflate creates the tree and bind resolves each id in turn, wrapping the included
 * loading view in its own binding before moving on. Any missing id aborts with an exception that
 * names it. Three fields carry names that differ from their ids: installAllButton holds
 * tvInstallAll, selectText holds tvSelect and unlockByCoinButton holds unlockByCoin.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.util.VerticalCenterButton;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ThemeIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout haveThemeIcon;

  @NonNull
  public final AppCompatImageView helpIcon;

  /**
   * Holds the stub as found at bind time. A ViewStub removes itself from the hierarchy when
   * inflated, so after that this field no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub limitEventStub;

  /**
   * A nested binding rather than a view, so callers reach the included layout's children through
   * it.
   */
  @NonNull
  public final LottieProgressBinding loading;

  @NonNull
  public final LinearLayout noThemeIcon;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final AppCompatButton installAllButton;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final VerticalCenterButton unlockByCoinButton;

  /**
   * Parameters are positional and several share view supertypes. Reordering them here without the
   * matching change in bind can still compile while wiring fields to the wrong views.
   */
  private ThemeIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout haveThemeIcon, @NonNull AppCompatImageView helpIcon,
      @NonNull ViewStub limitEventStub, @NonNull LottieProgressBinding loading,
      @NonNull LinearLayout noThemeIcon, @NonNull RecyclerView rvIcons,
      @NonNull AppCompatButton tvInstallAll, @NonNull TextView tvSelect,
      @NonNull VerticalCenterButton unlockByCoin) {
    this.rootView = rootView;
    this.haveThemeIcon = haveThemeIcon;
    this.helpIcon = helpIcon;
    this.limitEventStub = limitEventStub;
    this.loading = loading;
    this.noThemeIcon = noThemeIcon;
    this.rvIcons = rvIcons;
    this.installAllButton = tvInstallAll;
    this.selectText = tvSelect;
    this.unlockByCoinButton = unlockByCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeIconBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.have_theme_icon;
      RelativeLayout haveThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (haveThemeIcon == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.limit_event_viewStub;
      ViewStub limitEventStub = ViewBindings.findChildViewById(rootView, id);
      if (limitEventStub == null) {
        break missingId;
      }

      id = R.id.loading;
      // Found as a plain View and then handed to LottieProgressBinding.bind. An exception thrown
      // there leaves this method directly rather than through the missing-id path below.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LottieProgressBinding binding_loading = LottieProgressBinding.bind(loading);

      id = R.id.no_theme_icon;
      LinearLayout noThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noThemeIcon == null) {
        break missingId;
      }

      id = R.id.rvIcons;
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.tvInstallAll;
      AppCompatButton tvInstallAll = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallAll == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.unlockByCoin;
      VerticalCenterButton unlockByCoin = ViewBindings.findChildViewById(rootView, id);
      if (unlockByCoin == null) {
        break missingId;
      }

      return new ThemeIconBinding((ConstraintLayout) rootView, haveThemeIcon, helpIcon,
          limitEventStub, binding_loading, noThemeIcon, rvIcons, tvInstallAll, tvSelect,
          unlockByCoin);
    }
    // Only the first absent id is reported. If both iv_help and rvIcons were missing, the message
    // names iv_help, since the block exits at that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
