/*
 * Hosts StickerStoreFragment in frame_layout and opens it on the tab passed by createIntent. After
 * recreation the fragment restored by the fragment manager is reused, so the tab is only scheduled
 * when a fresh fragment is added. Closing removes the fragment, then finishes.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.ActivityStickerHomeBinding
import app.settings.StickerStoreFragment
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import base.BaseBindActivity
import helper.StatusBarHelper

class StickerHomeActivity : BaseBindActivity<ActivityStickerHomeBinding>() {
    private lateinit var stickerStoreFragment: StickerStoreFragment

    companion object {
        /**
         * The same key writes the extra in createIntent and reads it in setupStoreFragment.
         */
        private val tabKey = "tab"

        fun createIntent(context: Context, tab: Int): Intent {
            AnalyticsHelper.getInstance().logEvent("sticker_enter", 2)
            return Intent(context, StickerHomeActivity::class.java).apply {
                putExtra(getTabKey(), tab)
            }
        }

        fun getTabKey(): String {
            return tabKey
        }
    }

    private fun setupListeners() {
        binding.ivClose.setOnClickListener(this::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        // commitAllowingStateLoss lets the removal go through even after state has been saved, and
        // finish follows right after it.
        supportFragmentManager.beginTransaction().remove(stickerStoreFragment).commitAllowingStateLoss()
        finish()
    }

    private fun setupStoreFragment() {
        // After recreation the fragment manager has already put the fragment back, so adding
        // another would stack a second copy.
        val restored = supportFragmentManager.findFragmentById(R.id.frame_layout) as? StickerStoreFragment
        if (restored != null) {
            stickerStoreFragment = restored
            return
        }
        stickerStoreFragment = StickerStoreFragment()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_layout, stickerStoreFragment)
            .commitAllowingStateLoss()
        // Defaults to tab 0 when no extra is given.
        stickerStoreFragment.scheduleTabSelect(intent.getIntExtra(tabKey, 0))
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String {
        return "StickerHomeActivity"
    }

    override fun inflateBinding(): ActivityStickerHomeBinding {
        return ActivityStickerHomeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStoreFragment()
        setupListeners()
    }
}
