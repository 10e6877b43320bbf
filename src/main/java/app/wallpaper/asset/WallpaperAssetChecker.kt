/*
 * Checks whether a wallpaper's asset files are already on disk, choosing the check by the data's
 * runtime type, and keeps the current and preview 3D wallpaper asset names in preferences. Data is
 * ready only when every listed file exists, and unknown types count as not ready.
 */
package app.wallpaper.asset

import android.content.Context
import app.prefs.FileUtils
import com.kika.parallax.image.feature.parallax.model.Parallax
import com.bralerix.BoxElements
import com.dalbenex.wallpaper.widget.GdxWidget
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig
import java.io.File

object WallpaperAssetChecker {

    fun isDataReady(data: Any): Boolean {
        return when (data) {
            is BoxElements -> isBoxReady(data)
            is List<*> -> isWidgetListReady(data)
            is Parallax -> {
                isParallaxReady(data)
            }
            is WallpaperBGConfig -> isBgConfigReady(data)
            else -> false
        }
    }

    /**
     * Only GdxWidget items are checked, each for all its resources under its root path. Other
     * items are skipped, so an empty list or a list with no widgets counts as ready.
     */
    fun isWidgetListReady(list: List<*>): Boolean {
        for (item in list) {
            if (item is GdxWidget) {
                val path = item.rootPath
                for (res in item.resList) {
                    val file = File(path, res)
                    if (!file.exists()) return false
                }
            }
        }
        return true
    }

    fun isBoxReady(box: BoxElements): Boolean {
        val bgFile = File(box.bgUrl)
        // The background is checked first. For example, a box with its background present but one
        // element missing returns false at that element.
        if (!bgFile.exists()) return false
        for (element in box.elements) {
            val elemFile = File(element.url)
            if (!elemFile.exists()) return false
        }
        return true
    }

    fun isParallaxReady(parallax: Parallax): Boolean {
        // With no elements the loop never runs and the parallax counts as ready.
        for (element in parallax.elements) {
            val file = File(element.url)
            if (!file.exists()) return false
        }
        return true
    }

    fun isBgConfigReady(config: WallpaperBGConfig): Boolean {
        val path = config.rootPath
        // A null static image returns false at once, before any file is built.
        val file = File(path, config.staticImage ?: return false)
        return file.exists()
    }

    private val CURRENT_THREE_D_WALLPAPER_FILE_ASSET = "sThreeDCurrentWallpaperAssetFile";
    private val PREVIEW_THREE_D_WALLPAPER_FILE_ASSET = "sThreeDPreviewWallpaperAssetFile";

    fun getCurrentThreeDAsset(context: Context): String {
        var assetName = FileUtils.getPref(
            context,
            CURRENT_THREE_D_WALLPAPER_FILE_ASSET,
            String::class.java
        );
        if (assetName.isNullOrBlank()) {
            // A missing or blank stored name falls back to "basketball", so this never returns
            // null.
            assetName = "basketball"
        }
        return assetName!!
    }

    fun getPreviewThreeDAsset(context: Context): String? {
        return FileUtils.getPref(
            context,
            PREVIEW_THREE_D_WALLPAPER_FILE_ASSET,
            String::class.java
        );
    }

    fun setCurrentThreeDAsset(context: Context, assetUrl: String) {
        FileUtils.putPref(context, CURRENT_THREE_D_WALLPAPER_FILE_ASSET, assetUrl, false)
    }

    fun setPreviewThreeDAsset(context: Context, assetUrl: String?) {
        // Null or blank input removes the stored preview entry instead of saving an empty value.
        if (assetUrl.isNullOrBlank()) {
            FileUtils.removePref(context, PREVIEW_THREE_D_WALLPAPER_FILE_ASSET)
        } else {
            FileUtils.putPref(context, PREVIEW_THREE_D_WALLPAPER_FILE_ASSET, assetUrl, false)
        }
    }
}
