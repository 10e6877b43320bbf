/*
 * Shows a help screen whose first tip joins two string resources, with the second one resized to a
 * fixed dimension, and which closes itself when the close button is tapped. Other screens open it
 * through Launcher.start.
 */
package com.bralerix.shader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import base.BaseBindActivity
import app.binding.PhotoShuffleHelpBinding
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

class PhotoShuffleHelpActivity : BaseBindActivity<PhotoShuffleHelpBinding>() {

    override fun getPageName(): String = "PhotoShuffleHelpActivity"

    override fun inflateBinding(): PhotoShuffleHelpBinding = PhotoShuffleHelpBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews runs after super.onCreate, which is where the binding is expected to be
        // inflated, so the views it touches exist by then.
        setupViews()
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    private fun setupViews() {
        binding.closeButton.setOnClickListener {
            onCloseClicked()
        }

        val tipOneFirst = getString(R.string.click_and_unlock_wallpapers)
        val tipOneSecond = getString(R.string.free_to_subscribers)

        val tipTwoSpannable = SpannableString(tipOneSecond)
        val fontSize = resources.getDimensionPixelSize(R.dimen.font_size)
        // The span covers the whole second string, from 0 to its length, with flags 0; its size is
        // in absolute pixels taken from R.dimen.font_size.
        tipTwoSpannable.setSpan(AbsoluteSizeSpan(fontSize), 0, tipTwoSpannable.length, 0)

        // Appending a Spannable keeps its span, so only the second part of the combined text is
        // resized while the first keeps the view's own size.
        val tipOneFull = SpannableStringBuilder().apply {
            append(tipOneFirst)
            append(tipTwoSpannable)
        }
        binding.tipOneText.text = tipOneFull
    }

    private fun onCloseClicked(){
        finish()
    }

    companion object Launcher {

        /**
         * Starts a new instance of this screen from the given activity with no extras.
         */
        fun start(context: Activity) {
            val intent = Intent(context, PhotoShuffleHelpActivity::class.java)
            context.startActivity(intent)
        }
    }
}
