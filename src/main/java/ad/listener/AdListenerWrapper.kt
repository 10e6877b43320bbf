package ad.listener

import ad.reward.AdListenerAdapter
import java.lang.ref.WeakReference

/**
 * Hands the events on to a listener it holds weakly, so a loader that keeps the wrapper doesn't
 * keep the screen's listener (and its view model) alive. The reward reaches a wrapped
 * [AdListenerAdapter].
 */
class AdListenerWrapper(listener: AdListener?) : AdListenerAdapter() {
    private val ref = WeakReference(listener)

    override fun onAdLoaded(unitId: String) {
        ref.get()?.onAdLoaded(unitId)
    }

    override fun onAdFailedToLoad(unitId: String) {
        ref.get()?.onAdFailedToLoad(unitId)
    }

    override fun onAdShowFailed(unitId: String) {
        ref.get()?.onAdShowFailed(unitId)
    }

    override fun onAdShown(unitId: String) {
        ref.get()?.onAdShown(unitId)
    }

    override fun onAdImpression(unitId: String) {
        ref.get()?.onAdImpression(unitId)
    }

    override fun onAdClicked(unitId: String) {
        ref.get()?.onAdClicked(unitId)
    }

    override fun onAdClosed(unitId: String) {
        ref.get()?.onAdClosed(unitId)
    }

    override fun onAdReward(slotId: String) {
        (ref.get() as? AdListenerAdapter)?.onAdReward(slotId)
    }
}
