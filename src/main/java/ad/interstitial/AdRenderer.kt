/*
 * Interstitials for a slot, on the mediation loader it extends. fetchAd asks the unit's adapter
 * for an interstitial, and isUnitAvailable checks that it is ready. showAd hands the available
 * unit to its adapter's showInterstitial along with the activity.
 */
package ad.interstitial

import android.app.Activity
import android.content.Context
import ad.adapter.AdAdapter
import ad.listener.AdListener
import ad.log.Logger
import ad.mediation.AdMediationLoader
import ad.mediation.LoaderListener
import ad.slot.AdConfig
import ad.slot.SlotCache
import com.synovik.mediation.model.SlotUnit

/** Interstitial ads by slot: loads them and shows the first ready one over an activity. */
class AdRenderer(slotBox: SlotCache, adOption: AdConfig) : AdMediationLoader(slotBox, adOption) {

    fun loadAd(context: Context, slotId: String, listener: AdListener?) {
        Logger.log("sdk loadInterstitial $slotId")
        loadAd(context, slotId, listener, null)
    }

    fun isReady(slotId: String): Boolean = hasAd(slotId)

    /** Shows the slot's ready ad; does nothing when there is none. */
    fun showAd(activity: Activity, slotId: String) {
        // The pair found is the adapter and the slot unit; the network is given the unit id, not
        // the slot id.
        findAvailableAd(slotId)?.let { (adapter, unit) -> adapter.showInterstitial(activity, unit.unitId) }
    }

    override fun fetchAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListener
    ) {
        adapter.loadInterstitial(context, slotUnit.unitId, adListener)
    }

    override fun isUnitAvailable(adapter: AdAdapter, unit: SlotUnit): Boolean {
        return adapter.isInterstitialReady(unit.unitId)
    }

    /**
     * The reward callback is not passed on. The returned listener sends both load success and load
     * failure to onUnitCall, and click, close and shown only while isAdLoaded returns true.
     */
    override fun createAdListener(
        onUnitCall: (String) -> Unit,
        isAdLoaded: () -> Boolean,
        onAdClosed: (String) -> Unit,
        onAdClicked: (String) -> Unit,
        onAdShown: (String) -> Unit,
        onAdReward: (String) -> Unit
    ): AdListener = LoaderListener(onUnitCall, isAdLoaded, onAdClosed, onAdClicked, onAdShown)
}
