package ads.applovin.rewarded

import ad.listener.AdRevenueListener
import ad.listener.AnalyticsListener
import ad.reward.AdListenerAdapter
import ads.applovin.MaxAdEvents
import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.ConcurrentHashMap

/**
 * AppLovin MAX rewarded ads, one a unit. A load only readies the ad (its caller asks isReady);
 * showing tells the caller's listener of the show, the reward and the close, or that it failed.
 */
class AppLovinRewardedManager {
    private val ads = ConcurrentHashMap<String, Pair<MaxRewardedAd, MaxAdEvents>>()
    private var listener: AnalyticsListener? = null

    fun setListener(listener: AnalyticsListener?) {
        this.listener = listener
    }

    fun load(context: Context, slotUnitId: String) {
        if (context !is Activity) return
        val entry = ads.getOrPut(slotUnitId) {
            val ad = MaxRewardedAd.getInstance(slotUnitId, context)
            val events = MaxAdEvents(slotUnitId, AdRevenueListener(slotUnitId, null, listener))
            ad.setListener(events)
            ad to events
        }
        if (!entry.first.isReady) entry.first.loadAd()
    }

    fun show(context: Context, slotUnitId: String, listener: AdListenerAdapter) {
        val entry = ads[slotUnitId]
        if (entry == null || !entry.first.isReady) {
            listener.onAdShowFailed(slotUnitId)
            return
        }
        entry.second.listener.addListener(listener)
        entry.first.showAd()
    }

    fun isReady(slotUnitId: String): Boolean = ads[slotUnitId]?.first?.isReady == true

    fun destroy() {
        ads.values.forEach { it.first.destroy() }
        ads.clear()
    }
}
