/*
 * Shows a text-art resource handed in through the launch intent, drives its download, add and
 * delete states, and places ads around it. The content view model is built from that intent and
 * publishes LiveData. observeViewModel maps that data onto the binding: list items, progress
 * percent, ad visibility, and which footer text each TalleTorStatus shows. Clicks go through
 * onClick back into the view model. Once adShown turns true, the activity opens the keyboard try
 * screen and finishes. The view model's onStart and onStop follow the activity lifecycle.
 */
package com.bralerix.talletor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.TalleTorBinding
import app.prefs.AssetUtils
import app.prefs.RemoteConfig
import app.viewmodel.FallbackAdViewModel
import app.viewmodel.InterstitialAdViewModel
import base.BaseBindActivity
import com.bralerix.talletor.model.TalleTorResources
import com.bralerix.ui.KeyboardTryActivity
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import utils.ShareUtils
import helper.StatusBarHelper
import talletor.TalleTorContentViewModel
import talletor.TalleTorContentViewModelFactory
import talletor.TalleTorStatus
import adapters.TextArtAdapter

class TalleTorContentActivity : BaseBindActivity<TalleTorBinding>(), View.OnClickListener {

    /**
     * Null until setupViews runs. Observers are registered first in onCreate, but LiveData only
     * delivers once the activity is started, so the adapter exists by then.
     */
    private var adapter: TextArtAdapter? = null

    /**
     * The factory receives the launch intent, so the resource extra put there by newIntent reaches
     * the view model.
     */
    private val talleTorViewModel: TalleTorContentViewModel by viewModels { TalleTorContentViewModelFactory(intent) }
    private val fallbackAdViewModel: FallbackAdViewModel by viewModels(factoryProducer = DefaultBannerFactoryProvider)
    private val interstitialAdViewModel: InterstitialAdViewModel by viewModels()


