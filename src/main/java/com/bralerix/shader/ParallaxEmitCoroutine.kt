/*
 * Suspends to emit the activity's wallpaperKey on primaryFlow; a null key emits nothing.
 */
package com.bralerix.shader

internal suspend fun emitWallpaperKey(instance: ParallaxWallpaperActivity) {
    val key = instance.wallpaperKey
    if (key != null) {
        EventFlowHolder.primaryFlow.emit(key)
    }
}
