// Stand-in for AppLovin MAX's full-screen ads (interstitial, rewarded, app open), which can't be
// had here: every load ends in "no fill", so no ad is ever ready and showing one fails.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

open class MaxFullscreenAd internal constructor(private val adUnitId: String) {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    val isReady: Boolean
        get() = false

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId, MaxError(204, "No fill"))
    }

    fun showAd() {
        listener?.onAdDisplayFailed(null, MaxError(-24, "Ad not ready"))
    }

    fun destroy() {
        listener = null
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId)

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId)

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId) {
    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        /** One rewarded ad a unit, as the SDK keeps them. */
        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
