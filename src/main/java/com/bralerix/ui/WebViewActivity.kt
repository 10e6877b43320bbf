package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

/** Shows a web page (FAQ, help) under a title bar with a back button. */
class WebViewActivity : BaseActivity() {

    override fun getPageName(): String = "WebViewActivity"

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = WebViewClient()
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        @JvmStatic
        fun newIntent(context: Context?, title: String?, url: String?): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
    }
}
