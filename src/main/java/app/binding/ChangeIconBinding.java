/*
 * Holds typed references to the views of the fragment_change_icon layout so callers can reach them
 * without repeated lookups. inflate builds the view tree without attaching it, optionally adds it
 * to the given parent, and then hands the root to bind. bind looks up each required child by id,
 * and fails with an error that names the first one it cannot find. The included loading view is
 * wrapped in its own LottieProgressBinding, so that layout's children are reached through the
 * loading field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.util.VerticalCenterButton;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ChangeIconBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the layout's top-level RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivHelp;

  /**
   * Holds a nested binding rather than a raw view, so the included progress layout's children are
   * read through it.
   */
  @NonNull
  public final LottieProgressBinding loading;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final AppCompatButton tvInstallAll;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final VerticalCenterButton unlockByCoin;

  private ChangeIconBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivHelp,
      @NonNull LottieProgressBinding loading, @NonNull RecyclerView rvIcons,
      @NonNull AppCompatButton tvInstallAll, @NonNull TextView tvSelect,
      @NonNull VerticalCenterButton unlockByCoin) {
    this.rootView = rootView;
    this.ivHelp = ivHelp;
    this.loading = loading;
    this.rvIcons = rvIcons;
    this.tvInstallAll = tvInstallAll;
    this.tvSelect = tvSelect;
    this.unlockByCoin = unlockByCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the inflater take layout params from parent, while
    // attachment is left to the flag; attachToParent true requires a non-null parent because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_change_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that was not found; only a full set of views reaches the return.
    missingId: {
      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Wrapping happens only after the included view has been found, so
      // LottieProgressBinding.bind never receives null from this path.
      LottieProgressBinding loadingBinding = LottieProgressBinding.bind(loading);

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

      // The cast assumes the view passed to bind is a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ChangeIconBinding((RelativeLayout) rootView, ivHelp, loadingBinding, rvIcons,
          tvInstallAll, tvSelect, unlockByCoin);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tvSelect, for
    // example, is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
