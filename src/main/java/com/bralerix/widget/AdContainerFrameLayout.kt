/*
 * Sizes a native ad container from its width: the height is 60 dp plus ceil(width / 1.84), unless
 * the first child is a NativeAdView whose own first child already has a nonzero measured height.
 * onMeasure forces that height onto this container's layout params and measured size.
 * onSizeChanged then pushes the same height, or the width-based fallback, onto the ad view's
 * layout params so that container and content agree.
 */
package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import app.prefs.DimenUtils
import kotlin.math.ceil

class AdContainerFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Worked example: at a width of 1080 px the fallback is ceil(1080 / 1.84) = ceil(586.96) =
        // 587 px, plus 60 dp converted to pixels.
        val adHeight =
            if (childCount > 0) {
                // default height, replaced by the measured height of the ad content when known
                var adHeight = DimenUtils.dpToPx(context, 60f) + ceil(measureWidth / 1.84f).toInt()
                val adView = getChildAt(0)
                when (adView) {
                    is NativeAdView -> {
                        if (adView.getChildCount() > 0) {
                            val group = adView.getChildAt(0)
                            if (group != null) {
                                val height = group.measuredHeight
                                if (height != 0) adHeight = height
                            }
                        }
                    }
                    else -> {}
                }
                adHeight
            } else {
                DimenUtils.dpToPx(context, 60f) + ceil(measureWidth / 1.84f).toInt()
            }

        // The height is rewritten only when the spec size differs from the chosen height, so once
        // the layout params carry adHeight a later pass leaves them alone; layoutParams must
        // already be set or this throws.
        if (measureHeight != adHeight) {
            val containerLayoutParams = layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            containerLayoutParams.height = adHeight
            layoutParams = containerLayoutParams
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(adHeight, MeasureSpec.EXACTLY))
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Without a child there is nothing to resize.
        if (childCount == 0) return

        val childView = getChildAt(0)
        var adHeight = 0
        when (childView) {
            is NativeAdView -> {
                if (childView.childCount > 0) {
                    val ad = childView.getChildAt(0)
                    if (ad != null) {
                        adHeight = ad.measuredHeight
                    }
                }
            }
            else -> {}
        }

        val layoutParams = childView.layoutParams
        // A measured ad height wins. Otherwise a WRAP_CONTENT child gets the fallback computed
        // from the new width, and a child with a fixed height is left as it is.
        if (adHeight > 0 && layoutParams.height != adHeight) {
            layoutParams.height = adHeight
            childView.setLayoutParams(layoutParams)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = DimenUtils.dpToPx(context, 60f) + ceil(newWidth / 1.84f).toInt()
            childView.setLayoutParams(layoutParams)
        }
    }
}
