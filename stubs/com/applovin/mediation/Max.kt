// Stand-in for AppLovin MAX's ad types (com.applovin:applovin-sdk), which can't be had here.
package com.applovin.mediation

class MaxAdFormat private constructor(val label: String) {
    /**
     * Only BANNER and MREC exist here; the SDK's MaxAdFormat also has LEADER, INTERSTITIAL,
     * REWARDED and NATIVE.
     */
    companion object {
        @JvmField val BANNER = MaxAdFormat("BANNER")
        @JvmField val MREC = MaxAdFormat("MREC")
    }
}

class MaxAd(val revenue: Double, val networkName: String, val format: MaxAdFormat)

class MaxError(val code: Int, val message: String)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd?)
    fun onAdLoadFailed(adUnitId: String?, error: MaxError?)
    fun onAdDisplayed(ad: MaxAd?)
    fun onAdHidden(ad: MaxAd?)
    fun onAdClicked(ad: MaxAd?)
    fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd?)
    fun onAdCollapsed(ad: MaxAd?)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

class MaxReward(val label: String, val amount: Int)

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd?, reward: MaxReward?)
}
