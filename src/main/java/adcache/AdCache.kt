package adcache

import ad.listener.AnalyticsListener

/** A network's store of loaded full-screen ads, by unit id. */
interface AdCache {
    fun setListener(listener: AnalyticsListener?)

    fun isLoaded(slotUnitId: String): Boolean
}
