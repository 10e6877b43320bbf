package ad.reward

import ad.listener.AdListener

/**
 * Ad listener that additionally receives the reward callback.
 * */
open class AdListenerAdapter : AdListener() {
    /**
     * The default does nothing. Subclasses override it to act when a rewarded ad grants its
     * reward.
     */
    open fun onAdReward(slotId: String) {}
}
