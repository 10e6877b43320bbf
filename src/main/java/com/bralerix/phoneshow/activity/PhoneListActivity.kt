package com.bralerix.phoneshow.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.phonecall.guide.PhoneListFragment
import com.bralerix.ui.BaseActivity
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

/**
 * Hosts the call-screen list (PhoneListFragment) and, on the first visit, its guide sheet. The
 * list finishes this screen once a call theme has been applied.
 */
class PhoneListActivity : BaseActivity() {

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName() = "PhoneListActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_list)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PhoneListFragment
            ?: PhoneListFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commitNow()
            }
        if (savedInstanceState == null) {
            fragment.checkPhoneDialogShown()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, PhoneListActivity::class.java)
    }
}
