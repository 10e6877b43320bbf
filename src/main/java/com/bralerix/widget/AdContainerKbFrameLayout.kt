/*
 * Sizes a native ad container by the same pattern as the plain ad container, but with a different
 * fallback when no ad content has been measured yet. The measured height of a NativeAdView child's
 * first child is used when it is nonzero. Otherwise the fallback depends on
 * DisplayUtils.getKeyboardHeight() as a percentage of the full screen height in pixels. onMeasure
 * forces the chosen height onto this container, and onSizeChanged applies the same choice to the
 * ad view's layout params.
 */
package com.bralerix.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import util.DisplayUtils
import app.prefs.DimenUtils
import kotlin.math.ceil

class AdContainerKbFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        // This stays 0 unless the first child is a NativeAdView with a first child; a measured
        // height of 0 also falls through to the fallback below.
        var adHeight = 0

        if (childCount > 0) {
            val adView = getChildAt(0)
            when (adView) {
                is NativeAdView -> {
                    if (adView.getChildCount() > 0) {
                        val group = adView.getChildAt(0)
                        if (group != null) {
                            adHeight = group.measuredHeight
                        }
                    }
                }
                else -> {}
            }
        }

        if (adHeight == 0) {
            // no measured ad content yet: pick a fallback height from the screen metrics
            val density = Resources.getSystem().displayMetrics.density
            // Worked example: a value of 800 from getKeyboardHeight on a 2400 px tall screen gives
            // a ratio of 33.3, which is below 40, so the width-based height is used. A value of
            // 1000 gives 41.7 and the fixed 105 dp.
            val ratio = DisplayUtils.getKeyboardHeight() * 100.0f / Resources.getSystem().displayMetrics.heightPixels
            // Both branches for a ratio under 40 yield 60 dp plus ceil(width / 1.84) whatever the
            // density, and a ratio of 40 or more yields 105 dp.
            adHeight = if (density > 2.0f && density < 4.0f && ratio < 40.0f) {
                DimenUtils.dpToPx(context, 60f) + ceil(measureWidth / 1.84f).toInt()
            } else if (ratio < 40.0f) {
                DimenUtils.dpToPx(context, 60f) + ceil(measureWidth / 1.84f).toInt()
            } else {
                DimenUtils.dpToPx(context, 105f)
            }
        }

        // The container's height is rewritten only when the spec size differs from the chosen
        // height; this requires layoutParams to be set, or it throws.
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
        // A nonzero measured ad height is copied onto the ad view. Failing that, only a
        // WRAP_CONTENT ad view gets the fallback, recomputed from the new width and the current
        // ratio.
        if (adHeight > 0 && layoutParams.height != adHeight) {
            layoutParams.height = adHeight
            childView.setLayoutParams(layoutParams)
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val density = Resources.getSystem().displayMetrics.density
            val ratio = DisplayUtils.getKeyboardHeight() * 100.0f / Resources.getSystem().displayMetrics.heightPixels
            layoutParams.height = if (density > 2.0f && density < 4.0f && ratio < 40.0f) {
                DimenUtils.dpToPx(context, 60f) + ceil(newWidth / 1.84f).toInt()
            } else if (ratio < 40.0f) {
                DimenUtils.dpToPx(context, 60f) + ceil(newWidth / 1.84f).toInt()
            } else {
                DimenUtils.dpToPx(context, 105f)
            }
            childView.setLayoutParams(layoutParams)
        }
    }
}
