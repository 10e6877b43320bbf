package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.binding.KeyboardDetailBinding
import app.viewmodel.LightingViewModel
import app.wallpaper.asset.ApplyStatus
import base.BaseBindActivity
import com.bralerix.vip.VipSquareActivity
import com.bumptech.glide.Glide
import com.led.model.LightingStyle
import com.wallpaper.live.hd.theme.keyboard.R
import helper.StatusBarHelper

/**
 * A lighting style's detail page: its preview and the apply button. A locked style (not VIP,
 * not unlocked) offers VIP; applying downloads the style's background first.
 */
class KeyboardDetailActivity : BaseBindActivity<KeyboardDetailBinding>() {
    private val viewModel by viewModels<LightingViewModel>()
    private var style: LightingStyle? = null
    private var locked = false

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_STYLE = "style"
        private const val KEY_VIP = "vip"

        fun createIntent(context: Context, source: String?, style: LightingStyle, vip: Boolean): Intent =
            Intent(context, KeyboardDetailActivity::class.java)
                .putExtra(KEY_SOURCE, source)
                .putExtra(KEY_STYLE, style)
                .putExtra(KEY_VIP, vip)
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String = "KeyboardDetailActivity"

    override fun inflateBinding(): KeyboardDetailBinding = KeyboardDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = intent.getParcelableExtra<LightingStyle>(KEY_STYLE)
        if (style == null) {
            finish()
            return
        }
        this.style = style
        locked = intent.getBooleanExtra(KEY_VIP, false)
        Glide.with(this).load(style.getStylePreview())
            .placeholder(R.drawable.img_placeholder_corners_12dp)
            .into(binding.previewIV)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvApply.setOnClickListener { onApplyClick(style) }
        viewModel.applyStatus.observe(this) { render(it) }
    }

    override fun onResume() {
        super.onResume()
        val style = style ?: return
        if (viewModel.applyStatus.value != ApplyStatus.APPLYING) {
            viewModel.refreshApplyStatus(this, "keyboard", style.getName(), locked, style)
        }
    }

    private fun onApplyClick(style: LightingStyle) {
        when (viewModel.applyStatus.value) {
            ApplyStatus.UNLOCK -> startActivity(VipSquareActivity.createIntent(this, "keyboard_style"))
            ApplyStatus.APPLY, ApplyStatus.FAIL -> viewModel.startDownloadAndApply(style)
            else -> {}
        }
    }

    private fun render(status: ApplyStatus) {
        binding.progressBar.visibility = if (status == ApplyStatus.APPLYING) View.VISIBLE else View.GONE
        binding.ivApplyComplete.visibility = if (status == ApplyStatus.APPLIED) View.VISIBLE else View.GONE
        binding.tvFreeWithAd.visibility = if (status == ApplyStatus.UNLOCK) View.VISIBLE else View.GONE
        binding.tvApply.setText(
            when (status) {
                ApplyStatus.UNLOCK -> R.string.keyboard_style_unlock
                ApplyStatus.APPLIED -> R.string.keyboard_style_applied
                else -> R.string.customize_apply
            }
        )
        // A style just applied opens the try screen once, to type on it.
        if (status == ApplyStatus.APPLIED && viewModel.isApplyFinished()) {
            viewModel.setApplyFinished(false)
            startActivity(KeyboardNewTryActivity.createIntent(this, true))
        }
        if (status == ApplyStatus.FAIL) {
            Toast.makeText(this, R.string.apply_keyboard_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        viewModel.release()
        super.onDestroy()
    }
}
