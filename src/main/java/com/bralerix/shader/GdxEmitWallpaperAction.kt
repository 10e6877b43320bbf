package com.bralerix.shader

internal class GdxEmitWallpaperAction(private val activity: GdxWallpaperActivity) {
    // Publishes the activity's wallpaper, if any, to the shared flow.
    suspend operator fun invoke() {
        // Nothing is emitted when getWallpaper returns null for this activity.
        GdxWallpaperActivity.getWallpaper(activity)?.let {
            EventFlowHolder.secondaryFlow.emit(it)
        }
    }
}
