package ads.banner

import android.content.Context
import android.view.ViewGroup
import ad.listener.AdListener

/** A network's banner loader with a cache of loaded banners per unit id. */
interface AdmBanner {
    fun loadBanner(context: Context, slotUnitId: String, admBannerSize: AdSize, admAdListener: AdListener)

    fun isCached(slotUnitId: String): Boolean

    fun takeCachedBanner(slotUnitId: String): AdUnit?

    fun attachBanner(context: Context, admBannerAD: AdUnit, parent: ViewGroup)

    fun isMaxBanner(admBannerAD: AdUnit): Boolean
}
