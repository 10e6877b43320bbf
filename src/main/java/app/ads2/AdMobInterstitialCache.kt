/*
 * Loads Google Mobile Ads interstitials per ad unit id, keeps each loaded ad with its
 * AdRevenueListener in a concurrent map, and shows each cached ad at most once. loadAd either
 * reuses a cached ad or builds a request and hands an AdMobLoadCallback to InterstitialAd.load. On
 * success, that callback wires up full-screen callbacks and stores the pair through putInCache.
 * showAd attaches a paid-event handler that reports revenue to the shared AnalyticsListener, shows
 * the ad and drops the entry. setListener should be called before loadAd, because the
 * AdRevenueListener is built with the listener value current at load time.
 */
package app.ads2

import adcache.AdCache
import ad.listener.AdListener
import ad.listener.AdRevenueListener
import ad.listener.AnalyticsListener
import adrequest.AdRequestCustomizer
import adrequest.AdRequestExtrasProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Pair
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ad.log.Logger
import java.util.concurrent.ConcurrentHashMap

class AdMobInterstitialCache(
    private val requestCustomizer: AdRequestCustomizer?,
    private val extrasProvider: AdRequestExtrasProvider?
) : AdCache {

    /**
     * Keyed by ad unit id; an entry is written only by a successful load and lasts until showAd or
     * clearCache removes it.
     */
    private val cache: MutableMap<String, Pair<InterstitialAd?, AdRevenueListener?>> =
        ConcurrentHashMap(4)
    private var listener: AnalyticsListener? = null

    override fun setListener(listener: AnalyticsListener?) {
        this.listener = listener
    }

    fun clearCache() {
        cache.clear()
    }

    fun loadAd(context: Context, slotUnitId: String, admAdListener: AdListener) {
        // Blank ids are ignored without any callback, so admAdListener hears neither loaded nor
        // failed.
        if (slotUnitId.isBlank()) return
        Logger.d("start load admob $slotUnitId")

        // A cached ad skips the network request: the new listener is handed to the existing
        // AdRevenueListener's addListener and is told onAdLoaded at once.
        if (isLoaded(slotUnitId)) {
            cache[slotUnitId]?.second?.addListener(admAdListener)
            admAdListener.onAdLoaded(slotUnitId)
            return
        }

        val adRevenueListener = AdRevenueListener(slotUnitId, admAdListener, listener)
        val builder = AdRequest.Builder()
        // Extras go in first, so the customizer works on a builder that already holds them.
        extrasProvider?.addExtras(builder)
        requestCustomizer?.customize(builder)
        val request = builder.build()

        InterstitialAd.load(
            context,
            slotUnitId,
            request,
            AdMobLoadCallback(slotUnitId, this, adRevenueListener)
        )
    }

    /**
     * Turns false right after showAd, because showing removes the entry.
     */
    override fun isLoaded(slotUnitId: String): Boolean {
        return cache[slotUnitId]?.first != null
    }

    private fun putInCache(slotUnitId: String, ad: InterstitialAd?, adRevenueListener: AdRevenueListener) {
        Logger.d("admob put $slotUnitId into cache ")
        cache[slotUnitId] = Pair(ad, adRevenueListener)
    }

    fun showAd(activity: Activity, slotUnitId: String) {
        val ad = cache[slotUnitId]
        // When no ad is cached for this id, nothing happens and the caller gets no callback.
        ad?.first?.let { interstitialAd ->
            interstitialAd.setOnPaidEventListener { adValue ->
                listener?.let {
                    val param = Bundle()
                    param.putString("AD_PLATFORM", "AdMob")
                    param.putString("CURRENCY_CODE", adValue.currencyCode)
                    // valueMicros counts millionths of the currency unit, e.g. 1250000 becomes
                    // 1.25.
                    param.putDouble("REVENUE", adValue.valueMicros / 1000000.0)
                    param.putString("UNIT_ID", slotUnitId)
                    param.putString(
                        "NETWORK_NAME",
                        interstitialAd.responseInfo.mediationAdapterClassName
                    )
                    param.putString("AD_TYPE", "INTERSTITIAL")
                    it.track(slotUnitId, "ad_revenue", param)
                }
            }

            interstitialAd.show(activity)
            // Removal happens right after show() is called and before any dismiss callback, so
            // isLoaded returns false at once and the next loadAd requests a fresh ad.
            cache.remove(slotUnitId)
        }
    }

    /**
     * Bridges SDK load results to the AdRevenueListener and holds the owning cache so it can call
     * its private putInCache.
     */
    private class AdMobLoadCallback(
        private val slotUnitId: String,
        private val cache: AdMobInterstitialCache,
        private val listener: AdRevenueListener
    ) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Logger.d("admob failed $slotUnitId , error : ${loadAdError.message}")
            // A failed load stores nothing, so isLoaded stays false for this id.
            listener.onAdFailedToLoad(slotUnitId)
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Logger.d("admob loaded $slotUnitId")
            // The full-screen callback is set before the ad is cached or announced, so shown and
            // closed events reach the listener even if showAd is called from within onAdLoaded.
            interstitialAd.fullScreenContentCallback =
                AdMobFullScreenCallback(slotUnitId, listener)
            cache.putInCache(slotUnitId, interstitialAd, listener)
            listener.onAdLoaded(slotUnitId)
        }

        /**
         * Forwards only the shown and dismissed events for one ad unit to its AdRevenueListener;
         * other full-screen events keep the SDK's default handling.
         */
        private class AdMobFullScreenCallback(
            private val slotUnitId: String,
            private val listener: AdRevenueListener
        ) : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Logger.d("admob closed $slotUnitId")
                listener.onAdClosed(slotUnitId)
            }

            override fun onAdShowedFullScreenContent() {
                Logger.d("admob shown $slotUnitId")
                listener.onAdShown(slotUnitId)
            }
        }
    }
}
