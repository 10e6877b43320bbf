/*
 * Shows a native ad for one slot in a weakly held FrameLayout, using an ad the native loader
 * already holds when there is one. showAd clears the container, then either renders the held ad
 * and calls requestFallbackAd for a replacement, or starts a load with FallbackAdCallback. That
 * callback renders the ad once it arrives and hides the container on failure. renderNativeAd will
 * not attach an ad to a finishing or destroyed activity, and it wraps all view setup in
 * runCatching.
 */
package app.viewmodel

import ads.AdManager
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.wallpaper.live.hd.theme.keyboard.R
import tracker.ActivityTracker
import config.AdConfig
import ad.listener.AdListenerWrapper
import ad.listener.AdListener
import java.lang.ref.WeakReference

class FallbackAdViewModel(
    private val slotId: String,
    private val placementScene: String?
) : ViewModel() {

    private var nativeAd: NativeAd? = null
    private var containerRef: WeakReference<FrameLayout>? = null

    /**
     * Unlike the banner callback, a failure hides the container and does not retry.
     */
    inner class FallbackAdCallback : AdListener() {
        override fun onAdFailedToLoad(placementId: String) {
            super.onAdFailedToLoad(placementId)
            containerRef?.get()?.let {
                it.visibility = View.GONE
            }
        }

        override fun onAdLoaded(placementId: String) {
            super.onAdLoaded(placementId)
            containerRef?.get()?.takeIf {
                // Renders only when the container is still reachable and the loader reports an ad
                // for the placement id.
                AdManager.initIfNeeded().nativeLoader?.hasAd(placementId) == true
            }?.let {
                AdManager.initIfNeeded().nativeLoader.also { nativeAdManager ->
                    renderNativeAd(nativeAdManager?.getAd(placementId), it)
                }
                // Then asks for another ad for the slot; requestFallbackAd returns early if the
                // loader still reports one.
                requestFallbackAd()
            }
        }
    }

    private val adListener = FallbackAdCallback()

    private fun releaseNativeAd() {
        nativeAd?.destroy()
        nativeAd = null
    }

    private fun renderNativeAd(nativeAd: NativeAd?, container: FrameLayout) {

        val context = container.context
        // An ad meant for a finishing or destroyed activity is destroyed at once and never stored;
        // contexts that are not an Activity skip this check.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                nativeAd?.destroy()
                return
            }
        }

        this.nativeAd = nativeAd
        nativeAd?.let {

            // Any exception while building configs or filling views is swallowed, and the ad stays
            // in nativeAd for later release.
            runCatching {

                val admobConfig =
                    NativeAdConfig.Builder(R.layout.ad_content_ab_native).setNetwork("admob")
                        .setButtonId(R.id.ad_button).setImageId(R.id.native_ad_img)
                        .setIconId(R.id.ad_icon).setTitleId(R.id.ad_title)
                        .setDescId(R.id.ad_desc).build()

                val applovinConfig =
                    NativeAdConfig.Builder(R.layout.ad_content_ab_native).setNetwork("applovin")
                        .setButtonId(R.id.ad_button).setImageId(R.id.native_ad_img)
                        .setIconId(R.id.ad_icon).setTitleId(R.id.ad_title)
                        .setDescId(R.id.ad_desc).build()

                val configs = arrayListOf(admobConfig, applovinConfig)

                AdManager.initIfNeeded().nativeLoader
                    ?.showNativeAd(context, it, container, configs)
                container.findViewById<TextView?>(R.id.ad_button)?.text = "GO"
                container.visibility = View.VISIBLE
            }

        }
    }


    fun showAd(adContainer: FrameLayout) {
        if (AdConfig.isAdsDisabled()) {
            adContainer.visibility = View.GONE
            return
        }

        ActivityTracker.getTopActivity()?.apply {
            containerRef = WeakReference(adContainer)
            // Removes the old views and destroys the previous ad before anything new is shown.
            adContainer.removeAllViews()
            releaseNativeAd()
            containerRef?.get()?.let {
                if (AdManager.initIfNeeded().nativeLoader?.hasAd(slotId) == true) {
                    AdManager.initIfNeeded().nativeLoader.also { nativeAdManager ->
                        nativeAdManager?.getAd(slotId)?.let { ad -> renderNativeAd(ad, it) }
                    }
                    requestFallbackAd()
                } else {
                    // No ad is held yet, so the load carries the callback, which renders the ad
                    // when it arrives.
                    AdManager.initIfNeeded().nativeLoader?.loadAd(
                        this,
                        slotId, AdListenerWrapper(adListener), "left_bottom"
                    )
                }
            }
        }
    }

    /** Fallback 广告请求 **/
    fun requestFallbackAd() {
        // Loads only when the loader holds no ad for the slot, and it passes no listener, so
        // nothing in this class reacts to the result.
        if (AdManager.initIfNeeded().nativeLoader?.hasAd(slotId) == true) return
        ActivityTracker.getTopActivity()?.apply {
            AdManager.initIfNeeded().nativeLoader
                ?.loadAd(this, slotId, null, "left_bottom")
        }

    }

    override fun onCleared() {
        // Destroys the held native ad along with the ViewModel.
        releaseNativeAd()
        super.onCleared()
    }
}