    private fun observeViewModel() {
        // The Boolean from notFound goes straight to the handler, so the toast appears only on
        // true.
        talleTorViewModel.notFound.observe(this, ConnectionErrorHandler)

        // A null or empty list is ignored, which keeps the previous items and background.
        talleTorViewModel.content.observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.placeholderView.setBackgroundResource(R.drawable.img_placeholder_corners_12dp)
                adapter?.submitList(it)
            }
        }
        talleTorViewModel.progress.observe(this) {
            // Values outside 0..100 leave the bar and title untouched. For example, 42 sets the
            // bar to 42 and the title to "42%".
            if (it in 0..100) {
                binding.progress = it
                binding.title = "$it%"
            }
            // The close button comes back only at exactly 100, after DOWNLOADING made it
            // INVISIBLE.
            if (it == 100){
                binding.closeButton.visibility = View.VISIBLE
            }
        }
        talleTorViewModel.showAd.observe(this) {
            if (it) {
                fallbackAdViewModel.showAd(binding.adContainer)
            } else {
                binding.adContainer.visibility = View.GONE
            }
        }
        talleTorViewModel.buttonStatus.observe(this) {
            // Of the footer, action, description and subtitle texts, each status leaves at most
            // one visible. DOWNLOAD shows footer, ADDED shows action, ADD shows description,
            // DELETE shows subtitle, and DOWNLOADING hides all four while showing content.
            when (it) {
                TalleTorStatus.DOWNLOAD -> {
                    binding.footerText.visibility = View.VISIBLE
                    binding.actionText.visibility = View.GONE
                    binding.descriptionText.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                    binding.showContent = false
                }
                TalleTorStatus.ADDED -> {
                    binding.actionText.visibility = View.VISIBLE
                    binding.footerText.visibility = View.GONE
                    binding.descriptionText.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                    binding.showContent = false
                }
                TalleTorStatus.ADD -> {
                    binding.descriptionText.visibility = View.VISIBLE
                    // Stops the animation that DOWNLOADING started.
                    binding.loadingAnimation?.cancelAnimation()
                    binding.footerText.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                    binding.showContent = false
                }
                TalleTorStatus.DOWNLOADING -> {
                    binding.showContent = true
                    binding.closeButton.visibility = View.INVISIBLE
                    binding.loadingAnimation?.playAnimation()
                    binding.footerText.visibility = View.GONE
                    // Posted so the scroll runs after the layout has been updated for the
                    // now-visible content.
                    binding.contentScroll.post { binding.contentScroll.fullScroll(View.FOCUS_DOWN) }
                    binding.descriptionText.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                    binding.talleTorList.setBackgroundResource(R.drawable.img_placeholder_corners_12dp)
                }
                TalleTorStatus.DELETE -> {
                    binding.showContent = false
                    binding.footerText.visibility = View.GONE
                    binding.actionText.visibility = View.GONE
                    binding.descriptionText.visibility = View.GONE
                    binding.subtitleText.visibility = View.VISIBLE
                    binding.subtitleText.setBackgroundResource(R.drawable.bg_gradient_corners_12dp)
                }
            }
        }

        // Navigation happens only here, and finish removes this screen from the back stack.
        talleTorViewModel.adShown.observe(this) {
            if (it) {
                startActivity(KeyboardTryActivity.createIntent(this, "talletor", true))
                finish()
            }
        }


    }

    private fun setupViews() {
        binding.clickListener = this
        // Lays the items out in two vertical staggered columns.
        binding.talleTorList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = TextArtAdapter().also { binding.talleTorList.adapter = it }
    }


    // Shows the interstitial when a random 0..100 roll is below the remote-configured value
    private fun showEnterAd(){
        // The roll is uniform over 0..100 inclusive, 101 values. With a config value of 30, rolls
        // 0..29 show the ad, 30 chances in 101. The config string must hold an integer, since
        // toInt throws otherwise.
        val random = IntRange(0, 100).random()
        val s = RemoteConfig.getInstance().getString("keyboard_enter_ad")
        val probability = s.toInt()
        if (random < probability){
            interstitialAdViewModel.showAd(this)
        }
    }

    /**
     * Works the same way as showEnterAd, but reads the keyboard_back_ad key.
     */
    private fun showBackAd(){
        val random = IntRange(0, 100).random()
        val s = RemoteConfig.getInstance().getString("keyboard_back_ad")
        val probability = s.toInt()
        if (random < probability){
            interstitialAdViewModel.showAd(this)
        }
    }



    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String {
        return "TalleTorActivity"
    }

    override fun inflateBinding(): TalleTorBinding = TalleTorBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        setupViews()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs once per creation, after onCreate has finished setting up.
        showEnterAd()
    }

    override fun onStart() {
        super.onStart()
        talleTorViewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        talleTorViewModel.onStop()
    }

    override fun onBackPressed() {
        // The ad attempt comes before super finishes the activity. The close button also routes
        // here, so it gets the same chance of an ad.
        showBackAd()
        super.onBackPressed()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            // Close and back press share one path.
            R.id.iv_text_art_content_close -> onBackPressed()
            R.id.iv_text_art_share -> ShareUtils.shareText(this, getString(R.string.text_art_share_content))
            // Progress from the view model then drives the progress observer above.
            R.id.tv_text_art_download -> talleTorViewModel.startProgress()
            R.id.tv_delete -> {
                talleTorViewModel.removeTalleTor()
                AnalyticsHelper.getInstance().logEvent("sticker_talletor_delete", 2)
            }
            R.id.tv_text_art_add -> {
                // Without availability the click does nothing and shows no message.
                if (!AssetUtils.isAvailable(this)){
                    return
                }
                // Any move to the keyboard screen still waits for the adShown observer to receive
                // true.
                talleTorViewModel.onAdShown()
            }
        }
    }



    companion object {
        /**
         * The extra key is kept exactly as spelled, since newIntent writes under it and getKey
         * exposes it to readers.
         */
        private const val TEXT_ART_KEY = "text_art_resouces"

        fun getKey(): String = TEXT_ART_KEY
        /**
         * Passing TalleTorResources to putExtra needs it to be Parcelable or Serializable.
         */
        fun newIntent(context: Context, talleTor: TalleTorResources): Intent {
            return Intent(context, TalleTorContentActivity::class.java).also {
                it.putExtra(getKey(), talleTor)
            }
        }
    }

}
