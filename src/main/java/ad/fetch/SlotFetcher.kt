package ad.fetch

import com.synovik.mediation.model.Slot

/** One source of the ad slot list (the server, or the cached / bundled copy). */
interface SlotFetcher {
    fun fetch(listener: SlotFetchListener)
}

interface SlotFetchListener {
    fun onSlotsReady(slots: List<Slot>)
}
