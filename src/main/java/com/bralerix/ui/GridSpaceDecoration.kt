package com.bralerix.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: every item gets left, right, top and bottom pixels around it; the items of the
 * first row (the first spanCount positions) get topSpacing more above them, so the grid keeps a
 * gap below whatever sits over the list.
 */
class GridSpaceDecoration(
    private val left: Int,
    private val right: Int,
    private val top: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    private var topSpacing = 0
    private var spanCount = 1
    private var bottomOffset = 0
    private var bottomSpanCount = 1

    /** Extra space above the first row of a grid of spanCount columns. */
    fun setTopSpacing(spacing: Int, spanCount: Int) {
        topSpacing = spacing
        this.spanCount = spanCount
    }

    /** Extra space below the last row of a grid of spanCount columns. */
    fun setBottomOffset(offset: Int, spanCount: Int) {
        bottomOffset = offset
        bottomSpanCount = spanCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = left
        outRect.right = right
        outRect.top = if (position in 0 until spanCount) top + topSpacing else top
        outRect.bottom = bottom
        val count = parent.adapter?.itemCount ?: 0
        val lastRowStart = count - 1 - (count - 1) % bottomSpanCount
        if (bottomOffset != 0 && position >= lastRowStart && position < count) outRect.bottom = bottom + bottomOffset
    }
}
