package app.home.adapter;

import app.theme.binding.WallpaperAdapter;
import multitype.MultiTypeAdapter;
import com.bralerix.model.Wallpaper;
import provider.MultiTypeProvider;

/**
 * Only Wallpaper items are registered here, and WallpaperAdapter binds every one; other item types
 * have no binder.
 */
public final class WallpaperBannerAdapter extends MultiTypeAdapter implements MultiTypeProvider {
    public WallpaperBannerAdapter() {
        super(null, 1, null);
        MultiTypeAdapter.register$default(this, Wallpaper.class, new WallpaperAdapter(), null, 4, null);
    }
}
