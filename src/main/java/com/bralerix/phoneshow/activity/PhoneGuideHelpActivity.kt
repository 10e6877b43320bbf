/*
 * Shows a help note about phone-call permissions with the text before its first colon in bold, and
 * closes when the close icon is tapped. Callers open it through Starter.start, which first logs a
 * "call_guide_enter" event carrying the caller's source string and then launches the activity.
 */
package com.bralerix.phoneshow.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import ads.AnalyticsHelper
import app.binding.PhoneHelpBinding
import base.BaseBindActivity
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import helper.StatusBarHelper

class PhoneGuideHelpActivity : BaseBindActivity<PhoneHelpBinding>() {

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName() = "PhoneGuideHelpActivity"

    override fun inflateBinding() = PhoneHelpBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val text = getString(R.string.note_phone_call_permissions)
        val spannableString = SpannableString(text)
        // The bold span runs from the start to the first colon, so "Note: allow calls" bolds
        // "Note"; the string must contain a colon, because indexOf gives -1 when it does not.
        val length = text.indexOf(":")
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD), 0, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.helpNote.text = spannableString
        binding.ivClose.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    companion object Starter {
        /**
         * The event is logged before startActivity, so each call records one entry with the given
         * source.
         */
        fun start(context: Activity, source: String) {
            val params = EventParams.Builder()
            params.put("source", source)
            AnalyticsHelper.getInstance().logEventInternal("call_guide_enter", params.build(), 2)
            context.startActivity(
                Intent(context, PhoneGuideHelpActivity::class.java)
            )
        }
    }

}
