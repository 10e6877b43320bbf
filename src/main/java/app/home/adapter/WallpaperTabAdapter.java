package app.home.adapter;

import app.theme.binding.WallpaperThumbDelegate;
import multitype.MultiTypeAdapter;
import com.bralerix.model.Wallpaper;
import provider.MultiTypeProvider;

public final class WallpaperTabAdapter extends MultiTypeAdapter implements MultiTypeProvider {
    public WallpaperTabAdapter() {
        super(null, 1, null);
        // Only Wallpaper items are registered here, each bound by WallpaperThumbDelegate.
        MultiTypeAdapter.register$default(this, Wallpaper.class, new WallpaperThumbDelegate(), null, 4, null);
    }
}
