package app.settings

import android.app.WallpaperManager
import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Fetches a wallpaper image to a local file (through Glide's disk cache) and sets a file as the
 * home and/or lock screen wallpaper.
 */
object WallpaperFileHelper {

    /** The downloaded file for url, or null when the download fails. */
    suspend fun getFile(context: Context, url: String): File? = withContext(Dispatchers.IO) {
        try {
            Glide.with(context.applicationContext).downloadOnly().load(url).submit().get()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Sets file as wallpaper on the screens named by which (WallpaperManager.FLAG_SYSTEM,
     * FLAG_LOCK; null for both). False when the file cannot be read or the system refuses.
     */
    suspend fun setWallpaper(context: Context, file: File, which: Int?): Boolean = withContext(Dispatchers.IO) {
        try {
            val flags = which ?: (WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
            file.inputStream().use {
                WallpaperManager.getInstance(context).setStream(it, null, true, flags)
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
