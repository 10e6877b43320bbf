/*
 * Displays one IconBean, passed in the "icon" intent extra, through a hosted IconDetailFragment.
 * Around it the screen has a banner ad strip, a gem-balance counter and an info panel with report
 * and block actions. onCreate restores or creates the fragment, wires the banner observers,
 * counter and buttons, and rolls for an entry interstitial. The paused and adReady flags, read by
 * onResume and the ready observer, decide when the banner loads. A successful block emits the icon
 * into the companion's shared flow, and finish can show an interstitial based on a roll fixed when
 * the instance is created.
 */
package com.bralerix.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.binding.IconDetailBinding
import app.gems.GemWalletImpl
import app.prefs.RemoteConfig
import app.settings.IconDetailFragment
import app.viewmodel.AdBannerViewModel
import app.viewmodel.AdBannerViewModelFactory
import app.viewmodel.InterstitialAdViewModel
import com.icon.model.model.IconBean
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.ui.viewmodel.BaseShowDialogAct
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import event.EventParams
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import click.DebouncedClickListener
import helper.StatusBarHelper
import net.ApiCallback
import net.NetworkManager
import retrofit2.Response
import config.AdConfig

class IconDetailActivity : BaseShowDialogAct<IconDetailBinding>() {

    /**
     * Kept so that a recreated activity reuses the fragment found under its class-name tag instead
     * of adding a second one, and so that onDestroy can remove it.
     */
    private var detailFragment: IconDetailFragment? = null
    private var isVip = false
    /**
     * True means the banner should load at the next chance. loadAd clears it, and a click on the
     * ad strip or a ready signal while paused sets it again.
     */
    private var adReady = true
    private val iconViewModel: AdBannerViewModel by viewModels {
        AdBannerViewModelFactory("homeNativeBanner")
    }
    /**
     * Starts true so that a ready signal arriving before the first onResume only marks adReady and
     * does not load.
     */
    private var paused = true
    /**
     * Drawn once per instance from 0..100 inclusive and used by finish. With "icon_back_ad" set to
     * 30, rolls 0..29 show the ad, which is 30 of 101 outcomes.
     */
    private val randomRoll = (0..100).random()
    private val adViewModel by viewModels<InterstitialAdViewModel>()
    private var coinsLiveData = GemWalletImpl.getInstance().balance

    override fun inflateBinding(): IconDetailBinding = IconDetailBinding.inflate(layoutInflater)

    override fun getPageName(): String = "IconDetailActivity"

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    /**
     * Runs from onResume. By precedence the condition reads (!adReady && childCount != 0) || vip.
     * If a banner is already shown and not flagged, or the user is VIP, nothing loads; that branch
     * only records a VIP change and clears the banner when VIP turns on. Otherwise loadAd runs.
     * For example, adReady false with one child and no VIP does nothing, while adReady true
     * reloads.
     */
    private fun refreshAd() {
        val currentVip = AdConfig.isVip()
        when {
            !adReady && binding.adLayout.childCount != 0 || currentVip -> {
                if (currentVip != isVip) {
                    isVip = currentVip
                    if (currentVip) {
                        iconViewModel.clearAd(binding.adLayout)
                    }
                }
            }
            else -> loadAd()
        }
    }

    private fun bindObservers() {
        // Forwards the tap to the first child whose performClick reports it handled. adReady is
        // set first, so the next onResume reloads the banner.
        binding.adLayout.setOnClickCallback {
            adReady = true
            val childCount = binding.adLayout.childCount
            if (childCount > 0) {
                for (index in 0 until childCount) {
                    val subView = binding.adLayout.getChildAt(index)
                    if (subView.performClick()) {
                        return@setOnClickCallback
                    }
                }
            }
        }
        // When the view model reports true, the banner loads at once if resumed. If paused,
        // adReady is set instead so refreshAd loads it in onResume.
        iconViewModel.ready.observe(this) {
            if (it) {
                if (paused) {
                    adReady = true
                } else {
                    loadAd()
                }
            }
        }
    }

