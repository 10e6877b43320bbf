/*
 * Abstract data binding for the customize-theme screen. It holds final references to seven views
 * plus a click listener field that a subclass fills through setClickListener. The one-argument
 * inflate uses the default binding component and hands off to the two-argument form. That form
 * inflates the layout with no parent and without attaching it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class CustomizeThemeBinding extends ViewDataBinding {
  @NonNull
  public final KeyBoardApplyEditText etCustomizeTheme;

  @NonNull
  public final FloatingActionButton firstFab;

  @NonNull
  public final FloatingActionButton secondFab;

  @NonNull
  public final ImageView ivCustomizeBackground;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCustomizeConfirmButton;

  @NonNull
  public final ViewPager2 vpCustom;

  /**
   * Written by the subclass setter and only read during a binding pass, so assigning it alone
   * changes no view.
   */
  protected View.OnClickListener mClickListener;

  /**
   * Stores the view references that the subclass casts out of its bindings array; _localFieldCount
   * is handed unchanged to the base class.
   */
  protected CustomizeThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyBoardApplyEditText etCustomizeTheme, FloatingActionButton firstFab,
      FloatingActionButton secondFab, ImageView ivCustomizeBackground, TabLayout tabLayout,
      TextView tvCustomizeConfirmButton, ViewPager2 vpCustom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCustomizeTheme = etCustomizeTheme;
    this.firstFab = firstFab;
    this.secondFab = secondFab;
    this.ivCustomizeBackground = ivCustomizeBackground;
    this.tabLayout = tabLayout;
    this.tvCustomizeConfirmButton = tvCustomizeConfirmButton;
    this.vpCustom = vpCustom;
  }

  /**
   * The implementation stores the listener, marks it dirty and requests a rebind;
   * CustomizeThemeBindingImpl then sets it on four views.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static CustomizeThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizeThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<CustomizeThemeBinding>inflateInternal(inflater, R.layout.activity_customize_theme, null, false, component);
  }
}
