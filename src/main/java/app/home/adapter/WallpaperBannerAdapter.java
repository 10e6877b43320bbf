/*
 * Load-more adapter for the wallpaper banner that binds Wallpaper items with WallpaperAdapter; no
 * other item class is registered here.
 */
package app.home.adapter;

import app.theme.binding.WallpaperAdapter;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bralerix.model.Wallpaper;
import com.chad.library.adapter.base.module.LoadMoreModule;

public final class WallpaperBannerAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public WallpaperBannerAdapter() {
        super();
        addItemBinder(Wallpaper.class, new WallpaperAdapter());
    }
}
