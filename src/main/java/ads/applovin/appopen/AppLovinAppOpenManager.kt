/*
 * Keeps one MAX app-open ad per unit id, made on the first load and reused after that. Both load
 * and show register their caller's listener with the unit's AdRevenueListener, which receives
 * every MAX event of that unit. show works only after a load has finished; destroy drops every ad,
 * so the next load builds a new one.
 */
package ads.applovin.appopen

import ad.listener.AdListener
import ad.listener.AdRevenueListener
import ad.listener.AnalyticsListener
import ads.applovin.MaxAdEvents
import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxAppOpenAd
import java.util.concurrent.ConcurrentHashMap

/**
 * AppLovin MAX app-open ads, one a unit. A load only readies the ad; showing tells the caller's
 * listener of the show and the close, or that it failed.
 */
class AppLovinAppOpenManager {
    private val ads = ConcurrentHashMap<String, Pair<MaxAppOpenAd, MaxAdEvents>>()
    private var listener: AnalyticsListener? = null

    fun setListener(listener: AnalyticsListener?) {
        this.listener = listener
    }

    fun load(activity: Activity, slotUnitId: String, loadListener: AdListener) {
        // getOrPut builds and wires an ad only for a unit not yet in the map, so the analytics
        // listener captured is the one set before that unit's first load.
        val entry = ads.getOrPut(slotUnitId) {
            val ad = MaxAppOpenAd(slotUnitId, activity.applicationContext)
            val events = MaxAdEvents(slotUnitId, AdRevenueListener(slotUnitId, null, listener))
            ad.setListener(events)
            ad to events
        }
        entry.second.listener.addListener(loadListener)
        // A ready ad answers at once; otherwise loadListener hears the outcome through the MAX
        // callbacks.
        if (entry.first.isReady) loadListener.onAdLoaded(slotUnitId) else entry.first.loadAd()
    }

    fun show(context: Context, slotUnitId: String, listener: AdListener) {
        val entry = ads[slotUnitId]
        // An unknown unit or an unfinished load fails at once, without calling MAX.
        if (entry == null || !entry.first.isReady) {
            listener.onAdShowFailed(slotUnitId)
            return
        }
        entry.second.listener.addListener(listener)
        entry.first.showAd()
    }

    fun isReady(slotUnitId: String): Boolean = ads[slotUnitId]?.first?.isReady == true

    /**
     * Each ad is destroyed before the map is cleared; later calls for those units start from
     * nothing.
     */
    fun destroy() {
        ads.values.forEach { it.first.destroy() }
        ads.clear()
    }
}
