/*
 * A frame layout that draws its children first and then a rounded gradient border on top of them.
 * The gradient runs from the top-left to the bottom-right corner. It uses two colors when the
 * middle color is 0 and three otherwise, and it is rebuilt on every draw from the current size.
 */
package com.bralerix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout
import com.wallpaper.live.hd.theme.keyboard.R

class GradientBorderView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val paint: Paint = Paint()
    private var borderWidth: Float = 0f
    private var startColor: Int = 0
    private var midColor: Int = 0
    private var endColor: Int = 0
    private var cornerRadius: Float = 0f
    private val rect = RectF()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientBorderView)
        borderWidth = typedArray.getDimension(0, 0f)
        cornerRadius = typedArray.getDimension(3, 0f)
        startColor = typedArray.getColor(4, 0)
        midColor = typedArray.getColor(1, 0)
        endColor = typedArray.getColor(2, 0)
        typedArray.recycle()

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
    }

    override fun dispatchDraw(canvas: Canvas) {
        // 先绘制子布局
        super.dispatchDraw(canvas)

        // A middle color attribute that is not set reads as 0 and selects the two-color gradient;
        // an explicit fully transparent black also equals 0 and is treated the same way.
        val shader = if (midColor == 0) {
            LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                intArrayOf(startColor, midColor, endColor), null, Shader.TileMode.CLAMP
            )
        }
        paint.shader = shader

        // The stroke is centred on the rectangle's edge, so an inset of half the border width
        // keeps it inside the view; a 4 px border on a 200x100 view gives the rectangle (2, 2,
        // 198, 98).
        rect.set(borderWidth / 2, borderWidth / 2, width.toFloat() - borderWidth / 2, height.toFloat() - borderWidth / 2)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
