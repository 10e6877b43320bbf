/*
 * Shows the widget wallpaper preview as a still image and receives configs as GdxPreviewManager's
 * listener. A config may arrive before or after the view exists: updateConfig stores it and
 * onCreateView calls show, so whichever comes second draws the picture.
 */
package preview

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.dalbenex.wallpaper.widget.GdxWidget
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig
import java.io.File

/**
 * Preview of the widget wallpaper inside the detail page: shows the config's background image
 * (staticImage under rootPath) once a config arrives.
 */
class GdxPreviewFragment : AndroidFragmentApplication(), GdxPreviewManager.PreviewListener {
    private var imageView: ImageView? = null
    private var config: WallpaperBGConfig? = null

    /**
     * The returned view is a plain ImageView that crops to fill, and it is kept so later configs
     * can redraw it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            imageView = this
            show()
        }

    /**
     * The config is kept while the view is dropped, so a recreated view shows the same picture
     * again.
     */
    override fun onDestroyView() {
        imageView = null
        super.onDestroyView()
    }

    override fun updateConfig(widgets: List<GdxWidget>?, config: WallpaperBGConfig?) {
        this.config = config
        show()
    }

    /**
     * Without a staticImage, nothing changes and the old bitmap stays. A rootPath of "/w" with
     * "bg.png" reads "/w/bg.png". decodeFile returns null for a missing or undecodable file, which
     * clears the image.
     */
    private fun show() {
        val image = config?.staticImage ?: return
        val file = config?.rootPath?.let { File(it, image) } ?: File(image)
        imageView?.setImageBitmap(BitmapFactory.decodeFile(file.path))
    }
}
