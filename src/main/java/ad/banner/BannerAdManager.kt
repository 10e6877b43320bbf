/*
 * Banner side of the mediation loader it extends. loadAd records the slot's size before starting
 * the load, and fetchAd passes that size to the unit's adapter. isUnitAvailable asks the adapter
 * whether the unit's banner is ready, and getAd returns the banner of the available adapter and
 * unit pair found for the slot.
 */
package ad.banner

import android.content.Context
import android.view.ViewGroup
import ad.adapter.AdAdapter
import ad.listener.AdListener
import ad.log.Logger
import ad.mediation.AdMediationLoader
import ad.mediation.LoaderListener
import ad.slot.AdConfig
import ad.slot.SlotCache
import ads.banner.AdSize
import ads.banner.AdUnit
import com.synovik.mediation.model.SlotUnit

/** Banner ads by slot: loads them in the slot's size and puts a loaded banner into a container. */
class BannerAdManager(slotBox: SlotCache, adOption: AdConfig) : AdMediationLoader(slotBox, adOption) {

    /**
     * Last size asked for each slot id; a later loadAd for the same slot replaces it, and fetchAd
     * falls back to AdSize.Small for a slot with none.
     */
    private val sizes = HashMap<String, AdSize>(4)

    fun loadAd(context: Context, slotId: String, size: AdSize, listener: AdListener?) {
        Logger.log("sdk loadBanner $slotId")
        sizes[slotId] = size
        loadAd(context, slotId, listener, null)
    }

    fun getAd(slotId: String): AdUnit? {
        val p = findAvailableAd(slotId) ?: return null
        return p.first.getBannerAd(p.second.unitId)
    }

    /** Puts [adUnit] into [container] through the network whose banner it is. */
    fun render(context: Context, adUnit: AdUnit, container: ViewGroup) {
        // Every configured adapter is offered the banner. The base attachBanner does nothing, so
        // only adapters that override it act, and a null adapter list places nothing.
        adOption.adapters?.forEach { it.attachBanner(context, adUnit, container) }
    }

    override fun fetchAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListener
    ) {
        adapter.loadBanner(context, slotUnit.unitId, sizes[slotId] ?: AdSize.Small, adListener)
    }

    override fun isUnitAvailable(adapter: AdAdapter, unit: SlotUnit): Boolean {
        return adapter.isBannerReady(unit.unitId)
    }

    override fun createAdListener(
        onUnitCall: (String) -> Unit,
        isAdLoaded: () -> Boolean,
        onAdClosed: (String) -> Unit,
        onAdClicked: (String) -> Unit,
        onAdShown: (String) -> Unit,
        onAdReward: (String) -> Unit
    ): AdListener = LoaderListener(onUnitCall, isAdLoaded, onAdClosed, onAdClicked, onAdShown)
}
