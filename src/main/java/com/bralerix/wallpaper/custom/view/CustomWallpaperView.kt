package com.bralerix.wallpaper.custom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Canvas of the DIY wallpaper editor: the picture with the text layers over it. */
class CustomWallpaperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
