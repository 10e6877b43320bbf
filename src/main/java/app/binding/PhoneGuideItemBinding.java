/*
 * Abstract data binding for the item_phone_guide layout, exposing its single guide image. Both
 * inflate overloads go through ViewDataBinding.inflateInternal, which returns the concrete class
 * registered for the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * item of phone guide
 */
public abstract class PhoneGuideItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView guideImage;

  protected PhoneGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView guideImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideImage = guideImage;
  }

  @NonNull
  public static PhoneGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag are passed through. A list adapter can inflate with its parent
    // and attachToRoot false, so the item gets the parent's LayoutParams without being added
    // twice.
    return (PhoneGuideItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_phone_guide, root, attachToRoot, component);
  }
}
