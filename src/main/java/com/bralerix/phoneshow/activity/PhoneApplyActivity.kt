/*
 * Shows a screen that logs a "set_success_show" analytics event when created, closes when its
 * close button is tapped, and fills an ad container below the content. The ad step depends on
 * AdConfig: when ads are to be hidden the container is collapsed, and otherwise the activity's
 * view model loads a native ad into it. Callers open the screen through Starter.start.
 */
package com.bralerix.phoneshow.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.binding.PhotoApplyBinding
import app.viewmodel.NativeAdViewModel2
import app.viewmodel.NativeAdViewModelFactory
import ads.AnalyticsHelper
import com.bralerix.ui.BaseInterAdAct
import config.AdConfig
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

class PhoneApplyActivity : BaseInterAdAct<PhotoApplyBinding>() {

    /**
     * Created on first access, which is setupAd, and scoped to this activity; the factory receives
     * the placement name, a background colour and the "phone" label.
     */
    private val viewModel: NativeAdViewModel2 by viewModels {
        NativeAdViewModelFactory("themeNativeBanner", R.color.white, "phone")
    }

    override fun isDetailAdEnabled() = false

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName() = "PhoneApplyActivity"

    override fun inflateBinding() = PhotoApplyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logSetSuccessShow()
        setupCloseButton()
        setupAd()
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun logSetSuccessShow() {
        AnalyticsHelper.getInstance().logEvent("set_success_show", 2)
    }

    private fun setupAd() {
        // Any exception from the ad config or the ad load is swallowed here, so onCreate still
        // completes and the screen shows without an ad.
        runCatching {
            if (AdConfig.shouldHideAds()) {
                binding.adContainer.visibility = View.GONE
            } else {
                viewModel.loadAd(binding.adContainer)
            }
        }
    }

    companion object Starter {

        /**
         * Plain intent with no extras; the screen needs no input.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneApplyActivity::class.java))
        }
    }
}
