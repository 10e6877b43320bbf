package app.reward

import ad.reward.AdListenerAdapter
import ads.AdManager
import android.app.Activity
import androidx.fragment.app.DialogFragment
import config.AdConfig
import unlock.UnlockCallback

/**
 * A dialog that unlocks one item for watching a rewarded ad of [getRewardSource]'s slot. The item
 * unlocks only when the ad closes after granting its reward; when no ad loads, the callback
 * decides. VIP users unlock without an ad.
 */
abstract class RewardUnlockDialog<T> : DialogFragment() {
    private var item: T? = null
    private var unlockCallback: UnlockCallback? = null
    private var autoLoadAd = false

    fun setItem(item: T?) {
        this.item = item
    }

    fun setUnlockCallback(callback: UnlockCallback?) {
        unlockCallback = callback
    }

    /** With auto-load on, the ad is requested as soon as the dialog shows. */
    fun setAutoLoadAd(autoLoadAd: Boolean) {
        this.autoLoadAd = autoLoadAd
    }

    protected abstract fun getRewardSource(): String

    abstract fun onUnlocked()

    protected open fun showLoading() {}

    protected open fun hideLoading() {}

    override fun onStart() {
        super.onStart()
        val context = context ?: return
        if (autoLoadAd && !AdConfig.isVip()) {
            AdManager.initIfNeeded().rewardLoader?.loadRewardAd(context, getRewardSource())
        }
    }

    private fun unlocked() {
        unlockCallback?.onUnlocked(item as Any?)
        onUnlocked()
        dismissAllowingStateLoss()
    }

    protected fun startUnlock() {
        val context = context ?: return
        if (AdConfig.isVip()) {
            unlocked()
            return
        }
        showLoading()
        val source = getRewardSource()
        AdManager.initIfNeeded().rewardLoader?.loadRewardAd(context, source, object : AdListenerAdapter() {
            private var rewarded = false

            override fun onAdLoaded(unitId: String) {
                hideLoading()
                val activity = activity as Activity? ?: return
                AdManager.initIfNeeded().rewardLoader?.showRewardAd(activity, source)
            }

            override fun onAdFailedToLoad(unitId: String) {
                hideLoading()
                if (unlockCallback?.onAdLoadFailed(item as Any?) == true) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onAdReward(unitId: String) {
                rewarded = true
            }

            override fun onAdClosed(unitId: String) {
                if (rewarded) unlocked()
            }
        }, this)
    }
}
