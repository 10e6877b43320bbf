/*
 * Loads and shows a native ad for one slot inside a FrameLayout the caller supplies, and reports
 * through adLoaded whether an ad was rendered. loadAd clears the container and destroys any ad it
 * holds. It then renders an ad the loader already has cached for the slot, or starts a load whose
 * listener renders the ad on success and hides the container on failure. After each render,
 * requestFallbackAd asks the loader to preload another ad if none is cached. The container is held
 * only weakly, and the current NativeAd is destroyed on removeAd, on the next loadAd and when the
 * ViewModel is cleared.
 */
package app.viewmodel

import ads.AdManager
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.RemoteConfig
import ad.listener.AdListener
import com.wallpaper.live.hd.theme.keyboard.R
import java.lang.ref.WeakReference
import ad.listener.AdListenerWrapper
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import config.AdConfig
import tracker.ActivityTracker

class NativeAdViewModel3(private val slotId: String) : ViewModel() {

    private var nativeAd: NativeAd? = null
    /**
     * Weak so the ViewModel does not keep the view tree alive; callbacks that find the reference
     * collected do nothing to the UI.
     */
    private var adContainerRef: WeakReference<FrameLayout>? = null
    /**
     * Fixed once in init, so a config change after construction has no effect on this instance.
     */
    private val useAlternateLayout: Boolean

    /**
     * Set to true at the start of renderAd, even when the Activity then turns out to be finishing,
     * and set to false only when a load fails.
     */
    private val _adLoaded = MutableLiveData<Boolean>()
    val adLoaded: LiveData<Boolean> get() = _adLoaded

    init {
        // Only the remote value "1" selects the alternate layout, and an empty or non-numeric
        // value keeps the default. Ad-free users never read the config.
        useAlternateLayout = if (!AdConfig.isAdFree()) {
            RemoteConfig.getInstance().getString("wallpaper_detail_native").toIntOrNull() == 1
        } else {
            false
        }
    }

