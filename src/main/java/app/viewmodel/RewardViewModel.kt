/*
 * Drives a rewarded-ad flow for the "apply_reward" placement and exposes its outcome as LiveData.
 * loadRewardAd starts a load through the shared reward loader with the listener below. When that
 * load succeeds, the listener shows the ad at once on the top activity. When the ad closes, it
 * reports whether a reward arrived first and then asks for another load through showRewardAd. The
 * loading flag is raised by loadRewardAd and lowered by the loaded or failed callbacks.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ad.reward.AdListenerAdapter
import tracker.ActivityTracker
import config.AdConfig
import ad.listener.AdListenerWrapper as RewardAdListenerWrapper
import ads.AdManager

class RewardViewModel : ViewModel() {
    private val mutableRewardEarned = MutableLiveData<Boolean>()
    val rewardEarned: LiveData<Boolean> = mutableRewardEarned

    private val mutableAdReady = MutableLiveData<Boolean>()
    val adReady: LiveData<Boolean> = mutableAdReady

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableAdClosed = MutableLiveData<Boolean>()
    private val adClosed: LiveData<Boolean> = mutableAdClosed

    private val rewardListener = object : AdListenerAdapter() {
        // Set by onAdReward and read in onAdClosed to choose which signal to emit; cleared on
        // every new load so a reward from an earlier ad is not counted again.
        private var rewardPending = false
        override fun onAdReward(unitId: String) {
            super.onAdReward(unitId)
            rewardPending = true
        }

        override fun onAdLoaded(unitId: String) {
            super.onAdLoaded(unitId)
            rewardPending = false
            // Without a top activity the ad is not shown, but loading is still cleared below.
            val act = ActivityTracker.getTopActivity()
            if (act != null) {
                AdManager.initIfNeeded()
                    .rewardLoader?.showRewardAd(act, "apply_reward")
            }
            mutableLoading.value = false
        }

        override fun onAdClosed(unitId: String) {
            super.onAdClosed(unitId)
            if (rewardPending) {
                // reset first so observers always see a change
                mutableRewardEarned.value = false
                mutableRewardEarned.value = true
            } else {
                mutableAdClosed.value = true
            }
            // Runs after either outcome, so a new ad is requested each time one closes.
            showRewardAd()
        }

        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            // one-shot signal
            mutableAdReady.value = true
            mutableAdReady.value = false
            mutableLoading.value = false
        }
    }

    fun loadRewardAd(lifecycleOwner: LifecycleOwner) {
        // Ad-free users get no load, and loading is never raised.
        if (AdConfig.isAdFree()) {
            return
        }
        val act = ActivityTracker.getTopActivity()
        // With no top activity nothing is requested and loading keeps its previous value.
        if (act != null) {
            mutableLoading.value = true
            AdManager.initIfNeeded().rewardLoader?.loadRewardAd(
                act,
                "apply_reward",
                RewardAdListenerWrapper(rewardListener),
                lifecycleOwner
            )
        }
    }

    fun showRewardAd() {
        val act = ActivityTracker.getTopActivity()
        if (act != null) {
            // Unlike loadRewardAd, this passes no listener wrapper or lifecycle owner.
            AdManager.initIfNeeded().rewardLoader?.loadRewardAd(act, "apply_reward")
        }
    }
}
