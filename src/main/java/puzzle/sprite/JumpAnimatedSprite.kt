/*
 * Loops its frames, switching to the next one every fourth advance and drawing at a fixed scale;
 * showJumpFrame overrides the picture with the jump bitmap.
 */
package puzzle.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import puzzle.graphics.GraphicsPuzzle

class JumpAnimatedSprite(
    private val frames: List<Bitmap>,
    private val jumpFrame: Bitmap,
    private val scale: Float
) {
    private val frameStep = 4
    /**
     * Example: 3 frames give cycleLength 12, switching at indexes 0, 4 and 8.
     */
    private val cycleLength: Int = frames.size * frameStep
    private var currentFrame: Bitmap = frames[0]
    private var frameIndex = 0

    private val matrix = Matrix()

    fun draw(graphicsPuz: GraphicsPuzzle, x: Double, y: Double) {
        matrix.setScale(scale, scale)
        // Scale is applied before the translation, so x and y are screen offsets that are not
        // scaled.
        matrix.postTranslate(x.toFloat(), y.toFloat())
        graphicsPuz.drawBitmap(currentFrame, matrix)
    }

    fun advance() {
        // Switch to the next frame every frameStep ticks
        if (frameIndex % frameStep == 0) {
            currentFrame = frames[frameIndex / frameStep]
        }
        frameIndex++
        if (frameIndex >= cycleLength) {
            frameIndex = 0
        }
    }

    fun showJumpFrame() {
        // The jump frame stays up only until advance reaches the next multiple of frameStep, which
        // puts a loop frame back.
        currentFrame = jumpFrame
    }
}
