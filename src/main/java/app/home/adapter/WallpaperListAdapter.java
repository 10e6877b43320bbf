/*
 * Load-more adapter for a wallpaper list that binds Wallpaper items with ThumbnailAdapter; no
 * other item class is registered here.
 */
package app.home.adapter;

import app.theme.binding.ThumbnailAdapter;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bralerix.model.Wallpaper;
import com.chad.library.adapter.base.module.LoadMoreModule;

public final class WallpaperListAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public WallpaperListAdapter() {
        super();
        addItemBinder(Wallpaper.class, new ThumbnailAdapter());
    }
}