    /**
     * After recreation the fragment manager already holds the fragment, so it is looked up by the
     * same tag showFragment uses. A missing "icon" extra finishes the activity, which also runs
     * finish's back-ad roll, and returns from this method.
     */
    private fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            detailFragment = supportFragmentManager.findFragmentByTag(IconDetailFragment::class.java.name) as IconDetailFragment?
        }
        intent?.let {
            val iconBean: IconBean? = it.getParcelableExtra("icon")
            if (iconBean == null) {
                finish()
                return
            }
            if (detailFragment == null) {
                detailFragment = IconDetailFragment.newInstance(iconBean)
            }
            detailFragment?.let { fragment ->
                showFragment(fragment)
            }
        }
    }

    private fun setupCoins() {
        // Seeds the text with the current balance so the animator has a start value. If that text
        // is not an integer, for example "null", toInt throws and the catch writes the new value
        // directly.
        binding.includeGemsEntry.tvGems.text = coinsLiveData.value.toString()
        binding.includeGemsEntry.llGemsEntry.setOnClickListener(DebouncedClickListener {
            CoinCenterActivity.start(this, "click", true)
        })
        coinsLiveData.observe(this) {
            try {
                // Counts from the displayed number to the new balance, for example from 120 up to
                // 150, updating the text on each frame.
                ValueAnimator.ofInt(binding.includeGemsEntry.tvGems.text.toString().toInt(), it).apply {
                    addUpdateListener { animation ->
                        binding.includeGemsEntry.tvGems.text = animation.animatedValue.toString()
                    }
                    start()
                }
            } catch (e: Exception) {
                binding.includeGemsEntry.tvGems.text = it.toString()
            }
        }
    }

    private fun setupButtons() {
        binding.contentInfo.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            binding.contentMask.visibility = View.VISIBLE
            binding.contentArrow.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.VISIBLE
            // The author name comes from the intent's icon and is left blank when there is none.
            binding.contentAuthor.text = getString(R.string.author) + (intent.getParcelableExtra<IconBean>("icon")?.author?.name ?: "")
        })
        // A tap on the mask outside the panel hides the mask, arrow and panel together.
        binding.contentMask.setOnClickListener {
            hideButtons(it)
        }
        binding.contentLayout.setOnClickListener {
            onEmptyClick(it)
        }
        // Report and block each hide the panel first, then open the base class's dialog.
        binding.contentReport.setOnClickListener(DebouncedClickListener {
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            binding.contentLayout.visibility = View.INVISIBLE
            showReportDialog()
        })
        binding.contentBlock.setOnClickListener(DebouncedClickListener {
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            binding.contentLayout.visibility = View.INVISIBLE
            showBlockDialog()
        })
    }

    private fun hideButtons(view: View) {
        binding.contentMask.visibility = View.INVISIBLE
        binding.contentArrow.visibility = View.INVISIBLE
        binding.contentLayout.visibility = View.INVISIBLE
    }

    private fun onEmptyClick(view: View) {
        // Consumes clicks on the panel so they do not reach the mask below.
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Only non-VIP users get a banner. Clearing adReady stops refreshAd from reloading a banner
     * that is already shown.
     */
    private fun loadAd() {
        val currentVip = AdConfig.isVip()
        if (!currentVip) {
            iconViewModel.showAd(binding.adLayout)
            adReady = false
        }
    }

    /**
     * Only loads the interstitial, so a later showAd, such as the one in finish, can display it.
     */
    private fun showInterstitial() {
        adViewModel.loadAd(this)
    }

    /**
     * Adds the fragment under its class name, or only shows it if it is already added.
     * executePendingTransactions applies the commit at once, and any exception is swallowed.
     */
    private fun showFragment(fragment: Fragment) {
        try {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            if (fragment.isAdded) {
                transaction.show(fragment)
            } else {
                transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.name).show(fragment)
            }
            transaction.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
        }
    }

    private fun showEnterAd() {
        // A fresh roll on every onCreate, including recreation. An "icon_enter_ad" that does not
        // parse as an integer counts as a miss.
        val random = (0..100).random()
        val adPercent = RemoteConfig.getInstance().getString("icon_enter_ad")
        // The interstitial shows only if the roll wins and an ad is already ready. Otherwise one
        // is loaded for later.
        if (adPercent.toIntOrNull()?.let { random < it } == true && adViewModel.isReady() ) {
            adViewModel.showAd(this)
        } else {
            showInterstitial()
        }
    }

    override fun finish() {
        // Because the roll is per instance, repeated finish calls on one activity always get the
        // same outcome.
        val random = randomRoll
        val adPercent = RemoteConfig.getInstance().getString("icon_back_ad")
        if (adPercent.toIntOrNull()?.let { random < it } == true ) {
            adViewModel.showAd(this)
        }
        super.finish()
    }

    /**
     * Logs the block with the icon's title, then posts the icon key. Both a callback failure and
     * an exception while sending produce the same network-error toast.
     */
    override fun onBlockConfirmed() {
        val params = EventParams.EventParamsBuilder()
        intent.getParcelableExtra<IconBean>("icon")?.title?.let {
            params.put("name", it)
        }
        AnalyticsHelper.getInstance().logEventInternal("i_block_click", params.build(), 2)
        try {
            val keys = listOf(intent.getParcelableExtra<IconBean>("icon")?.key) as List<String>
            val request = BlockThemeRequest(keys)
            NetworkManager.getWallpaperService().postBlockTheme(request).enqueue(object : ApiCallback<ResultData<Wallpaper>>() {
                override fun onFailure() {
                    super.onFailure()
                    Toast.makeText(this@IconDetailActivity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                }

                override fun onSuccess(response: Response<ResultData<Wallpaper>>, data: ResultData<Wallpaper>?) {
                    Toast.makeText(this@IconDetailActivity, resources.getString(R.string.content_blocked), Toast.LENGTH_SHORT).show()
                    // With MutableSharedFlow's defaults, emit suspends until current collectors
                    // take the value and drops it when there are none. Launching in lifecycleScope
                    // means the emit is cancelled if the activity is destroyed first.
                    lifecycleScope.launch {
                        intent.getParcelableExtra<IconBean>("icon")?.let {
                            mutableFlow().emit(it)
                        }
                    }
                }
            })
        }catch (e : Exception) {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    override fun onReportReasonSelected(reason: Int) {
        val params = EventParams.EventParamsBuilder()
        intent.getParcelableExtra<IconBean>("icon")?.title?.let {
            params.put("name", it)
        }
        // The reason code is logged as its decimal string under "type".
        params.put("type", reason.toString())
        AnalyticsHelper.getInstance().logEventInternal("i_report_click", params.build(), 2)
    }

    override fun onBackPressed() {
        // While the info panel is open, back only closes it, so leaving takes a second press.
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is set up first. Because showEnterAd runs on every create, recreation rolls
        // again.
        initFragment(savedInstanceState)
        bindObservers()
        binding.ivBack.setOnClickListener { view ->
            onBackClick(view)
        }
        setupCoins()
        showEnterAd()
        setupButtons()
    }

    override fun onDestroy() {
        // Removes the fragment explicitly and empties the container. Each step swallows its errors
        // so super.onDestroy still runs.
        try {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            detailFragment?.let {
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
        }
        try {
            detailFragment = null
            binding.fragmentContainer.removeAllViews()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        refreshAd()
        // The gems entry is hidden once the user is VIP, and nothing here makes it visible again.
        if (AdConfig.isVip()) {
            binding.includeGemsEntry.root.visibility = View.GONE
        }
        // Cleared only after refreshAd, so a ready signal during refreshAd still counts as paused.
        paused = false
    }

    override fun onStop() {
        super.onStop()
        // Closes the info panel so it is not open when the user returns.
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
        }
    }

    companion object {

        /**
         * Shared by every instance through the companion, with no replay. asStateFlow gives
         * collectors a read-only view, and mutableFlow is the writable handle used after a block.
         */
        private val iconFlow = MutableSharedFlow<IconBean>()
        fun asStateFlow() = iconFlow.asSharedFlow()

        fun mutableFlow() = iconFlow

        /**
         * The icon travels in the "icon" extra, which initFragment, the info panel, block and
         * report all read back.
         */
        fun start(context: Activity, icon: IconBean) {
            val intent = Intent(context, IconDetailActivity::class.java)
            intent.putExtra("icon", icon)
            context.startActivity(intent)
        }
    }
}
