/*
 * Shows the detail screen for a keyboard theme: a preview image, then either a locked panel with
 * VIP, coin and reward-ad unlock paths or an apply button that applies the theme's lighting style.
 * The Wallpaper and source arrive through the Factory arguments, and onCreate derives the title,
 * its md5 key and the keyboard. updateUnlockViews passes these to
 * LightingViewModel.refreshApplyStatus, whose applyStatus LiveData then sets the panels'
 * visibility through UNLOCK, APPLY, APPLYING, APPLIED or FAIL. Coin spending, reward ads and VIP
 * results end in unlockWallpaper or a status refresh, coordinated through the pendingUnlock and
 * showUnlockToast flags.
 */
package app.settings

import adconfig.md5
import ads.AccountManager
import ads.AnalyticsHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.binding.FragmentKeyboardBinding
import config.AdConfig
import event.EventParams
import app.gems.GemWalletImpl
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.prefs.StorageFacade
import ui.ToastHelper
import app.viewmodel.LightingViewModel
import app.viewmodel.RewardViewModel
import app.wallpaper.asset.ApplyStatus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.led.model.LightingStyle
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.shader.ThemeApplySuccessAct
import com.bralerix.vip.VipSquareActivity
import com.wallpaper.live.hd.theme.keyboard.R

class KeyboardThemeDetailFragment : BaseFragment<FragmentKeyboardBinding>() {
    /**
     * Shared by onVipClick and onActivityResult, so only the VIP screen's result is handled as an
     * unlock.
     */
    private val unlockRequestCode = 5001

    private var wallpaper: Wallpaper? = null
    private var source: String? = null
    private var title: String? = null
    private var safeTitle: String? = null
    private var keyboard: String? = null
    private var lightingStyle: LightingStyle? = null

    /**
     * Read once when the fragment is constructed. The remote string must parse as an integer,
     * because toInt throws otherwise. The same value is shown as the price and passed to spend.
     */
    private val price = RemoteConfig.getInstance().getString("theme_kb_price").toInt()

    /**
     * Set just before spending coins, so the coinBalance observer reacts only to the outcome of a
     * click and not to earlier emissions.
     */
    private var pendingUnlock: Boolean = false
    /**
     * Becomes true when an UNLOCK status is shown and false after the success toast, so a VIP
     * result shows the toast at most once per locked state.
     */
    private var showUnlockToast = false

    private val viewModel by viewModels<LightingViewModel>()
    private val coinViewModel by viewModels<RewardViewModel>()
    /**
     * Emits null, true or false. The observer treats true as too few coins and false as a
     * successful spend.
     */
    private val coinBalance = GemWalletImpl.getInstance().getConsumableEvent()

    companion object Factory {
        // The bundle keys "wallpaper" and "source" must match the keys read in onCreate.
        fun newInstance(wallpaper: Wallpaper, source: String?) =
            KeyboardThemeDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("wallpaper", wallpaper)
                    putString("source", source)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            wallpaper = it.getParcelable("wallpaper")
            source = it.getString("source")
        }
        title = wallpaper?.title
        // The md5 of the title is the key passed to refreshApplyStatus and to unlock, while the
        // plain title is used only in analytics.
        safeTitle = md5(wallpaper?.title)
        keyboard = wallpaper?.keyboard

        // A reward ad is requested as soon as the fragment is created, unless the user is ad-free.
        if (!AdConfig.isAdFree()) {
            coinViewModel.showRewardAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.release()
    }

