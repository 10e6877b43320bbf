package com.bralerix.gravitywallpaper

import android.content.Context
import app.prefs.FileUtils
import com.bralerix.BoxElements
import com.google.gson.Gson

/** Keeps the gravity wallpaper's box (local image paths) for the wallpaper service. */
object GravityWallpaperManager {
    private const val KEY = "gravity_wallpaper_box"
    private var listener: ((BoxElements) -> Unit)? = null

    fun saveBoxElements(context: Context, box: BoxElements) {
        FileUtils.writeString(context, KEY, Gson().toJson(box))
        listener?.invoke(box)
    }

    fun getBoxElements(context: Context): BoxElements? = try {
        FileUtils.readString(context, KEY)?.let { Gson().fromJson(it, BoxElements::class.java) }
    } catch (e: Exception) {
        null
    }

    /** The running wallpaper's hook for a newly saved box. */
    fun setListener(listener: ((BoxElements) -> Unit)?) {
        this.listener = listener
    }
}
