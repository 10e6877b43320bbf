/*
 * Draws a rounded rectangle filled from a color string parsed by ColorUtils.parseColors. A single
 * color gives a solid fill, several colors give a linear gradient from the top-left to the
 * bottom-right corner, and a null parse result falls back to the placeholder color. The paint is
 * rebuilt whenever the string or the view size changes, because the gradient's end point is the
 * view's width and height.
 */
package com.bralerix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.wallpaper.live.hd.theme.keyboard.R
import util.ColorUtils

/**
 * 霓虹灯图案缩略图
 * 使用与缩略图大小相匹配的渐变渲染
 */
class CardNeonColorsView : View {

    /**
     * This is the last parse result; null is drawn with the placeholder color.
     */
    private var gradientColors: IntArray? = null
    private var colorSpec: String? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var gradientWidth = 0
    private var gradientHeight = 0
    private val placeholderColor = resources.getColor(R.color.neon_placeholder_color)
    private val bounds = RectF()
    private var cornerRadius = 0f

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        paint.style = Paint.Style.FILL
        paint.color = placeholderColor
        paint.shader = null
        val a = context?.obtainStyledAttributes(set, R.styleable.CardNeonColorsView, 0, 0)
        a?.let {
            // The corner radius comes from the attribute at index 0 of the styleable and defaults
            // to square corners.
            cornerRadius = it.getDimensionPixelSize(0, 0).toFloat()
            it.recycle()
        }
    }

    private fun updateShader() {
        gradientColors = ColorUtils.parseColors(colorSpec)
        if (gradientColors == null) {
            paint.shader = null
            paint.color = placeholderColor
            return
        }
        if (gradientColors?.size == 1) {
            paint.shader = null
            paint.color = gradientColors?.get(0) ?: placeholderColor
            return
        }
        // Before the first onSizeChanged both sizes are 0, so a multi-color spec shows the
        // placeholder until the view is laid out.
        if (gradientWidth <= 0 || gradientHeight <= 0) {
            paint.shader = null
            paint.color = placeholderColor
            return
        }
        paint.shader = LinearGradient(
            0f, 0f, gradientWidth.toFloat(), gradientHeight.toFloat(),
            gradientColors, null, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        gradientWidth = width
        gradientHeight = height
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        updateShader()
    }

    /**
     * An unchanged string is ignored, so no reparse happens. postInvalidate allows this to be
     * called off the UI thread.
     */
    fun setColors(colors: String) {
        if (colors != colorSpec) {
            colorSpec = colors
            updateShader()
            postInvalidate()
        }
    }
}
