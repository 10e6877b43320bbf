/*
 * Connects the AdAdapter contract to the AppLovin SDK. It keeps one manager per ad format and
 * forwards each load, show, readiness and lookup call, keyed by slot unit id, to the matching
 * manager. initialize configures and starts the SDK, then reports back through the InitListener.
 * setTracker gives one analytics listener to every manager, and destroy tears them all down.
 */
package ads.applovin

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import ad.reward.AdListenerAdapter

import ads2.AppLovinNativeAdManager

import app.ads.BannerCache

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig

import ads.applovin.appopen.AppLovinAppOpenManager

import ads.applovin.interstitial.AppLovinInterstitialManager

import ads.applovin.rewarded.AppLovinRewardedManager

import ad.adapter.AdAdapter
import ads.core.AdConfig
import ad.slot.InitListener

import ad.listener.AdListener
import ad.listener.AnalyticsListener
import ad.log.Logger

import ads.banner.AdSize
import ads.banner.AdUnit

class AppLovinAdapter(config: AdConfig?) : AdAdapter(config) {
    private val interstitialAd = AppLovinInterstitialManager()
    private val bannerAd = BannerCache()
    private val rewardedAd = AppLovinRewardedManager()
    private val nativeAd = AppLovinNativeAdManager()
    private val appOpenAd = AppLovinAppOpenManager()

    /**
     * Matches only the exact lowercase source "applovin". Null, blank or differently cased values
     * such as "AppLovin" return false.
     */
    override fun supportsSource(s: String?): Boolean {
        return !s.isNullOrBlank() && "applovin" == s
    }

    override fun initialize(context: Context, config: AdConfig?, callback: InitListener?) {
        super.initialize(context, config, callback)
        // Debug mode turns on verbose logging and registers this device's advertising id as a test
        // device. The id arrives later on a background thread, so the test list is filled whenever
        // that lookup finishes, whatever state SDK start is in.
        if (config != null && config.isDebugMode) {
            AppLovinSdk.getInstance(context).settings.setVerboseLogging(true)
            GaidFetcher.fetchGaid(context) { gaid ->
                AppLovinSdk.getInstance(context).settings.testDeviceAdvertisingIds = listOf(gaid)
            }
        }
        // The mediation provider is set before initializeSdk so the SDK starts with it.
        AppLovinSdk.getInstance(context).mediationProvider = "max"
        // Initialization is asynchronous, and this lambda is the only path by which the
        // InitListener hears back.
        AppLovinSdk.initializeSdk(
            context
        ) { onSdkConfigured(callback, config, context, it) }
    }

    private fun onSdkConfigured(
        callback: InitListener?,
        config: AdConfig?,
        context: Context,
        configuration: AppLovinSdkConfiguration
    ) {
        // Always reports success, along with the country code from the SDK configuration. In debug
        // mode, both debuggers are turned on only after the callback has run.
        callback?.onInitResult(true, configuration.countryCode)
        if (config != null && config.isDebugMode) {
            AppLovinSdk.getInstance(context).settings.isCreativeDebuggerEnabled = true
            AppLovinSdk.getInstance(context).showMediationDebugger()
        }
    }

    /**
     * The same listener goes to all five managers. The native manager takes it through
     * setRevenueListener, and the others through setListener.
     */
    override fun setTracker(analyticsListener: AnalyticsListener?) {
        interstitialAd.setListener(analyticsListener)
        bannerAd.setListener(analyticsListener)
        rewardedAd.setListener(analyticsListener)
        appOpenAd.setListener(analyticsListener)
        nativeAd.setRevenueListener(analyticsListener)
    }

    override fun loadInterstitial(context: Context, slotUnitId: String, admAdListener: AdListener) {
        Logger.log("load interstitial $slotUnitId")
        interstitialAd.load(context, slotUnitId, admAdListener)
    }

    override fun showInterstitial(activity: Activity, slotUnitId: String) {
        super.showInterstitial(activity, slotUnitId)
        interstitialAd.show(activity, slotUnitId)
    }

    override fun isInterstitialReady(slotUnitId: String): Boolean {
        return interstitialAd.isReady(slotUnitId)
    }

    override fun loadBanner(
        context: Context, slotUnitId: String, admBannerSize: AdSize, admAdListener: AdListener
    ) {
        bannerAd.loadBanner(context, slotUnitId, admBannerSize, admAdListener)
    }

    override fun attachBanner(context: Context, admBannerAD: AdUnit, parent: ViewGroup) {
        bannerAd.attachBanner(context, admBannerAD, parent)
    }

    /**
     * The result is nullable, so callers must handle a slot with no cached banner.
     */
    override fun getBannerAd(slotUnitId: String): AdUnit? {
        return bannerAd.takeCachedBanner(slotUnitId)
    }

    override fun removeBanner(admBannerAD: AdUnit): Boolean {
        return bannerAd.isMaxBanner(admBannerAD)
    }

    override fun isBannerReady(slotUnitId: String): Boolean {
        return bannerAd.isCached(slotUnitId)
    }

    override fun loadNative(
        context: Context, slotUnitId: String, admAdListener: AdListener, adPlacement: String
    ) {
        nativeAd.loadAd(context, slotUnitId, admAdListener, adPlacement)
    }

    override fun showNative(
        context: Context, admNativeAD: NativeAd, parent: ViewGroup, admNativeViewBinder: NativeAdConfig
    ) {
        nativeAd.renderAd(context, admNativeAD, parent, admNativeViewBinder)
    }

    override fun getNativeAd(slotId: String): NativeAd? {
        return nativeAd.popAd(slotId)
    }

    override fun isNativeReady(slotUnitId: String): Boolean {
        return nativeAd.hasAd(slotUnitId)
    }

    override fun removeNative(admNativeAD: NativeAd): Boolean {
        return nativeAd.isAppLovinAd(admNativeAD)
    }

    /**
     * Unlike interstitial and app-open, rewarded loading takes no listener; the AdListenerAdapter
     * is supplied only at show time.
     */
    override fun loadRewarded(context: Context, slotUnitId: String) {
        rewardedAd.load(context, slotUnitId)
    }

    override fun showRewarded(context: Context, slotUnitId: String, admAdListener: AdListenerAdapter) {
        rewardedAd.show(context, slotUnitId, admAdListener)
    }

    override fun isRewardedAdReady(slotUnitId: String): Boolean {
        return rewardedAd.isReady(slotUnitId)
    }

    /**
     * App-open receives a listener both at load and at show, and loading needs an Activity rather
     * than a plain Context.
     */
    override fun loadAppOpen(activity: Activity, slotUnitId: String, admAdListener: AdListener) {
        appOpenAd.load(activity, slotUnitId, admAdListener)
    }

    override fun showAppOpen(context: Context, slotUnitId: String, admAdListener: AdListener) {
        appOpenAd.show(context, slotUnitId, admAdListener)
    }

    override fun isAppOpenReady(slotUnitId: String): Boolean {
        return appOpenAd.isReady(slotUnitId)
    }

    /**
     * Banner and native managers are emptied with clearCache, and the other three with destroy;
     * the adapter keeps the same manager instances afterwards.
     */
    override fun destroy() {
        interstitialAd.destroy()
        bannerAd.clearCache()
        rewardedAd.destroy()
        appOpenAd.destroy()
        nativeAd.clearCache()
    }
}
