/*
 * Shows a success screen after an icon or theme flow, with a native banner ad and an interstitial
 * that may appear when the screen closes. createIntent logs an entry event and tags the intent
 * with a source. That source later picks the event the get-more button logs and the remote config
 * percentage that gates the interstitial in finish. Both ads start loading in onCreate, so the
 * interstitial is requested before any close tries to show it.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import ads.AnalyticsHelper
import app.binding.IconSuccessBinding
import app.prefs.RemoteConfig
import app.viewmodel.InterstitialAdViewModel
import app.viewmodel.NativeAdViewModel2
import app.viewmodel.NativeAdViewModelFactory
import base.BaseBindActivity
import com.bralerix.widget.AdContainerFrameLayout
import helper.StatusBarHelper
import config.AdConfig
import com.wallpaper.live.hd.theme.keyboard.R

class IconSuccessActivity : BaseBindActivity<IconSuccessBinding>() {
    override fun getPageName(): String {
        return "IconSuccessActivity"
    }

    override fun setupStatusBar() = StatusBarHelper.setup(this)

    private val adViewModel by viewModels<NativeAdViewModel2> {
        NativeAdViewModelFactory(
            "themeNativeBanner",
            R.color.white,
            "icons"
        )
    }

    /**
     * Drawn once per instance from 0..100 inclusive, so every close of this screen compares the
     * same draw against the thresholds.
     */
    private val randomValue = (0..100).random()

    private val interstitialViewModel by viewModels<InterstitialAdViewModel>()

    override fun inflateBinding(): IconSuccessBinding {
        return IconSuccessBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadNativeAd()
        bindClickListeners()
        loadInterstitialAd()
    }

    private fun bindClickListeners() {
        binding.getMore.setOnClickListener {
            if (intent.getStringExtra("source") == "icon") {
                AnalyticsHelper.getInstance().logEvent("icon_success_getmore_click", 2)
                finish()
            } else {
                AnalyticsHelper.getInstance().logEvent("wallpaper_theme_done_click", 2)
                finish()
            }
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    /**
     * Shows the interstitial when the draw is below the threshold for the source, then finishes.
     * For "icon", an unparsable icon_back_ad becomes 0, and no draw is below 0. A value of 30
     * shows the ad for draws 0–29, which is 30 of the 101 values. Sources other than "icon" and
     * "theme" close with no ad.
     */
    override fun finish() {
        if (intent.getStringExtra("source") == "icon" && randomValue < RemoteConfig.getInstance()
                .getString("icon_back_ad").toIntOrNull() ?: 0
        ) {
            interstitialViewModel.showAd(this)
            super.finish()
            return
        }
        if (intent.getStringExtra("source") == "theme" && randomValue < RemoteConfig.getInstance()
                .getString("wallpaper_back_ad").toInt()
        ) {
            interstitialViewModel.showAd(this)

        }
        super.finish()
    }

    /**
     * runCatching swallows any exception from loading, so a failing ad doesn't stop the screen.
     * When ads are hidden, the frame is removed from the layout instead.
     */
    private fun loadNativeAd() {
        kotlin.runCatching {
            if (AdConfig.shouldHideAds()) {
                binding.adFrame.visibility = View.GONE
                return@runCatching
            }
            val adContainer: AdContainerFrameLayout = binding.adFrame
            adViewModel.loadAd(adContainer)
        }
    }

    private fun loadInterstitialAd() {
        interstitialViewModel.loadAd(this)
    }

    companion object {
        fun createIntent(context: Context, source: String): Intent {
            if (source == "theme") {
                AnalyticsHelper.getInstance().logEvent("wallpaper_theme_done_enter", 2)
            } else {
                AnalyticsHelper.getInstance().logEvent("icon_success_show", 2)
            }
            return Intent(context, IconSuccessActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }
}
