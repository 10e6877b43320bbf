package ad.listener

import android.os.Bundle

/** Receives the ad events worth counting (load, show, click, revenue ...) of each unit. */
interface AnalyticsListener {
    fun track(unitId: String, name: String, params: Bundle?)
}
