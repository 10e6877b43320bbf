/*
 * Serves the saved shader source to the live shader wallpaper. saveShader stores new source and
 * asks the updater to refresh, so a running wallpaper can pick it up.
 */
package com.bralerix.shader.service

import app.prefs.StorageFacade
import updater.UpdaterHolder
import com.dalbenex.fluid.gl.ShaderWallpaperService

class LiveShaderWallpaperService : ShaderWallpaperService() {
    override fun getShaderSource(): String = ShaderStore.getSavedShader()

    companion object ShaderStore {
        private const val PREF_KEY = "LiveShaderWallpaper"
        fun getSavedShader(): String = StorageFacade.getString(PREF_KEY, "")

        fun saveShader(shader: String) {
            StorageFacade.putString(PREF_KEY, shader)
            // Nothing is refreshed when no updater instance exists; the source is still saved.
            UpdaterHolder.getInstance()?.refresh()
        }
    }
}
