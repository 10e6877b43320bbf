package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A spinning, indeterminate progress wheel. Callers tint it through getIndeterminateDrawable().
 */
class ProgressWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyle) {
    init {
        isIndeterminate = true
    }
}
