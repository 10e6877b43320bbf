package ad.listener

/**
 * Events of one ad request and of showing the ad, by unit or slot id. Every hook does nothing
 * unless overridden.
 */
open class AdListener {
    open fun onAdLoaded(unitId: String) {}

    open fun onAdFailedToLoad(unitId: String) {}

    open fun onAdShowFailed(unitId: String) {}

    open fun onAdShown(unitId: String) {}

    open fun onAdImpression(unitId: String) {}

    open fun onAdClicked(unitId: String) {}

    open fun onAdClosed(unitId: String) {}
}
