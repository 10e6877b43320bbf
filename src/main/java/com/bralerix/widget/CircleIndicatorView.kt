package com.bralerix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * A row of dots, one per page of a ViewPager2, centred in the view; the current page's dot is
 * filled white, the others half transparent. It follows page changes and the adapter's count.
 */
class CircleIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density
    private val gap = 8 * resources.displayMetrics.density
    private var count = 0
    private var current = 0
    private var pager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            current = position
            invalidate()
        }
    }
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
    }
    private var observed: RecyclerView.Adapter<*>? = null

    fun setUpWithViewPager(viewPager: ViewPager2) {
        pager?.unregisterOnPageChangeCallback(pageCallback)
        observed?.unregisterAdapterDataObserver(dataObserver)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        observed = viewPager.adapter?.also { it.registerAdapterDataObserver(dataObserver) }
        refresh()
    }

    private fun refresh() {
        count = pager?.adapter?.itemCount ?: 0
        current = pager?.currentItem ?: 0
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (count * 2 * radius + (count - 1).coerceAtLeast(0) * gap).toInt() + paddingLeft + paddingRight
        val h = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (count <= 1) return
        val total = count * 2 * radius + (count - 1) * gap
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) Color.WHITE else 0x80FFFFFF.toInt()
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + gap
        }
    }
}
