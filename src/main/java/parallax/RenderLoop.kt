package parallax

import android.view.Surface

/**
 * The per-frame bridge between the tilt and the drawing: the renderer calls [doFrame] once a frame;
 * the frame callback reads the tilt and hands the offset to [frameListener].
 */
class RenderLoop {
    private var frameCallback: (() -> Unit)? = null

    /** The display rotation the offsets are read for (a Surface.ROTATION_ value). */
    var rotation: Int = Surface.ROTATION_0

    /** Receives the frame's (x, y) tilt offset. */
    var frameListener: ((FloatArray) -> Unit)? = null

    fun setFrameCallback(callback: () -> Unit) {
        frameCallback = callback
    }

    fun doFrame() {
        frameCallback?.invoke()
    }
}
