/*
 * Keeps an IndicatorView's dot count and current dot in step with a ViewPager2. Page changes
 * arrive through pageCallback and go to onPageSelected; adapter changes arrive through
 * dataObserver and call refresh, which sets the count and the current position again. Only the
 * adapter the pager holds when setUpWithViewPager runs is observed.
 */
package com.bralerix.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView

/**
 * Page dots that follow a ViewPager2: one per page of its adapter, the current one white, the
 * others half transparent.
 */
class CircleIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    IndicatorView(context, attrs) {

    private var pager: ViewPager2? = null
    /**
     * Kept so a later setup can unregister from this adapter even after the pager has switched to
     * another one.
     */
    private var observed: RecyclerView.Adapter<*>? = null
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        // The qualified call reaches the IndicatorView's onPageSelected, not this callback's own
        // method, which would call itself.
        override fun onPageSelected(position: Int) = this@CircleIndicatorView.onPageSelected(position)
    }
    /**
     * Range-change and move events are not overridden, so they do not refresh the dots.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
    }

    init {
        // Unselected dots are half-transparent white; the current one is opaque white.
        setSliderColor(0x80FFFFFF.toInt(), Color.WHITE)
    }

    fun setUpWithViewPager(viewPager: ViewPager2) {
        // Detaching from the previous pager and adapter first keeps a second setup from leaving
        // old callbacks in place.
        pager?.unregisterOnPageChangeCallback(pageCallback)
        observed?.unregisterAdapterDataObserver(dataObserver)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        observed = viewPager.adapter?.also { it.registerAdapterDataObserver(dataObserver) }
        refresh()
    }

    private fun refresh() {
        // With no pager or adapter the count is 0.
        setPageSize(pager?.adapter?.itemCount ?: 0)
        onPageSelected(pager?.currentItem ?: 0)
    }
}
