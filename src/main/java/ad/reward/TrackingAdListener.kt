/*
 * Wraps an optional AdListenerAdapter. Each callback logs, reports a named event to an optional
 * analytics tracker, and then forwards to the wrapped listener. Loaded, shown and reward events
 * carry the elapsed time since this object was constructed. A null listener stops only the
 * forwarding, and tracking still happens.
 */
package ad.reward

import android.os.Bundle

import ad.listener.AnalyticsListener
import ad.log.Logger

class TrackingAdListener(
    private var listener: AdListenerAdapter?,
    private val tracker: AnalyticsListener?
) : AdListenerAdapter() {

    /**
     * Start time for the timing values; for example, a listener created at 1000 ms that gets a
     * load at 3500 ms reports toLoadTime 2500.
     */
    private val createdAt = System.currentTimeMillis()

    override fun onAdClicked(unitId: String) {
        super.onAdClicked(unitId)
        Logger.log("adm click $unitId")
        tracker?.track(unitId, "clicked", null)
        listener?.onAdClicked(unitId)
    }

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        Logger.log("adm closed ")
        tracker?.track(unitId, "closed", null)
        listener?.onAdClosed(unitId)
    }

    override fun onAdFailedToLoad(unitId: String) {
        super.onAdFailedToLoad(unitId)
        Logger.log("adm load failed $unitId")
        tracker?.track(unitId, "failed", null)
        listener?.onAdFailedToLoad(unitId)
    }

    override fun onAdLoaded(unitId: String) {
        super.onAdLoaded(unitId)
        Logger.log("adm loaded $unitId")
        tracker?.track(unitId, "loaded", Bundle().apply {
            putLong("toLoadTime", System.currentTimeMillis() - createdAt)
        })
        listener?.onAdLoaded(unitId)
    }

    override fun onAdShown(unitId: String) {
        super.onAdShown(unitId)
        Logger.log("adm shown $unitId")
        tracker?.track(unitId, "shown", Bundle().apply {
            putLong("toImpressionTime", System.currentTimeMillis() - createdAt)
        })
        listener?.onAdShown(unitId)
    }

    /**
     * Reward time reuses the toImpressionTime key and is measured from construction, not from the
     * shown event.
     */
    override fun onAdReward(unitId: String) {
        Logger.log("adm reward $unitId")
        super.onAdReward(unitId)

        tracker?.track(unitId, "reward", Bundle().apply {
            putLong("toImpressionTime", System.currentTimeMillis() - createdAt)
        })

        // Logs true when no listener is attached, in which case the reward is not forwarded.
        Logger.log("adm reward mAdListener : ${listener == null}")

        listener?.onAdReward(unitId)
    }

    /**
     * Only tracks the request and forwards nothing to the listener.
     */
    fun notifyRequest(unitId: String) {
        Logger.log("adm request $unitId")
        tracker?.track(unitId, "request", null)
    }

    fun getListener(): AdListenerAdapter? {
        return listener
    }

    /**
     * Can swap the forwarding target at any time; later callbacks go to the new listener.
     */
    fun setListener(listener: AdListenerAdapter?) {
        this.listener = listener
    }
}
