package puzzle.graphics

import android.graphics.Bitmap
import android.graphics.Matrix

/** What the game draws on: the surface's size, the height sprites scale to, and bitmap drawing. */
interface GraphicsPuzzle {
    fun getWidth(): Int

    fun getHeight(): Int

    /** Height a full-height layer is scaled to (the surface height). */
    fun targetHeight(): Int

    fun drawBitmap(bitmap: Bitmap, matrix: Matrix)
}
