package ad.listener

import ad.reward.AdListenerAdapter
import android.os.Bundle

/**
 * Sits between a network's callbacks and the listeners of one unit: every event goes to each
 * listener added (a reward to those that take one), and load, show, click and close are reported
 * to the analytics listener.
 */
class AdRevenueListener(
    private val unitId: String,
    listener: AdListener?,
    private val analytics: AnalyticsListener?
) : AdListenerAdapter() {
    private val listeners = mutableListOf<AdListener>()

    init {
        listener?.let { listeners.add(it) }
    }

    fun addListener(listener: AdListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    private fun track(name: String) {
        analytics?.track(unitId, name, Bundle())
    }

    override fun onAdLoaded(unitId: String) {
        track("loaded")
        listeners.toList().forEach { it.onAdLoaded(unitId) }
    }

    override fun onAdFailedToLoad(unitId: String) {
        track("failed")
        listeners.toList().forEach { it.onAdFailedToLoad(unitId) }
    }

    override fun onAdShowFailed(unitId: String) {
        listeners.toList().forEach { it.onAdShowFailed(unitId) }
    }

    override fun onAdShown(unitId: String) {
        track("shown")
        listeners.toList().forEach { it.onAdShown(unitId) }
    }

    override fun onAdImpression(unitId: String) {
        listeners.toList().forEach { it.onAdImpression(unitId) }
    }

    override fun onAdClicked(unitId: String) {
        track("clicked")
        listeners.toList().forEach { it.onAdClicked(unitId) }
    }

    override fun onAdClosed(unitId: String) {
        track("closed")
        listeners.toList().forEach { it.onAdClosed(unitId) }
    }

    override fun onAdReward(slotId: String) {
        listeners.toList().forEach { (it as? AdListenerAdapter)?.onAdReward(slotId) }
    }
}
