/*
 * App-open ads for a slot, loaded through the mediation loader it extends. The available unit is
 * shown through its adapter, which reports to the caller's listener.
 */
package ad.open

import android.app.Activity
import android.content.Context
import ad.adapter.AdAdapter
import ad.listener.AdListener
import ad.mediation.AdMediationLoader
import ad.mediation.LoaderListener
import ad.slot.AdConfig
import ad.slot.SlotCache
import com.synovik.mediation.model.SlotUnit

/** App-open ads by slot. */
class OpenAdManager(slotBox: SlotCache, adOption: AdConfig) : AdMediationLoader(slotBox, adOption) {

    fun isReady(slotId: String): Boolean = hasAd(slotId)

    fun showAd(context: Context, slotId: String, listener: AdListener) {
        val p = findAvailableAd(slotId)
        // With no ready unit the listener hears onAdShowFailed with the slot id; otherwise the
        // adapter gets the unit id and the same listener.
        if (p == null) listener.onAdShowFailed(slotId) else p.first.showAppOpen(context, p.second.unitId, listener)
    }

    override fun fetchAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListener
    ) {
        // loadAppOpen takes an Activity, so with any other context the unit's load fails at once,
        // and that failure still reaches the loader's listener.
        if (context is Activity) adapter.loadAppOpen(context, slotUnit.unitId, adListener)
        else adListener.onAdFailedToLoad(slotUnit.unitId)
    }

    override fun isUnitAvailable(adapter: AdAdapter, unit: SlotUnit): Boolean {
        return adapter.isAppOpenReady(unit.unitId)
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
