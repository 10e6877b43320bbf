/*
 * Abstract data binding for the item_feed_wallpaper layout, exposing its RatioImageView as image;
 * ViewDataBinding.inflateInternal creates and returns the concrete subclass for that layout.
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

public abstract class FeedWallpaperItemBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView image;

  protected FeedWallpaperItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RatioImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static FeedWallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; inflateWithComponent takes an explicit one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedWallpaperItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true; the result is cast to this
    // type, so the layout must map to a subclass of it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_feed_wallpaper, root, attachToRoot, component);
  }
}
