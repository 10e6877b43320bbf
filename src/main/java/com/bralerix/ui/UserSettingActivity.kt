/*
 * Shows MineFragment in fragment_container under a close icon that finishes the activity.
 */
package com.bralerix.ui

import android.os.Bundle
import android.view.View
import app.binding.UserSettingActivityBinding
import app.settings.MineFragment
import com.wallpaper.live.hd.theme.keyboard.R
import base.BaseBindActivity
import helper.StatusBarHelper

class UserSettingActivity : BaseBindActivity<UserSettingActivityBinding>() {
    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String {
        return "UserSettingActivity"
    }

    override fun inflateBinding(): UserSettingActivityBinding {
        return UserSettingActivityBinding.inflate(layoutInflater)
    }

    private fun setupViews() {
        binding.closeIcon.setOnClickListener(this::onBackClicked)
        // Called on every onCreate, so after recreation replace swaps any restored MineFragment
        // for a new one.
        replaceFragment(MineFragment())
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun replaceFragment(fragment: MineFragment) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment)
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }
}
