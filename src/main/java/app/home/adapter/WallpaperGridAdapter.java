package app.home.adapter;

import app.theme.binding.WallpaperThumbAdapter;
import multitype.MultiTypeAdapter;
import com.bralerix.model.Wallpaper;
import provider.MultiTypeProvider;

/**
 * Only Wallpaper items are registered here, each bound as a thumbnail by WallpaperThumbAdapter.
 */
public final class WallpaperGridAdapter extends MultiTypeAdapter implements MultiTypeProvider {
    public WallpaperGridAdapter() {
        super(null, 1, null);
        MultiTypeAdapter.register$default(this, Wallpaper.class, new WallpaperThumbAdapter(), null, 4, null);
    }
}
