/*
 * Shows the terms content screen and drives all of its UI from TermsContentViewModel's LiveData:
 * the content list, download progress, the native ad slot, which action text is visible, and
 * closing once the flow is finished. The view model is built from the launching Intent, which
 * createIntent fills under resourceKey(). Clicks arrive through the binding's clickListener and
 * are forwarded to the view model. Interstitial ads are rolled against remote percentages on entry
 * (onPostCreate) and on back press. onStart and onStop are passed on to the view model.
 */
package com.bralerix.terms.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ActivityTermsContentBinding
import app.prefs.AssetUtils
import app.prefs.RemoteConfig
import app.viewmodel.FallbackAdViewModel
import app.viewmodel.FallbackAdViewModelFactory
import app.viewmodel.InterstitialAdViewModel
import base.BaseBindActivity
import com.bralerix.application.AppContext
import com.bralerix.terms.model.TermsResources
import com.bralerix.ui.KeyboardTryActivity
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import utils.ShareUtils
import helper.StatusBarHelper
import adapters.TermsAdapter
import terms.viewmodel.TermsButtonState
import terms.viewmodel.TermsContentViewModel
import terms.viewmodel.TermsContentViewModelFactory

class TermsContentActivity : BaseBindActivity<ActivityTermsContentBinding>(), View.OnClickListener {
    private var adapter: TermsAdapter? = null

    /**
     * The factory receives the whole launching Intent, so this screen should be opened through
     * createIntent, which stores the TermsResources extra.
     */
    private val termsViewModel: TermsContentViewModel by viewModels { TermsContentViewModelFactory(intent) }

    /**
     * Supplies the native banner shown in adContainer when showAd emits true.
     */
    private val adViewModel: FallbackAdViewModel by viewModels {
        FallbackAdViewModelFactory("themeNativeBanner", "terms")
    }

    private val interstitialViewModel: InterstitialAdViewModel by viewModels()

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String = "TermsActivity"
    override fun inflateBinding() = ActivityTermsContentBinding.inflate(layoutInflater)

