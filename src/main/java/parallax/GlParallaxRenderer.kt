/*
 * Renders parallax images with OpenGL. The base-class callbacks for a new image, ready or updated
 * bitmaps and recycling go straight to an ImageGlRenderer set on the GLSurfaceView, and pause,
 * resume and destroy also drive that renderer and the view.
 */
package parallax

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import gl.ImageGlRenderer
import sensor.OrientationProvider

class GlParallaxRenderer(
    private val glSurfaceView: GLSurfaceView,
    orientationProvider: OrientationProvider,
    context: Context
) :
    ParallaxRenderer(orientationProvider) {
    private val glRenderer: ImageGlRenderer
    override val onImageLoaded: (ParallaxImage) -> Unit = { image ->
        glRenderer.setImage(image)
    }

    override val onBitmapReady: (Int, Bitmap) -> Unit = { position, bitmap ->
        glRenderer.setBitmap(position, bitmap)
    }

    override val onBitmapUpdated: (Int, Bitmap) -> Unit = { position, bitmap ->
        glRenderer.updateBitmap(position, bitmap)
    }

    override val onRecycle: () -> Unit = {
        glRenderer.recycle()
    }

    init {
        // renderLoop already exists here, because the base-class init runs first.
        glRenderer = ImageGlRenderer(context, renderLoop)
        // The layer bitmaps are recycled once uploaded, so the textures must outlive a pause.
        glSurfaceView.preserveEGLContextOnPause = true
        glSurfaceView.setRenderer(glRenderer)
    }

    override fun destroy() {
        super.destroy()
        glRenderer.release()
    }

    override fun pause() {
        super.pause()
        glRenderer.pause()
        // super.pause stops the sensor before the GL renderer and the surface view pause.
        glSurfaceView.onPause()
    }

    override fun resume() {
        super.resume()
        glRenderer.resume()
        glSurfaceView.onResume()
    }
}
