package com.bralerix.shader.service

import app.prefs.Preferences
import com.bralerix.dinosaur.model.DinosaurData
import com.google.gson.Gson
import java.lang.ref.WeakReference

/** What the running wallpaper engine does when another scene is set. */
interface DinosaurApplier {
    fun applyDinosaur(data: DinosaurData)
}

/**
 * The runner wallpaper's scene: kept in the settings so the service finds it after a restart, and
 * handed to the running engine (held weakly) when it changes.
 */
object DinosaurStore {
    private const val KEY = "dinosaur_wallpaper_data"
    private var data: DinosaurData? = null
    private var reference: WeakReference<DinosaurApplier>? = null

    fun setData(data: DinosaurData) {
        this.data = data
        Preferences.putString(KEY, Gson().toJson(data))
        reference?.get()?.applyDinosaur(data)
    }

    fun getDinosaur(): DinosaurData? {
        if (data == null) {
            data = Preferences.getString(KEY)?.let { Gson().fromJson(it, DinosaurData::class.java) }
        }
        return data
    }

    fun setReference(reference: WeakReference<DinosaurApplier>?) {
        this.reference = reference
    }

    fun getReference(): WeakReference<DinosaurApplier>? = reference
}
