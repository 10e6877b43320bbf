/*
 * Draws a selection marker over a card: a rounded stroke inset from the edges and painted with a
 * linear gradient, plus an optional bitmap pinned to the bottom-right corner. The constructor
 * reads the corner radius, stroke width, inset and bitmap from styled attributes. onSizeChanged
 * stores the view size, which every draw then uses. One paint is shared, so each draw step resets
 * its shader and style first.
 */
package com.bralerix.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.wallpaper.live.hd.theme.keyboard.R

class CardNeonSelectedView : View {
    private var cornerRadius = 24f
    private var strokeWidth = 4f
    private var inset = 4f
    /**
     * These are float copies of the view size, set in onSizeChanged and zero until the first
     * layout.
     */
    private var width = 0f
    private var height = 0f
    private var gradient: Shader? = null
    private var bitmap: Bitmap? = null
    private val gradientColors: IntArray = intArrayOf(
        Color.parseColor("#FF1AE3A7"), Color.parseColor("#FF1AE3A7")
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Attribute indexes 4, 0 and 3 supply the radius, stroke width and inset. Each defaults to 0
     * when absent, replacing the field's initial value; the initial values survive only when
     * context is null.
     */
    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        val a = context?.obtainStyledAttributes(set, R.styleable.CardNeonSelectedView, 0, 0)
        a?.let {
            cornerRadius = it.getDimensionPixelSize(4, 0).toFloat()
            strokeWidth = it.getDimensionPixelSize(0, 0).toFloat()
            inset = it.getDimensionPixelSize(3, 0).toFloat()

            val resourceId: Int = it.getResourceId(1, 0)
            if (resourceId != 0) {
                bitmap = BitmapFactory.decodeResource(it.resources, resourceId)
            }
            it.recycle()
        }

        // A stroke width of 0 leaves gradient null, so onDraw skips the border entirely.
        gradient = if (strokeWidth > 0)
            LinearGradient(
                width, 0f, 0f, height,
                gradientColors, null, Shader.TileMode.CLAMP
            )
        else
            null

    }


    override fun onDraw(canvas: Canvas) {
        gradient?.let {
            paint.shader = it
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            canvas.drawRoundRect(
                inset,
                inset,
                width - inset,
                height - inset,
                cornerRadius,
                cornerRadius,
                paint
            )
        }

        // The bitmap's top-left is placed at width minus its width and height minus its height, so
        // its bottom-right edge lines up with the view's; on a 100x100 view a 24x24 bitmap draws
        // at (76, 76).
        bitmap?.let {
            paint.shader = null
            paint.style = Paint.Style.FILL
            canvas.drawBitmap(
                it, width - it.width, height - it.height,
                paint
            )
        }

    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        width = newWidth.toFloat()
        height = newHeight.toFloat()
    }

}
