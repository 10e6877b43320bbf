package com.bralerix.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/**
 * Shrinks the side pages of a carousel: the centred page is full size, a page one step away
 * 85% tall.
 */
class ScalePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.scaleY = 1f - 0.15f * min(1f, abs(position))
    }
}

/**
 * Style carousel: side pages shrink to 90% and fade to 60%.
 */
class StylePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = min(1f, abs(position))
        val scale = 1f - 0.1f * offset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - 0.4f * offset
    }
}
