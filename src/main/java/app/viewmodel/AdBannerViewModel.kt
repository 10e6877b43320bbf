/*
 * Shows a small banner ad in a weakly held FrameLayout and reports progress through state and
 * ready. showAd asks the splash loader to load the slot with BannerAdCallback attached. Once the
 * loader holds the slot, requestAd fetches the loaded ad and renders it as a NativeAd or an
 * AdUnit, and showSmallBanner starts another load. Failures call showAd again up to maxRetries
 * times, and closing an ad does too. A coroutine sets ready to true one minute after a native ad
 * is rendered.
 */
package app.viewmodel

import ads.AdManager
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracker.ActivityTracker
import config.AdConfig
import ad.listener.AdListenerWrapper
import ad.listener.AdListener
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import ads.banner.AdSize
import ads.banner.AdUnit
import ads3.ResultCallback

class AdBannerViewModel(private val slotId: String) : ViewModel() {
    private var nativeAd: NativeAd? = null
    private var unitAd: AdUnit? = null
    /**
     * Weak so the ViewModel does not keep the view alive; callbacks do nothing once the view is
     * collected.
     */
    private var containerRef: WeakReference<FrameLayout>? = null
    private var loadJob: Job? = null

    /**
     * 60,000 ms, the wait between rendering a native ad and setting ready to true.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(1)

    private val maxRetries = 3

    private val readyFlag = MutableLiveData<Boolean>()
    val ready: LiveData<Boolean> = readyFlag

    /**
     * Counts load failures over this ViewModel's whole life; only onAdFailedToLoad changes it.
     */
    private val retryCount = AtomicInteger(0)

    private val stateLive = MutableLiveData<LoadState>()
    val state: LiveData<LoadState> = stateLive

    private val adListener = BannerAdCallback()


    inner class BannerAdCallback : AdListener() {
        override fun onAdClosed(placementId: String) {
            super.onAdClosed(placementId)
            // Closing the ad starts a new load into the same container.
            containerRef?.get()?.let { showAd(it) }
        }

        override fun onAdFailedToLoad(placementId: String) {
            super.onAdFailedToLoad(placementId)
            containerRef?.get()?.let {

                // getAndIncrement returns the old count, so with maxRetries 3 the first three
                // failures (counts 0, 1, 2) retry, and the fourth and later ones hide the
                // container.
                if (retryCount.getAndIncrement() < maxRetries) {
                    showAd(it)
                } else {
                    it.visibility = View.GONE
                }

                stateLive.value = LoadState.FAILED

            }
        }

        override fun onAdLoaded(placementId: String) {
            super.onAdLoaded(placementId)
            // Goes on only if the container is still reachable and the splash loader reports the
            // placement id; otherwise the chain yields null and nothing runs.
            containerRef?.get()?.takeIf {
                AdManager.initIfNeeded().splashLoader?.hasSlot(placementId) == true
            }?.let {
                requestAd(it)
                stateLive.value = LoadState.SUCCESS
                // This load passes no listener, so its outcome does not come back to
                // BannerAdCallback.
                showSmallBanner()
            }
        }
    }

    /** 释放 NativeAd **/
    private fun releaseNativeAd() {
        nativeAd?.destroy()
        nativeAd = null
    }


    /** 填充 Native AdUnit **/
    private fun renderUnitAd(unitAd: AdUnit, container: FrameLayout) {
        // Destroys any previous native ad and cancels the pending timer, so rendering a unit ad
        // never turns ready to true.
        container.removeAllViews()
        releaseNativeAd()
        this@AdBannerViewModel.unitAd = unitAd
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = null
        AdManager.initIfNeeded().bannerLoader
            ?.render(container.context, unitAd, container)
        container.visibility = View.VISIBLE
    }


    /** 填充 Native Ad **/
    private fun renderNativeAd(nativeAd: NativeAd?, container: FrameLayout) {
        container.removeAllViews()
        releaseNativeAd()
        this@AdBannerViewModel.nativeAd = nativeAd
        nativeAd?.let {

            // Both configs use the same layout and view ids; only the network name differs.
            val admobConfig = NativeAdConfig.Builder(R.layout.ad_content_native_small_banner)
                .setNetwork("admob")
                .setButtonId(R.id.ad_button)
                .setIconId(R.id.ad_icon)
                .setTitleId(R.id.ad_title)
                .setDescId(R.id.ad_desc)
                .build()

            val applovinConfig = NativeAdConfig.Builder(R.layout.ad_content_native_small_banner)
                .setNetwork("applovin")
                .setButtonId(R.id.ad_button)
                .setIconId(R.id.ad_icon)
                .setTitleId(R.id.ad_title)
                .setDescId(R.id.ad_desc)
                .build()

            val configs = arrayListOf(admobConfig, applovinConfig)

            AdManager.initIfNeeded().nativeLoader
                ?.showNativeAd(container.context, it, container, configs)
            // Set after the loader fills the views, so it replaces whatever button text the ad
            // supplied.
            container.findViewById<TextView?>(R.id.ad_button)?.text = "GO"
            container.visibility = View.VISIBLE

            // Restarts the timer on each native render, so ready fires a minute after the latest
            // one; viewModelScope cancels it when the ViewModel is cleared.
            loadJob?.takeIf { job -> job.isActive }?.cancel()
            loadJob = viewModelScope.launch {
                delay(timeoutMillis)
                readyFlag.value = true
            }
        }
    }


    /** Banner 广告请求 **/
    private fun requestAd(container: FrameLayout) {
        stateLive.value = LoadState.START
        AdManager.initIfNeeded().splashLoader?.apply {
            // A NativeAd arrives through onSuccess and an AdUnit through onFailure, and each is
            // rendered. Null results leave the container unchanged, and onCancel hides it.
            this.getLoadedAd(slotId, object : ResultCallback {
                override fun onSuccess(nativeAd: NativeAd?) {
                    nativeAd?.let {
                        renderNativeAd(it, container)
                    }
                }

                override fun onFailure(unit: AdUnit?) {
                    unit?.let { renderUnitAd(it, container) }
                }

                override fun onCancel() {
                    container.visibility = View.GONE
                }
            })
        }
    }

    /** 小横幅 **/
    private fun showSmallBanner() {
        ActivityTracker.getTopActivity()?.let { activity ->
            AdManager.initIfNeeded().splashLoader?.apply {
                this.loadNativeOrBanner(activity, slotId, AdSize.Small)
            }
        }
    }

    /**
     * 清除广告并按需要释放资源
     */
    fun clearAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        releaseNativeAd()
        adContainer.visibility = View.GONE
    }

    /**
     * 请求并展示横幅广告
     */
    fun showAd(container: FrameLayout) {
        if (AdConfig.isAdsDisabled()) {
            container.visibility = View.GONE
            return
        }
        // Without a top activity it returns before storing the container, so callbacks keep using
        // the earlier one.
        val activity = ActivityTracker.getTopActivity() ?: return
        containerRef = WeakReference(container)
        AdManager.initIfNeeded().splashLoader?.apply {
            this.loadNativeOrBanner(activity, slotId, AdSize.Small, AdListenerWrapper(adListener))
        }
    }

    override fun onCleared() {
        // Stops the ready timer and destroys the native ad; clearAd does neither of the first.
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = null
        releaseNativeAd()
        super.onCleared()
    }
}
