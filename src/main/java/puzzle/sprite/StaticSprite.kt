/*
 * Draws an optional bitmap scaled to the target height, and draws nothing when the bitmap is null.
 */
package puzzle.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import puzzle.graphics.GraphicsPuzzle

class StaticSprite(private val sprite: Bitmap?) {
    private val matrix = Matrix()

    fun draw(graphicsPuz: GraphicsPuzzle, spriteX: Double, spriteY: Double) {
        sprite?.let {
            val f = graphicsPuz.targetHeight().toFloat() / it.height
            matrix.setTranslate(spriteX.toFloat(), spriteY.toFloat())
            // Scaling after the translation multiplies the position as well, so x lands at x times
            // f.
            matrix.postScale(f, f)
            graphicsPuz.drawBitmap(it, matrix)
        }
    }
}
