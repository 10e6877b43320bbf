// Stand-in for AppLovin MAX's banner view: an empty frame; every load ends in "no fill".
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class MaxAdView(private val adUnitId: String, format: MaxAdFormat, context: Context) : FrameLayout(context) {
    constructor(adUnitId: String, context: Context) : this(adUnitId, MaxAdFormat.BANNER, context)

    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    /**
     * Drops the listener, so no revenue callback ever comes, whereas the SDK reports paid
     * impressions to it.
     */
    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId, MaxError(204, "No fill"))
    }

    fun stopAutoRefresh() {}
}