    override fun onPause() {
        super.onPause()
        // Paired with release in onDestroy: dispose runs on every pause, release once when the
        // fragment is destroyed.
        viewModel.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Re-checks the lock state on every return to the screen, for example after the coin
        // center or after logging in.
        updateUnlockViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled VIP screen, leaves the state unchanged.
        if (requestCode == unlockRequestCode && resultCode == Activity.RESULT_OK) {
            if (showUnlockToast) {
                showUnlockSuccess()
            }
            updateUnlockViews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progress.playAnimation()

        lightingStyle = wallpaper?.keyboardStyle
        Glide.with(this)
            .load(wallpaper?.kbPre)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Both callbacks hide the loading overlay and return false, so Glide still
                    // places the image or placeholder into previewIV itself.
                    binding.progress.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.cancelAnimation()
                    binding.loadingLayout.visibility = View.GONE
                    return false
                }
            })
            .placeholder(R.drawable.keyboard_placeholder_corners_16dp)
            .into(binding.previewIV)

        // Runs before the click listeners are set. On first display onResume calls it again.
        updateUnlockViews()
        initState()
    }

    private fun updateUnlockViews() {
        val context = requireContext()
        // A null wallpaper or lock yields null, and null != 0 is true. So only an explicit lock
        // type of 0 counts as a non-VIP theme.
        val isVipTheme = wallpaper?.lock?.type != 0
        viewModel.refreshApplyStatus(context, safeTitle, keyboard, isVipTheme, lightingStyle)

        // This reads the locked panel's visibility as the last applyStatus update left it. Within
        // this branch the panel is visible, so the watch-video layout is shown. Ad-free users
        // never see it.
        if (!AdConfig.isAdFree() && binding.unlockLayout.lockedPanel.visibility == View.VISIBLE) {
            binding.watchVideoLayout.isVisible = binding.unlockLayout.lockedPanel.isVisible
        } else {
            binding.watchVideoLayout.visibility = View.GONE
        }
    }

    private fun initState() {
        binding.watchVideoLayout.setOnClickListener {
            onCoinPanelClick(it)
        }

        binding.unlockLayout.vipButton.setOnClickListener {
            onVipClick(it)
        }

        binding.tvApply.setOnClickListener {
            onApplyClick(it)

        }

        binding.unlockLayout.watchAdButton.setOnClickListener {
            onRewardAdClick(it)
        }
        // Shows the same price value that onRewardAdClick spends, so the label and the charge
        // agree.
        binding.unlockLayout.priceText.text = price.toString()
    }

    private fun onCoinPanelClick(view: View?) {
        coinViewModel.loadRewardAd(viewLifecycleOwner)
    }

    private fun onVipClick(view: View?) {
        val context = requireContext()
        startActivityForResult(
            VipSquareActivity.createIntent(context, "wallpaper_theme_detail"),
            unlockRequestCode,
        )
    }

    private fun onApplyClick(view: View?) {
        if (AccountManager.isLoginRequired(requireContext())) {
            // A login-required user is sent to login without starting the apply. They must tap
            // again afterwards.
            AccountManager.getInstance().login(context, "theme_detail")
        } else {
            // Without a lighting style, nothing starts and the button stays enabled.
            val style = lightingStyle ?: return
            // Disabled to prevent a second download. It is re-enabled only by the APPLIED or FAIL
            // statuses.
            binding.tvApply.isEnabled = false
            viewModel.startDownloadAndApply(style)
        }
    }

    private fun onRewardAdClick(view: View?) {
        pendingUnlock = true
        // The outcome arrives asynchronously through coinBalance, not as a return value.
        GemWalletImpl.getInstance().spend(price)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ) = FragmentKeyboardBinding.inflate(inflater)

    override fun initObservers() {
        coinViewModel.apply {
            rewardEarned.observe(this@KeyboardThemeDetailFragment) {
                if (it) {
                    // An earned reward unlocks through the non-coin path, which logs the plain
                    // unlock event.
                    unlockWallpaper(false)
                }
            }

            adReady.observe(this@KeyboardThemeDetailFragment) {
                if (it) {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.load_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            loading.observe(this@KeyboardThemeDetailFragment) {
                // While an ad loads, its progress bar takes the place of the "free with ad" label.
                binding.tvFreeWithAd.isInvisible = it
                binding.progressBar.isVisible = it
            }
        }

        viewModel.applyStatus.observe(this) {
            when (it) {
                ApplyStatus.UNLOCK -> {
                    binding.unlockLayout.lockedPanel.visibility = View.VISIBLE
                    binding.viewApplyActionBg.visibility = View.INVISIBLE
                    binding.tvApply.visibility = View.INVISIBLE
                    binding.ivApplyComplete.visibility = View.INVISIBLE
                    applyGradientText()
                    // Arms the one-time success toast for a later VIP result.
                    showUnlockToast = true
                }

                ApplyStatus.APPLY -> {
                    binding.unlockLayout.lockedPanel.visibility = View.GONE
                    binding.watchVideoLayout.visibility = View.GONE
                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.tvApply.visibility = View.VISIBLE
                    binding.ivApplyComplete.visibility = View.INVISIBLE
                }

                ApplyStatus.APPLYING -> {
                    binding.watchVideoLayout.visibility = View.GONE
                    binding.tvApply.visibility = View.GONE
                    binding.progressLoading.visibility = View.VISIBLE
                }

                ApplyStatus.APPLIED -> {
                    // The flag makes sure the success screen opens once per finished apply, even
                    // if APPLIED is delivered again, for example after a configuration change.
                    if (viewModel.isApplyFinished()) {
                        // The guide flag is set only the first time a theme is applied after
                        // arriving from "home".
                        if (!Preferences.getBoolean("pref_phone_guide", false) && source == "home") {
                            Preferences.putBoolean("pref_phone_guide", true)
                        }
                        ThemeApplySuccessAct.start(requireContext())
                        viewModel.setApplyFinished(false)
                    }

                    binding.progressLoading.visibility = View.GONE

                    // The apply event is logged only when the view model reports a pending apply,
                    // not for a theme already applied when the screen opens.
                    if (viewModel.isPendingApply()) {
                        AnalyticsHelper.getInstance().logEventInternal(
                            "wallpaper_theme_keyboard_apply",
                            EventParams.Builder().apply {
                                title?.let { tag -> put("name", tag) }
                            }.build(),
                            2
                        )
                    }

                    binding.watchVideoLayout.visibility = View.GONE
                    binding.unlockLayout.lockedPanel.visibility = View.GONE
                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.tvApply.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.VISIBLE
                    binding.tvApply.isEnabled = true
                }

                ApplyStatus.FAIL -> {
                    binding.watchVideoLayout.visibility = View.GONE
                    binding.progressLoading.visibility = View.GONE
                    binding.tvApply.visibility = View.VISIBLE
                    binding.tvApply.isEnabled = true
                    ToastHelper.show(requireContext(), getString(R.string.apply_keyboard_failed))
                }

                else -> {}
            }
        }

        coinBalance.observe(this) {
            if (!pendingUnlock) {
                return@observe
            }
            // A null emission does nothing, but it still clears pendingUnlock below, so the user
            // must tap again.
            when (it) {
                null -> {}
                true -> {
                    ToastHelper.show(requireContext(), resources.getString(R.string.not_enough_coin))
                    openCoinCenter()
                }
                false -> unlockWallpaper(true)
            }
            pendingUnlock = false
        }
    }

    private fun applyGradientText() {
        val colors = intArrayOf(Color.parseColor("#FF52E1E8"), Color.parseColor("#FFCB5BF7"))
        val positions = floatArrayOf(0f, 0.4f)

        val shader = LinearGradient(
            0f,
            0f,
            0f + binding.unlockLayout.gradientText.paint.textSize * binding.unlockLayout.gradientText.text.length,
            0f,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        binding.unlockLayout.gradientText.paint.setShader(shader)
    }

    private fun openCoinCenter() {
        CoinCenterActivity.start(requireActivity(), "auto", true)
    }

    private fun unlockWallpaper(showReward: Boolean) {
        showUnlockSuccess()

        // Unless that preference is set, the theme's key records the current
        // application_create_count. A stored value of -1 is left unchanged, while any other value,
        // including the default 0, is overwritten.
        if (!Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
            if (StorageFacade.getInt(wallpaper?.key, 0) != -1) {
                StorageFacade.putInt(wallpaper?.key, Preferences.getInt("application_create_count"))
            }
        }

        val builder = EventParams.Builder()
        title?.let { tag ->
            builder.put("name", tag)
        }

        // The showReward argument only picks the analytics event: true for the coin unlock, false
        // for the reward-ad unlock.
        if (showReward) {
            AnalyticsHelper.getInstance().logEventInternal(
                "wallpaper_theme_keyboard_coin_unlock",
                builder.build(),
                2
            )
        } else {
            AnalyticsHelper.getInstance().logEventInternal(
                "wallpaper_theme_keyboard_unlock",
                builder.build(),
                2
            )
        }

        // The unlock is recorded under the md5 key with the "keyboard" type. The UI changes only
        // when the view model reports a new applyStatus.
        viewModel.unlock(safeTitle, "keyboard")
    }

    private fun showUnlockSuccess() {
        // Cleared first, so a VIP result arriving after an unlock does not show a second toast.
        showUnlockToast = false
        Toast.makeText(requireContext(), R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }
}
