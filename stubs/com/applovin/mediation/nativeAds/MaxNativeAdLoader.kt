// Stand-in for AppLovin MAX's native ads, which can't be had here: every load ends in "no fill",
// so no native ad or its view ever arrives.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/** The view a loaded native ad is drawn in. */
class MaxNativeAdView(context: Context) : FrameLayout(context)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}

    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}

    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdLoader(private val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onNativeAdLoadFailed(adUnitId, MaxError(204, "No fill"))
    }

    fun destroy(ad: MaxAd) {}

    fun destroy() {
        listener = null
    }
}
