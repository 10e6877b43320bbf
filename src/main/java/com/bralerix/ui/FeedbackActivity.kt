/*
 * Collects feedback text and hands it to an email app through an ACTION_SENDTO intent. The address
 * comes from a string resource and the subject is the feedback title. Blank input only shows a
 * toast. The send is logged, and the page closes, only once an email app has been started.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import ads.AnalyticsHelper
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

/**
 * Lets the user write feedback and sends it by email. Opened from the keyboard ("fromkeyboard")
 * it runs in a task of its own.
 */
class FeedbackActivity : BaseActivity() {

    override fun getPageName(): String = "FeedbackActivity"

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val input = findViewById<EditText>(R.id.et_feedback)
        findViewById<android.view.View>(R.id.btn_send).setOnClickListener {
            // Trimming makes whitespace-only input count as empty.
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                showToast(R.string.feedback_empty)
                return@setOnClickListener
            }
            send(text)
        }
    }

    private fun send(text: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(getString(R.string.feedback_email_address)))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_feedback))
            .putExtra(Intent.EXTRA_TEXT, text)
        try {
            // startActivity throws when no app handles the intent. The catch then shows a hint and
            // keeps the page and its text, skipping both the log and finish.
            startActivity(intent)
            AnalyticsHelper.getInstance().logEvent("feedback_send", 2)
            finish()
        } catch (e: Exception) {
            showToast(R.string.about_no_email_hint)
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent = Intent(context, FeedbackActivity::class.java)
    }
}
