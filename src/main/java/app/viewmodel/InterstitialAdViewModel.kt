package app.viewmodel

import ad.listener.AdListener
import ads.AdManager
import android.app.Activity
import androidx.lifecycle.ViewModel
import config.AdConfig

/**
 * The interstitial of a screen: loaded ahead with [loadAd], shown with [showAd] when ready. VIP
 * users get none.
 */
class InterstitialAdViewModel : ViewModel() {

    fun loadAd(activity: Activity) {
        if (AdConfig.isAdFree()) return
        AdManager.initIfNeeded().interstitialLoader?.loadAd(activity, SLOT_ID, null)
    }

    fun isReady(): Boolean {
        if (AdConfig.isAdFree()) return false
        return AdManager.initIfNeeded().interstitialLoader?.isReady(SLOT_ID) == true
    }

    /**
     * Shows the ready ad. With a [listener] and no ad ready, one is loaded and shown as soon as it
     * arrives; the listener hears the load result and the ad's close.
     */
    fun showAd(activity: Activity, listener: AdListener? = null) {
        val loader = AdManager.initIfNeeded().interstitialLoader
        if (AdConfig.isAdFree() || loader == null) {
            listener?.onAdShowFailed(SLOT_ID)
            return
        }
        if (listener == null) {
            if (loader.isReady(SLOT_ID)) loader.showAd(activity, SLOT_ID)
            return
        }
        loader.loadAd(activity, SLOT_ID, object : AdListener() {
            override fun onAdLoaded(unitId: String) {
                if (activity.isFinishing || activity.isDestroyed) {
                    listener.onAdShowFailed(unitId)
                } else {
                    loader.showAd(activity, SLOT_ID)
                }
            }

            override fun onAdFailedToLoad(unitId: String) = listener.onAdFailedToLoad(unitId)

            override fun onAdShowFailed(unitId: String) = listener.onAdShowFailed(unitId)

            override fun onAdShown(unitId: String) = listener.onAdShown(unitId)

            override fun onAdClicked(unitId: String) = listener.onAdClicked(unitId)

            override fun onAdClosed(unitId: String) = listener.onAdClosed(unitId)
        })
    }

    companion object {
        const val SLOT_ID = "exit_interstitial"
    }
}
