/*
 * Turns device orientation into parallax input. Each RenderLoop frame reads the orientation, keeps
 * two of its three values, swaps them at ROTATION_90 and passes them to the loop's frame listener,
 * smoothed for one second after construction or resume. Images go through a
 * ParallaxImageDispatcher whose callbacks reach the subclass hooks. pause unregisters and resets
 * the sensor and smoother, resume stamps the time and registers, and destroy pauses and then
 * releases the dispatcher.
 */
package parallax

import android.graphics.Bitmap
import android.view.Surface
import app.parallax.callback.ParallaxImageDispatcher
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import sensor.OrientationProvider
import sensor.SmoothingFilter

abstract class ParallaxRenderer(
    private val orientationProvider: OrientationProvider
) {
    companion object {
        private const val DEFAULT_LAST_UPDATE_TICK_DIFF = 1000
    }

    protected val renderLoop: RenderLoop
    private val controller: ParallaxImageDispatcher
    private var lastUpdateTime: Long
    private val smoother: SmoothingFilter

    protected abstract val onImageLoaded: (ParallaxImage) -> Unit
    protected abstract val onBitmapReady: (Int, Bitmap) -> Unit
    protected abstract val onBitmapUpdated: (Int, Bitmap) -> Unit
    protected abstract val onRecycle: () -> Unit

    init {
        renderLoop = RenderLoop()
        // A new image resets the orientation and smoothing state before the subclass receives it.
        controller = ParallaxImageDispatcher(
            { image: ParallaxImage ->
                orientationProvider.reset()
                smoother.reset()
                onImageLoaded.invoke(image)
            },
            { position: Int, bitmap: Bitmap -> onBitmapReady.invoke(position, bitmap) },
            { position: Int, bitmap: Bitmap -> onBitmapUpdated.invoke(position, bitmap) },
            { onRecycle.invoke() }
        )
        smoother = SmoothingFilter(0.1f, 2)
        renderLoop.setFrameCallback {
            // Index 0 is never used, so a reading [a, b, c] becomes [c, b] at ROTATION_90 and [b,
            // c] otherwise.
            val values = floatArrayOf(0f, 0f, 0f)
            orientationProvider.readOrientation(values)

            val x = if (renderLoop.rotation == Surface.ROTATION_90) {
                floatArrayOf(values[2], values[1])
            } else {
                floatArrayOf(values[1], values[2])
            }

            // values are smoothed only during the first second after a resume
            renderLoop.frameListener?.invoke(
                if (System.currentTimeMillis() <= lastUpdateTime + DEFAULT_LAST_UPDATE_TICK_DIFF
                        && orientationProvider.isAvailable) {
                    // After a resume at time t, frames up to t + 1000 ms are smoothed only while
                    // the sensor is available, and all other frames pass through raw.
                    smoother.filter(x)
                } else {
                    x
                }
            )
        }
        // Construction counts as an update, so its first second is smoothed too.
        lastUpdateTime = System.currentTimeMillis()
    }

    open fun destroy() {
        pause()
        controller.release()
    }

    open fun pause() {
        orientationProvider.unregister()
        orientationProvider.reset()
        smoother.reset()
    }

    open fun resume() {
        lastUpdateTime = System.currentTimeMillis()
        orientationProvider.register()
    }

    fun loadImage(image: ParallaxImage) {
        controller.dispatch(image)
    }
}
