// Stand-in for the AppLovin MAX interstitial manager (over MaxInterstitialAd, which can't be had
// here): every load ends in "no fill", so nothing is ever ready to show.
package ads.applovin.interstitial

import android.app.Activity
import android.content.Context
import ad.listener.AdListener
import ad.listener.AnalyticsListener

class AppLovinInterstitialManager {
    fun setListener(listener: AnalyticsListener?) {}

    fun load(context: Context, slotUnitId: String, listener: AdListener) {
        listener.onAdFailedToLoad(slotUnitId)
    }

    fun show(activity: Activity, slotUnitId: String) {}

    fun isReady(slotUnitId: String): Boolean = false

    fun destroy() {}
}
