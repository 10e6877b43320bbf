/*
 * Abstract data-binding base for the keyboard try-out layout. It exposes seven view references and
 * two bindable variables, enabled and clickListener, whose setters the generated subclass
 * implements to record values and schedule rebinds. inflate delegates to
 * ViewDataBinding.inflateInternal with the layout id, no parent and no attachment, and the
 * data-binding runtime supplies the concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerKbFrameLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class KeyboardTryBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerKbFrameLayout adContainer;

  @NonNull
  public final AppCompatEditText keyboardTryEdit;

  @NonNull
  public final AppCompatImageView downloadCompleteIcon;

  @NonNull
  public final ImageView tryBackground;

  @NonNull
  public final AppCompatImageView tryButton;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final View editBackgroundView;

  /**
   * Last value given to setEnabled. The subclass reads it when its bindings execute.
   */
  protected boolean enabled;

  /**
   * Last listener given to setClickListener, read by the subclass when bindings execute. It may be
   * null.
   */
  protected View.OnClickListener clickListener;

  /**
   * _localFieldCount is the number of observable fields tracked. The subclass passes 0.
   */
  protected KeyboardTryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerKbFrameLayout adContainer, AppCompatEditText keyboardTryEdit,
      AppCompatImageView downloadCompleteIcon, ImageView tryBackground,
      AppCompatImageView tryButton, TextView finishText, View editBackgroundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.keyboardTryEdit = keyboardTryEdit;
    this.downloadCompleteIcon = downloadCompleteIcon;
    this.tryBackground = tryBackground;
    this.tryButton = tryButton;
    this.finishText = finishText;
    this.editBackgroundView = editBackgroundView;
  }

  public abstract void setEnabled(boolean enabled);

  public abstract void setClickListener(View.OnClickListener clickListener);

  @NonNull
  public static KeyboardTryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyboardTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<KeyboardTryBinding>inflateInternal(inflater, R.layout.activity_keyboard_try, null, false, bindingComponent);
  }
}
