package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Fills a gap of the test host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class, which the SDK 35 android-all jar lacks, so WallpaperManager could not load under the
 * tests. Only what the shadow touches.
 */
public final class WallpaperDescription {
    private final SparseArray<Rect> cropHints = new SparseArray<>();

    public SparseArray<Rect> getCropHints() {
        return cropHints;
    }
}
