/*
 * Data binding for the live wallpaper more item layout, exposing a single RatioImageView named
 * previewImage. Both inflate paths end in ViewDataBinding.inflateInternal on
 * live_wallpaper_more_item; the short form supplies the default binding component, and
 * attachToRoot decides whether the inflated view is added to root.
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

public abstract class LiveWallpaperMoreItemBinding extends ViewDataBinding {

    /**
     * Final, so it refers to the same view for the whole lifetime of the binding.
     */
    public final RatioImageView previewImage;

    protected LiveWallpaperMoreItemBinding(Object bindingComponent, View root, int localFieldCount, RatioImageView previewImage) {
        super(bindingComponent, root, localFieldCount);
        this.previewImage = previewImage;
    }

    @NonNull
    public static LiveWallpaperMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return LiveWallpaperMoreItemBinding.inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveWallpaperMoreItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.live_wallpaper_more_item, root, attachToRoot, bindingComponent);
    }
}
