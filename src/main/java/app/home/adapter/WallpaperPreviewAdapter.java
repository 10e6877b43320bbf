package app.home.adapter;

import app.theme.binding.AnimatedThumbnailAdapter;
import multitype.MultiTypeAdapter;
import com.bralerix.model.Wallpaper;
import provider.MultiTypeProvider;

/**
 * Only Wallpaper items are registered here, each bound by AnimatedThumbnailAdapter.
 */
public final class WallpaperPreviewAdapter extends MultiTypeAdapter implements MultiTypeProvider {
    public WallpaperPreviewAdapter() {
        super(null, 1, null);
        MultiTypeAdapter.register$default(this, Wallpaper.class, new AnimatedThumbnailAdapter(), null, 4, null);
    }
}
