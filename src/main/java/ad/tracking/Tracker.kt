package ad.tracking

import android.os.Bundle
import ad.listener.AnalyticsListener
import ads.AnalyticsHelper

/** Sends the ad layer's events to the app's analytics, named "ad_<event>" with the unit id. */
class Tracker : AnalyticsListener {
    override fun track(unitId: String, name: String, params: Bundle?) {
        val bundle = params ?: Bundle()
        bundle.putString("unit_id", unitId)
        AnalyticsHelper.getInstance().logEvent("ad_$name", bundle, 0)
    }
}
