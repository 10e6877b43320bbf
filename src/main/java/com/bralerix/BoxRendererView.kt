package com.bralerix

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/** GL view of the gravity wallpaper's falling boxes. */
class BoxRendererView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs)
