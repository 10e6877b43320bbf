/*
 * Shows one ad slot in a FrameLayout that is held only weakly. loadAd asks the splash loader for a
 * native-or-banner ad, and adListener reacts to the result: it fetches the loaded ad and draws it
 * either as a native ad or as a banner unit. A failed load reloads until the retry limit is used
 * up, then hides the container, and closing an ad starts a fresh load. status reports START,
 * SUCCESS or FAILED, and visible turns true one minute after a native ad renders. The shown ad and
 * the pending delay job are shared state, released by clearAdContainer and onCleared.
 */
package app.viewmodel

import ads.AdManager
import ads3.ResultCallback
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.banner.AdSize
import ads.banner.AdUnit
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.listener.AdListener
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import tracker.ActivityTracker
import ad.listener.AdListenerWrapper

class BannerAdViewModel(private val slotId: String) : ViewModel() {

    /**
     * The only native ad this model owns; each render and each clear destroys it before replacing
     * it.
     */
    private var currentNativeAd: NativeAd? = null
    /**
     * Banner unit last passed to renderAd.
     */
    private var loadedAd: AdUnit? = null
    /**
     * Held weakly because the ViewModel can outlive the view; once the container is collected,
     * every listener callback returns early and does nothing.
     */
    private var containerRef: WeakReference<FrameLayout>? = null
    /**
     * Delayed job that sets visible; it is cancelled before each render and in onCleared, so at
     * most one delay is pending.
     */
    private var refreshJob: Job? = null
    /**
     * Compared against the old value from getAndIncrement, so failures seen at counts 0, 1 and 2
     * reload (three retries) and the fourth consecutive failure hides the container.
     */
    private val maxRetries = 3
    /**
     * One minute, which is 60000 ms.
     */
    private val refreshIntervalMillis = TimeUnit.MINUTES.toMillis(1)
    private val _visible = MutableLiveData<Boolean>()
    val visible: LiveData<Boolean> = _visible

    private val retryCount = AtomicInteger(0)
    private val mutableStatus = MutableLiveData<LoadState>()
    val status: LiveData<LoadState> = mutableStatus

    /**
     * Safe to call when nothing is loaded, because of the null-safe destroy.
     */
    private fun destroyCurrentAd() {
        currentNativeAd?.destroy()
        currentNativeAd = null
    }

    /**
     * Clears old views and any native ad first, so a banner never stacks on a previous ad. It also
     * cancels the pending visible job, so that flag is not raised for a replaced native ad. If
     * bannerLoader is null, nothing is drawn but the container is still made visible.
     */
    private fun renderAd(adUnit: AdUnit, container: FrameLayout) {
        container.removeAllViews()
        destroyCurrentAd()
        loadedAd = adUnit
        refreshJob?.takeIf { it.isActive }?.cancel()
        refreshJob = null
        AdManager.initIfNeeded().bannerLoader?.render(container.context, adUnit, container)
        container.visibility = View.VISIBLE
    }

    /**
     * A null ad still empties the container and destroys the old ad, but it leaves visibility and
     * the delay job untouched.
     */
    private fun renderNativeAd(ad: NativeAd?, container: FrameLayout) {
        container.removeAllViews()
        destroyCurrentAd()
        currentNativeAd = ad

        if (ad == null) {
            return
        }


        // Both configs share one layout and one set of view ids and differ only in the network
        // key, "admob" or "applovin".
        val admobConfig =
            NativeAdConfig.Builder(R.layout.ad_theme_detail).setNetwork("admob").setButtonId(
                R.id.ad_button
            ).setIconId(R.id.ad_icon).setTitleId(R.id.ad_title).setDescId(R.id.ad_desc).build()

        val configMax =
            NativeAdConfig.Builder(R.layout.ad_theme_detail).setNetwork("applovin").setButtonId(
                R.id.ad_button
            ).setIconId(R.id.ad_icon).setTitleId(R.id.ad_title).setDescId(R.id.ad_desc).build()
        val layoutConfigs = mutableListOf(
            admobConfig, configMax
        )
        AdManager.initIfNeeded().nativeLoader?.showNativeAd(
            container.context, ad, container, layoutConfigs
        )

        // Looked up after showNativeAd has filled the container; the result is null when no
        // ad_button view is present, and then apply is skipped.
        val adButton = container.findViewById<TextView>(R.id.ad_button)

        adButton?.apply {
            text = "GO"
        }

        container.visibility = View.VISIBLE
        refreshJob?.takeIf { it.isActive }?.cancel()
        // Flags the ad as visible once the refresh interval has passed
        refreshJob = viewModelScope.launch {
            delay(refreshIntervalMillis)
            _visible.value = true
        }


    }

