package preview

import com.dalbenex.wallpaper.widget.GdxWidget
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig

/**
 * Hands the widget wallpaper's config to the preview fragment on screen: the wallpaper preview and
 * the widget preview are the same fragment type, and the one set last receives the updates.
 */
object GdxPreviewManager {

    /** Takes a new background config and widget list. */
    interface PreviewListener {
        fun updateConfig(widgets: List<GdxWidget>?, config: WallpaperBGConfig?)
    }

    private var previewFragment: GdxPreviewFragment? = null

    fun setPreviewFragment(fragment: GdxPreviewFragment?) {
        previewFragment = fragment
    }

    fun getPreviewListener(): PreviewListener? = previewFragment

    fun getWallpaperListener(): PreviewListener? = previewFragment
}
