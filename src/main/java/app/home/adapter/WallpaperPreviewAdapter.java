/*
 * Load-more adapter for wallpaper previews that binds Wallpaper items with
 * AnimatedThumbnailAdapter; no other item class is registered here.
 */
package app.home.adapter;

import app.theme.binding.AnimatedThumbnailAdapter;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bralerix.model.Wallpaper;
import com.chad.library.adapter.base.module.LoadMoreModule;

public final class WallpaperPreviewAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public WallpaperPreviewAdapter() {
        super();
        addItemBinder(Wallpaper.class, new AnimatedThumbnailAdapter());
    }
}
