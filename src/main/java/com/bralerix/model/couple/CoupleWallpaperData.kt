package com.bralerix.model.couple

import com.bralerix.model.WallpaperData

/** One page of theme suits ("couple" wallpapers); same shape as a wallpaper page. */
class CoupleWallpaperData(var sections: List<WallpaperData.Section>? = null, var offset: Int = -1)
