package app.util

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context

object LiveWallpaperUtils {
    /** The live wallpaper now set, or null when a still image is set. */
    @JvmStatic
    fun getWallpaperInfo(context: Context): WallpaperInfo? = WallpaperManager.getInstance(context).wallpaperInfo
}
