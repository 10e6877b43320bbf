/*
 * Holds direct references to a check box, two cards, four icon images, a title text and a plain
 * view, so callers reach them without lookups. Both static inflate methods pass
 * R.layout.item_change_icon to ViewDataBinding.inflateInternal and return its result typed as this
 * class. The shorter one first fetches the default binding component from DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class ChangeIconItemBinding extends ViewDataBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final AppCompatImageView iconFourth;

  @NonNull
  public final TextView titleText;

  /**
   * The first three arguments go straight to ViewDataBinding. The remaining views are stored as
   * given, so callers must pass them in parameter order.
   */
  protected ChangeIconItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, AppCompatCheckBox selectCheckBox, CardView firstCard, CardView secondCard,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird,
      AppCompatImageView iconFourth, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.titleText = titleText;
  }

  @NonNull
  public static ChangeIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, using whatever DataBindingUtil.getDefaultComponent returns
    // as the component, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChangeIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent and component are forwarded unchanged. The explicit type argument only fixes
    // the static return type.
    return ViewDataBinding.<ChangeIconItemBinding>inflateInternal(inflater, R.layout.item_change_icon, parent, attachToParent, component);
  }
}
