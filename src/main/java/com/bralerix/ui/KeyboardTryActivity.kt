package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ads.AnalyticsHelper
import app.binding.KeyboardTryBinding
import app.prefs.AssetUtils
import app.viewmodel.NativeAdViewModel
import app.viewmodel.SlotAdViewModelFactory
import base.BaseBindActivity
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import event.EventParams
import helper.StatusBarHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Where a user lands after adding cool fonts, text art or phrases to the keyboard: an edit field
 * with the keyboard open to try them, a clear button while there is text, and (when the opener
 * asks for it and the user is not ad-free) a native ad under the field.
 */
class KeyboardTryActivity : BaseBindActivity<KeyboardTryBinding>(), View.OnClickListener, TextWatcher {

    private val adViewModel: NativeAdViewModel by viewModels {
        SlotAdViewModelFactory("themeNativeBanner")
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String = "KeyboardTryActivity"

    override fun inflateBinding(): KeyboardTryBinding = KeyboardTryBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setClickListener(this)
        binding.setEnabled(false)
        binding.keyboardTryEdit.addTextChangedListener(this)
        val source = intent.getStringExtra(EXTRA_SOURCE)
        val params = EventParams.builder()
        source?.let { params.put("source", it) }
        intent.getStringExtra(EXTRA_THEME)?.let { params.put("name", it) }
        AnalyticsHelper.getInstance().logEventInternal("keyboard_try_show", params.build(), 2)
        if (intent.getBooleanExtra(EXTRA_SHOW_AD, false) && !AdConfig.isAdFree()) {
            adViewModel.showAd(binding.adContainer)
        } else {
            binding.adContainer.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            delay(500)
            binding.keyboardTryEdit.requestFocus()
            AssetUtils.showKeyboard(this@KeyboardTryActivity, binding.keyboardTryEdit)
        }
    }

    override fun onPause() {
        super.onPause()
        AssetUtils.hideKeyboard(this)
    }

    override fun onDestroy() {
        binding.keyboardTryEdit.removeTextChangedListener(this)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> finish()
            R.id.iv_clear -> binding.keyboardTryEdit.setText("")
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.setEnabled((s?.length ?: 0) > 0)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_SHOW_AD = "showAd"
        private const val EXTRA_THEME = "theme_name"

        /**
         * @param source what was added ("zallerio", "talletor", "terms"), for analytics
         * @param showAd whether a native ad may be shown under the edit field
         */
        @JvmStatic
        fun createIntent(context: Context, source: String, showAd: Boolean): Intent {
            return Intent(context, KeyboardTryActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
                putExtra(EXTRA_SHOW_AD, showAd)
            }
        }

        /**
         * For a saved DIY theme that its list has just applied: [themeName] goes with the show
         * event; [position] is its place in that list.
         */
        @JvmStatic
        fun newIntent(context: Context, source: String, themeName: String?, position: Int, showAd: Boolean): Intent {
            return createIntent(context, source, showAd).apply {
                putExtra(EXTRA_THEME, themeName)
            }
        }
    }
}
