/*
 * Load-more adapter for a wallpaper grid that binds Wallpaper items with WallpaperThumbAdapter; no
 * other item class is registered here.
 */
package app.home.adapter;

import app.theme.binding.WallpaperThumbAdapter;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bralerix.model.Wallpaper;
import com.chad.library.adapter.base.module.LoadMoreModule;

public final class WallpaperGridAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public WallpaperGridAdapter() {
        super();
        addItemBinder(Wallpaper.class, new WallpaperThumbAdapter());
    }
}