    /**
     * When ads are disabled, hides the container and stops. With no top activity it returns
     * without storing the container. The container is stored before the request so that the
     * listener can find it later.
     */
    fun loadAd(adContainer: FrameLayout) {
        if (AdConfig.isAdsDisabled()) {
            adContainer.visibility = View.GONE
            return
        }
        val activity = ActivityTracker.getTopActivity() ?: return
        containerRef = WeakReference(adContainer)
        AdManager.initIfNeeded().splashLoader?.loadNativeOrBanner(
            activity,
            slotId,
            AdSize.Small,
            AdListenerWrapper(adListener),
        )
    }

    /**
     * START is set before asking for the loaded ad. A native result is rendered as a native ad, a
     * failure that still carries a unit is rendered as a banner, and a cancel hides the container.
     * Null results leave the container unchanged.
     */
    private fun requestAdForContainer(container: FrameLayout) {
        mutableStatus.value = LoadState.START

        AdManager.initIfNeeded().splashLoader?.getLoadedAd(
            slotId, object : ResultCallback {
                override fun onSuccess(ad: NativeAd?) {
                    ad?.let { renderNativeAd(it, container) }

                }

                override fun onFailure(adUnit: AdUnit?) {
                    adUnit?.let { renderAd(it, container) }

                }

                override fun onCancel() {
                    container.visibility = View.GONE
                }
            })
    }

    /**
     * Starts another native-or-banner load for the same slot, with no listener passed.
     */
    private fun showInterstitialAd() {
        val activity = ActivityTracker.getTopActivity() ?: return
        AdManager.initIfNeeded().splashLoader?.loadNativeOrBanner(
            activity, slotId, AdSize.Small
        )


    }


    /**
     * Passed to the loader inside AdListenerWrapper by loadAd; it drives rendering, reloads and
     * status.
     */
    private val adListener = object : AdListener() {
        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            val container = containerRef?.get() ?: return
            // A null loader counts as no slot, so nothing is rendered and status stays unchanged.
            val hasSlot = AdManager.initIfNeeded().splashLoader?.hasSlot(
                unitId
            ) ?: false
            if (!hasSlot) return
            requestAdForContainer(container)
            // SUCCESS is set right after the request, whichever ResultCallback branch fires.
            mutableStatus.value = LoadState.SUCCESS
            showInterstitialAd()
        }

        override fun onAdClosed(unitId: String) {
            super.onAdClosed(unitId)
            val container = containerRef?.get() ?: return
            loadAd(container)
        }

        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            val container = containerRef?.get() ?: return
            // Example: the first failure reads 0, which is below 3, and reloads; the fourth
            // failure reads 3 and hides the container.
            if (retryCount.getAndIncrement() < maxRetries) {
                loadAd(container)
            } else {
                container.visibility = View.GONE
            }
            // Set on every failure, including those that go on to reload.
            mutableStatus.value = LoadState.FAILED
        }
    }

    /**
     * Leaves refreshJob running, so visible can still turn true later.
     */
    fun clearAdContainer(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        destroyCurrentAd()
        adContainer.visibility = View.GONE
    }

    override fun onCleared() {
        // Cancelled here so the delayed write to visible does not run after the model is cleared.
        refreshJob?.takeIf { it.isActive }?.cancel()
        refreshJob = null
        destroyCurrentAd()
        super.onCleared()
    }
}
