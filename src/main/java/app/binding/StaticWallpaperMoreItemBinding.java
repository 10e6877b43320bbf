/*
 * Declares the abstract data-binding class for the static_wallpaper_more_item layout, with its
 * single RatioImageView exposed as image. Both static inflate methods end in
 * ViewDataBinding.inflateInternal, which inflates that layout and returns the binding generated
 * for it, cast to this type.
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

public abstract class StaticWallpaperMoreItemBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView image;

  /**
   * Subclasses resolve image from their own binding array and pass it here alongside the component
   * and root.
   */
  protected StaticWallpaperMoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static StaticWallpaperMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when the caller has none to supply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StaticWallpaperMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here decides which concrete binding inflateInternal returns.
    return ViewDataBinding.<StaticWallpaperMoreItemBinding>inflateInternal(inflater, R.layout.static_wallpaper_more_item, root, attachToRoot, component);
  }
}
