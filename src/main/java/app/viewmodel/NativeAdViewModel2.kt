/*
 * Shows a native ad for one slot in a FrameLayout, tinting its card and styling its button
 * according to placement. loadAd renders an ad at once when the native loader already holds one
 * and then calls loadFallbackAd. Otherwise it starts a load, and onAdLoaded performs the same
 * render and refill. loadFallbackAd requests a new load only when the loader reports no ad for the
 * slot. currentAd is the single ad this model owns, destroyed before each load and in onCleared.
 */
package app.viewmodel

import ads.AdManager
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModel
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import java.lang.ref.WeakReference
import ad.listener.AdListener
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import tracker.ActivityTracker
import ad.listener.AdListenerWrapper

class NativeAdViewModel2(
    private val slotId: String, private val cardBackgroundColorRes: Int,
    private val placement: String?
) :
    ViewModel() {
    /**
     * Set by every render, even to null, so the next destroy finds the latest ad.
     */
    private var currentAd: NativeAd? = null
    /**
     * Weak, so a collected container turns onAdLoaded into a no-op.
     */
    private var containerRef: WeakReference<FrameLayout>? = null


    fun getSlotIdValue() = slotId

    /**
     * Returns silently when ads are disabled or there is no top activity, and leaves the container
     * untouched. Otherwise it clears old views and the old ad before deciding between the cached
     * and the network path.
     */
    fun loadAd(adContainer: FrameLayout) {
        if (AdConfig.isAdsDisabled()) return
        val activity = ActivityTracker.getTopActivity() ?: return
        containerRef = WeakReference(adContainer)
        adContainer.removeAllViews()
        destroyCurrentAd()
        // Not null here, because adContainer is still strongly held by the caller.
        val container = containerRef?.get() ?: return

        val adManager = AdManager
        // Comparing with true makes a null loader count as having no ad, which sends control to
        // the load branch.
        if (adManager.initIfNeeded().nativeLoader?.hasAd(slotId) == true) {
            adManager.initIfNeeded().nativeLoader?.getAd(slotId)?.let { renderNativeAd(it, container) }
            loadFallbackAd()
        } else {
            adManager.initIfNeeded().nativeLoader?.loadAd(
                activity, slotId, AdListenerWrapper(adListener), "left_bottom"
            )
        }
    }
    private fun destroyCurrentAd() {
        currentAd?.destroy()
        currentAd = null
    }

    /**
     * Public entry point for rendering an ad the caller already holds.
     */
    fun showAd(ad: NativeAd, adContainer: FrameLayout) {
        renderNativeAd(ad, adContainer)
    }

    private fun renderNativeAd(ad: NativeAd?, container: FrameLayout) {
        val activity = container.context
        // A finishing or destroyed Activity gets the ad destroyed without rendering it or storing
        // it in currentAd. A context that is not an Activity skips this check.
        if (activity is Activity && (activity.isFinishing || activity.isDestroyed)) {
            ad?.destroy()
            return
        }
        currentAd = ad
        if (ad == null) return
        // Any Throwable raised while rendering is swallowed. Visibility then keeps its old value,
        // and currentAd stays set so that onCleared still destroys it.
        try {
            val admobConfig =
                NativeAdConfig.Builder(R.layout.ad_new_native).setNetwork("admob")
                    .setButtonId(R.id.ad_button).setImageId(R.id.native_ad_img)
                    .setIconId(R.id.ad_icon).setTitleId(R.id.ad_title).setDescId(R.id.ad_desc)
                    .build()

            val maxConfig = NativeAdConfig.Builder(R.layout.ad_new_native)
                .setNetwork("applovin").setButtonId(R.id.ad_button).setImageId(R.id.native_ad_img)
                .setIconId(R.id.ad_icon).setTitleId(R.id.ad_title).setDescId(R.id.ad_desc)
                .build()

            val layoutConfigs = mutableListOf(
                admobConfig, maxConfig
            )
            AdManager.initIfNeeded().nativeLoader?.showNativeAd(
                activity, ad, container, layoutConfigs
            )
            val buttonView = container.findViewById<TextView>(R.id.ad_button)
            buttonView?.text = "GO"
            // "unlock" selects the 14dp background; any other placement, including null, selects
            // the 20dp one.
            if (placement == "unlock") {
                buttonView.setBackgroundResource(R.drawable.bg_light_green_corners_14dp)
                } else {
                buttonView.setBackgroundResource(R.drawable.bg_light_green_corners_20dp)
            }

            // cardBackgroundColorRes is a color resource id, resolved through the container's
            // context.
            container.findViewById<CardView>(R.id.ad_cardview)
                .setCardBackgroundColor(activity.resources.getColor(cardBackgroundColorRes))
            container.visibility = View.VISIBLE
        } catch (e: Throwable) {
            // Rendering failures are ignored
        }
    }

    private val adListener = object : AdListener() {
        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            val container = containerRef?.get() ?: return
            val adManager = AdManager
            // Checks the unitId that was reported, not slotId.
            if (adManager.initIfNeeded().nativeLoader?.hasAd(unitId) == true) {
                renderNativeAd(adManager.initIfNeeded().nativeLoader?.getAd(unitId), container)
                loadFallbackAd()
            }
        }

        // A failure triggers no retry and no visibility change.
        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
        }
    }

    fun loadFallbackAd() {

        val adManager = AdManager
        if (adManager.initIfNeeded().nativeLoader?.hasAd(slotId) == true) {
            return
        }

        val activity = ActivityTracker.getTopActivity() ?: return
        // Passes no listener, so this load does not go through adListener and is never rendered by
        // it.
        adManager.initIfNeeded().nativeLoader?.loadAd(
            activity, slotId, null, "left_bottom"
        )
    }
    override fun onCleared() {
        destroyCurrentAd()
        super.onCleared()
    }
}
