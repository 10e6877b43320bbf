package app.home.adapter;

import app.theme.binding.ThumbnailAdapter;
import multitype.MultiTypeAdapter;
import com.bralerix.model.Wallpaper;
import provider.MultiTypeProvider;

/**
 * Only Wallpaper items are registered here, each bound by ThumbnailAdapter.
 */
public final class WallpaperListAdapter extends MultiTypeAdapter implements MultiTypeProvider {
    public WallpaperListAdapter() {
        super(null, 1, null);
        MultiTypeAdapter.register$default(this, Wallpaper.class, new ThumbnailAdapter(), null, 4, null);
    }
}