    private fun bindObservers() {
        // Only true shows the toast, using the application context; false does nothing.
        termsViewModel.notFound.observe(this) { notFound ->
            if (notFound) {
                Toast.makeText(
                    AppContext.getInstance().getContext(),
                    R.string.connection_error_network,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        // A null or empty emission is ignored, so any list already shown stays in place.
        termsViewModel.content.observe(this) { content ->
            if (content.isNullOrEmpty()) return@observe
            binding.divider.setBackgroundResource(R.drawable.img_placeholder_corners_12dp)
            adapter?.setItems(content)
        }

        // Values outside 0..100 change neither the bar nor the title; 42 shows "42%". At 100 the
        // back icon returns, undoing DOWNLOADING, which hid it.
        termsViewModel.progress.observe(this) { progress ->
            if (progress in 0..100) {
                binding.setProgress(progress)
                binding.title = "$progress%"
            }
            if (progress == 100) {
                binding.backIcon.isVisible = true
            }
        }

        // On false the container is made gone, so it takes no layout space.
        termsViewModel.showAd.observe(this) { showAd ->
            if (showAd) {
                adViewModel.showAd(binding.adContainer)
            } else {
                binding.adContainer.isGone = true
            }
        }

        // Each known state leaves at most one action text visible: ADD shows linkText, DOWNLOAD
        // declineText, ADDED agreeText, DELETE titleText, and DOWNLOADING hides all four. Any
        // other value leaves the views unchanged.
        termsViewModel.buttonState.observe(this) { state ->
            when (state) {
                TermsButtonState.ADD -> {
                    binding.linkText.isVisible = true
                    binding.progressAnimation?.cancelAnimation()
                    binding.declineText.isGone = true
                    binding.agreeText.isGone = true
                    binding.titleText.isGone = true
                    binding.isLoading = false
                }
                TermsButtonState.DOWNLOAD -> {
                    binding.linkText.isGone = true
                    binding.declineText.isVisible = true
                    binding.agreeText.isGone = true
                    binding.titleText.isGone = true
                    binding.isLoading = false
                }
                TermsButtonState.DOWNLOADING -> {
                    binding.isLoading = true
                    binding.backIcon.isInvisible = true
                    binding.progressAnimation?.playAnimation()
                    binding.linkText.isGone = true
                    binding.declineText.isGone = true
                    binding.agreeText.isGone = true
                    binding.titleText.isGone = true
                    // post defers the scroll until the visibility changes above have been laid
                    // out, so FOCUS_DOWN reaches the real bottom.
                    binding.scrollView.post {
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                    binding.contentList.setBackgroundResource(R.drawable.img_placeholder_corners_12dp)
                }
                TermsButtonState.ADDED -> {
                    binding.linkText.isGone = true
                    binding.declineText.isGone = true
                    binding.agreeText.isVisible = true
                    binding.titleText.isGone = true
                    binding.isLoading = false
                }
                TermsButtonState.DELETE -> {
                    binding.isLoading = false
                    binding.declineText.isGone = true
                    binding.agreeText.isGone = true
                    binding.linkText.isGone = true
                    binding.titleText.isVisible = true
                    binding.titleText.setBackgroundResource(R.drawable.bg_gradient_corners_12dp)
                }
                else -> {}
            }
        }

        termsViewModel.finished.observe(this) { finished ->
            if (finished) {
                // finish() runs after the launch, so pressing back on the next screen does not
                // return here.
                startActivity(KeyboardTryActivity.createIntent(this, "terms", true))
                finish()
            }
        }
    }

    /**
     * Runs after bindObservers in onCreate. LiveData delivers values only once the activity is
     * started, so the adapter exists before the content observer first calls it.
     */
    private fun setupRecyclerView() {
        binding.clickListener = this
        binding.contentList.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = TermsAdapter()
        binding.contentList.adapter = adapter
    }

    // 按远程配置的百分比概率展示广告
    private fun showEnterAd() {
        // The range is inclusive and has 101 values. With a percentage of 30, the ad shows for
        // draws 0..29. A value of 0 never shows it. toInt() throws NumberFormatException if the
        // config string is not an integer.
        val random = (0..100).random()
        val percentage = RemoteConfig.getInstance().getString("keyboard_enter_ad").toInt()
        if (random < percentage) {
            interstitialViewModel.showAd(this)
        }
    }

    /**
     * Same roll as showEnterAd, driven by the back-press percentage.
     */
    private fun showBackAd() {
        val random = (0..100).random()
        val percentage = RemoteConfig.getInstance().getString("keyboard_back_ad").toInt()
        if (random < percentage) {
            interstitialViewModel.showAd(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_terms_content_close -> onBackPressed()
            R.id.tv_terms_add -> {
                // The click is dropped unless AssetUtils.isAvailable returns true.
                if (!AssetUtils.isAvailable(this)) return
                termsViewModel.onAdCompleted()
            }
            R.id.tv_terms_download -> termsViewModel.simulateDownload()
            R.id.iv_terms_share -> {
                ShareUtils.shareText(this, getString(R.string.text_terms_share_content))
            }
            R.id.tv_delete -> {
                termsViewModel.removeTerms()
                // The event is logged right after removal is requested from the view model.
                AnalyticsHelper.getInstance().logEvent("sticker_terms_delete", 2)
            }
        }
    }

    override fun onBackPressed() {
        // The ad roll happens before super, which goes on to close the activity.
        showBackAd()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindObservers()
        setupRecyclerView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Rolling here runs the entry ad once, after onCreate has bound the observers and list.
        showEnterAd()
    }
    
    override fun onStart() {
        super.onStart()
        // Lets the view model start its work only while the screen is visible.
        termsViewModel.onStart()
    }
    
    override fun onStop() {
        super.onStop()
        termsViewModel.onStop()
    }

    companion object {
        /**
         * This is the extra key that createIntent writes, and resourceKey() exposes it to other
         * code.
         */
        private val RESOURCE_KEY = "terms_resource"

        fun resourceKey(): String = RESOURCE_KEY

        fun createIntent(context: Context, resources: TermsResources): Intent {
            val intent = Intent(context, TermsContentActivity::class.java)
            // The resources object travels as an Intent extra, so it must be a type that putExtra
            // can carry.
            intent.putExtra(resourceKey(), resources)
            return intent
        }
    }
}
