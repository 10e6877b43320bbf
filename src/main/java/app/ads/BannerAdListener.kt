/*
 * Relays AppLovin MAX banner callbacks for one unit id to an optional AdListener, logging load,
 * failure, display and click. Every relayed call passes the constructor's unitId, and the other
 * four callbacks do nothing.
 */
package app.ads

import ad.log.Logger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import ad.listener.AdListener

abstract class BannerAdListener(
    private val unitId: String,
    private val adListener: AdListener?,
    private val onLoaded: (String) -> Unit
) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd?) {

        // Runs before the log and the relay, so in BannerCache the view is already stored when the
        // caller's onAdLoaded fires.
        onLoaded(unitId)

        Logger.log("applovin loaded $unitId")

        adListener?.onAdLoaded(unitId)

    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {

        Logger.log("applovin failed $unitId , error : ${error?.message}")

        adListener?.onAdFailedToLoad(unitId)

    }

    override fun onAdDisplayed(ad: MaxAd?) {

        Logger.log("applovin shown $unitId")

        adListener?.onAdShown(unitId)

    }

    override fun onAdClicked(ad: MaxAd?) {

        Logger.log("applovin clicked $unitId")

        adListener?.onAdClicked(unitId)

    }

    override fun onAdExpanded(ad: MaxAd?) {

    }

    override fun onAdCollapsed(ad: MaxAd?) {

    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {

    }

    override fun onAdHidden(ad: MaxAd?) {

    }

}
