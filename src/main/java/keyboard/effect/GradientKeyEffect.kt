/*
 * Paints a moving rainbow linear gradient on key backgrounds, filled for pressed keys and outlined
 * otherwise. Each update call advances offset. drawLabel sets the shared matrix translation from
 * the offset and the key position, and drawBackground applies that matrix to the shader. resize
 * builds the shader only when the size changes, so no gradient is applied before the first resize.
 * Background bitmaps are cached per cache key but used only for their dimensions.
 */
package keyboard.effect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.SparseArray

import app.prefs.ColorUtil
import app.prefs.DrawableUtils
import app.prefs.ImageUtils

import com.bralerix.application.AppContext
import com.bralerix.inputmethod.keyboard.Key
import com.wallpaper.live.hd.theme.keyboard.R

import effect.KeyEffect

class GradientKeyEffect : KeyEffect() {

    private var width = 0
    private var height = 0
    private var paint: Paint? = null
    private var bitmapCache: SparseArray<Bitmap>? = null
    private var offset = 0f
    private var shader: Shader? = null
    private val matrix = Matrix()
    /**
     * Together with speed, each update adds -40 × -0.3 = 12 px to offset.
     */
    private val travelDistance = -40f
    private val angle = 30f
    private var speed = -.3f
    private val colors = ColorUtil.parseColorList("#FF0201,#FF7D02,#FCFF04,#01FF03,#01FFFF,#2D0FFF,#FF00FF")

    /**
     * The gradient vector is 190 px long at 30°, ending near (164.5, 95). More than three colors
     * gives REPEAT and fewer gives MIRROR, so the seven default colors repeat.
     */
    private fun createGradientShader(colorList: IntArray): Shader {
        val angleRadians = Math.toRadians(angle.toDouble())
        val endX = (190 * Math.cos(angleRadians)).toFloat()
        val endY = (190 * Math.sin(angleRadians)).toFloat()
        val tileMode = if (colorList.size > 3) Shader.TileMode.REPEAT else Shader.TileMode.MIRROR
        return LinearGradient(0f, 0f, endX, endY, colorList, null, tileMode)
    }

    override fun update(canvas: Canvas) {
        offset += travelDistance * speed
    }

    override fun drawLabel(canvas: Canvas, key: Key, text: String, start: Int, count: Int, x: Float, y: Float, paint: Paint) {
        // Adding the key position gives each key its own gradient phase, and the offset drifts it
        // diagonally. The matrix holds whichever key's label was drawn last.
        matrix.setTranslate(offset + key.x, offset + key.y)
        canvas.drawText(text, start, count, x, y, paint)
    }

    override fun drawBackground(background: Drawable, canvas: Canvas, offsetPadding: Int, screenHeight: Int, keyWidth: Int, keyHeight: Int) {
        val states = background.state
        val pressed = states.contains(android.R.attr.state_pressed)

        // The cache is created lazily on first draw.
        var cache = bitmapCache
        if (cache == null) {
            cache = SparseArray()
        }
        bitmapCache = cache

        val cacheKey = cacheKey(background, offsetPadding, screenHeight, keyWidth, keyHeight)
        var cacheBitmap: Bitmap? = cache.get(cacheKey)
        // A missing or recycled entry is re-rendered at key size, and a failed render skips
        // drawing for this call.
        if (ImageUtils.isNullOrRecycled(cacheBitmap)) {
            cacheBitmap = DrawableUtils.drawableToBitmap(background, keyWidth, keyHeight, Bitmap.Config.ARGB_8888)
            if (ImageUtils.isNullOrRecycled(cacheBitmap)) {
                return
            }
            cache.put(cacheKey, cacheBitmap)
        }

        val paint = getPaint()
        val shader = shader
        if (shader != null) {
            shader.setLocalMatrix(matrix)
            paint.shader = shader
        }

        // Pressed keys get a solid fill; released keys get a 2 px gradient outline.
        if (pressed) {
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
        } else {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
        }

        val backgroundRadius = AppContext.getInstance().context
            .resources
            .getDimensionPixelSize(R.dimen.custom_keyboard_pressed_radius)
            .toFloat()

        // The rectangle starts at the canvas origin and spans the cached bitmap, which is keyWidth
        // by keyHeight.
        canvas.drawRoundRect(0f, 0f, cacheBitmap!!.width.toFloat(), cacheBitmap.height.toFloat(), backgroundRadius, backgroundRadius, paint)
    }

    override fun isRunning(): Boolean = true

    override fun resize(inWidth: Int, inHeight: Int) {
        if (width != inWidth || height != inHeight) {
            width = inWidth
            height = inHeight
            shader = createGradientShader(colors)
        }
    }

    override fun getPaint(): Paint {
        // One anti-aliased paint is reused, and its shader is reset on every call to the current
        // one, which is null before resize.
        val paintLocal = paint ?: Paint(Paint.ANTI_ALIAS_FLAG)
        paint = paintLocal
        paintLocal.shader = shader
        return paintLocal
    }

    /**
     * Returns the gradient to its starting position.
     */
    override fun reset() {
        matrix.reset()
        offset = 0f
    }
}
