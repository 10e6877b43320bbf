// Stands in for com.zhpan.indicator.IndicatorView (com.github.zhpanvip:viewpagerindicator, not served).
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Round dots, one per page, centred; the checked page's dot in the checked colour. */
open class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = Color.LTGRAY
    private var checkedColor = Color.WHITE
    private var radius = 3 * resources.displayMetrics.density
    private var pageSize = 0
    private var current = 0

    fun setSliderColor(normalColor: Int, checkedColor: Int) {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
        invalidate()
    }

    fun setSliderRadius(radius: Int) {
        this.radius = radius.toFloat()
        requestLayout()
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
        requestLayout()
        invalidate()
    }

    fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (pageSize * 4 * radius).toInt() + paddingLeft + paddingRight
        val h = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (pageSize <= 1) return
        // each dot takes 4 radii: its diameter and a gap as wide
        var x = (width - pageSize * 4 * radius) / 2 + 2 * radius
        for (i in 0 until pageSize) {
            paint.color = if (i == current) checkedColor else normalColor
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += 4 * radius
        }
    }
}
