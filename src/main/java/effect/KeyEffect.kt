package effect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.bralerix.inputmethod.keyboard.Key

/**
 * A lighting effect drawn on the keyboard's keys, frame by frame: update advances it once per
 * frame, drawBackground draws a key's background through it, drawLabel a key's label; resize
 * tells it the keyboard's size and reset puts it back to its first frame.
 */
abstract class KeyEffect {

    abstract fun update(canvas: Canvas)

    abstract fun drawLabel(canvas: Canvas, key: Key, text: String, start: Int, count: Int, x: Float, y: Float, paint: Paint)

    abstract fun drawBackground(background: Drawable, canvas: Canvas, offsetPadding: Int, screenHeight: Int, keyWidth: Int, keyHeight: Int)

    abstract fun isRunning(): Boolean

    abstract fun resize(inWidth: Int, inHeight: Int)

    abstract fun getPaint(): Paint

    abstract fun reset()

    /** One cache slot per background look and key size: the same key drawn again reuses it. */
    protected fun cacheKey(background: Drawable, offsetPadding: Int, screenHeight: Int, keyWidth: Int, keyHeight: Int): Int {
        var result = background.state.contentHashCode()
        result = 31 * result + offsetPadding
        result = 31 * result + screenHeight
        result = 31 * result + keyWidth
        result = 31 * result + keyHeight
        return result
    }
}
