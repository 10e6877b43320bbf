/*
 * Declares the data-binding contract for the activity_keyboard_apply layout: thirteen typed view
 * references supplied by a subclass, plus two bindable variables, an alpha value and a click
 * listener, whose setters the subclass implements. The static inflate methods build the layout
 * through ViewDataBinding.inflateInternal and cast the result to this type, so the binding
 * produced for that layout must be an instance of it or a ClassCastException follows.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerKbFrameLayout;
import com.bralerix.widget.KeyBoardApplyEditText;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class ActivityKeyboardApplyBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerKbFrameLayout adContainer;

  @NonNull
  public final AppCompatTextView applyButton;

  @NonNull
  public final AppCompatImageView applyCompleteIcon;

  @NonNull
  public final KeyBoardApplyEditText applyEditText;

  @NonNull
  public final LottieAnimationView applyingAnimation;

  @NonNull
  public final AppCompatTextView applyText;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout rewardButton;

  @NonNull
  public final LinearLayout unlockPanel;

  @NonNull
  public final AppCompatImageView vipIcon;

  @NonNull
  public final ImageView vipButton;

  @NonNull
  public final ImageView vipFree;

  /**
   * Holds the value the subclass's setAlpha stores; getAlpha returns it directly, even before a
   * rebind has applied it to a view.
   */
  protected float mAlpha;

  protected View.OnClickListener mClickListener;

  /**
   * The view parameters arrive in a different order from the field declarations (applyEditText
   * comes before applyCompleteIcon, vipIcon before applyingAnimation), so a subclass must pass
   * them in this parameter order, not in field order.
   */
  protected ActivityKeyboardApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerKbFrameLayout adContainer, KeyBoardApplyEditText applyEditText,
      AppCompatImageView applyCompleteIcon, AppCompatImageView vipIcon,
      LottieAnimationView applyingAnimation, LinearLayout panelLayout, ProgressBar progressBar,
      FrameLayout rewardButton, AppCompatTextView applyText, AppCompatTextView applyButton,
      LinearLayout unlockPanel, ImageView vipButton, ImageView vipFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.applyEditText = applyEditText;
    this.applyCompleteIcon = applyCompleteIcon;
    this.vipIcon = vipIcon;
    this.applyingAnimation = applyingAnimation;
    this.panelLayout = panelLayout;
    this.progressBar = progressBar;
    this.rewardButton = rewardButton;
    this.applyText = applyText;
    this.applyButton = applyButton;
    this.unlockPanel = unlockPanel;
    this.vipButton = vipButton;
    this.vipFree = vipFree;
  }

  public abstract void setAlpha(float alpha);

  public float getAlpha() {
    return mAlpha;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Uses the library-wide default component; callers needing a specific DataBindingComponent must
   * use the two-argument form.
   */
  @NonNull
  public static ActivityKeyboardApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeyboardApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container and the caller attaches getRoot() itself.
    return (ActivityKeyboardApplyBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_keyboard_apply, null, false, component);
  }
}
