/*
 * A frame layout that clips its children to its bounds, with the bottom corners rounded by 12dp
 * and the top corners square. The clip path is rebuilt on every size change.
 */
package com.bralerix.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import unnamed.DensityUtils

class RoundedCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()
    private val radius = DensityUtils.dpToPx(12)

    override fun dispatchDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        // Because the clip is applied in dispatchDraw, the layout's own background, which is drawn
        // earlier, is not clipped. restoreToCount removes the clip afterwards.
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        // Radii are given as x,y pairs per corner, clockwise from top-left, so only the last two
        // pairs round anything.
        clipPath.addRoundRect(
            bounds,
            floatArrayOf(
                0f, 0f,  // top-left
                0f, 0f,  // top-right
                radius, radius,  // bottom-right
                radius, radius   // bottom-left
            ),
            Path.Direction.CW
        )
    }
}
