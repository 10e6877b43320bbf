package com.bralerix.shader

import android.view.View
import android.widget.Toast
import app.prefs.Preferences
import com.bralerix.widget.hide
import com.wallpaper.live.hd.theme.keyboard.R
import unnamed.DensityUtils

internal fun DinosaurWallpaperDetailActivity.showGuide() {
    // Loading is hidden first, so it goes away even when the guide was already shown.
    getBinding()?.loadingGroup?.hide()
    if (!Preferences.isShown("wallpaper_guide")) {
        getBinding()?.wallpaperGuideGroup?.visibility = View.VISIBLE
        getBinding()?.wallpaperGuideLayout?.setOnClickListener { onGuideClicked(it) }
    }
    // Unlocking is enabled whether or not the guide appears.
    setUnlockable(true)
}

internal fun DinosaurWallpaperDetailActivity.showNetworkError() {
    getBinding()?.loadingGroup?.hide()
    Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
}

private fun DinosaurWallpaperDetailActivity.onGuideClicked(view: View) = hideGuide()

internal fun DinosaurWallpaperDetailActivity.showCardGuide() {
    getAltBinding()?.loadingGroup?.hide()
    if (!Preferences.isShown("wallpaper_guide")) {
        getAltBinding()?.wallpaperGuideLayout?.visibility = View.VISIBLE
        // Flatten the card while the guide overlay is shown
        getAltBinding()?.flAdContainer?.cardElevation = 0f
        getAltBinding()?.wallpaperGuideLayout?.setOnClickListener { onCardGuideClicked(it) }
    }
    setUnlockable(true)
}

internal fun DinosaurWallpaperDetailActivity.showCardNetworkError() {
    getAltBinding()?.loadingGroup?.hide()
    Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
}

private fun DinosaurWallpaperDetailActivity.onCardGuideClicked(view: View) {
    hideGuide()
    // Restores the elevation flattened in showCardGuide; cardElevation takes pixels, so 2dp is
    // converted first.
    getAltBinding()?.flAdContainer?.cardElevation = DensityUtils.dp2px(2).toFloat()
}

internal suspend fun emitCurrentWallpaper(activity: DinosaurWallpaperDetailActivity) {
    // With no current wallpaper, nothing is emitted.
    val wallpaper = activity.wallpaper ?: return
    EventFlowHolder.secondaryFlow.emit(wallpaper)
}
