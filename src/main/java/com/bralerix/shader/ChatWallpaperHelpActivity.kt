/*
 * Shows a static help page for the chat wallpaper theme: the companion `start` logs an analytics
 * event and opens the page, and the close icon finishes it.
 */
package com.bralerix.shader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ads.AnalyticsHelper
import app.binding.ChatWallpaperHelpBinding
import base.BaseBindActivity
import helper.StatusBarHelper

class ChatWallpaperHelpActivity : BaseBindActivity<ChatWallpaperHelpBinding>() {
    companion object {
        fun start(context: Activity) {
            // The event is sent before `startActivity`, so it is counted on every call to `start`.
            AnalyticsHelper.getInstance().logEvent("wallpaper_theme_chat_guide", 2)
            context.startActivity(Intent(context, ChatWallpaperHelpActivity::class.java))
        }
    }

    override fun getPageName() = "ChatWallpaperHelpActivity"

    override fun inflateBinding(): ChatWallpaperHelpBinding {
        return ChatWallpaperHelpBinding.inflate(layoutInflater)
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.closeIcon.setOnClickListener {
            finish()
        }
    }

}
