// Stand-in for the AppLovin MAX native-ad manager (over MaxNativeAdLoader, which can't be had
// here): every load ends in "no fill", so no ad is kept or drawn.
package ads2

import android.content.Context
import android.view.ViewGroup
import ad.listener.AdListener
import ad.listener.AnalyticsListener
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig

class AppLovinNativeAdManager {
    fun setRevenueListener(listener: AnalyticsListener?) {}

    fun loadAd(context: Context, slotUnitId: String, listener: AdListener, placement: String) {
        listener.onAdFailedToLoad(slotUnitId)
    }

    fun renderAd(context: Context, ad: NativeAd, parent: ViewGroup, config: NativeAdConfig) {}

    fun popAd(slotUnitId: String): NativeAd? = null

    fun hasAd(slotUnitId: String): Boolean = false

    fun isAppLovinAd(ad: NativeAd): Boolean = ad.network == "applovin"

    fun clearCache() {}
}
