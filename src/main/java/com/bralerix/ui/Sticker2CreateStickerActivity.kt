package com.bralerix.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import ads.StickerDownloader
import com.bralerix.model.Sticker2
import com.wallpaper.live.hd.theme.keyboard.R
import java.io.File

/**
 * Makes a sticker from a picture: the user picks an image, crops it square on the crop screen,
 * and the crop is kept as a sticker of the user's own group, which StickerDownloader lists with
 * the other groups of the keyboard.
 */
class Sticker2CreateStickerActivity : BaseActivity() {

    private val pickImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPicked)
    private val cropImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCropped)

    override fun getPageName(): String = "sticker2_create_sticker"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        try {
            pickImage.launch(Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"))
        } catch (e: ActivityNotFoundException) {
            finish()
        }
    }

    private fun onPicked(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode != RESULT_OK || uri == null) {
            finish()
            return
        }
        cropImage.launch(ImageScissorActivity.createIntent(this, uri).putExtra("ViewportRatio", 1f))
    }

    private fun onCropped(result: ActivityResult) {
        // The crop screen answers with the path of the cropped picture.
        val path = result.data?.data?.path
        if (result.resultCode != RESULT_OK || path == null) {
            finish()
            return
        }
        val context = applicationContext
        Thread {
            val saved = saveSticker(context, File(path))
            runOnUiThread {
                showToast(if (saved) R.string.sticker2_create_saved else R.string.sticker2_action_save_failed)
                finish()
            }
        }.start()
    }

    companion object {
        const val USER_GROUP_KEY = "user_stickers"

        @JvmStatic
        fun newIntent(context: Context?): Intent = Intent(context, Sticker2CreateStickerActivity::class.java)

        /**
         * Moves [picture] into the app's sticker folder and puts it first in the user's group,
         * which is made (at the top of the keyboard's groups) with its first sticker. False when
         * the picture can't be kept or the groups can't be saved.
         */
        @JvmStatic
        fun saveSticker(context: Context, picture: File): Boolean {
            val key = "user_" + System.currentTimeMillis()
            val file = File(File(context.filesDir, "sticker2/mine"), "$key.png")
            file.parentFile?.mkdirs()
            if (!picture.renameTo(file) && !runCatching { picture.copyTo(file, true) }.isSuccess) return false
            val sticker = Sticker2().apply {
                this.key = key
                name = ""
                image = Sticker2.Image().apply { url = Uri.fromFile(file).toString() }
            }
            val downloader = StickerDownloader.getInstance()
            val groups = downloader.loadGroups(context)
            val group = groups.firstOrNull { it.key == USER_GROUP_KEY } ?: Sticker2.StickerGroup().apply {
                this.key = USER_GROUP_KEY
                name = context.getString(R.string.sticker2_create_group)
                stickers = ArrayList()
                groups.add(0, this)
            }
            group.stickers = listOf(sticker) + group.stickers.orEmpty()
            group.icon = sticker.image.url
            return downloader.saveGroupsToDisk(context, groups)
        }
    }
}
