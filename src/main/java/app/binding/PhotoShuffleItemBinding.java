/*
 * Declares the data-binding type for the photo-shuffle list item, exposing its single
 * RatioImageView as photoImage. Both inflate overloads inflate item_photo_shuffle_wallpaper
 * through inflateInternal. The three-argument form just fills in the default binding component
 * from DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.RatioImageView;
import com.wallpaper.live.hd.theme.keyboard.R;

@SuppressWarnings("unchecked")
public abstract class PhotoShuffleItemBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView photoImage;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed local
   * fields from it.
   */
  protected PhotoShuffleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView photoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoImage = photoImage;
  }

  @NonNull
  public static PhotoShuffleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoShuffleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.item_photo_shuffle_wallpaper, parent, attachToParent, component);
  }
}
