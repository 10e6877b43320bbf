package ads.applovin.interstitial

import ad.listener.AdListener
import ad.listener.AdRevenueListener
import ad.listener.AnalyticsListener
import ads.applovin.MaxAdEvents
import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.ConcurrentHashMap

/**
 * AppLovin MAX interstitials, one ad a unit: a load reports to the caller's listener (and to the
 * listeners of earlier loads of the unit); a loaded ad is shown once.
 */
class AppLovinInterstitialManager {
    private val ads = ConcurrentHashMap<String, Pair<MaxInterstitialAd, MaxAdEvents>>()
    private var listener: AnalyticsListener? = null

    fun setListener(listener: AnalyticsListener?) {
        this.listener = listener
    }

    fun load(context: Context, slotUnitId: String, listener: AdListener) {
        // MAX full-screen ads are made on an activity.
        if (context !is Activity) {
            listener.onAdFailedToLoad(slotUnitId)
            return
        }
        val entry = ads[slotUnitId]
        if (entry != null) {
            entry.second.listener.addListener(listener)
            if (entry.first.isReady) listener.onAdLoaded(slotUnitId) else entry.first.loadAd()
            return
        }
        val events = MaxAdEvents(slotUnitId, AdRevenueListener(slotUnitId, listener, this.listener))
        val ad = MaxInterstitialAd(slotUnitId, context)
        ad.setListener(events)
        ads[slotUnitId] = ad to events
        ad.loadAd()
    }

    fun show(activity: Activity, slotUnitId: String) {
        ads[slotUnitId]?.first?.takeIf { it.isReady }?.showAd()
    }

    fun isReady(slotUnitId: String): Boolean = ads[slotUnitId]?.first?.isReady == true

    fun destroy() {
        ads.values.forEach { it.first.destroy() }
        ads.clear()
    }
}
