package com.bralerix.dinosaur.gl

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/** Surface that the runner game draws on. */
open class DinosaurSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs)
