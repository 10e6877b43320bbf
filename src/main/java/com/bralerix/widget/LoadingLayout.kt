package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * A row that shows a spinner while something loads: startLoading shows the layout and its
 * spinner, stopLoading takes the spinner away (the layout itself stays, for the caller to hide).
 */
class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progressBar = ProgressBar(context)

    init {
        gravity = Gravity.CENTER
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        progressBar.visibility = View.GONE
    }

    fun startLoading() {
        visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
    }

    fun stopLoading() {
        progressBar.visibility = View.GONE
    }
}
