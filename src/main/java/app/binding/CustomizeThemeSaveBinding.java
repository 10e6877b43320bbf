/*
 * Declares typed view fields and two bindable variables, vip and a click listener, for the
 * activity_customize_theme_save layout. How those variables reach the views is left to a concrete
 * subclass. The static inflate methods pass the layout to ViewDataBinding.inflateInternal, which
 * creates that subclass and fills the fields; the one-argument overload supplies DataBindingUtil's
 * default component. The setters are abstract so the subclass can record what changed and schedule
 * a rebind, while the getters just read the protected fields the subclass writes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class CustomizeThemeSaveBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerKbFrameLayout adContainer;

  @NonNull
  public final KeyBoardApplyEditText etCustomizeThemeSave;

  @NonNull
  public final AppCompatImageView ivApplyComplete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout rewardBtn;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final LinearLayout llUnlockPanel;

  @NonNull
  public final View viewApplyActionBg;

  @NonNull
  public final View viewCustomizeSaveEditBackground;

  @NonNull
  public final ImageView vipBtn;

  @NonNull
  public final ImageView vipFree;

  /**
   * mVip and mClickListener are written by the subclass setters, and read both by the getters here
   * and by the subclass's binding pass.
   */
  protected boolean mVip;

  protected View.OnClickListener mClickListener;

  /**
   * The view arguments arrive in the fixed order in which the subclass pulls them from its mapped
   * bindings array; the fields are final, so they are set once here and never reassigned.
   */
  protected CustomizeThemeSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerKbFrameLayout adContainer, KeyBoardApplyEditText etCustomizeThemeSave,
      AppCompatImageView ivApplyComplete, ImageView ivBack, AppCompatImageView ivClose,
      ProgressBar progressBar, FrameLayout rewardBtn, AppCompatTextView tvApply,
      AppCompatTextView tvCancel, LinearLayout llUnlockPanel, View viewApplyActionBg,
      View viewCustomizeSaveEditBackground, ImageView vipBtn, ImageView vipFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.etCustomizeThemeSave = etCustomizeThemeSave;
    this.ivApplyComplete = ivApplyComplete;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.rewardBtn = rewardBtn;
    this.tvApply = tvApply;
    this.tvCancel = tvCancel;
    this.llUnlockPanel = llUnlockPanel;
    this.viewApplyActionBg = viewApplyActionBg;
    this.viewCustomizeSaveEditBackground = viewCustomizeSaveEditBackground;
    this.vipBtn = vipBtn;
    this.vipFree = vipFree;
  }

  /**
   * Setting vip takes effect on the views at the next binding pass, not at the moment of the call.
   */
  public abstract void setVip(boolean vip);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  // Getters, so Kotlin callers can use property syntax.
  public boolean getVip() {
    return mVip;
  }
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static CustomizeThemeSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizeThemeSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is never attached: the parent is null and attach is false, so the caller must add
    // the returned root to a window or container itself.
    return ViewDataBinding.<CustomizeThemeSaveBinding>inflateInternal(inflater, R.layout.activity_customize_theme_save, null, false, component);
  }
}
