/*
 * Runs a screen where the user earns or buys gems. It shows an animated balance and a list of two
 * purchase packs, a VIP entry, a watch-video task and, at most once per calendar day, a daily
 * gift. onCreate starts the ads, registers observers on several view models, then builds the
 * adapter and fills it from a coroutine. Claiming the daily gift shows an interstitial, adds 5
 * coins and stores the claim time in Preferences, which hides the gift until the day changes. A
 * watch-ad dialog grants rewarded-ad coins that rise by 5 per reward up to maxGems, and a VIP
 * result of RESULT_OK closes the screen.
 */
package com.bralerix.coins

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindActivity
import com.bralerix.billing.Billing
import com.bralerix.coins.model.GemsCenterItem
import com.bralerix.vip.VipSquareActivity
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import app.binding.CoinCenterBinding
import app.viewmodel.InterstitialAdViewModel
import app.viewmodel.NativeAdViewModel2
import app.viewmodel.NativeAdViewModelFactory
import app.viewmodel.RewardViewModel
import event.EventParams
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import helper.StatusBarHelper
import app.prefs.Preferences
import ad.listener.AdListener
import gems.center.ui.GemsCenterAdapter
import app.gems.GemWalletImpl
import reward.CoinsViewModel
import reward.DailyGiftViewModel
import reward.VipViewModel
import reward.WatchVideoViewModel
import java.util.Calendar

