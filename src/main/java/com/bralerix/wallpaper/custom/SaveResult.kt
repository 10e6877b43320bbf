package com.bralerix.wallpaper.custom

/**
 * The editor's bottom tabs, also kept by CustomWallpaperView per layer: Finished is the text
 * (font) tab, Idle the colour tab, Running the size and style tab.
 */
sealed class SaveResult {
    object Finished : SaveResult()
    object Idle : SaveResult()
    object Running : SaveResult()
}
