package ad.nativead

import android.content.Context
import android.view.ViewGroup
import ad.adapter.AdAdapter
import ad.listener.AdListener
import ad.log.Logger
import ad.mediation.AdMediationLoader
import ad.mediation.LoaderListener
import ad.slot.AdConfig
import ad.slot.SlotCache
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import com.synovik.mediation.model.SlotUnit

/**
 * Native ads by slot: loads through the mediation levels, keeps what the networks load, and draws
 * an ad with the layout given for its network.
 */
class NativeAdManager(slotBox: SlotCache, adOption: AdConfig) : AdMediationLoader(slotBox, adOption) {

    /** The placement (where the ad shows, e.g. "left_bottom") of each slot's last request. */
    private val placements = HashMap<String, String>(4)

    fun loadAd(context: Context, slotId: String, listener: AdListener?, placement: String) {
        Logger.log("sdk loadNativeAd $slotId")
        placements[slotId] = placement
        loadAd(context, slotId, listener, null)
    }

    /** Takes the first ready ad of the slot; it is then no longer kept. */
    fun getAd(slotId: String): NativeAd? {
        val p = findAvailableAd(slotId) ?: return null
        return p.first.getNativeAd(p.second.unitId)
    }

    /** Draws [ad] into [container] with the config whose network is the ad's. */
    fun showNativeAd(context: Context, ad: NativeAd, container: ViewGroup, configs: List<NativeAdConfig>) {
        val config = configs.firstOrNull { it.network == ad.network } ?: return
        adOption.adapters?.firstOrNull { it.supportsSource(ad.network) }
            ?.showNative(context, ad, container, config)
    }

    override fun fetchAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListener
    ) {
        adapter.loadNative(context, slotUnit.unitId, adListener, placements[slotId] ?: "")
    }

    override fun isUnitAvailable(adapter: AdAdapter, unit: SlotUnit): Boolean {
        return adapter.isNativeReady(unit.unitId)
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
