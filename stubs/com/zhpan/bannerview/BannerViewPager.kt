// Stands in for com.zhpan.bannerview.BannerViewPager (com.github.zhpanvip:BannerViewPager, not served).
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView

/**
 * A ViewPager2 carousel that turns to the next page every 3 s (back to the first after the last)
 * while it is attached and its lifecycle is resumed, and keeps an IndicatorView on the current page.
 * Set it up with the chained setters, then create(data).
 */
class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), LifecycleEventObserver {

    private val pager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<*>? = null
    private var indicator: IndicatorView? = null
    private var resumed = true
    private val autoPlay = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            // Steps one page forward and goes from the last page back to page 0; the library's
            // BannerViewPager loops by default, so its last page runs on into the first.
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, INTERVAL)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }
        })
    }

    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) = apply { pager.addItemDecoration(decoration) }

    fun setPageMargin(margin: Int) = apply { pager.setPageTransformer(MarginPageTransformer(margin)) }

    fun setIndicatorView(indicatorView: IndicatorView) = apply { indicator = indicatorView }

    fun setIndicatorSliderRadius(radius: Int) = apply { indicator?.setSliderRadius(radius) }

    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int) = apply { indicator?.setSliderColor(normalColor, checkedColor) }

    /** Plays only while this lifecycle is resumed. */
    fun setLifecycleRegistry(lifecycle: Lifecycle) = apply {
        lifecycle.addObserver(this)
        resumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    fun setAdapter(adapter: BaseBannerAdapter<*>) = apply { this.adapter = adapter }

    /** Shows the pages for data, from the first. */
    fun create(data: List<*>) {
        val adapter = adapter ?: throw IllegalStateException("set an adapter before create()")
        adapter.setData(data)
        if (pager.adapter !== adapter) pager.adapter = adapter
        pager.setCurrentItem(0, false)
        indicator?.setPageSize(data.size)
        indicator?.onPageSelected(0)
        restartPlay()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        resumed = source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (event == Lifecycle.Event.ON_DESTROY) source.lifecycle.removeObserver(this)
        restartPlay()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartPlay()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoPlay)
        super.onDetachedFromWindow()
    }

    private fun restartPlay() {
        removeCallbacks(autoPlay)
        if (resumed && isAttachedToWindow && (adapter?.itemCount ?: 0) > 1) postDelayed(autoPlay, INTERVAL)
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
