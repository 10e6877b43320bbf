/*
 * Loads and serves native and banner ads per slot on top of the mediation base loader, telling
 * units apart only by the adtype strings "NATIVE" and "BANNER". Callers start a load through
 * loadNativeOrBanner, which records the slot's banner size before calling loadAd. fetchAd then
 * reads that size and starts the adapter load that matches the unit's type. isUnitAvailable and
 * getLoadedAd use the same two type strings to decide which cached units are ready and how they
 * are handed back. The listener from createAdListener passes adapter events on to the callbacks it
 * is given.
 */
package ads3

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.synovik.mediation.model.SlotUnit
import ad.slot.AdConfig
import ad.slot.AdManager
import ad.slot.SlotCache
import ad.mediation.AdMediationLoader
import ad.adapter.AdAdapter
import ad.listener.AdListener
import ad.reward.AdListenerAdapter
import ads.banner.AdSize as AdmBannerSize
import ad.log.Logger

/**
 * 多广告位加载支持native广告,banner广告
 */
class AdLoader(mSlotBox: SlotCache, mAdOption: AdConfig) : AdMediationLoader(mSlotBox, mAdOption) {
    /**
     * Banner size per slot id, written by loadNativeOrBanner and read by fetchAd; a slot with no
     * entry is fetched with AdmBannerSize.Small.
     */
    private val bannerSizeMap = HashMap<String, AdmBannerSize>(4)

    fun getLoadedAd(slotId: String, callback: ResultCallback) {
        // The pair's first value supplies the ad object and its second value is the SlotUnit,
        // whose adtype and unitId pick what to return.
        val p = findAvailableAd(slotId)
        if (null != p) {
            if (p.second.adtype == "NATIVE") {
                callback.onSuccess(p.first.getNativeAd(p.second.unitId))
                return
            } else if (p.second.adtype == "BANNER") {
                callback.onFailure(p.first.getBannerAd(p.second.unitId))
                return
            }
        }
        // Reached when no ad is available, or when the unit's type is neither of the two handled
        // strings.
        callback.onCancel()
    }

    override fun createAdListener(
        resultReceived: (unitId: String) -> Unit,
        isLimitedTimeCame: () -> Boolean,
        onAdClosed: (unitId: String) -> Unit,
        onAdClicked: (unitId: String) -> Unit,
        onShown: (unitId: String) -> Unit,
        onReward: (unitId: String) -> Unit
    ): AdListener {
        // Impression and reward events are ignored while isLimitedTimeCame returns false; load,
        // error and failure always reach resultReceived.
        return object : AdListenerAdapter() {
            override fun onAdLoaded(unitId: String) {
                resultReceived(unitId)
            }

            override fun onAdImpression(unitId: String) {
                if (!isLimitedTimeCame()) {
                    return
                }
                onShown(unitId)
            }

            override fun onAdShowFailed(unitId: String) {
                resultReceived(unitId)
            }

            override fun onAdFailedToLoad(unitId: String) {
                resultReceived(unitId)
            }

            override fun onAdReward(unitId: String) {
                if (!isLimitedTimeCame()) {
                    return
                }
                onReward(unitId)
            }
        }
    }

    /**
     * Only passes the question on to the base class's hasAd.
     */
    fun hasSlot(slotId: String): Boolean {
        return hasAd(slotId)
    }

    fun loadNativeOrBanner(
        context: Context,
        slotId: String,
        bannerSize: AdmBannerSize,
        callback: AdListener? = null,
        owner: LifecycleOwner? = null
    ) {
        Logger.log("sdk loadNativeOrBannerAD $slotId")
        // Stored before loadAd so that the fetch for this slot finds the size; a later call for
        // the same slot replaces it.
        bannerSizeMap[slotId] = bannerSize
        val activity: Activity? = AdManager.activity
        // The current activity from AdManager is used when there is one; otherwise the context
        // that was passed in is used.
        loadAd(activity ?: context, slotId, callback, owner)
    }

    override fun isUnitAvailable(adapter: AdAdapter, slotUnit: SlotUnit): Boolean {
        // && binds tighter than ||, so a unit counts only when its own type's ready check passes;
        // any other adtype gives false.
        return slotUnit.adtype == "NATIVE" && adapter.isNativeReady(slotUnit.unitId) || slotUnit.adtype == "BANNER" && adapter.isBannerReady(
            slotUnit.unitId
        )
    }

    override fun fetchAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListener
    ) {
        if (slotUnit.adtype == "NATIVE") {
            Logger.log(String.format("real fetch %s %s", slotUnit.unitId, slotUnit.adtype))
            adapter.load(context, slotUnit.unitId, adListener)
        } else if (slotUnit.adtype == "BANNER") {
            Logger.log(String.format("real fetch %s %s", slotUnit.unitId, slotUnit.adtype))
            val unitId = slotUnit.unitId
            // A size is only looked up for banner units; native loads ignore it.
            val size = bannerSizeMap[slotId] ?: AdmBannerSize.Small
            adapter.loadBanner(context, unitId, size, adListener)
        } else {
            // No adapter load is started for this unit, so adListener gets no callback from this
            // call.
            Logger.log(String.format("can't fetch %s %s", slotUnit.unitId, slotUnit.adtype))
        }
    }
}
