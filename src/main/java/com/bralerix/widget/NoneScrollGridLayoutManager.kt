package com.bralerix.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that never scrolls itself, so a list inside a scrolling page shows all its rows and the
 * page scrolls instead.
 */
class NoneScrollGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    private var scrollEnabled = false

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
    override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
}
