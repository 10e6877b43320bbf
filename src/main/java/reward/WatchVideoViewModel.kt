/*
 * Drives the watch-a-video entry of the gems center: binding the item shows its gem amount, and a
 * tap hides that label behind a progress view while a reward ad loads. An anonymous listener shows
 * the ad once it is loaded and flags a reward when the ad grants one. On close it adds the gems,
 * posts true to resultLiveData and starts loading the next ad. The views are restored after the
 * show call, on close and on any failure.
 */
package reward

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.gems.GemWalletImpl
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.coins.model.GemsCenterItem
import com.wallpaper.live.hd.theme.keyboard.R
import ad.reward.AdListenerAdapter
import ads.AdManager
import ads.AnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WatchVideoViewModel : ViewModel() {

    private val rewardAds = GemWalletImpl.getInstance()

    private val resultData = MutableLiveData<Boolean>()
    val resultLiveData: LiveData<Boolean>
        get() = resultData

    fun bindItem(holder: BaseViewHolder, data: GemsCenterItem.WatchVideo) {
        val rlWatch = holder.getView<View>(R.id.previewLayout)
        val tvGems = holder.getView<View>(R.id.tvGems)
        // The label shows the amount with a plus sign, for example "+10" for the item built by
        // fetchWatchVideo.
        holder.setText(R.id.tvGems, "+" + data.gems)
        val rlProgress = holder.getView<View>(R.id.progress)
        rlWatch.setOnClickListener { view ->
            onWatchClick(
                tvGems,
                rlProgress,
                data,
                view
            )
        }
    }

    private fun onWatchClick(
        tvGams: View,
        rlProgress: View,
        data: GemsCenterItem.WatchVideo,
        view: View
    ) {
        showRewardAd(tvGams, rlProgress, data)
    }

    private fun showRewardAd(
        view: View,
        view1: View,
        video: GemsCenterItem.WatchVideo
    ) {
        // The gem label stays hidden and the progress view shown until a listener callback
        // restores them.
        view.visibility = View.INVISIBLE
        view1.visibility = View.VISIBLE
        var clUrl: LifecycleOwner? = null
        // The context is passed on as lifecycle owner only when it is one; otherwise null is
        // passed.
        if (view.context is LifecycleOwner) {
            clUrl = view.context as LifecycleOwner
        }
        val adsManager = AdManager.initIfNeeded().rewardLoader
        adsManager?.loadRewardAd(
            view.context, "apply_reward",
            object : AdListenerAdapter() {
                // Set by onAdReward and read in onAdClosed, so gems are added only when a reward
                // was granted before the ad closed.
                private var rewarded: Boolean = false
                override fun onAdClosed(unitId: String) {
                    super.onAdClosed(unitId)
                    if (rewarded) {
                        AnalyticsHelper.getInstance().logEvent("coins_ad_get", 2)

                        addGems(video.gems)
                        // Cleared after paying out, so a later close without a new reward adds
                        // nothing.
                        rewarded = false
                    }
                    // True is posted on every close, rewarded or not.
                    resultData.value = true

                    // Preloads the next ad through the plain loader call, with no listener
                    // attached here.
                    requestRewardAd(view.context)
                    view.visibility = View.VISIBLE
                    view1.visibility = View.GONE
                }

                override fun onAdFailedToLoad(unitId: String) {
                    super.onAdFailedToLoad(unitId)
                    view.visibility = View.VISIBLE
                    view1.visibility = View.GONE
                    Toast.makeText(
                        view.context.applicationContext,
                        R.string.load_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onAdLoaded(unitId: String) {
                    super.onAdLoaded(unitId)
                    val context = view.context
                    try {
                        // The cast throws when the context is not an Activity. The catch then
                        // resets the visibility and reports the failure.
                        AdManager.initIfNeeded().rewardLoader?.showRewardAd(
                            context as Activity,
                            unitId
                        )
                        view.visibility = View.VISIBLE
                        view1.visibility = View.GONE
                    } catch (e: Exception) {
                        view.visibility = View.VISIBLE
                        view1.visibility = View.GONE
                        Toast.makeText(
                            context.applicationContext,
                            R.string.load_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onAdShown(unitId: String) {
                    super.onAdShown(unitId)
                }

                // Only records the reward; crediting waits until the ad is closed.
                override fun onAdReward(unitId: String) {
                    super.onAdReward(unitId)
                    rewarded = true
                }
            },
            clUrl
        )
    }

    /**
     * Runs on the IO dispatcher and builds a fixed item worth 10 gems.
     */
    suspend fun fetchWatchVideo() = withContext(Dispatchers.IO) {
        GemsCenterItem.WatchVideo().apply {
            gems = 10
        }
    }

    fun requestRewardAd(context: Context) {
        AdManager.initIfNeeded().rewardLoader
            ?.loadRewardAd(context, "apply_reward")
    }

    fun addGems(gems: Int) {
        // Credits the gems through the wallet's refund call.
        rewardAds.refund(gems)
    }
}
