package ad.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import ad.listener.AdListener
import ad.listener.AnalyticsListener
import ad.log.Logger
import ad.reward.AdListenerAdapter
import ad.slot.InitListener
import ads.banner.AdSize
import ads.banner.AdUnit
import ads.core.AdConfig
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * One ad network behind the mediation layer. A network serves the slot units whose adSource it
 * supports; for a format it doesn't offer, loads report failure at once and nothing is ready.
 */
abstract class AdAdapter(private val config: AdConfig?) {

    abstract fun supportsSource(source: String?): Boolean

    fun initConfig(): AdConfig? = config

    open fun initialize(context: Context, config: AdConfig?, callback: InitListener?) {
        Logger.log("init ${javaClass.simpleName}")
    }

    open fun setTracker(analyticsListener: AnalyticsListener?) {}

    /** The listener of each rewarded unit's last load, which hears the show, reward and close. */
    private val rewardListeners = ConcurrentHashMap<String, AdListenerAdapter>()

    /**
     * Loads the unit's rewarded ad. The network tells no load listener: the caller asks
     * [isAvailable] when its time is up; [listener] hears the show when it comes.
     */
    open fun load(context: Context, unitId: String, listener: AdListener) {
        (listener as? AdListenerAdapter)?.let { rewardListeners[unitId] = it }
        loadRewarded(context, unitId)
    }

    /** Shows a loaded full-screen ad of the unit: its rewarded ad, else its interstitial. */
    open fun show(context: Context, unitId: String) {
        val rewardListener = rewardListeners[unitId]
        if (rewardListener != null && isRewardedAdReady(unitId)) {
            showRewarded(context, unitId, rewardListener)
        } else if (context is Activity && isInterstitialReady(unitId)) {
            showInterstitial(context, unitId)
        }
    }

    open fun isAvailable(unitId: String): Boolean = isInterstitialReady(unitId) || isRewardedAdReady(unitId)

    open fun loadInterstitial(context: Context, slotUnitId: String, admAdListener: AdListener) {
        Logger.log("load interstitial $slotUnitId")
        admAdListener.onAdFailedToLoad(slotUnitId)
    }

    open fun showInterstitial(activity: Activity, slotUnitId: String) {
        Logger.log("show interstitial $slotUnitId")
    }

    open fun isInterstitialReady(slotUnitId: String): Boolean = false

    open fun loadBanner(context: Context, slotUnitId: String, admBannerSize: AdSize, admAdListener: AdListener) {
        admAdListener.onAdFailedToLoad(slotUnitId)
    }

    open fun attachBanner(context: Context, admBannerAD: AdUnit, parent: ViewGroup) {}

    open fun getBannerAd(slotUnitId: String): AdUnit? = null

    open fun removeBanner(admBannerAD: AdUnit): Boolean = false

    open fun isBannerReady(slotUnitId: String): Boolean = false

    open fun loadNative(context: Context, slotUnitId: String, admAdListener: AdListener, adPlacement: String) {
        admAdListener.onAdFailedToLoad(slotUnitId)
    }

    open fun showNative(context: Context, admNativeAD: NativeAd, parent: ViewGroup, admNativeViewBinder: NativeAdConfig) {}

    open fun getNativeAd(slotId: String): NativeAd? = null

    open fun isNativeReady(slotUnitId: String): Boolean = false

    open fun removeNative(admNativeAD: NativeAd): Boolean = false

    open fun loadRewarded(context: Context, slotUnitId: String) {}

    open fun showRewarded(context: Context, slotUnitId: String, admAdListener: AdListenerAdapter) {
        admAdListener.onAdShowFailed(slotUnitId)
    }

    open fun isRewardedAdReady(slotUnitId: String): Boolean = false

    open fun loadAppOpen(activity: Activity, slotUnitId: String, admAdListener: AdListener) {
        admAdListener.onAdFailedToLoad(slotUnitId)
    }

    open fun showAppOpen(context: Context, slotUnitId: String, admAdListener: AdListener) {
        admAdListener.onAdShowFailed(slotUnitId)
    }

    open fun isAppOpenReady(slotUnitId: String): Boolean = false

    /** Drops the loaded ads the network keeps. */
    open fun clearCache() {}

    open fun destroy() {
        clearCache()
    }
}
