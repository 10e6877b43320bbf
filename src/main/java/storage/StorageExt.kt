package storage

import android.content.Context
import app.prefs.FileUtils
import java.io.File

/** The app's folder for downloaded wallpaper files. */
fun Context.getWallpaperDir(): File = FileUtils.getWallpaperDir(this)
