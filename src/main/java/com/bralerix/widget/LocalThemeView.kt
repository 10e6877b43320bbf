package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet

/** A theme card in the list of themes on the device. */
class LocalThemeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SingleThemeView(context, attrs)
