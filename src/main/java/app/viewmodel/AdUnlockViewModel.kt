/*
 * Shows a native ad for one slot inside a container supplied by the caller, and reports through a
 * shared flow whether the ad area should be visible. loadAd either renders an ad the native loader
 * already holds and then prefetches a replacement through requestAd, or starts a load whose
 * listener renders on success and emits false on failure. The container is held weakly. The ad on
 * screen is kept in adView so that it is destroyed before the next load and when the ViewModel is
 * cleared.
 */
package app.viewmodel

import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AdManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import tracker.ActivityTracker
import config.AdConfig
import ad.listener.AdListenerWrapper
import ad.listener.AdListener

/**
 * ViewModel for managing Ad Unlock View state and ad loading logic.
 */
class AdUnlockViewModel(
    private val slotId: String
) : ViewModel() {

    // UI State
    private val _visibilityFlow = MutableSharedFlow<Boolean>()
    /**
     * The flow has no replay, so only collectors active at the moment of emission receive a value.
     */
    val visibility: SharedFlow<Boolean>
        get() = _visibilityFlow.asSharedFlow()

    // References
    private var adView: NativeAd? = null
    /**
     * Held weakly so the ViewModel does not keep the view alive; once it is collected, loaded ads
     * are no longer rendered.
     */
    private var containerRef: WeakReference<FrameLayout>? = null

    /**
     * Shared Ad Listener Implementation
     */
    private val adListener = object : AdListener() {
        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            // emit suspends, so it runs in viewModelScope rather than inside the callback.
            viewModelScope.launch { _visibilityFlow.emit(false) }
        }

        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            // If the container is gone or the loader has no ad for unitId, nothing is rendered and
            // nothing is emitted.
            containerRef?.get()?.let { container ->
                if (AdManager.initIfNeeded().nativeLoader?.hasAd(unitId) == true) {
                    renderNativeAd(
                        AdManager.initIfNeeded().nativeLoader?.getAd(unitId),
                        container
                    )
                    // Prefetches for slotId, not unitId, so the next loadAd can render at once.
                    requestAd()
                }
            }
        }
    }

    /**
     * Main entry point to load ads. 
     */
    fun loadAd(adContainer: FrameLayout) {
        // For ad-free users nothing happens: the container is left untouched and no visibility
        // value is emitted.
        if (!AdConfig.isAdFree()) {
            // Without a top activity it returns before the old views or ad are cleared.
            val activity = ActivityTracker.getTopActivity() ?: return
            containerRef = WeakReference(adContainer)
            
            // Clean up previous ads if any
            adContainer.removeAllViews()
            // Destroys the previously shown ad before a new one replaces it in adView.
            releaseAd()
            
            containerRef?.get()?.let { container ->
                if (AdManager.initIfNeeded().nativeLoader
                        ?.hasAd(slotId) == true) {
                    AdManager.initIfNeeded().nativeLoader
                        ?.getAd(slotId)
                        ?.let { renderNativeAd(it, container) }
                    requestAd()
                } else {
                    // Nothing is rendered here; rendering waits for onAdLoaded or onAdFailedToLoad
                    // on the shared listener.
                    AdManager.initIfNeeded().nativeLoader?.loadAd(
                        activity,
                        slotId,
                        AdListenerWrapper(adListener),
                        "left_bottom"
                    )
                }
            }
        }
    }

    /**
     * Renders a NATIVE ad into the provided container.
     */
    private fun renderNativeAd(ad: NativeAd?, adContainer: FrameLayout) {
        val activity = adContainer.context
        if (activity is Activity) {
            // A dying activity gets no ad: the ad is destroyed, and adView keeps its previous
            // value because the assignment below is skipped.
            if (activity.isFinishing || activity.isDestroyed) {
                ad?.destroy()
                return
            }
        }
        // Also assigned when ad is null, which clears the reference.
        this.adView = ad
        if (ad != null) {
            try {
                // Map Admob attributes
                val admobConfig = NativeAdConfig.Builder(R.layout.ad_unlock_native)
                    .setNetwork("admob")
                    .setButtonId(R.id.ad_button)
                    .setImageId(R.id.native_ad_img)
                    .setIconId(R.id.ad_icon)
                    .setTitleId(R.id.ad_title)
                    .setDescId(R.id.ad_desc)
                    .build()

                // Map Applovin attributes
                val applovinConfig = NativeAdConfig.Builder(R.layout.ad_unlock_native)
                    .setNetwork("applovin")
                    .setButtonId(R.id.ad_button)
                    .setImageId(R.id.native_ad_img)
                    .setIconId(R.id.ad_icon)
                    .setTitleId(R.id.ad_title)
                    .setDescId(R.id.ad_desc)
                    .build()

                // Passes one config per network name; both use the same layout and view ids.
                AdManager.initIfNeeded().nativeLoader?.showNativeAd(
                    activity,
                    ad,
                    adContainer,
                    listOf(admobConfig, applovinConfig)
                )

                // Overrides the button label after the loader has bound the ad views.
                adContainer.findViewById<TextView>(R.id.ad_button)?.text = "APPLY"

                // Any throwable from the steps above is swallowed, so true is emitted and the
                // container shown only if they all succeed.
                viewModelScope.launch { _visibilityFlow.emit(true) }
                adContainer.visibility = View.VISIBLE
            } catch (ignored: Throwable) {}
        }
    }

    // --- Internal Helper Methods ---
    private fun releaseAd() {
        adView?.destroy()
        adView = null
    }

    fun requestAd() {
        // Does not request when an ad is already cached; the null listener means the result just
        // waits in the loader.
        if (AdManager.initIfNeeded().nativeLoader?.hasAd(slotId) == true) return
        val activity = ActivityTracker.getTopActivity() ?: return
        AdManager.initIfNeeded().nativeLoader
            ?.loadAd(activity, slotId, null, "left_bottom")
    }

    override fun onCleared() {
        // Destroys the ad on screen so it does not outlive the ViewModel.
        releaseAd()
        super.onCleared()
    }
}
