package com.bralerix.dinosaur.model

/** The runner game's scene as the content server sends it in Wallpaper.content.dinosaurWallpaper. */
class DinosaurData(var background: String? = null)
