package ad.facebook

import android.app.Activity
import android.content.Context
import ad.adapter.AdAdapter
import ad.facebook.config.FacebookSettings
import ad.listener.AdListener
import ad.listener.AnalyticsListener
import ad.log.Logger
import adrequest.AdRequestExtrasProvider
import app.ads2.AdMobInterstitialCache

/**
 * The AdMob network (with Facebook Audience Network through AdMob mediation): serves the units
 * whose adSource is "admob". Interstitials go through [AdMobInterstitialCache], each request
 * carrying the mediation extras of the settings; the other formats are the base adapter's.
 */
class FacebookAdapter(config: FacebookSettings) : AdAdapter(config) {
    private val interstitialAd = AdMobInterstitialCache(null, AdRequestExtrasProvider { builder ->
        config.extras.forEach { (adapterClass, extras) -> builder.addNetworkExtrasBundle(adapterClass, extras) }
    })

    override fun supportsSource(source: String?): Boolean = "admob" == source

    override fun setTracker(analyticsListener: AnalyticsListener?) {
        interstitialAd.setListener(analyticsListener)
    }

    override fun loadInterstitial(context: Context, slotUnitId: String, admAdListener: AdListener) {
        Logger.log("load interstitial $slotUnitId")
        interstitialAd.loadAd(context, slotUnitId, admAdListener)
    }

    override fun showInterstitial(activity: Activity, slotUnitId: String) {
        super.showInterstitial(activity, slotUnitId)
        interstitialAd.showAd(activity, slotUnitId)
    }

    override fun isInterstitialReady(slotUnitId: String): Boolean = interstitialAd.isLoaded(slotUnitId)

    override fun clearCache() {
        interstitialAd.clearCache()
    }
}
