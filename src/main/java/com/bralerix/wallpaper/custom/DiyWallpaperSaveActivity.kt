package com.bralerix.wallpaper.custom

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import ads.AnalyticsHelper
import app.binding.DiyWallpaperSaveBinding
import base.BaseBindActivity
import com.bumptech.glide.Glide
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Last step of the DIY wallpaper: shows the saved picture and sets it as the wallpaper. The
 * result is RESULT_OK once it is set, which closes the editor and the DIY list behind it.
 */
class DiyWallpaperSaveActivity : BaseBindActivity<DiyWallpaperSaveBinding>() {

    private var applying = false

    override fun inflateBinding(): DiyWallpaperSaveBinding = DiyWallpaperSaveBinding.inflate(layoutInflater)

    override fun getPageName(): String = "DiyWallpaperSave"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(EXTRA_PATH)
        if (path == null) {
            finish()
            return
        }
        Glide.with(this).load(File(path)).into(binding.previewImage)
        // DIY wallpapers are the user's own: nothing to unlock
        binding.unlockText.visibility = View.GONE
        binding.gemsEntry.root.visibility = View.GONE
        binding.applyText.visibility = View.VISIBLE
        binding.backButton.setOnClickListener { finish() }
        binding.applyText.setOnClickListener { apply(path) }
    }

    private fun apply(path: String) {
        if (applying) return
        applying = true
        val params = EventParams.builder()
        intent.getStringExtra(EXTRA_NAME)?.let { params.put("name", it) }
        intent.getStringExtra(EXTRA_TYPE)?.let { params.put("type", it) }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_diy_apply", params.build(), 2)
        lifecycleScope.launch {
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    val bitmap = BitmapFactory.decodeFile(path) ?: return@runCatching false
                    WallpaperManager.getInstance(applicationContext).setBitmap(bitmap)
                    true
                }.getOrDefault(false)
            }
            applying = false
            if (ok) {
                showToast(R.string.diy_apply_success)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showToast(R.string.download_failed)
            }
        }
    }

    companion object {
        private const val EXTRA_PATH = "extra_path"
        private const val EXTRA_NAME = "extra_name"
        private const val EXTRA_TYPE = "extra_type"

        fun createIntent(context: Context, path: String, name: String?, type: String): Intent =
            Intent(context, DiyWallpaperSaveActivity::class.java)
                .putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_TYPE, type)
    }
}
