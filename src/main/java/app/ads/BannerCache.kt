/*
 * Keeps loaded AppLovin MAX banner views per slot unit id for later reuse. loadBanner reports
 * success at once if a view is already stored; otherwise it builds a sized MaxAdView whose load
 * callback stops auto refresh and stores the view. takeCachedBanner hands out the earliest stored
 * view, and attachBanner moves it into the caller's ViewGroup.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.log.Logger
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import ad.listener.AdListener
import ad.listener.AdRevenueListener
import ad.listener.AnalyticsListener
import ads.banner.AdSize
import ads.banner.AdUnit
import ads.banner.AdmBanner
import java.util.concurrent.ConcurrentHashMap

class BannerCache : AdmBanner {

    /**
     * Maps a slot unit id to its loaded views in the order they finished loading; an empty list
     * counts as not cached.
     */
    private val cache = ConcurrentHashMap<String, MutableList<MaxAdView>>(4)

    private var bannerSize: AdSize? = null

    private var listener: AnalyticsListener? = null

    override fun isMaxBanner(admBannerAD: AdUnit): Boolean {

        return admBannerAD.adView is MaxAdView

    }

    /**
     * Removes the first stored view for the slot and wraps it as AppLovinBanner; returns null when
     * none is stored.
     */
    override fun takeCachedBanner(slotUnitId: String): AdUnit? {

        return if (isCached(slotUnitId)) {

            val bannerList = cache[slotUnitId]

            var banner: AdUnit? = null

            bannerList?.let { list ->
                val view = list.firstOrNull()
                if (view != null) {
                    banner = AppLovinBanner(view)
                    list.remove(view)
                }
            }

            banner

        } else null

    }

    /**
     * Drops every slot's list, so isCached is false everywhere and the next loadBanner builds a
     * new view.
     */
    fun clearCache() {

        cache.clear()

    }

    override fun attachBanner(context: Context, admBannerAD: AdUnit, parent: ViewGroup) {

        if (admBannerAD.adView is MaxAdView) {

            // An Android view can have only one parent, so the banner is detached from its
            // previous container before it is added to parent.
            val maxBanner = admBannerAD.adView

            (maxBanner.parent as? ViewGroup)?.removeView(maxBanner)

            parent.addView(maxBanner)

        }

    }

    override fun loadBanner(
        context: Context,
        slotUnitId: String,
        admBannerSize: AdSize,
        admAdListener: AdListener
    ) {

        bannerSize = admBannerSize

        // A stored view means a load has already finished, so the caller is told at once and no
        // new request starts.
        if (isCached(slotUnitId)) {

            admAdListener.onAdLoaded(slotUnitId)

            return

        }

        // Medium uses the two-argument constructor with a 90 dp height, Large an MREC at 250 dp,
        // and any other size a BANNER at 50 dp.
        val bannerView = when (bannerSize) {

            AdSize.Medium -> MaxAdView(
                slotUnitId,
                context
            ) to dpToPx(context, 90f)

            AdSize.Large -> MaxAdView(
                slotUnitId,
                MaxAdFormat.MREC,
                context
            ) to dpToPx(context, 250f)

            else -> MaxAdView(
                slotUnitId,
                MaxAdFormat.BANNER,
                context
            ) to dpToPx(context, 50f)

        }

        val view = bannerView.first

        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            bannerView.second
        )

        // Auto refresh is stopped before caching so that the stored view does not switch ads while
        // it waits to be taken.
        view.setListener(

            object : BannerAdListener(
                slotUnitId,
                AdRevenueListener(
                    slotUnitId,
                    admAdListener,
                    listener
                ),
                { unitId ->

                    // 加载完成后停止自动刷新并放入缓存
                    view.stopAutoRefresh()

                    addToCache(
                        unitId,
                        view
                    )

                }
            ) {}

        )

        view.loadAd()

    }

    fun setListener(listener: AnalyticsListener?) {

        this.listener = listener

    }

    override fun isCached(slotUnitId: String): Boolean {

        val contains = cache[slotUnitId]?.isNotEmpty() == true

        Logger.log("applovin contains $slotUnitId ? ${contains}")

        return contains

    }

    /**
     * Rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    private fun dpToPx(context: Context, dp: Float): Int {

        val density = context.resources.displayMetrics.density

        return (dp * density + 0.5f).toInt()

    }

    private fun addToCache(slotUnitId: String, view: MaxAdView) {

        if (cache[slotUnitId] == null) {

            cache[slotUnitId] = mutableListOf()

        }

        // Reads listener when revenue arrives, so a later setListener call still applies to views
        // that are already cached.
        view.setRevenueListener {

            listener?.let { response ->

                response.track(slotUnitId, "ad_revenue", Bundle().apply {

                    putString("AD_PLATFORM", "AppLovin")
                    putString("CURRENCY_CODE", "USD")
                    putDouble("REVENUE", it.revenue)
                    putString("UNIT_ID", slotUnitId)
                    putString("NETWORK_NAME", it.networkName)
                    putString("AD_TYPE", it.format.label)

                })

            }

        }

        cache[slotUnitId]?.add(view)

        Logger.log("applovin put $slotUnitId into cache ")

    }

    private class AppLovinBanner(view: MaxAdView) : AdUnit(view)

}
