// Stand-in for the AppLovin MAX rewarded-ad manager (over MaxRewardedAd, which can't be had
// here): nothing loads, and showing reports failure.
package ads.applovin.rewarded

import android.content.Context
import ad.listener.AnalyticsListener
import ad.reward.AdListenerAdapter

class AppLovinRewardedManager {
    fun setListener(listener: AnalyticsListener?) {}

    fun load(context: Context, slotUnitId: String) {}

    fun show(context: Context, slotUnitId: String, listener: AdListenerAdapter) {
        listener.onAdShowFailed(slotUnitId)
    }

    fun isReady(slotUnitId: String): Boolean = false

    fun destroy() {}
}
