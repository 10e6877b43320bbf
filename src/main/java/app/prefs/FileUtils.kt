package app.prefs

import android.content.Context
import android.graphics.Bitmap
import com.bralerix.application.AppContext
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/** The app's folders and files, small JSON caches kept as files, and a few plain settings. */
object FileUtils {
    private const val PREFS = "file_utils"

    private fun dir(parent: File, name: String) = File(parent, name).apply { mkdirs() }
    private val app: Context get() = AppContext.getInstance().context

    @JvmStatic fun getWallpaperDir(context: Context): File = dir(context.filesDir, "wallpaper")
    @JvmStatic fun getParallaxDir(context: Context): File = dir(context.filesDir, "parallax")
    @JvmStatic fun getStorageDir(context: Context): File = dir(context.filesDir, "storage")
    /** Where stickers are copied before they are shared with another app. */
    @JvmStatic fun getStickerShareDir(context: Context): String? = dir(context.cacheDir, "sticker_share").absolutePath

    /** Downloaded keyboard background images, by name. */
    @JvmStatic fun getBackgroundFile(name: String): File = File(dir(app.filesDir, "backgrounds"), name)
    @JvmStatic fun getFile(name: String): File = getBackgroundFile(name)
    @JvmStatic fun getImageFile(name: String): File = getBackgroundFile(name)

    @JvmStatic fun exists(file: File?): Boolean = file != null && file.exists()
    @JvmStatic fun isFileExists(file: File?): Boolean = exists(file)
    /** An existing, non-empty file. */
    @JvmStatic fun isValidFile(file: File?): Boolean = file != null && file.isFile && file.length() > 0
    @JvmStatic fun prepareDir(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

    @JvmStatic fun close(c: Closeable?) {
        try { c?.close() } catch (ignored: Exception) { }
    }

    /** Saves the bitmap as a PNG in the cache folder and returns its file. */
    @JvmStatic fun saveBitmap(context: Context, bitmap: Bitmap): File {
        val file = File(dir(context.cacheDir, "images"), "img_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Unpacks the zip file at [zipPath] into the folder [destDir]. */
    @JvmStatic fun extract(zipPath: String, destDir: String) {
        val root = File(destDir).canonicalFile
        ZipInputStream(File(zipPath).inputStream()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = File(root, entry.name).canonicalFile
                if (out != root && !out.path.startsWith(root.path + File.separator)) continue // outside the folder
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
            }
        }
    }

    // Text kept in a file per key.
    private fun textFile(context: Context, key: String) = File(dir(context.filesDir, "json_cache"), key)
    @JvmStatic fun readString(context: Context, key: String): String? =
        textFile(context, key).takeIf { it.isFile }?.readText()
    @JvmStatic fun writeString(context: Context, key: String, value: String) = textFile(context, key).writeText(value)
    @JvmStatic fun delete(context: Context, key: String): Boolean = textFile(context, key).delete()

    // Plain settings in the app's SharedPreferences.
    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Stores a String, Boolean, Int, Long or Float; [sync] writes it before returning. */
    @JvmStatic fun putPref(context: Context, key: String, value: Any?, sync: Boolean) {
        val e = prefs(context).edit()
        when (value) {
            null -> e.remove(key)
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            else -> e.putString(key, value.toString())
        }
        if (sync) e.commit() else e.apply()
    }

    @JvmStatic fun putString(context: Context, key: String, value: String?) = putPref(context, key, value, false)

    /** The stored value when it has the asked type, else null. */
    @JvmStatic fun <T> getPref(context: Context, key: String, type: Class<T>): T? =
        prefs(context).all[key]?.takeIf { type.isInstance(it) }?.let { type.cast(it) }

    @JvmStatic fun getValue(context: Context, key: String, type: Class<*>): Any? = getPref(context, key, type)

    @JvmStatic fun removePref(context: Context, key: String) = prefs(context).edit().remove(key).apply()
    @JvmStatic fun remove(context: Context, key: String) = removePref(context, key)
}
