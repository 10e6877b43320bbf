/*
 * Shows a native ad for one slot inside a FrameLayout, taken from the shared AdManager native
 * loader's cache when one is ready, or otherwise loaded and rendered when the listener reports
 * success. The container is held through a WeakReference, so a collected view is skipped in the
 * callbacks. The NativeAd being shown sits in nativeAdLoader and is destroyed before each new
 * showAd and in onCleared. After a cached ad is rendered, requestFallbackAd preloads another for
 * the slot if none is cached.
 */
package app.viewmodel

import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import ad.listener.AdListener
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import util.DisplayUtils
import java.lang.ref.WeakReference
import ad.listener.AdListenerWrapper
import ads.AdManager
import tracker.ActivityTracker

class NativeAdViewModel(private val slotId: String) : ViewModel() {

    /**
     * The ad currently rendered; it is replaced in renderNativeAd and destroyed in destroyAd.
     */
    private var nativeAdLoader: NativeAd? = null
    private var containerRef: WeakReference<FrameLayout>? = null

    private val adListener = object : AdListener() {
        // A failed load hides the container if it still exists.
        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            containerRef?.get()?.let {
                it.visibility = View.GONE
            }
        }

        // The loaded unit is fetched by the unitId from the callback; after it is rendered,
        // another ad is preloaded.
        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            containerRef?.get()?.let { container ->
                AdManager.initIfNeeded().nativeLoader?.let { adManager ->
                    if (adManager.hasAd(unitId)) {
                        val nativeAd = AdManager
                            .initIfNeeded().nativeLoader
                            ?.getAd(unitId)
                        nativeAd?.let { renderNativeAd(it, container) }
                        requestFallbackAd()
                    }
                }
            }
        }
    }

    private fun destroyAd() {
        nativeAdLoader?.destroy()
        nativeAdLoader = null
    }

    private fun renderNativeAd(ad: NativeAd?, container: FrameLayout) {
        // The field is set even when the ad is null, in which case the method returns and leaves
        // visibility unchanged.
        nativeAdLoader = ad
        nativeAdLoader ?: return
        runCatching {
            val density = container.context.resources.displayMetrics.density
            // This is the keyboard height as a percentage of screen height, e.g. 800 px on a 2400
            // px screen gives about 33.3, which selects the large layout.
            val heightPixels =
                DisplayUtils.getKeyboardHeight() * 100f / container.context.resources.displayMetrics.heightPixels
            // The large native layout is used when the height takes less than 40% of the screen
            val useNativeLayout = density > 2 && density < 4 && heightPixels < 40 || heightPixels < 40
            // The two configs differ only in network name; only the large layout binds an image
            // view.
            val itemBuilder: NativeAdConfig = if (useNativeLayout) {
                NativeAdConfig.Builder(R.layout.ad_content_ab_native)
                    .setNetwork("admob")
                    .setButtonId(R.id.ad_button)
                    .setImageId(R.id.native_ad_img)
                    .setIconId(R.id.ad_icon)
                    .setTitleId(R.id.ad_title)
                    .setDescId(R.id.ad_desc)
                    .build()
            } else {
                NativeAdConfig.Builder(R.layout.ad_content_native_ab_banner)
                    .setNetwork("admob")
                    .setButtonId(R.id.ad_button)
                    .setIconId(R.id.ad_icon)
                    .setTitleId(R.id.ad_title)
                    .setDescId(R.id.ad_desc)
                    .build()
            }
            val adOptionOne: NativeAdConfig = if (useNativeLayout) {
                NativeAdConfig.Builder(R.layout.ad_content_ab_native)
                    .setNetwork("applovin")
                    .setButtonId(R.id.ad_button)
                    .setImageId(R.id.native_ad_img)
                    .setIconId(R.id.ad_icon)
                    .setTitleId(R.id.ad_title)
                    .setDescId(R.id.ad_desc)
                    .build()
            } else {
                NativeAdConfig.Builder(R.layout.ad_content_native_ab_banner)
                    .setNetwork("applovin")
                    .setButtonId(R.id.ad_button)
                    .setIconId(R.id.ad_icon)
                    .setTitleId(R.id.ad_title)
                    .setDescId(R.id.ad_desc)
                    .build()
            }
            // The admob config is listed before the applovin config.
            val configs: MutableList<NativeAdConfig> = ArrayList()
            configs.add(itemBuilder)
            configs.add(adOptionOne)
            AdManager
                .initIfNeeded().nativeLoader
                ?.showNativeAd(container.context, nativeAdLoader as NativeAd, container, configs)
            // The button label is set after the ad is shown, replacing whatever text the layout
            // holds.
            val goBtn: TextView? = container.findViewById(R.id.ad_button)
            goBtn?.text = "GO"
        }.onFailure {
            return@renderNativeAd
        }
        container.visibility = View.VISIBLE
    }

    fun showAd(adContainer: FrameLayout) {
        // When ads are hidden by config, the container is hidden and nothing is loaded.
        if (AdConfig.shouldHideAds()) {
            adContainer.visibility = View.GONE
            return
        }
        // Without a top activity nothing changes: the old views and the previous ad stay as they
        // are.
        val activity = ActivityTracker.getTopActivity() ?: return
        containerRef = WeakReference(adContainer)
        // Old views and the previous ad are cleared before anything new is shown.
        adContainer.removeAllViews()
        destroyAd()
        containerRef?.get()?.let { container ->
            val adManager = AdManager
                .initIfNeeded().nativeLoader
            when {
                // A cached ad is rendered at once and another is preloaded; otherwise a load
                // starts, and adListener renders it when it arrives.
                adManager != null && adManager.hasAd(slotId) -> {
                    val ad = AdManager
                        .initIfNeeded().nativeLoader
                        ?.getAd(slotId)
                    ad?.let { renderNativeAd(ad, container) }
                    requestFallbackAd()
                }

                else -> {
                    AdManager
                        .initIfNeeded().nativeLoader?.loadAd(
                            activity, slotId, AdListenerWrapper(adListener), "left_bottom"
                        )
                }
            }
        }
    }

    /**
     * The load has no listener, so its ad is only used by a later showAd or load callback that
     * finds it cached.
     */
    fun requestFallbackAd() {
        val adManager = AdManager
            .initIfNeeded().nativeLoader
        if (adManager?.hasAd(slotId) == true) {
            return
        }
        val activity = ActivityTracker.getTopActivity() ?: return
        AdManager
            .initIfNeeded().nativeLoader?.loadAd(
                activity, slotId, null, "left_bottom"
            )
    }

    override fun onCleared() {
        // The ad is destroyed when the view model is cleared.
        destroyAd()
        super.onCleared()
    }
}
