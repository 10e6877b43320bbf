package com.bralerix.shader

/**
 * Suspends to emit the activity's wallpaper on secondaryFlow; a null wallpaper emits nothing.
 */
internal suspend fun emitWallpaper(instance: LiveWallpaperActivity) {
    val wallpaper = instance.wallpaper
    if (wallpaper != null) {
        EventFlowHolder.secondaryFlow.emit(wallpaper)
    }
}
