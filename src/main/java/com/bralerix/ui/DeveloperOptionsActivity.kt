/*
 * Shows one switch bound to the boolean preference pref_developer_options, off by default, and a
 * back button that closes the page.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import app.prefs.Preferences
import com.wallpaper.live.hd.theme.keyboard.R

/** Developer options: one switch that keeps the About screen's developer entry on. */
class DeveloperOptionsActivity : BaseActivity() {

    override fun getPageName(): String = "DeveloperOptionsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer_options)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<CompoundButton>(R.id.switch_developer_options).apply {
            isChecked = Preferences.getBoolean("pref_developer_options", false)
            // Each toggle is written immediately, so there is nothing to save on leaving.
            setOnCheckedChangeListener { _, checked -> Preferences.putBoolean("pref_developer_options", checked) }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use newIntent without going through Companion.
         * FLAG_ACTIVITY_NEW_TASK allows starting the page from a context that is not an activity.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent =
            Intent(context, DeveloperOptionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
