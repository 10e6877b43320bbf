/*
 * Shows a bottom-sheet dialog that unlocks content either by spending a coin amount passed in its
 * arguments or by watching a rewarded ad, with a native ad shown alongside. Clicks start a wallet
 * spend or a reward-ad load, and outcomes come back through LiveData from the reward view model
 * and the wallet's consumable event, plus a flow that controls the native ad area. Results go to
 * the host only if the attached Context implements UnlockListener, and each reported result is
 * followed by dismissing the dialog with state loss allowed.
 */
package app.settings

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseBindingDialog
import app.binding.WallpaperUnlockBinding
import config.AdConfig
import app.gems.GemWalletImpl
import ui.ToastHelper
import app.viewmodel.AdUnlockViewModel
import app.viewmodel.AdUnlockViewModelFactory
import app.viewmodel.RewardViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralerix.coins.CoinCenterActivity
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.launch

class UnlockCoinDialog : BaseBindingDialog<WallpaperUnlockBinding>(), View.OnClickListener {

    private val coinsViewModel: AdUnlockViewModel by viewModels {
        AdUnlockViewModelFactory("themeNativeBanner")
    }

    /**
     * Set only in onAttach when the host Context implements UnlockListener, so every callback is a
     * no-op for other hosts.
     */
    private var listener: UnlockListener? = null

    private val unlockViewModel: RewardViewModel by viewModels()

    private val vipLiveData = GemWalletImpl.getInstance().consumableEvent

    /**
     * Cost read from the "unlock_coins" argument in initViews and spent as-is on the coin button.
     */
    private var unlockCoins = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WallpaperUnlockBinding.inflate(inflater, container, false)

    override fun initObservers() {
        binding.viewUnlockWallpaperVideo.setOnClickListener(this)
        binding.coinWallpaperUnlock.setOnClickListener(this)

        // A true reward reports a non-VIP result and closes the dialog; false leaves it open.
        unlockViewModel.rewardEarned.observe(this) { earned ->
            if (earned) {
                listener?.onUnlockResult(isUnlockSuccess = false, isVip = false)
                dismissAllowingStateLoss()
            }
        }

        unlockViewModel.adReady.observe(this) {
            if (it) {
                Toast.makeText(requireContext(), resources.getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
            }
        }

        // Swaps the video label and the spinner so exactly one is visible: loading true hides the
        // label and shows the progress bar.
        unlockViewModel.loading.observe(this) {
            binding.unlockVideo.visibility = if (it) View.GONE else View.VISIBLE
            binding.progressBar.visibility = if (!it) View.GONE else View.VISIBLE
        }

        // Three-state wallet event: true shows the not-enough-coins message and opens the coin
        // center without closing; false reports a VIP result and closes; null does nothing.
        vipLiveData.observe(this) { unlock ->
            when (unlock) {
                true -> {
                    ToastHelper.show(
                        requireContext(),
                        resources.getString(R.string.not_enough_coin)
                    )
                    openCoinCenter()
                }

                false -> {
                    listener?.onUnlockResult(isUnlockSuccess = false, isVip = true)
                    dismissAllowingStateLoss()
                }

                null -> {
                }
            }
        }

        // Collects for the fragment lifecycle; true hides only the loading text, false hides the
        // whole ad layout.
        lifecycleScope.launch {
            coinsViewModel.visibility.collect { visibility ->
                if (visibility) {
                    binding.tvAdLoading.visibility = View.GONE
                } else {
                    binding.adLayout.visibility = View.GONE
                }
            }
        }
    }

    override fun initViews() {
        loadAd()

        // The reward ad is requested only for non-VIP users.
        if (!AdConfig.isVip()) {
            unlockViewModel.showRewardAd()
        }

        unlockCoins = arguments?.getInt("unlock_coins", 0)!!
        binding.unlockCoin.text = unlockCoins.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the view has been placed in its sheet container before its parent is read.
        view.post {
            setupBottomSheetIfAdded(view)
        }
    }

    private fun setupBottomSheetIfAdded(view: View) {
        // The posted callback can run after the fragment is detached, so it stops here in that
        // case.
        if (!this@UnlockCoinDialog.isAdded) return

        try {
            val bottomSheet = view.parent as View
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Peek height equal to the full screen height makes the sheet open fully rather than
            // partly collapsed; any exception above leaves the default sheet.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (e: Exception) {
        }
    }

    private fun loadAd() {
        try {
            coinsViewModel.loadAd(binding.adContainer)
        } catch (e: Exception) {

        }
    }

    private fun openCoinCenter() {
        // Opens the coin center with the "auto" source so the user can get more coins.
        CoinCenterActivity.start(
            requireActivity(),
            "auto",
            true
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is UnlockListener) {
            listener = context
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.coinWallpaperUnlock -> {
                // The spend outcome is not read here; the dialog reacts only through the
                // consumable event observed in initObservers.
                GemWalletImpl.getInstance().spend(unlockCoins)
            }

            binding.viewUnlockWallpaperVideo -> {
                unlockViewModel.loadRewardAd(this.viewLifecycleOwner)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so VIP status gained while the dialog was paused reports
        // success and closes it on return.
        if (AdConfig.isVip()) {
            listener?.onUnlockResult(true, false)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Stores both arguments in the Bundle so they survive fragment recreation.
         */
        fun newInstance(vipSource: String, coins: Int): UnlockCoinDialog {
            val fragment = UnlockCoinDialog()
            val args = Bundle()
            args.putString("wallpaper_vip_source", vipSource)
            args.putInt("unlock_coins", coins)
            fragment.arguments = args
            return fragment
        }
    }

    interface UnlockListener {
        fun onUnlockResult(isUnlockSuccess: Boolean, isVip: Boolean)
    }
}
