package ad.mediation

import ad.listener.AdListener

/**
 * The listener a loader gives each unit it requests: load results go to the level's timeout
 * loader; click, close and shown events only once the level has finished.
 */
class LoaderListener(
    private val onUnitCall: (String) -> Unit,
    private val isDone: () -> Boolean,
    private val closeAction: (String) -> Unit,
    private val clickAction: (String) -> Unit,
    private val shownAction: (String) -> Unit
) : AdListener() {
    override fun onAdLoaded(unitId: String) = onUnitCall(unitId)

    override fun onAdFailedToLoad(unitId: String) = onUnitCall(unitId)

    override fun onAdClicked(unitId: String) {
        if (isDone()) clickAction(unitId)
    }

    override fun onAdClosed(unitId: String) {
        if (isDone()) closeAction(unitId)
    }

    override fun onAdShown(unitId: String) {
        if (isDone()) shownAction(unitId)
    }
}
