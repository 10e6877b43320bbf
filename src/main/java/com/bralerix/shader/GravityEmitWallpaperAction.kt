package com.bralerix.shader

internal class GravityEmitWallpaperAction(private val activity: GravityWallpaperDetailActivity) {
    // Publishes the activity's wallpaper, if any, to the shared flow.
    suspend operator fun invoke() {
        // Nothing is emitted when getWallpaper2 returns null for this activity.
        GravityWallpaperDetailActivity.getWallpaper2(activity)?.let {
            EventFlowHolder.secondaryFlow.emit(it)
        }
    }
}
