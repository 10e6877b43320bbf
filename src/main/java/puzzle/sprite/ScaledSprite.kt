/*
 * Draws one bitmap at a fixed scale; the scale is set before the translation, so the given
 * position itself is not scaled.
 */
package puzzle.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import puzzle.graphics.GraphicsPuzzle

class ScaledSprite(private val sprite: Bitmap, private val scale: Float) {
    private val matrix = Matrix()

    fun draw(graphicsPuz: GraphicsPuzzle, x: Double, y: Double) {
        matrix.setScale(scale, scale)
        matrix.postTranslate(x.toFloat(), y.toFloat())
        graphicsPuz.drawBitmap(sprite, matrix)
    }
}
