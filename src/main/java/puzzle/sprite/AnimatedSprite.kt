/*
 * Plays a looping frame animation in which each bitmap stays on screen for frameStep calls to
 * advance, and draw scales the current frame to the target height.
 */
package puzzle.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import puzzle.graphics.GraphicsPuzzle

class AnimatedSprite(private val frames: List<Bitmap>, private val frameStep: Int) {
    /**
     * frames must not be empty, and frameStep must be positive or the modulo in advance throws.
     */
    private var currentFrame: Bitmap = frames[0]
    private var frameIndex = 0
    private val cycleLength: Int = frames.size * frameStep
    private val matrix = Matrix()

    fun draw(graphicsPuz: GraphicsPuzzle, x: Double, y: Double) {
        val f = graphicsPuz.targetHeight().toFloat() / currentFrame.height
        matrix.setTranslate(x.toFloat(), y.toFloat())
        // Because the translation comes before postScale, the position is scaled too: with f = 2,
        // x = 10 lands at 20.
        matrix.postScale(f, f)
        graphicsPuz.drawBitmap(currentFrame, matrix)
    }

    fun advance() {
        if (frames.size == 1) return
        // Switch to the next frame every frameStep ticks
        if (frameIndex % frameStep == 0) {
            // Example with 2 frames and frameStep 3: cycleLength is 6, frame 0 shows at index 0,
            // frame 1 at index 3, and the index wraps back to 0 at 6.
            currentFrame = frames[frameIndex / frameStep]
        }
        frameIndex++
        if (frameIndex >= cycleLength) {
            frameIndex = 0
        }
    }
}