    /**
     * Handed to the loader, wrapped, only by loadAd; the preload in requestFallbackAd passes no
     * listener.
     */
    private val adListener = object : AdListener() {
        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            // Hides the container so a failed load leaves no empty ad space.
            adContainerRef?.get()?.visibility = View.GONE
            _adLoaded.value = false
        }

        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            adContainerRef?.get()?.let { container ->
                if (AdManager.initIfNeeded().nativeLoader?.hasAd(unitId) == true) {
                    val ad = AdManager.initIfNeeded().nativeLoader?.getAd(unitId)
                    renderAd(ad, container)
                    // The cached ad has just been taken, so this asks the loader to preload a
                    // replacement.
                    requestFallbackAd()
                }
            }
        }
    }


    /**
     * 移除广告
     */
    fun removeAd(adContainer: FrameLayout) {
        // Views are removed before the ad is destroyed so nothing still shows a released ad.
        adContainer.removeAllViews()
        destroyNativeAd()
        adContainer.visibility = View.GONE
    }

    /**
     * 加载广告
     */
    fun loadAd(adContainer: FrameLayout) {
        if (AdConfig.isAdFree()) {
            adContainer.visibility = View.GONE
            return
        }

        // With no foreground Activity, no load can be started, so the call returns before it
        // touches the container or the current ad.
        val activity = ActivityTracker.getTopActivity() ?: return
        adContainerRef = WeakReference(adContainer)

        // Clears the previous ad's views and releases the held NativeAd before a new one is shown.
        adContainer.removeAllViews()
        destroyNativeAd()

        adContainerRef?.get()?.let { container ->
            if (AdManager.initIfNeeded().nativeLoader?.hasAd(slotId) == true) {
                val ad = AdManager.initIfNeeded().nativeLoader?.getAd(slotId)
                ad?.let { renderAd(it, container) }
                requestFallbackAd()
            } else {
                AdManager.initIfNeeded().nativeLoader?.loadAd(
                    activity,
                    slotId,
                    AdListenerWrapper(adListener),  "left_bottom")
            }
        }
    }

    /**
     * 广告未就绪时预加载
     */
    fun requestFallbackAd() {
        // Only requests when nothing is cached for slotId, so an ad already waiting is not
        // requested again.
        if (AdManager.initIfNeeded().nativeLoader?.hasAd(slotId) == true) return
        // No listener is passed, so nothing in this ViewModel renders the result of this load.
        ActivityTracker.getTopActivity()?.let { activity ->
            AdManager.initIfNeeded().nativeLoader?.loadAd(
                activity,
                slotId,
                null,  "left_bottom")
        }
    }

    /**
     * 渲染广告
     */
    private fun renderAd(ad: NativeAd?, adContainer: FrameLayout) {
        _adLoaded.value = true

        // 检查Activity状态
        val activity = adContainer.context
        // For a finishing or destroyed Activity, the ad is destroyed instead of shown, and
        // nativeAd keeps its previous value.
        if (activity is Activity && (activity.isFinishing || activity.isDestroyed)) {
            ad?.destroy()
            return
        }

        // Stored before showing so destroyNativeAd can release it later.
        nativeAd = ad
        ad?.let { nativeAdData ->
            runCatching {
                // 根据配置选择不同的广告布局
                val adConfigs = if (!useAlternateLayout) {
                    // 默认布局
                    NativeAdConfig.Builder(R.layout.wallpaper_native_ad)
                        .setNetwork("admob")
                        .setButtonId(R.id.ad_button)
                        .setImageId(R.id.native_ad_img)
                        .setIconId(R.id.ad_icon)
                        .setTitleId(R.id.ad_title)
                        .setDescId(R.id.ad_desc).build()
                        .let { admobBuilder ->
                            val applovinBuilder = NativeAdConfig.Builder(R.layout.wallpaper_native_ad)
                                .setNetwork("applovin")
                                .setButtonId(R.id.ad_button)
                                .setImageId(R.id.native_ad_img)
                                .setIconId(R.id.ad_icon)
                                .setTitleId(R.id.ad_title)
                                .setDescId(R.id.ad_desc)
                            // One config for each network name, both using the same layout and
                            // view ids.
                            mutableListOf(admobBuilder, applovinBuilder.build())
                        }
                } else {
                    // 替代布局
                    NativeAdConfig.Builder(R.layout.walllpaper_native_ab_ad)
                        .setNetwork("admob")
                        .setButtonId(R.id.ad_button)
                        .setImageId(R.id.native_ad_img)
                        .setIconId(R.id.ad_icon)
                        .setTitleId(R.id.ad_title)
                        .setDescId(R.id.ad_desc).build()
                        .let { admobBuilder ->
                            val applovinBuilder = NativeAdConfig.Builder(R.layout.walllpaper_native_ab_ad)
                                .setNetwork("applovin")
                                .setButtonId(R.id.ad_button)
                                .setImageId(R.id.native_ad_img)
                                .setIconId(R.id.ad_icon)
                                .setTitleId(R.id.ad_title)
                                .setDescId(R.id.ad_desc)
                            // The same pair of configs as the default branch, but built on the
                            // alternate layout.
                            mutableListOf(admobBuilder, applovinBuilder.build())
                        }
                }

                // Any exception from building the configs or showing the ad is swallowed by
                // runCatching, and the container is still made visible below.
                AdManager.initIfNeeded().nativeLoader?.showNativeAd(
                    activity,
                    nativeAdData,
                    adContainer,
                    adConfigs)
            }

            // 设置广告按钮文本和显示状态
            adContainer.findViewById<TextView>(R.id.ad_button)?.text = "GO"
            // Reached even when showNativeAd threw.
            adContainer.visibility = View.VISIBLE
        }
    }

    /**
     * 释放广告资源
     */
    private fun destroyNativeAd() {
        nativeAd?.destroy()
        // Nulling the field makes a second call a no-op.
        nativeAd = null
    }

    override fun onCleared() {
        // Releases the ad when the owner of the ViewModel goes away for good.
        destroyNativeAd()
        super.onCleared()
    }


}
