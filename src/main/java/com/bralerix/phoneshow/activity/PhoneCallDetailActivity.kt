package com.bralerix.phoneshow.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ads.AnalyticsHelper
import app.binding.PhoneCallDetailBinding
import app.viewmodel2.ThemeViewModel
import base.BaseBindActivity
import com.bralerix.model.Wallpaper
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import helper.StatusBarHelper
import phoneshow.ButtonAdapter

/**
 * Preview of one call-screen theme, as a call would show it: the background (picture, or an mp4
 * played in a loop), the caller's name and the accept/decline buttons. The button styles come from
 * RemoteConfig "call_theme_button"; picking one shows it on the preview. Save goes on to
 * PhoneSetActivity with the theme and the chosen buttons; when that applies the theme, this screen
 * reports RESULT_OK and closes too.
 */
class PhoneCallDetailActivity : BaseBindActivity<PhoneCallDetailBinding>() {

    private val themeViewModel: ThemeViewModel by viewModels()

    private val buttonAdapter = ButtonAdapter()

    private lateinit var phoneCall: Wallpaper

    private var videoPlayer: ExoPlayer? = null

    private val setTheme = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName() = "PhoneCallDetailActivity"

    override fun inflateBinding() = PhoneCallDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneCall = intent.getParcelableExtra<Parcelable>(EXTRA_PHONE_CALL) as Wallpaper
        setupViews()
        observeViewModel()
        themeViewModel.loadButtons()
    }

    private fun setupViews() {
        binding.tvName.text = phoneCall.title
        val background = phoneCall.content?.background
        if (background != null && background.endsWith(".mp4")) {
            binding.bgMask.visibility = View.VISIBLE
            binding.vvBackground.visibility = View.VISIBLE
            binding.previewIV.visibility = View.GONE
            videoPlayer = ExoPlayer.Builder(this).build().also { player ->
                binding.vvBackground.player = player
                player.setMediaItem(MediaItem.fromUri(background))
                player.repeatMode = Player.REPEAT_MODE_ALL
                player.prepare()
                player.playWhenReady = true
            }
        } else {
            binding.bgMask.visibility = View.GONE
            binding.vvBackground.visibility = View.GONE
            Glide.with(this).load(background ?: phoneCall.thumbUrl)
                .placeholder(R.drawable.wallpaper_placeholder_corners_12dp)
                .into(binding.previewIV)
        }

        binding.rvButton.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvButton.adapter = buttonAdapter
        buttonAdapter.setOnItemClickListener { _, _, position ->
            val previous = themeViewModel.selectedIndex
            themeViewModel.selectedIndex = position
            buttonAdapter.notifyItemChanged(previous)
            buttonAdapter.notifyItemChanged(position)
        }

        binding.ivClose.setOnClickListener { finish() }
        binding.phoneGuide.setOnClickListener { PhoneGuideHelpActivity.start(this, "detail") }
        binding.tvSave.setOnClickListener {
            val button = themeViewModel.selectedButtonLive.value ?: return@setOnClickListener
            val params = EventParams.EventParamsBuilder()
            phoneCall.title?.let { params.put("name", it) }
            button.id?.let { params.put("b_name", it) }
            AnalyticsHelper.getInstance().logEventInternal("call_detail_save", params.build(), 2)
            setTheme.launch(PhoneSetActivity.createIntent(this, phoneCall, button))
        }
    }

    private fun observeViewModel() {
        themeViewModel.buttons.observe(this) { buttons ->
            buttonAdapter.setList(buttons)
            binding.loadingLayout.visibility = View.GONE
            binding.progress.cancelAnimation()
            binding.tvSave.isEnabled = buttons.isNotEmpty()
        }
        themeViewModel.selectedButtonLive.observe(this) { button ->
            Glide.with(this).load(button.accept).into(binding.accept)
            Glide.with(this).load(button.decline).into(binding.decline)
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.play()
    }

    override fun onDestroy() {
        videoPlayer?.apply {
            stop()
            release()
        }
        videoPlayer = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_PHONE_CALL = "phone_call"

        fun createIntent(context: Context, wallpaper: Wallpaper): Intent {
            return Intent(context, PhoneCallDetailActivity::class.java).apply {
                putExtra(EXTRA_PHONE_CALL, wallpaper)
            }
        }
    }
}
