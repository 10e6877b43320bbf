/*
 * Adapts MAX's full-screen ad callbacks to the app's revenue listener. Each callback drops the MAX
 * ad, error and reward objects and forwards only the unit id fixed at construction, so listeners
 * learn which event happened but not why a load or show failed.
 */
package ads.applovin

import ad.listener.AdRevenueListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** Hands the events of one unit's MAX full-screen ad to the app's listeners of that unit. */
class MaxAdEvents(private val unitId: String, val listener: AdRevenueListener) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd?) = listener.onAdLoaded(unitId)

    /**
     * The unit id given at construction is reported, not the one MAX passes in.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) = listener.onAdFailedToLoad(unitId)

    override fun onAdDisplayed(ad: MaxAd?) = listener.onAdShown(unitId)

    override fun onAdHidden(ad: MaxAd?) = listener.onAdClosed(unitId)

    override fun onAdClicked(ad: MaxAd?) = listener.onAdClicked(unitId)

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) = listener.onAdShowFailed(unitId)

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) = listener.onAdReward(unitId)
}
