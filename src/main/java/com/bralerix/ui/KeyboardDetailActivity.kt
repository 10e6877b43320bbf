/*
 * Shows a lighting style's preview and drives its apply button from the ApplyStatus that
 * LightingViewModel publishes; render redraws the button text, progress and unlock options. The
 * style comes from the intent, and without it the page closes at once. A locked style can be
 * unlocked by a rewarded ad, which calls unlock once earned, by a coin spend, or through the VIP
 * page. The coin path has two steps: the button marks a spend as pending, and the wallet's
 * consumable event later decides between unlocking and the coin center.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.binding.KeyboardDetailBinding
import app.gems.GemWalletImpl
import app.prefs.RemoteConfig
import app.viewmodel.LightingViewModel
import app.viewmodel.RewardViewModel
import app.wallpaper.asset.ApplyStatus
import base.BaseBindActivity
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.vip.VipSquareActivity
import config.AdConfig
import com.bumptech.glide.Glide
import com.led.model.LightingStyle
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

/**
 * A lighting style's detail page: its preview and the apply button. A locked style (not VIP,
 * not unlocked) offers its unlock choices, as a theme suit's keyboard tab does: a rewarded video,
 * coins or VIP; applying downloads the style's background first.
 */
class KeyboardDetailActivity : BaseBindActivity<KeyboardDetailBinding>() {
    private val viewModel by viewModels<LightingViewModel>()
    private val rewardViewModel by viewModels<RewardViewModel>()
    private val coinResult = GemWalletImpl.getInstance().getConsumableEvent()
    /**
     * The coin price is read from remote config when the activity is built, and the value must
     * parse as an Int.
     */
    private val price = RemoteConfig.getInstance().getString("theme_kb_price").toInt()
    private var style: LightingStyle? = null
    private var locked = false
    /**
     * Only the coin button sets this flag, so a wallet answer counts only for a spend started
     * here.
     */
    private var pendingUnlock = false

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_STYLE = "style"
        private const val KEY_VIP = "vip"

        fun createIntent(context: Context, source: String?, style: LightingStyle, vip: Boolean): Intent =
            Intent(context, KeyboardDetailActivity::class.java)
                .putExtra(KEY_SOURCE, source)
                .putExtra(KEY_STYLE, style)
                .putExtra(KEY_VIP, vip)
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String = "KeyboardDetailActivity"

    override fun inflateBinding(): KeyboardDetailBinding = KeyboardDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a style there is nothing to show, so the page closes before any view is bound.
        val style = intent.getParcelableExtra<LightingStyle>(KEY_STYLE)
        if (style == null) {
            finish()
            return
        }
        this.style = style
        // The vip extra is what refreshApplyStatus receives as its locked flag.
        locked = intent.getBooleanExtra(KEY_VIP, false)
        Glide.with(this).load(style.getStylePreview())
            .placeholder(R.drawable.img_placeholder_corners_12dp)
            .into(binding.previewIV)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvApply.setOnClickListener { onApplyClick(style) }
        binding.watchVideoLayout.setOnClickListener { rewardViewModel.loadRewardAd(this) }
        binding.unlockLayout.unlockCoin.text = getString(R.string.keyboard_unlock_coins, price)
        binding.unlockLayout.unlockCoin.setOnClickListener {
            // the wallet's answer to this spend unlocks, or sends to the coin center
            pendingUnlock = true
            GemWalletImpl.getInstance().spend(price)
        }
        binding.unlockLayout.unlockVip.setText(R.string.unlock_vip)
        binding.unlockLayout.unlockVip.setOnClickListener { openVip() }
        viewModel.applyStatus.observe(this) { render(it) }
        observeUnlock(style)
    }

    private fun observeUnlock(style: LightingStyle) {
        // A finished rewarded ad unlocks the style, just as a successful coin spend does.
        rewardViewModel.rewardEarned.observe(this) { if (it) unlock(style) }
        rewardViewModel.adReady.observe(this) {
            if (it) Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show()
        }
        rewardViewModel.loading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        coinResult.observe(this) {
            // Null values are ignored, and so are answers while no spend from this page is
            // pending. The flag is cleared before acting, so each answer is handled once.
            if (!pendingUnlock || it == null) return@observe
            pendingUnlock = false
            // A true answer shows a not-enough-coins toast and sends the user to the coin center;
            // false unlocks the style.
            if (it) {
                Toast.makeText(this, R.string.not_enough_coin, Toast.LENGTH_SHORT).show()
                CoinCenterActivity.start(this, "auto", true)
            } else {
                unlock(style)
            }
        }
    }

    private fun unlock(style: LightingStyle) {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
        viewModel.unlock(style.getName(), "keyboard")
    }

    private fun openVip() {
        startActivity(VipSquareActivity.createIntent(this, "keyboard_style"))
    }

    override fun onResume() {
        super.onResume()
        val style = style ?: return
        // Skipping the refresh during a download keeps its APPLYING status from being overwritten.
        // Otherwise the status is recomputed on every return, for example from the VIP or coin
        // pages.
        if (viewModel.applyStatus.value != ApplyStatus.APPLYING) {
            viewModel.refreshApplyStatus(this, style.getName(), "keyboard", locked, style)
        }
    }

    private fun onApplyClick(style: LightingStyle) {
        // UNLOCK opens VIP, and APPLY or FAIL start the download and apply, so a failure can be
        // retried. APPLYING, APPLIED, or no status yet ignore the tap.
        when (viewModel.applyStatus.value) {
            ApplyStatus.UNLOCK -> openVip()
            ApplyStatus.APPLY, ApplyStatus.FAIL -> viewModel.startDownloadAndApply(style)
            else -> {}
        }
    }

    private fun render(status: ApplyStatus) {
        binding.progressBar.visibility = if (status == ApplyStatus.APPLYING) View.VISIBLE else View.GONE
        binding.ivApplyComplete.visibility = if (status == ApplyStatus.APPLIED) View.VISIBLE else View.GONE
        val unlock = if (status == ApplyStatus.UNLOCK) View.VISIBLE else View.GONE
        binding.unlockLayout.root.visibility = unlock
        // Ad-free users never see the video option, even for a locked style.
        binding.watchVideoLayout.visibility = if (AdConfig.isAdFree()) View.GONE else unlock
        binding.tvFreeWithAd.visibility = unlock
        binding.tvApply.setText(
            when (status) {
                ApplyStatus.UNLOCK -> R.string.keyboard_style_unlock
                ApplyStatus.APPLIED -> R.string.keyboard_style_applied
                else -> R.string.customize_apply
            }
        )
        // A style just applied opens the try screen once, to type on it.
        if (status == ApplyStatus.APPLIED && viewModel.isApplyFinished()) {
            // Clearing the flag first keeps a later APPLIED render, such as one after resume, from
            // opening the try screen again.
            viewModel.setApplyFinished(false)
            startActivity(KeyboardNewTryActivity.createIntent(this, true))
        }
        if (status == ApplyStatus.FAIL) {
            Toast.makeText(this, R.string.apply_keyboard_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        viewModel.release()
        super.onDestroy()
    }
}
