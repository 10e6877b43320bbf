/*
 * Declares the abstract data-binding class for the gravity_wallpaper_item layout, exposing its one
 * RatioImageView as image. The static inflate methods delegate to ViewDataBinding.inflateInternal.
 * That call inflates the layout and returns the binding registered for it, so concrete subclasses
 * are reached through these methods rather than constructed directly.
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

public abstract class GravityWallpaperItemBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView image;

  /**
   * The count is forwarded to ViewDataBinding unchanged; image must already be resolved by the
   * subclass that calls this.
   */
  protected GravityWallpaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static GravityWallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GravityWallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates gravity_wallpaper_item and casts the resulting binding to this type.
    return ViewDataBinding.<GravityWallpaperItemBinding>inflateInternal(inflater, R.layout.gravity_wallpaper_item, root, attachToRoot, component);
  }
}