class CoinCenterActivity :
    BaseBindActivity<CoinCenterBinding>() {

    companion object {
        /**
         * Logs "coins_enter" with the source as its type, then starts the screen. The "source"
         * extra is read again in loadWatchVideo, where "auto" opens the watch-ad dialog at once.
         */
        fun start(context: Activity, source: String, gemsNotEnough: Boolean) {
            val params = EventParams.builder()
            params.put("type", source)
            AnalyticsHelper.getInstance().logEventInternal("coins_enter", params.build(), 2)

            val intent = Intent(context, CoinCenterActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("gemsNotEnough", gemsNotEnough)
            context.startActivity(intent)
        }

        /**
         * Same event and extras as start, but the caller receives the intent and decides how to
         * launch it; the event is logged when the intent is built, not when it is launched.
         */
        fun newIntent(context: Activity, source: String, gemsNotEnough: Boolean): Intent {
            val params = EventParams.builder()
            params.put("type", source)
            AnalyticsHelper.getInstance().logEventInternal("coins_enter", params.build(), 2)

            val intent = Intent(context, CoinCenterActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("gemsNotEnough", gemsNotEnough)
            return intent
        }
    }

    override fun inflateBinding() = CoinCenterBinding.inflate(layoutInflater)

    private val coinsViewModel: CoinsViewModel by viewModels()
    private val adViewModel: NativeAdViewModel2 by viewModels {
        NativeAdViewModelFactory(
            "themeNativeBanner",
            R.color.white,
            "coin"
        )
    }
    /**
     * Observable wallet balance taken once when the activity is constructed; observeCoinCount
     * reads its current value and then follows its changes.
     */
    private var coinsData = GemWalletImpl.getInstance().balance
    private val giftViewModel: WatchVideoViewModel by viewModels()
    private val rewardViewModel: VipViewModel by viewModels()
    /**
     * Sent with the VIP launch in openVip and matched again in onActivityResult.
     */
    private val requestCode = 5001
    private val adManager: InterstitialAdViewModel by viewModels()
    private val dailyGiftViewModel: DailyGiftViewModel by viewModels()
    private val watchAdViewModel: RewardViewModel by viewModels()

    private var dialog: Dialog? = null
    private val maxGems = 30
    /**
     * Coins granted by the next rewarded ad; it grows in the rewardEarned observer and goes back
     * to 15 when the current dialog is dismissed.
     */
    private var watchAdCoins = 15
    /**
     * Set when a daily-gift claim falls back to the listener-driven interstitial; while it is
     * true, the claim observer skips the direct-grant branch.
     */
    private var adRewardPending = false

    /**
     * Handles only the fallback interstitial from the daily-gift claim. The reward is deferred to
     * onAdClosed, and a load or show failure just reloads the gift state without granting coins.
     */
    private val adListener = object : AdListener() {
        override fun onAdClosed(unitId: String) {
            super.onAdClosed(unitId)
            coinsViewModel.addCoins(5)
            Preferences.putLong("pref_daiy_gift_click", Calendar.getInstance().timeInMillis)
            // Position 4 is the DailyGift slot, because buildGemsList fills positions 0 to 3 with
            // the normal pack, the discount pack, VIP and watch video.
            gemsCenterAdapter.refreshItem(4)
            showWatchAdDialog()
        }

        override fun onAdFailedToLoad(unitId: String) {
            super.onAdFailedToLoad(unitId)
            dailyGiftViewModel.reload()
        }

        override fun onAdShowFailed(unitId: String) {
            super.onAdShowFailed(unitId)
            dailyGiftViewModel.reload()
        }
    }

    lateinit var gemsCenterAdapter: GemsCenterAdapter

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String {
        return "CoinCenterActivity"
    }

    /**
     * Observers can be registered before setupRecyclerView assigns gemsCenterAdapter because
     * LiveData delivers nothing until the activity is started, and by then the adapter exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadAd()
        setupClickListeners()
        observeViewModels()
        observeCoinCount()
        setupRecyclerView()
        loadWatchVideo()
    }

    private fun setupRecyclerView() {
        // The adapter holds the view models, so taps on list items feed the LiveData that
        // observeViewModels reacts to.
        gemsCenterAdapter = GemsCenterAdapter(giftViewModel, coinsViewModel, rewardViewModel, dailyGiftViewModel)
        binding.taskList.apply {
            layoutManager = object : LinearLayoutManager(this@CoinCenterActivity) {}
            adapter = gemsCenterAdapter
        }
    }

    fun setupClickListeners() {
        binding.back.setOnClickListener { onCloseClicked() }
    }

    private fun observeViewModels() {

        // Each SKU the coins view model emits starts a purchase flow against this activity.
        coinsViewModel.skuLiveData.observe(this) {
            Billing.billingRepository.buySku(this, it)
        }

        rewardViewModel.resultLiveData.observe(this) { success ->
            if (success) {
                openVip("coins")
            }
        }

        dailyGiftViewModel.claimableLiveData.observe(this) {
            if (it) {
                // When the interstitial is ready and no listener reward is pending, the ad is
                // shown without a listener and the 5 coins, claim time and item refresh are
                // applied at once. The watch-ad dialog then opens after 2000 ms.
                if (adManager.isReady() && !adRewardPending) {
                    adManager.showAd(this)
                    dailyGiftViewModel.reload()
                    coinsViewModel.addCoins(5)
                    Preferences.putLong("pref_daiy_gift_click", Calendar.getInstance().timeInMillis)
                    gemsCenterAdapter.refreshItem(4)
                    runDelayed({
                        showWatchAdDialog()
                    }, 2000L)
                } else {
                    // Otherwise the ad is shown with adListener, and the reward comes from its
                    // onAdClosed callback.
                    adManager.showAd(this, adListener)
                    adRewardPending = true
                }
            }
        }

        watchAdViewModel.rewardEarned.observe(this) {
            if (it) {
                AnalyticsHelper.getInstance().logEvent("coins_adpopup_success", 2)
                coinsViewModel.addCoins(watchAdCoins)
                // Reward ladder: 15, then 20, 25, 30, and it stays at 30. An open dialog then
                // shows the next amount.
                watchAdCoins = if (watchAdCoins == maxGems) maxGems else watchAdCoins + 5
                dialog?.let {
                    refreshWatchAdText(it)
                }
            }
        }

        watchAdViewModel.adReady.observe(this) {
            if (it) {
                Toast.makeText(this, resources.getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
            }
        }

        // Swaps the dialog's unlock label for its progress bar while a rewarded ad loads; with no
        // dialog, both lookups are null and nothing changes.
        watchAdViewModel.loading.observe(this) {
            val progressBar = dialog?.findViewById<View>(R.id.progressBar)
            val unLockText = dialog?.findViewById<View>(R.id.tv_unlock)
            unLockText?.visibility = if (it) View.GONE else View.VISIBLE
            progressBar?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Any result from the watch-video task opens the dialog, whatever the value is.
        giftViewModel.resultLiveData.observe(this) {
            showWatchAdDialog()
        }

    }

    private fun onCloseClicked() {
        onBackPressed()
    }

    /**
     * Sets the label from the current balance, then animates each new value from the number on
     * screen. For example, 40 shown and 55 received counts up from 40 to 55. If the label does not
     * parse as an Int (for example "null"), the new value is written directly.
     */
    private fun observeCoinCount() {
        binding.includeGemsEntry.tvGems.text = coinsData.value.toString()
        coinsData.observe(this) {
            try {
                val animator = ValueAnimator.ofInt(binding.includeGemsEntry.tvGems.text.toString().toInt(), it)
                animator.addUpdateListener {
                    binding.includeGemsEntry.tvGems.text = it.animatedValue.toString()
                }
                animator.start()
            } catch (e: Exception) {
                binding.includeGemsEntry.tvGems.text = it.toString()
            }
        }
    }

    private fun loadWatchVideo() {
        val source = intent.getStringExtra("source")
        // The watch-video item is awaited before the two purchase packs at indices 0 and 1 are
        // fetched, and the list is submitted once all three are available.
        lifecycleScope.launch {
            val giftsDeferred = async {
                giftViewModel.fetchWatchVideo()
            }
            buildGemsList(
                giftsDeferred.await(),
                coinsViewModel.getPurchaseGems(0),
                coinsViewModel.getPurchaseGems(1),
            )
        }
        // Runs right away, without waiting for the coroutine. A null source compares unequal, so
        // no dialog opens.
        if (source.equals("auto")) {
            showWatchAdDialog()
        }
    }

    /**
     * Compares day of year and year, so the last day of one year and the first day of the next
     * count as different days.
     */
    private fun isDifferentDay(a: Calendar, b: Calendar): Boolean {
        return a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR) || a.get(Calendar.YEAR) != b.get(Calendar.YEAR)
    }

    /**
     * Item order matters because the daily-gift code refreshes position 4.
     */
    private fun buildGemsList(
        watchVideo: GemsCenterItem.WatchVideo,
        purchaseGemsNormal: GemsCenterItem.PurchaseGems,
        purchaseGemsDiscount: GemsCenterItem.PurchaseGems,
    ) {
        val list = mutableListOf<GemsCenterItem>()
        list.add(purchaseGemsNormal)
        list.add(purchaseGemsDiscount)
        list.add(GemsCenterItem.GetVip())
        list.add(watchVideo)
        // 每日奖励，隔一天才显示
        val now = Calendar.getInstance()
        // The default of 0 puts lastClick in a different year from now, so a gift that was never
        // claimed is listed.
        val lastClickMills = Preferences.getLong("pref_daiy_gift_click", 0L)
        val lastClick = Calendar.getInstance()
        lastClick.timeInMillis = lastClickMills
        if (isDifferentDay(now, lastClick)) {
            list.add(GemsCenterItem.DailyGift())
        }
        gemsCenterAdapter.submitItems(list)
    }

    /**
     * Starts the native banner in adFrame, the interstitial and the rewarded ad. Any exception is
     * swallowed, so the screen still opens without ads.
     */
    private fun loadAd() {
        try {
            adViewModel.loadAd(binding.adFrame)
            adManager.loadAd(this)
            watchAdViewModel.showRewardAd()
        } catch (e: Exception) {}
    }

    private fun showWatchAdDialog() {
        // Replaces any open dialog with a new one. The old dialog's dismiss listener sees that the
        // field no longer points to it.
        dialog?.dismiss()
        dialog = Dialog(this, R.style.DialogWindow).apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            setOnCancelListener {
                dismiss()
            }
            setOnDismissListener {
                // Each new dialog restarts the reward ladder at 15 coins; a dialog dismissed
                // because a newer one replaced it leaves the ladder to that one.
                if (dialog === it) watchAdCoins = 15
            }
            setContentView(R.layout.watch_ad_dialog)
            findViewById<View>(R.id.iv_close)?.setOnClickListener {
                dismiss()
            }
            // Only requests the rewarded ad; coins arrive later through the rewardEarned observer.
            findViewById<View>(R.id.watch_ad_layout)?.setOnClickListener {
                AnalyticsHelper.getInstance().logEvent("coins_adpopup_click", 2)
                watchAdViewModel.loadRewardAd(this@CoinCenterActivity)
            }
            val goVip = findViewById<TextView>(R.id.go_vip)
            goVip?.paint?.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
            }
            goVip?.setOnClickListener {
                openVip("coins_popup")
            }
            // 渐变色
            val color = IntArray(2)
            val position = FloatArray(2)
            // Two-stop gradient with its second stop at 60% of the span. The span is estimated as
            // text size times character count, and CLAMP holds the end color past it. The layout
            // must contain go_vip, or the non-null assertion throws.
            color[0] = Color.parseColor("#FF52E1E8")
            color[1] = Color.parseColor("#FFCB5BF7")
            position[0] = 0.0f
            position[1] = 0.6f
            val cp = LinearGradient(
                0f, 0f, 0f + goVip!!.paint.textSize * goVip.text.length,
                0f, color, position, Shader.TileMode.CLAMP
            )
            goVip.paint.shader = cp
            // 更新数字
            refreshWatchAdText(this)
            show()
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            AnalyticsHelper.getInstance().logEvent("coins_adpopup_show", 2)
        }
    }

    /**
     * Uses requestCode so onActivityResult can recognise the VIP screen's result.
     */
    private fun openVip(source: String) {
        val intent = VipSquareActivity.createIntent(this, source)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Formats the string with the current amount, then bolds it and sets its first occurrence to
     * 18 dp. For example, with 20 the spans cover the two characters where "20" first appears.
     */
    private fun refreshWatchAdText(dialog: Dialog) {
        val tvWatchAd = dialog.findViewById<AppCompatTextView>(R.id.tv_watch_ad)
        val origText = getString(R.string.watch_an_ad, watchAdCoins.toString())
        val text = SpannableString(origText)
        text.setSpan(
            StyleSpan(Typeface.BOLD),
            origText.indexOf(watchAdCoins.toString()),
            origText.indexOf(watchAdCoins.toString()) + watchAdCoins.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        text.setSpan(
            AbsoluteSizeSpan(18, true),
            origText.indexOf(watchAdCoins.toString()),
            origText.indexOf(watchAdCoins.toString()) + watchAdCoins.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        tvWatchAd?.text = text
    }

    /**
     * Only a RESULT_OK from the VIP screen matters: the dialog is closed if it is showing,
     * RESULT_OK is passed back to the caller and this screen finishes. Every other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                dialog?.let {
                    if (it.isShowing) it.dismiss()
                }
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
