package com.bralerix.inputmethod.keyboard.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralerix.ui.BaseActivity

/**
 * Hosts the keyboard's web search over the app being typed in: the fun bar's search key opens it
 * with the text before the cursor; the search's send hands its text back to the keyboard.
 */
class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SearchFragment.newInstance(intent.getStringExtra(EXTRA_KEYWORD), null))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_KEYWORD = "keyword"

        @JvmStatic
        fun createIntent(context: Context, keyword: String): Intent =
            Intent(context, SearchActivity::class.java).putExtra(EXTRA_KEYWORD, keyword)
    }
}
