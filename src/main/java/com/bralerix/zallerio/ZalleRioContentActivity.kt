/*
 * Shows the detail page for one resource carried in the launch intent and drives its download,
 * unlock, apply and delete actions. The activity only renders: clicks are forwarded to the detail
 * view model, and observers registered in onCreate copy its LiveData (preview text, progress,
 * button state, errors, ad flags) onto the binding. A reward view model triggers the unlock once a
 * rewarded ad pays out, and interstitials are shown by chance on entering and on going back. The
 * serialized resource under "key_resource" is read back by the preview observer, unlock and
 * analytics, and the view model factory is handed the whole intent.
 */
package com.bralerix.zallerio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import base.BaseBindActivity
import com.bralerix.application.AppContext
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.ui.KeyboardTryActivity
import com.wallpaper.live.hd.theme.keyboard.R
import app.zallerio.detail.ZalleRioDetailViewModel
import app.zallerio.detail.ZalleRioDetailViewModelFactory
import app.zallerio.detail.ButtonState
import app.binding.ZalleRioContentBinding
import ads.AnalyticsHelper
import app.viewmodel.FallbackAdViewModel
import app.viewmodel.FallbackAdViewModelFactory
import app.viewmodel.InterstitialAdViewModel
import app.viewmodel.RewardViewModel
import event.EventParams
import utils.ShareUtils
import helper.StatusBarHelper
import app.prefs.AssetUtils
import app.prefs.RemoteConfig

class ZalleRioContentActivity : BaseBindActivity<ZalleRioContentBinding>(), View.OnClickListener {

    /**
     * The factory receives the launch intent, so the view model is built from whatever extras the
     * activity was started with.
     */
    private val detailViewModel by viewModels<ZalleRioDetailViewModel> {
        ZalleRioDetailViewModelFactory(intent)
    }

    /**
     * Fills binding.adContainer when detailViewModel.showAd emits true.
     */
    private val adDisplayHelper by viewModels<FallbackAdViewModel> {
        FallbackAdViewModelFactory("themeNativeBanner", "zallerio")
    }
    private val interstitialAdManager by viewModels<InterstitialAdViewModel>()
    /**
     * loadRewardAd is started from reward_btn; its rewardEarned, adReady and loading values are
     * observed in observeViewModels.
     */
    private val rewardViewModel by viewModels<RewardViewModel>()

    companion object {
        @JvmStatic
        fun createIntent(context: Context, zalleRioResource: ZalleRioResouce): Intent {
            return Intent(context, ZalleRioContentActivity::class.java).apply {
                putExtra("key_resource", zalleRioResource)
            }
        }
    }

    // Previews decorated with combining or symbol marks get a fixed text size.
    private fun applyPreviewTextSize(resource: ZalleRioResouce?) {
        // A null resource gives a null preview, which matches none of the strings, so the text
        // size stays unchanged.
        val preview = resource?.preview
        if (
            preview.equals("\u2e0ah\u2e09\u2e0ae\u2e09\u2e0al\u2e09\u2e0al\u2e09\u2e0ao\u2e09") ||
            preview.equals("h\u20e3e\u20e3l\u20e3l\u20e3o\u20e3") ||
            preview.equals("h\u0fcfe\u0fcfl\u0fcfl\u0fcfo\u0fcf") ||
            preview.equals("h\u0f89e\u0f89l\u0f89l\u0f89o\u0f89") ||
            preview.equals("h\u25b4e\u25b4l\u25b4l\u25b4o\u25b4") ||
            preview.equals("h\u02f6e\u02f6l\u02f6l\u02f6o\u02f6")
        ) {
            // Only matching previews are resized, and nothing here sets the size back for other
            // previews.
            binding.infoText.textSize = 20.0f
        }
    }

    private fun setupBinding() {
        // Makes this activity the binding's click listener so clicks reach onClick; onCreate calls
        // this after the observers are attached.
        binding.setClickListener(this)
    }

