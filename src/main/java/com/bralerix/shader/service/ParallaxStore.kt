package com.bralerix.shader.service

import app.prefs.Preferences
import com.google.gson.Gson
import com.kika.parallax.image.feature.parallax.model.Parallax

/**
 * The 4D wallpaper's parallax: kept in the settings so the service finds it after a restart, and
 * handed to the running engine when it changes.
 */
object ParallaxStore {
    private const val KEY = "parallax_wallpaper_data"
    private var parallax: Parallax? = null
    private var engine: ParallaxApplier? = null

    /** What the running wallpaper engine does when another parallax is set. */
    interface ParallaxApplier {
        fun applyParallax(parallax: Parallax)
    }

    fun setParallax(parallax: Parallax) {
        this.parallax = parallax
        Preferences.putString(KEY, Gson().toJson(parallax))
        engine?.applyParallax(parallax)
    }

    fun getParallax(): Parallax? {
        if (parallax == null) {
            parallax = Preferences.getString(KEY)?.let { Gson().fromJson(it, Parallax::class.java) }
        }
        return parallax
    }

    fun setEngine(engine: ParallaxApplier?) {
        this.engine = engine
    }
}
