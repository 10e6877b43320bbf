/*
 * Waits on several ad units of one slot and reports either the first unit, in list order, that has
 * an ad, or a failure for the slot. A timer started at construction forces a decision after the
 * timeout, and each onUnitLoaded call marks its unit and checks again. isTimeout doubles as the
 * finished flag that makes later unit reports be ignored.
 */
package ad.slot

import ad.log.Logger
import com.synovik.mediation.model.Slot
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 支持多广告单元的超时广告加载器
 * @param slot 当前槽位
 * @param adUnitIds 待加载的广告单元ID列表
 * @param timeout 超时时间（毫秒）
 * @param onAdLoaded 按顺序首个已有可用广告的单元回调
 * @param onAdFailedToLoad 全部单元返回或超时后仍无可用广告时的回调
 * @param adExistCallback 判断广告单元是否已有可用广告
 */
class TimeoutAdLoader(
    private val slot: Slot,
    timeout: Long,
    private val onAdLoaded: (String) -> Unit,
    private val onAdFailedToLoad: (String) -> Unit,
    private val adExistCallback: (String) -> Boolean,
    private val adUnitIds: Array<String?>
) {
    var isTimeout = false
        private set
    private val adStates = Array(adUnitIds.size) { false }
    /**
     * With no scope set on AdManager, no timer starts, and failure is then reported only after
     * every unit has reported.
     */
    private val timeoutJob = AdManager.coroutineScope?.launch {
        delay(timeout)
        Logger.log("isTimeout 1")
        isTimeout = true
        dispatchResult()
    }

    private fun dispatchResult() {
        for (index in adUnitIds.indices) {
            // adExistCallback is asked about every non-null id, including units that have not
            // reported yet, so an earlier unit can win over the one that just loaded.
            val id = adUnitIds[index] ?: continue
            if (adExistCallback(id)) {
                Logger.log("isTimeout 2")
                isTimeout = true
                // 取消超时任务
                timeoutJob?.apply { if (isActive) cancel() }
                Logger.log("ADMAdTimeout dispatchOnLoaded")
                onAdLoaded(id)
                return // 找到第一个有效广告后立即返回
            }
        }
        // 检查是否所有广告单元都已返回或已超时
        if (adStates.size == adStates.count { it } || isTimeout) {
            Logger.log("ADMAdTimeout dispatchOnAdFailedToLoad")
            isTimeout = true
            onAdFailedToLoad(slot.slotId)
        }
    }

    // 每个广告加载完成时调用
    fun onUnitLoaded(adUnitId: String) {
        if (isTimeout) return
        // indexOf marks only the first occurrence of a repeated id, and ids that are not in the
        // list are ignored.
        val index = adUnitIds.indexOf(adUnitId)
        if (index != -1) {
            adStates[index] = true
            Logger.log("adStates $index true")
            // 全部单元都已返回时取消超时任务
            timeoutJob?.apply {
                if (isActive && adStates.size == adStates.count { it }) cancel()
            }
            dispatchResult()
        }
    }
}
