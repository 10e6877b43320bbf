/*
 * Shows a wallpaper configured through gdx widgets, reading its background config and widget list
 * from a Wallpaper object stored as JSON in Preferences. saveWallpaper writes that JSON and
 * loadWallpaper parses it again on each call, so each config getter reflects the latest save.
 */
package com.bralerix.shader.service

import app.prefs.Preferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralerix.model.Wallpaper
import com.dalbenex.wallpaper.GdxWidgetWallpaperService
import com.dalbenex.wallpaper.widget.GdxWidgetConfig
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig

class GdxWallpaperService : GdxWidgetWallpaperService() {
    override fun getWallpaperConfig(): WallpaperBGConfig? {
        // Returns null when nothing is stored, the JSON fails to parse, or any nested part is
        // missing.
        return loadWallpaper()?.content?.gdxWallpaper?.wallpaperConfig
    }

    override fun getWidgetConfigs(): List<GdxWidgetConfig>? {
        return loadWallpaper()?.content?.gdxWallpaper?.gdxWidgetConfigs
    }

    companion object WallpaperConfigStore {

        private val gson: Gson by lazy { GsonBuilder().create() }

        fun loadWallpaper(): Wallpaper? {
            // A null string from Preferences ends the call with null before any parsing.
            val jsonStr = Preferences.getString("gdx_wallpaper_config", "") ?: return null
            return try {
                gson.fromJson(jsonStr, Wallpaper::class.java)
            } catch (e: Exception) {
                null
            }
        }

        fun saveWallpaper(wallpaper: Wallpaper) {
            try {
                val json = gson.toJson(wallpaper)
                // Serialization or storage errors are swallowed, leaving the previous config in
                // place.
                Preferences.putString("gdx_wallpaper_config", json)
            } catch (e: Exception) {
            }
        }
    }
}
