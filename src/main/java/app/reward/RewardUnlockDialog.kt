package app.reward

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.RewardViewModel
import config.AdConfig
import unlock.UnlockCallback

/**
 * A dialog that unlocks one item by a rewarded ad. startUnlock loads and shows the ad; an earned
 * reward unlocks the item (onUnlocked, then the UnlockCallback), an ad that can't load is
 * reported through UnlockCallback.onAdLoadFailed. Ad-free users get the item at once.
 */
abstract class RewardUnlockDialog<T> : DialogFragment() {
    private var item: T? = null
    private var unlockCallback: UnlockCallback? = null
    private var autoLoadAd = false
    private var unlockRequested = false
    private lateinit var rewardViewModel: RewardViewModel

    fun setItem(item: T?) {
        this.item = item
    }

    fun setUnlockCallback(callback: UnlockCallback?) {
        unlockCallback = callback
    }

    /** Preloads the ad as soon as the dialog shows, so it is ready when the user asks. */
    fun setAutoLoadAd(autoLoad: Boolean) {
        autoLoadAd = autoLoad
    }

    /** The placement the reward is reported under. */
    protected abstract fun getRewardSource(): String

    /** The reward was earned; runs before the callback hears of it. */
    abstract fun onUnlocked()

    protected open fun showLoading() {}

    protected open fun hideLoading() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rewardViewModel = ViewModelProvider(this)[RewardViewModel::class.java]
        rewardViewModel.rewardEarned.observe(this) { earned -> if (earned) unlocked() }
        // adReady turns true for a moment when no ad could be loaded
        rewardViewModel.adReady.observe(this) { failed ->
            if (failed && unlockRequested) {
                unlockRequested = false
                hideLoading()
                unlockCallback?.onAdLoadFailed(item)
                dismissAllowingStateLoss()
            }
        }
        rewardViewModel.loading.observe(this) { loading -> if (!loading) hideLoading() }
    }

    override fun onStart() {
        super.onStart()
        if (autoLoadAd && !AdConfig.isAdFree()) {
            rewardViewModel.showRewardAd()
        }
    }

    /** Loads and shows the rewarded ad for the item. */
    fun startUnlock() {
        if (AdConfig.isAdFree()) {
            unlocked()
            return
        }
        unlockRequested = true
        showLoading()
        rewardViewModel.loadRewardAd(this)
    }

    private fun unlocked() {
        unlockRequested = false
        hideLoading()
        onUnlocked()
        unlockCallback?.onUnlocked(item)
        dismissAllowingStateLoss()
    }
}
