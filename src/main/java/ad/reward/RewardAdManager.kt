/*
 * Loads and shows rewarded ads for a slot through the inherited mediation loader, and fills in its
 * hooks for loading, listener creation and availability. Both loadRewardAd and showRewardAd use
 * AdManager.activity when it is non-null and fall back to the passed context otherwise. The
 * fetchAd hook passes the unit's unitId and the listener to the adapter's load. Listeners come
 * from createAdListener as RewardListenerImpl instances, whose non-load callbacks depend on a time
 * check.
 */
package ad.reward

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.synovik.mediation.model.SlotUnit

import ad.adapter.AdAdapter
import ad.listener.AdListener
import ad.log.Logger
import ad.mediation.AdMediationLoader
import ad.slot.AdConfig
import ad.slot.AdManager
import ad.slot.SlotCache

class RewardAdManager(mSlotBox: SlotCache, mAdOption: AdConfig) :
    AdMediationLoader(mSlotBox, mAdOption) {

    /**
     * slotId is ignored here; the adapter only receives the unit's unitId and the listener, so
     * load results return through that listener.
     */
    protected fun loadAdapterAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListenerAdapter
    ) {
        adapter.load(context, slotUnit.unitId, adListener)
    }

    fun loadRewardAd(
        context: Context,
        slotId: String,
        adListener: AdListenerAdapter? = null,
        owner: LifecycleOwner? = null
    ) {

        Logger.log("sdk loadRewardAd $slotId")

        // The stored activity wins over the caller's context; the context is used only when
        // AdManager.activity is null.
        AdManager.activity.also { a ->
            if (a != null) {
                loadAd(a, slotId, adListener, owner)
            } else {
                loadAd(context, slotId, adListener, owner)
            }
        }
    }

    /**
     * Arguments are positional, so resultReceived becomes onAdTrigger and handles both loaded and
     * failed events, while onReward becomes rewardAction.
     */
    override fun createAdListener(
        resultReceived: (unitId: String) -> Unit,
        isLimitedTimeCame: () -> Boolean,
        onAdClosed: (unitId: String) -> Unit,
        onAdClicked: (unitId: String) -> Unit,
        onShown: (unitId: String) -> Unit,
        onReward: (unitId: String) -> Unit,
    ): AdListenerAdapter {
        return RewardListenerImpl(
            resultReceived,
            isLimitedTimeCame,
            onAdClosed,
            onAdClicked,
            onShown,
            onReward
        )
    }

    /**
     * Load results are always forwarded; click, close, shown and reward
     * callbacks only while [limitTimeCheck] returns true.
     */
    class RewardListenerImpl(
        private val onAdTrigger: (unitId: String) -> Unit,
        private val limitTimeCheck: () -> Boolean,
        private val closeAction: (unitId: String) -> Unit,
        private val clickAction: (unitId: String) -> Unit,
        private val shownAction: (unitId: String) -> Unit,
        private val rewardAction: (unitId: String) -> Unit,
    ) : AdListenerAdapter() {

        override fun onAdClicked(unitId: String) {
            if (!limitTimeCheck()) {
                return
            }
            clickAction(unitId)
        }

        override fun onAdClosed(unitId: String) {
            if (!limitTimeCheck()) {
                return
            }
            closeAction(unitId)
        }

        /**
         * Failure and success call the same onAdTrigger with only the unit id, so it cannot tell
         * them apart from its argument alone.
         */
        override fun onAdFailedToLoad(unitId: String) {
            onAdTrigger(unitId)
        }

        override fun onAdLoaded(unitId: String) {
            onAdTrigger(unitId)
        }

        override fun onAdShown(unitId: String) {
            if (!limitTimeCheck()) {
                return
            }
            shownAction(unitId)
        }

        override fun onAdReward(unitId: String) {
            if (!limitTimeCheck()) {
                return
            }
            rewardAction(unitId)
        }
    }

    /**
     * Nothing is shown when findAvailableAd returns null; otherwise the pair's first is the
     * adapter and its second is the unit whose unitId is shown.
     */
    fun showRewardAd(context: Context, slotId: String) {
        findAvailableAd(slotId)?.let { a ->
            val adAdapter = a.first
            val unit = a.second
            AdManager.activity.also { ac ->
                if (ac != null) {
                    adAdapter.show(ac, unit.unitId)
                } else {
                    adAdapter.show(context, unit.unitId)
                }
            }
        }
    }

    fun isAdReady(slotId: String): Boolean {
        return hasAd(slotId)
    }

    /**
     * A unit counts as available only if its adapter reports an ad for that unitId.
     */
    override fun isUnitAvailable(adapter: AdAdapter, unit: SlotUnit): Boolean {
        return adapter.isAvailable(unit.unitId)
    }

    /**
     * The cast throws ClassCastException for any AdListener that is not an AdListenerAdapter;
     * listeners built by createAdListener meet this.
     */
    override fun fetchAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        unit: SlotUnit,
        adListener: AdListener
    ) {
        loadAdapterAd(adapter, context, slotId, unit, adListener as AdListenerAdapter)
    }
}
