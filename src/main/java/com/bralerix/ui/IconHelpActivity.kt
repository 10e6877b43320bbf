/*
 * Shows a help screen whose close button only finishes it and whose tip text view gets a two-part
 * string with a smaller trailing note. The base class gets the page name, status bar setup and
 * binding through the overrides, and start opens the screen with no extras.
 */
package com.bralerix.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import app.binding.IconHelpActivityBinding
import base.BaseBindActivity
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

class IconHelpActivity : BaseBindActivity<IconHelpActivityBinding>() {
    override fun getPageName(): String {
        return "IconHelpActivity"
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun inflateBinding(): IconHelpActivityBinding {
        return IconHelpActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.closeButton.setOnClickListener {
            finish()
        }
        bindGuideText()
    }

    /**
     * Joins the guide and the note in parentheses. The smaller span starts at guideText.length, so
     * the parentheses shrink with the note. Example: a 10-char guide and a 5-char note give 17
     * chars, with 0–10 at full size and 10–17 at 75%.
     */
    private fun bindGuideText() {
        val guideText = getString(R.string.install_icons_guide)
        val featureText = getString(R.string.feature_available_after_subscription)
        val spannableString =
            android.text.SpannableStringBuilder("$guideText($featureText)")
        spannableString.setSpan(
            RelativeSizeSpan(1.0f), 0, guideText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(0.75f), guideText.length, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tipThreeText.text = spannableString
    }
    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, IconHelpActivity::class.java))
        }
    }
}
