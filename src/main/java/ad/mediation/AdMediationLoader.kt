/*
 * Runs ad requests per slot id in tiers of slot units, where each tier is the units sharing one
 * reqLevel, and sends every result to one listener kept for that slot. loadAd checks the slot,
 * stores the listener and marks the slot as loading. It then asks loadSlot to request the first
 * tier, and each unit's fetch goes through loadAdBySlotUnit to the subclass's fetchAd. Unit
 * callbacks built by the subclass's createAdListener flow back through a TimeoutAdLoader and the
 * dispatch methods, which read and prune adListenerMap and loadingSlotIds. Those two collections
 * are the shared state, and a lifecycle observer also clears listeners from them.
 */
package ad.mediation

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ad.reward.AdListenerAdapter
import ad.slot.AdConfig
import ad.slot.SlotCache
import ad.slot.TimeoutAdLoader
import ad.log.Logger
import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit
import ad.adapter.AdAdapter
import ad.listener.AdListener

/**
 * Subclasses supply the real fetch, the per-unit availability test and the per-unit listener. This
 * class owns the tier fallback and the routing of events to the slot's listener.
 */
abstract class   AdMediationLoader(
    protected val slotBox: SlotCache,
    protected val adOption: AdConfig
) {
    /**
     * 当前 slotId 的 listener 。
     */
    private val adListenerMap: HashMap<String?, AdListener?> by lazy {
        HashMap()
    }


    /**
     * Slot ids with a request in flight. loadAd refuses to start a second request for them, and
     * the loaded and failed dispatches clear the mark.
     */
    private val loadingSlotIds: HashSet<String?> by lazy {
        HashSet<String?>(8)
    }

    /**
     * Requests every unit of one tier under a timeout taken from slotBox. On the second
     * TimeoutAdLoader callback, any ready ad in the slot counts as loaded. Otherwise the next tier
     * is tried, and a -1 from getNextReqLevel reports failure. Example: with tiers 0 and 1 and no
     * ad from tier 0, tier 1 is loaded. If that tier also yields nothing, the listener gets
     * onAdFailedToLoad.
     */
    private fun loadSlot(context: Context, slot: Slot, level: Int) {
        Logger.trace("load ${slot.slotId} level $level")
        val timeout: Long = slotBox.getLoadTimeout(slot, level)

        val units = getSlotUnitsByLevel(slot.slotId, level)
        val loader = TimeoutAdLoader(slot,
            timeout,
            {
                Logger.trace("loaded ${slot.slotId} level $level")
                dispatchAdLoaded(slot.slotId)
            },
            {
                if (hasAd(slot.slotId)) {
                    dispatchAdLoaded(slot.slotId)
                } else {
                    val nextLevel = slotBox.getNextReqLevel(slot, level)
                    if (nextLevel != -1) {
                        loadSlot(context, slot, nextLevel)
                    } else
                        dispatchAdFailedToLoad(slot.slotId)
                }
            },
            { hasAd(slot.slotId) },
            Array(units.size) { units[it].unitId }
        )
        // Each unit gets its own listener. Unit loads go to the loader, while show, click, close
        // and reward events are re-keyed to the slot id, so the unit id passed to them is dropped.
        for (unit in units) {
            val listener = createAdListener(
                { unitId -> loader.onUnitLoaded(unitId) },
                { loader.isTimeout },
                { id -> dispatchAdClosed(slot.slotId) },
                { id -> dispatchAdClicked(slot.slotId) },
                { id -> dispatchAdShown(slot.slotId) },
                { id -> dispatchAdReward(slot.slotId) }
            )
            loadAdBySlotUnit(context, slot.slotId, unit, listener)
        }
    }

    /**
     * Re-reads the slot by id and keeps units whose reqLevel equals level. The result is empty
     * when the slot is missing or no unit has that level.
     */
    private fun getSlotUnitsByLevel(slotId: String, level: Int): List<SlotUnit> {
        val units = ArrayList<SlotUnit>()
        val slot = slotBox.getSlot(slotId)
        slot?.slotUnits?.let {
            for (unit in it) {
                if (level == unit.reqLevel) {
                    units.add(unit)
                }
            }
        }
        return units
    }

    /**
     * Only the first adapter whose supportsSource accepts the unit's adSource performs the fetch.
     * If there are no slots, no adapters, or no adapter matches, failure is reported at once with
     * the unit id through the unit's own listener.
     */
    private fun loadAdBySlotUnit(
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListener

    ) {
        var result = false
        if (!slotBox.hasSlots()) {
            Logger.trace("sdk mSlots null 2")
            adListener.onAdFailedToLoad(slotUnit.unitId)
            return
        }
        Logger.trace("sdk loadAdBySlotUnit $slotUnit")
        val adapters = adOption.adapters
        if (!adapters.isNullOrEmpty()) {
            for (adapter in adapters) {
                if (adapter.supportsSource(slotUnit.adSource)) {
                    Logger.trace("real fetch sdk slotUnit $slotUnit")
                    fetchAd(adapter, context, slotId, slotUnit, adListener)
                    result = true
                    break
                }
            }
            Logger.trace("sdk hasAdRequest : $result")
            if (!result) {
                Logger.trace("sdk mSlots null 3")
                adListener.onAdFailedToLoad(slotUnit.unitId)
            }
        } else {
            adListener.onAdFailedToLoad(slotUnit.unitId)
        }
    }

    /**
     * 执行真正的广告请求。此方法交由子类实现
     */
    protected abstract fun fetchAd(
        adapter: AdAdapter,
        context: Context,
        slotId: String,
        slotUnit: SlotUnit,
        adListener: AdListener
    )


    /**
     * After this, callbacks of a request still in flight find no listener. The next loadAd for
     * that slot also starts a new request.
     */
    fun clearAll() {
        adListenerMap.clear()
        loadingSlotIds.clear()
    }

    /**
     * Looks at all units of the slot regardless of reqLevel, using the subclass's isUnitAvailable.
     */
    fun hasAd(slotId: String): Boolean {
        return findAvailableAd(slotId) != null
    }

    /**
     * Early failures here report the slot id, not a unit id, and go straight to the caller's
     * listener without touching the map.
     */
    protected fun loadAd(
        context: Context,
        slotId: String,
        adListener: AdListener?,
        lifecycleOwnerActivity: LifecycleOwner?
    ) {
        if (!slotBox.hasSlots() || adOption.isAdBlocked()) {
            Logger.trace("sdk mSlots null 1")
            adListener?.onAdFailedToLoad(slotId)
            return
        }
        val slot = slotBox.getSlot(slotId)
        val slotUnits = slot?.slotUnits
        if (slotUnits.isNullOrEmpty()) {
            Logger.trace("sdk slotUnit is null")
            adListener?.onAdFailedToLoad(slotId)
            return
        }
        Logger.trace("AdMediationLoader loadAd -------------------------$slotId")

        //注册监听
        if (adListener != null && lifecycleOwnerActivity != null) {
            // The observer is added only when both a listener and an owner are given. It drops the
            // slot's listener when that owner is destroyed.
            lifecycleOwnerActivity.lifecycle.addObserver(
                AdListenerObserver(
                    slotId,
                    adListenerMap
                )
            )
        }
        //判断是否需要重置加载监听
        if (adListenerMap[slotId] == null) {
            // With no entry yet, the request goes ahead even if an ad is already available. Only a
            // replaced listener gets the immediate onAdLoaded below.
            adListenerMap[slotId] = adListener
        } else {
            Logger.trace("AdMediationLoader loadAd -------------------------1")
            adListenerMap[slotId] = adListener
            if (hasAd(slotId)) {
                Logger.trace("AdMediationLoader loadAd -------------------------$slotId isAdExists")
                loadingSlotIds.remove(slotId)
                adListener?.onAdLoaded(slotId)
                return
            }
        }

        //加载中就不要反复请求了
        if (loadingSlotIds.contains(slotId)) {
            Logger.trace("AdMediationLoader loadAd -------------------------repeat request $slotId")
            return
        }
        loadingSlotIds.add(slotId)
        Logger.trace("AdMediationLoader loadAd -------------------------$slotId do request")
        if (slot != null) {
            // Passing -1 as the current level asks slotBox for the first tier to request.
            loadSlot(context, slot, slotBox.getNextReqLevel(slot, -1))
        }
    }

    /**
     * 检查指定 slotUnit 下的广告是否可用
     */
    protected abstract fun isUnitAvailable(adapter: AdAdapter, unit: SlotUnit): Boolean

    /**
     * 查找一个可用的广告源（adapter），用于判断是否存在可以展示的广告。
     *
     * 查询流程：
     *1. 检查广告配置是否有效（是否被禁用、是否有广告数据、是否存在适配器）；
     *2. 遍历每个广告位中的广告单元（slotUnits）；
     *3. 遍历每个适配器，若适配器支持该广告单元的类型，则调用 isUnitAvailable() 检查该单元是否可用；
     *4. 一旦找到第一个可用的广告单元，立即返回对应的适配器与单元对；
     *5. 若遍历完所有广告单元仍未找到可用广告，返回 null。

     */
    protected fun findAvailableAd(slotId: String): Pair<AdAdapter, SlotUnit>? {
        if (!slotBox.hasSlots() || adOption.isAdBlocked()) return null
        val slot = slotBox.getSlot(slotId)
        val units: List<SlotUnit> = slot?.slotUnits?.takeIf { it.isNotEmpty() } ?: return null
        val adapters = adOption.adapters ?: return null

        // The unit loop is outside, so an earlier unit in slot order wins over later ones whatever
        // its tier. For one unit, the first supporting adapter that reports it available is
        // returned.
        for (unit in units) {
            for (adapter in adapters) {
                if (adapter.supportsSource(unit.adSource) &&
                    isUnitAvailable(adapter, unit)
                ) {
                    return adapter to unit
                }
            }
        }
        return null
    }

    protected abstract fun createAdListener(
        onUnitCall: Function1<String, Unit>,
        isAdLoaded: Function0<Boolean>,
        onAdClosed: Function1<String, Unit>,
        onAdClicked: Function1<String, Unit>,
        onAdShown: Function1<String, Unit>,
        onAdReward: Function1<String, Unit>
    ): AdListener


    /**
     * Removing the listener delivers the failure once. Clearing both entries lets the next loadAd
     * start fresh.
     */
    private fun dispatchAdFailedToLoad( slotId: String) {
        Logger.trace("AdMediationLoader dispatchAdFailedToLoad " + slotId + " " + (adListenerMap[slotId] == null))
        loadingSlotIds.remove(slotId)
        adListenerMap.remove(slotId)?.onAdFailedToLoad(slotId)
    }

    /**
     * The loading mark is cleared even when no listener is registered. The ad type comes from the
     * slot's first unit only. No units or a null adtype means no callback is made.
     */
    private fun dispatchAdLoaded( slotId: String) {
        Logger.trace("AdMediationLoader dispatchAdLoaded " + slotId + " " + (adListenerMap[slotId] == null))
        loadingSlotIds.remove(slotId)
        if (adListenerMap[slotId] == null) {
            return
        }
        val slot = slotBox.getSlot(slotId)
        val unit = slot?.slotUnits?.firstOrNull() ?: return
        val adType = unit.adtype ?: return
        // BANNER and NATIVE listeners are removed and notified once. Other types stay registered,
        // so later shown, clicked, reward and closed events still reach them.
        val finalListener: AdListener? = when (adType) {
            "BANNER", "NATIVE" -> {

                Logger.trace("AdMediationLoader dispatchAdLoaded " + slotId + " remove listener")
                adListenerMap.remove(slotId)
            }

            else ->
                adListenerMap[slotId]
        }
        finalListener?.onAdLoaded(slotId)
    }

    private fun dispatchAdClicked( slotId: String) {
        Logger.trace("AdMediationLoader dispatchAdClicked " + slotId + " " + (adListenerMap[slotId] == null))
        adListenerMap[slotId]?.onAdClicked(slotId)
    }

    private fun dispatchAdShown( slotId: String) {
        Logger.trace("AdMediationLoader dispatchAdShown " + slotId + " " + (adListenerMap[slotId] == null))
        adListenerMap[slotId]?.onAdShown(slotId)
    }

    private fun dispatchAdReward( slotId: String) {
        // The reward is delivered only when the stored listener is an AdListenerAdapter; any other
        // listener is skipped.
        Logger.trace("AdMediationLoader dispatchAdReward " + slotId + " " + (adListenerMap[slotId] == null))
        (adListenerMap[slotId] as? AdListenerAdapter)?.onAdReward(slotId)
    }

    private fun dispatchAdClosed( slotId: String) {
        // If a new load for the slot began after the ad was shown, the listener is kept so that
        // load's result can still reach it. Otherwise it is removed as it is notified, so it fires
        // once.
        val mustRemove = !loadingSlotIds.contains(slotId)
        if (!mustRemove) {
            Logger.trace("AdMediationLoader dispatchAdClosed " + slotId + " " + (adListenerMap[slotId] == null))
            adListenerMap[slotId]?.onAdClosed(slotId)
        } else {
            Logger.trace("AdMediationLoader dispatchAdClosed remove " + slotId + " " + (adListenerMap[slotId] == null))
            adListenerMap.remove(slotId)?.onAdClosed(slotId)
        }
    }

    /**
     * 监听器观察者，用于自动清理 AdListener。
     * 它会监听生命周期的销毁事件，然后从监听器表中移除对应 slotId 的监听器。
     */
    private class AdListenerObserver internal constructor(
        private val slotId: String,
        private val adListenerMap: HashMap<String?, AdListener?>
    ) : LifecycleEventObserver {
        /**
         * Removal is by slot id, so whatever listener is current for the slot is dropped, even one
         * stored by a later call from another owner.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                adListenerMap.remove(slotId)
            }
        }
    }
}
