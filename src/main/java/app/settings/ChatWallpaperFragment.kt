/*
 * Reads a wallpaper from its arguments and previews its image with Glide. On apply, it downloads
 * the image through WallpaperFileHelper and copies it, on the IO dispatcher, into one fixed cache
 * file. It then offers that file through a FileProvider URI to an ACTION_ATTACH_DATA chooser. The
 * unlock and watch-video parts of the layout are hidden here. Without the argument set by
 * newInstance, the preview stays empty and apply does nothing.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ChatWallpaperBinding
import com.bralerix.model.Wallpaper
import com.bralerix.shader.ChatWallpaperHelpActivity
import com.bumptech.glide.Glide
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The theme suit's chat-wallpaper page: previews the suit's image and hands it to a chat app
 * through the system's "use as" chooser; the help icon opens the guide for chat apps.
 */
class ChatWallpaperFragment : BaseBindingFragment<ChatWallpaperBinding>() {

    /**
     * Read lazily from the arguments bundle on first use; null when no wallpaper was put there.
     */
    private val wallpaper: Wallpaper? by lazy { arguments?.getParcelable("wallpaper") }

    override fun getPageName(): String = "ChatWallpaperFragment"

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ChatWallpaperBinding =
        ChatWallpaperBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.unlockLayout.root.visibility = View.GONE
        binding.watchVideoLayout.visibility = View.GONE
        Glide.with(this).load(imageUrl()).into(binding.previewIV)
        binding.ivHelp.setOnClickListener { ChatWallpaperHelpActivity.start(requireActivity()) }
        binding.tvApply.setOnClickListener { apply() }
    }

    /**
     * Prefers the content's image URL and falls back to the wallpaper's own url; null when neither
     * exists.
     */
    private fun imageUrl(): String? = wallpaper?.content?.imageUrl ?: wallpaper?.url

    private fun apply() {
        val url = imageUrl() ?: return
        // The application context is captured so that the coroutine below holds no reference to
        // the activity.
        val context = requireContext().applicationContext
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            // The downloaded image is copied where the file provider shares from.
            val shared = WallpaperFileHelper.getFile(context, url)?.let { file ->
                withContext(Dispatchers.IO) {
                    val dir = File(context.cacheDir, "chat_wallpaper").apply { mkdirs() }
                    // Overwriting one fixed name means each apply replaces the previous shared
                    // copy instead of adding files.
                    file.copyTo(File(dir, "chat_wallpaper.jpg"), overwrite = true)
                }
            }
            // The coroutine follows the fragment's lifecycle, which can outlive its view; binding
            // must not be touched without a view, so the work stops here.
            if (view == null) return@launch
            binding.progressBar.visibility = View.GONE
            if (shared == null) {
                Toast.makeText(context, R.string.error_internet, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // getUriForFile throws unless this authority matches a declared provider and the copy
            // lies in a path that provider shares.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider.files", shared)
            // The read-grant flag lets the chosen app open the content URI; the mimeType extra
            // repeats the data type.
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(uri, "image/*")
                .putExtra("mimeType", "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, getString(R.string.chat_wallpaper)))
            // Shown as soon as the chooser starts, not after the user picks an app.
            binding.ivApplyComplete.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Stores the wallpaper under "wallpaper", the key the lazy property reads, together with
         * the source.
         */
        fun newInstance(wallpaper: Wallpaper, source: String?): ChatWallpaperFragment =
            ChatWallpaperFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("wallpaper", wallpaper)
                    putString("source", source)
                }
            }
    }
}
