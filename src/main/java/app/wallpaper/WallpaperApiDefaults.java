package app.wallpaper;

import kotlin.coroutines.Continuation;

public abstract class WallpaperApiDefaults {
    static {
        WallpaperListApi.ApiHolder holder = WallpaperListApi.HOLDER;
    }

    // Uses offset 0 and fetch size 20 for the arguments whose bit is set in mask.
    public static Object getWallpapers$default(WallpaperListApi api, int offset, int fetchSize, Continuation continuation, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWallpapers");
        }
        return api.getWallpapers(((mask & 1) != 0 ? 0 : offset), ((mask & 2) != 0 ? 20 : fetchSize), continuation);
    }
}
