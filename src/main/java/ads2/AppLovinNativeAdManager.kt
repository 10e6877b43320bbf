/*
 * Loads MAX native ads with a new loader per request and queues each loaded ad under its unit id,
 * oldest first. Callers check hasAd, take an ad with popAd and pass it to renderAd. A taken ad
 * leaves the queue, so clearCache destroys only the ads still queued. Load events go to a
 * per-request AdRevenueListener, built from the caller's listener and the revenue listener set at
 * the time of that call.
 */
package ads2

import ad.listener.AdListener
import ad.listener.AdRevenueListener
import ad.listener.AnalyticsListener
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import java.util.concurrent.ConcurrentHashMap

/**
 * AppLovin MAX native ads: each load of a unit reports to the caller's listener, and a loaded ad
 * (with the view MAX draws it in) waits in the unit's queue until it is taken and rendered.
 */
class AppLovinNativeAdManager {
    private val cache = ConcurrentHashMap<String, MutableList<NativeAd>>()
    private var revenueListener: AnalyticsListener? = null

    fun setRevenueListener(listener: AnalyticsListener?) {
        revenueListener = listener
    }

    fun loadAd(context: Context, slotUnitId: String, listener: AdListener, placement: String) {
        val events = AdRevenueListener(slotUnitId, listener, revenueListener)
        // The loader is kept by the ad it produces, so that it can destroy that ad later.
        val loader = MaxNativeAdLoader(slotUnitId, context)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // The unit's queue is created on the first successful load; each later ad is
                // appended behind it.
                cache.getOrPut(slotUnitId) { mutableListOf() }.add(AppLovinNativeAd(slotUnitId, nativeAdView, loader, ad))
                events.onAdLoaded(slotUnitId)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // A failed loader holds no ad, so it is destroyed here; a successful one lives on
                // inside its queued ad.
                loader.destroy()
                events.onAdFailedToLoad(slotUnitId)
            }

            override fun onNativeAdClicked(ad: MaxAd) = events.onAdClicked(slotUnitId)
        })
        loader.loadAd()
    }

    /** Puts the ad's view in [parent] in place of what it held. */
    fun renderAd(context: Context, ad: NativeAd, parent: ViewGroup, config: NativeAdConfig) {
        // Only ads made by this manager carry a view; any other ad, or a null view, leaves parent
        // untouched.
        val view = (ad as? AppLovinNativeAd)?.view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        parent.removeAllViews()
        parent.addView(view)
    }

    /**
     * Returns the oldest ad, or null when the unit has no queue or its queue is empty.
     */
    fun popAd(slotUnitId: String): NativeAd? = cache[slotUnitId]?.removeFirstOrNull()

    fun hasAd(slotUnitId: String): Boolean = cache[slotUnitId]?.isNotEmpty() == true

    /**
     * Compares the network tag that AppLovinNativeAd sets to "applovin".
     */
    fun isAppLovinAd(ad: NativeAd): Boolean = ad.network == "applovin"

    fun clearCache() {
        // Every queued ad is destroyed through its own loader before the map is emptied.
        cache.values.forEach { list -> list.forEach { it.destroy() } }
        cache.clear()
    }

    private class AppLovinNativeAd(
        unitId: String,
        val view: MaxNativeAdView?,
        private val loader: MaxNativeAdLoader,
        ad: MaxAd
    ) : NativeAd(unitId, "applovin", ad) {
        /**
         * The cast recovers the MaxAd stored in NativeAd's Any? field, and the ad is destroyed
         * through the loader that loaded it.
         */
        override fun destroy() = loader.destroy(ad as MaxAd)
    }
}
