// Stand-in for the AppLovin MAX app-open manager (over MaxAppOpenAd, which can't be had here):
// nothing loads, and showing reports failure.
package ads.applovin.appopen

import android.app.Activity
import android.content.Context
import ad.listener.AdListener
import ad.listener.AnalyticsListener

class AppLovinAppOpenManager {
    fun setListener(listener: AnalyticsListener?) {}

    fun load(activity: Activity, slotUnitId: String) {}

    fun show(context: Context, slotUnitId: String, listener: AdListener) {
        listener.onAdShowFailed(slotUnitId)
    }

    fun isReady(slotUnitId: String): Boolean = false

    fun destroy() {}
}
