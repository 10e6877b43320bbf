/*
 * Clips a RatioImageView's drawing to a rounded rectangle. The corner radius is read once at
 * construction. The clip path is rebuilt on every size change, and onDraw applies it around the
 * parent's drawing.
 */
package com.bralerix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * A RatioImageView whose picture is clipped to rounded corners (attribute viewRadius).
 */
class RoundedRatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatioImageView(context, attrs) {

    private val path = Path()
    private val radius: Float

    init {
        // Reads viewRadius from the same styleable RatioImageView uses for its ratio, in a
        // separate read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        radius = a.getDimension(R.styleable.RatioImageView_viewRadius, 0f)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        // The path covers the whole view, so it has to be rebuilt whenever the size changes.
        path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // Without a radius nothing is clipped.
        if (radius <= 0f) return super.onDraw(canvas)
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        // Restoring to the saved count removes the clip before anything else draws on the canvas.
        canvas.restoreToCount(save)
    }
}
