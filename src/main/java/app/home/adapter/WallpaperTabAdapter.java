/*
 * Load-more adapter for a wallpaper tab that binds Wallpaper items with WallpaperThumbDelegate; no
 * other item class is registered here.
 */
package app.home.adapter;

import app.theme.binding.WallpaperThumbDelegate;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bralerix.model.Wallpaper;
import com.chad.library.adapter.base.module.LoadMoreModule;

public final class WallpaperTabAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public WallpaperTabAdapter() {
        super();
        addItemBinder(Wallpaper.class, new WallpaperThumbDelegate());
    }
}
