/*
 * Shows a screen after a theme is applied: the status bar is hidden, a native ad loads into the ad
 * container unless ads are configured off, and the close icon or continue text leaves the screen.
 * Clicks pass a 600 ms throttler first, and the continue path also logs a done-click event. An
 * entry event is logged on create, at most once per 2 seconds across instances, because the last
 * time lives in the companion object.
 */
package com.bralerix.shader

import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelLazy
import ads.AnalyticsHelper
import app.binding.ActivityThemeApplySuccessBinding
import app.viewmodel.NativeAdViewModel2 as NativeAdViewModel
import app.viewmodel.NativeAdViewModelFactory
import com.bralerix.ui.BaseInterAdAct
import event.EventParams
import helper.StatusBarHelper
import config.AdConfig
import com.wallpaper.live.hd.theme.keyboard.R
import throttle.ClickThrottler

class ThemeApplySuccessAct : BaseInterAdAct<ActivityThemeApplySuccessBinding>(), View.OnClickListener {

    /**
     * The ViewModel is scoped to this activity's store, so the same instance and its ad survive
     * configuration changes; the factory receives a slot name, a color resource and a category
     * string.
     */
    private val viewModel: NativeAdViewModel by ViewModelLazy(NativeAdViewModel::class, { viewModelStore },
        { NativeAdViewModelFactory("themeNativeBanner", R.color.white, "theme") },
        { defaultViewModelCreationExtras }
    )

    private val throttler: ClickThrottler by lazy {
        ClickThrottler(600)
    }

    override fun isDetailAdEnabled(): Boolean = false

    override fun setupStatusBar() {
        StatusBarHelper.hideStatusBar(this)
    }

    override fun getPageName(): String = "ThemeApplySuccessAct"

    override fun inflateBinding(): ActivityThemeApplySuccessBinding =
        ActivityThemeApplySuccessBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        // Returns early when the throttler reports a fast click, so a quick double tap does not
        // navigate back twice.
        if (throttler.isFastClick()) {
            return
        }
        if (v == binding.closeIcon) {
            onBackPressed()
        } else if (v == binding.continueText) {
            onBackPressed()
            // 界面上点击DONE按钮事件埋点
            trackDoneClick()
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        // 界面从别的页面启动界面进入事件埋点
        trackEnterEvent()
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        // On API 33 and above the ad loads only on a fresh create, not after recreation from saved
        // state; below API 33 it loads on every create.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && savedInstanceState == null) ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            loadNativeAd()
        }
    }

    private fun bindClickListeners() {
        val binding = binding
        binding.closeIcon.setOnClickListener(this)
        binding.continueText.setOnClickListener(this)
    }

    private fun loadNativeAd() {
        // Any exception while hiding or loading the ad is swallowed by runCatching, so the screen
        // still shows without it.
        runCatching {
            if (AdConfig.shouldHideAds()) {
                binding.adContainer.visibility = View.GONE
            } else {
                viewModel.loadAd(binding.adContainer)
            }
        }
    }

    private fun trackDoneClick() {
        AnalyticsHelper.getInstance().logEventInternal(
            "wallpaper_theme_done_click", EventParams.EventParamsBuilder().builder(), 2)
    }

    /**
     * 埋点：界面从别的页面启动界面进入事件
     * 事件节点：界面从别的页面启动界面进入事件
     * 需要2秒防抖
     */
    private fun trackEnterEvent() {
        val now = android.os.SystemClock.elapsedRealtime()
        // Example: entries at 1000 ms and 2500 ms log once, since 1500 < 2000; a third at 3100 ms
        // logs again because 3100 - 1000 >= 2000; lastEnterTime moves only when an event is
        // logged.
        if (lastEnterTime == 0L || (now - lastEnterTime) >= 2000L) {
            AnalyticsHelper.getInstance().logEventInternal(
                "wallpaper_theme_done_enter", EventParams.EventParamsBuilder().builder(), 2)
            lastEnterTime = now
        }
    }

    companion object {
        private var lastEnterTime: Long = 0

        fun start(context: android.content.Context) {
            val intent = android.content.Intent(context, ThemeApplySuccessAct::class.java)
            context.startActivity(intent)
        }
    }
}