    private fun observeViewModels() {
        // The error toast uses the application context from AppContext rather than this activity.
        detailViewModel.errorStateLive.observe(
            this
        ) { errorOccurred: Boolean? ->
            if (errorOccurred!!) {
                Toast.makeText(
                    AppContext.getInstance().getContext(),
                    R.string.connection_error_network,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Blank text is ignored so an empty emission cannot wipe the preview; the size is applied
        // before the text is set.
        detailViewModel.previewTextLive.observe(
            this
        ) { previewText: String? ->
            if (!previewText!!.isBlank()) {
                val resource =
                    intent.getSerializableExtra("key_resource") as ZalleRioResouce?

                applyPreviewTextSize(resource)
                binding.infoText.text = previewText
            }
        }

        // Only values from 0 to 100 update the bar and label, e.g. 42 sets index 42 and name
        // "42%"; anything outside is dropped.
        detailViewModel.progressStateLive.observe(
            this
        ) { progress: Int ->
            if (progress >= 0 && progress < 101) {
                binding.index = progress
                binding.name = "$progress%"
            }
            // At 100 the favorite button comes back, after the DOWNLOADING state set it to
            // INVISIBLE.
            if (progress == 100) {
                binding.favoriteButton.visibility = View.VISIBLE
            }
        }

        detailViewModel.showAd.observe(
            this
        ) { show: Boolean? ->
            if (show!!) {
                // When false, the container is removed from layout instead of being left empty.
                adDisplayHelper.showAd(binding.adContainer)
            } else {
                binding.adContainer.visibility = View.GONE
            }
        }

        rewardViewModel.rewardEarned.observe(
            this
        ) { reward ->
            if (reward) {
                // The unlock runs only on a true value; false emissions are ignored.
                unlockResource()
            }
        }

        rewardViewModel.adReady.observe(
            this
        ) { show ->
            if (show) {
                // A true adReady value shows the load_failed message; false does nothing.
                Toast.makeText(
                    this,
                    this.getResources().getString(R.string.load_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        rewardViewModel.loading.observe(
            this
        ) { loading ->
            binding.titleText.visibility = if ((loading)) View.GONE else View.VISIBLE
            binding.progressBar.visibility = if ((loading)) View.VISIBLE else View.GONE
        }

        detailViewModel.dismissAdState.observe(
            this
        ) { dismiss: Boolean? ->
            if (dismiss!!) {
                // Opens the try screen with "font" and true, then finishes so going back does not
                // return to this page.
                startActivity(
                    KeyboardTryActivity.createIntent(
                        this, "font", true
                    )
                )
                finish()
            }
        }

        // Each branch chooses which of descText, authorText, actionText and tagText are shown and
        // toggles contentFrame; a null state falls to else and leaves the views as they are.
        detailViewModel.buttonStateLive.observe(
            this
        ) { state: ButtonState? ->
            when (state) {
                ButtonState.DOWNLOADING -> {
                    binding.isSelected = true
                    binding.favoriteButton.visibility = View.INVISIBLE
                    // Posted so the scroll to the bottom runs after this branch has finished
                    // changing visibilities.
                    binding.scrollView.post(
                        Runnable {
                            binding.scrollView.fullScroll(View.FOCUS_DOWN)
                        }
                    )
                    // The animation view may be absent from the binding, in which case no
                    // animation plays.
                    binding.animation?.playAnimation()
                    binding.descText.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                    binding.authorText.visibility = View.GONE
                    binding.contentFrame.visibility = View.GONE
                }

                ButtonState.APPLY -> {
                    binding.descText.visibility = View.VISIBLE
                    binding.tagText.visibility = View.GONE
                    binding.authorText.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                    binding.contentFrame.visibility = View.GONE
                    binding.isSelected = false
                }

                ButtonState.APPLIED -> {
                    binding.authorText.visibility = View.VISIBLE
                    binding.contentFrame.visibility = View.GONE
                    binding.descText.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                    binding.isSelected = false
                }

                ButtonState.UNLOCK -> {
                    binding.actionText.visibility = View.VISIBLE
                    binding.tagText.visibility = View.GONE
                    binding.descText.visibility = View.GONE
                    binding.authorText.visibility = View.GONE
                    binding.isSelected = false
                    // UNLOCK is the only state that shows contentFrame; every other listed state
                    // hides it.
                    binding.contentFrame.visibility = View.VISIBLE
                }

                ButtonState.DELETE -> {
                    binding.isSelected = false
                    binding.descText.visibility = View.GONE
                    binding.authorText.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                    binding.tagText.visibility = View.VISIBLE
                    binding.contentFrame.visibility = View.GONE
                    // DELETE is the one state that also gives tagText a gradient background.
                    binding.tagText.setBackgroundResource(R.drawable.bg_gradient_corners_12dp)
                }

                ButtonState.ADD -> {
                    binding.actionText.visibility = View.VISIBLE
                    binding.tagText.visibility = View.GONE
                    binding.descText.visibility = View.GONE
                    binding.authorText.visibility = View.GONE
                    binding.contentFrame.visibility = View.GONE
                    binding.isSelected = false
                }

                else -> {}
            }
        }
    }

    private fun unlockResource() {
        // A missing extra passes null for both id and preview to unlock.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        detailViewModel.unlock(resource?.getID(), resource?.preview)
    }

    private fun reportUnlockEvent() {
        // No event is logged when the intent holds no resource.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        if (resource != null) {
            val builder: EventParams.EventParamsBuilder =
                EventParams.EventParamsBuilder()
            // The resource preview is sent as the event's name parameter.
            builder.put("name", resource.preview)
            AnalyticsHelper.getInstance().logEventInternal(
                "sticker_zallerio_unlock",
                builder.build(),
                2
            )
        }
    }

    // The remote value is the percentage of visits that show the ad.
    private fun showEnterAd() {
        // The range has 101 values; with a remote value of "30", draws 0 to 29 show the ad, so 30
        // of 101 visits.
        val next = (0..100).random()
        val value = RemoteConfig.getInstance().getString("keyboard_enter_ad")
        if (next < value.toInt()) {
            interstitialAdManager.showAd(this)
        }
    }

    private fun showBackAd() {
        // Same draw as showEnterAd, but its percentage comes from the keyboard_back_ad key.
        val next = (0..100).random()
        val value = RemoteConfig.getInstance().getString("keyboard_back_ad")
        if (next < value.toInt()) {
            interstitialAdManager.showAd(this)
        }
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String {
        return "ZalleRioContentActivity"
    }

    override fun inflateBinding(): ZalleRioContentBinding {
        return ZalleRioContentBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // The back ad is requested before the default handling finishes the activity; the close
        // button also comes through here.
        showBackAd()
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_cool_font_content_close -> {
                onBackPressed()
            }

            R.id.tv_cool_font_download -> {
                detailViewModel.startDownload()
            }

            R.id.tv_cool_font_apply -> {
                // Apply goes ahead only when AssetUtils.isAvailable passes, and otherwise the
                // click does nothing.
                if (AssetUtils.isAvailable(this)) {
                    detailViewModel.onAdCancel()
                }
            }

            R.id.iv_cool_font_share -> {
                ShareUtils.shareText(
                    this,
                    "There are so many cool fonts that you have never seen in this keyboard, download to see!"
                )
            }

            R.id.tv_delete -> {
                // The delete button calls onAddClicked, not a delete method.
                detailViewModel.onAddClicked()
            }

            R.id.reward_btn -> {
                // The unlock event is logged before the ad loads, so it counts attempts; the
                // unlock itself happens in the rewardEarned observer.
                reportUnlockEvent()
                rewardViewModel.loadRewardAd(this)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Observers are attached before the click listener, so state changes from a click already
        // have a subscriber.
        observeViewModels()
        setupBinding()
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart(), so a partly covered activity keeps its view model running.
        detailViewModel.onStop()
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        // Requested in onPostCreate, which runs after onCreate and onStart, so the ad shows only
        // once the page is set up.
        showEnterAd()
    }

    override fun onStart() {
        super.onStart()
        // Runs on each return to the foreground, not only on the first start.
        detailViewModel.onStart()
    }
}
