// Stands in for the crop view of the image-cropping module (com.lyft.android.scissors): shows the
// picture filling a viewport of the given width/height ratio, framed by a border, and crops the
// part inside the viewport.
package com.lyft.android.scissors

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.math.min

class CropBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    private var viewportRatio = 1f
    private var bitmap: Bitmap? = null
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }

    /** Width divided by height of the area kept. */
    fun setViewportRatio(ratio: Float) {
        viewportRatio = if (ratio > 0f) ratio else 1f
        invalidate()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        scaleType = ScaleType.CENTER_CROP
        super.setImageBitmap(bm)
    }

    private fun viewport(): RectF {
        val w = width.toFloat()
        val h = height.toFloat()
        val vw = min(w, h * viewportRatio)
        val vh = vw / viewportRatio
        return RectF((w - vw) / 2, (h - vh) / 2, (w + vw) / 2, (h + vh) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val v = viewport()
        canvas.drawRect(0f, 0f, width.toFloat(), v.top, shadePaint)
        canvas.drawRect(0f, v.bottom, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(0f, v.top, v.left, v.bottom, shadePaint)
        canvas.drawRect(v.right, v.top, width.toFloat(), v.bottom, shadePaint)
        canvas.drawRect(v, borderPaint)
    }

    /** Crops: the middle of the picture at the viewport's ratio, or null with no picture. */
    fun crop(): Bitmap? {
        val source = bitmap ?: return null
        val cw = min(source.width.toFloat(), source.height * viewportRatio).toInt().coerceAtLeast(1)
        val ch = (cw / viewportRatio).toInt().coerceIn(1, source.height)
        val src = Rect((source.width - cw) / 2, (source.height - ch) / 2, (source.width + cw) / 2, (source.height + ch) / 2)
        return Bitmap.createBitmap(source, src.left, src.top, src.width(), src.height())
    }
}
