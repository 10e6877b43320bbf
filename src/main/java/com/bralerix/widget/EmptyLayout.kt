package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * Wraps a page's content and lays a loading spinner or an empty view (layout widget_empty_view:
 * empty_icon, empty_title, empty_btn) over it. The empty view is inflated the first time it is
 * shown, and the life cycle hears of that so it can wire the retry button.
 */
class EmptyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface EmptyLifeCycle {
        /** The empty view appeared. */
        fun onShow()

        /** The empty view went away. */
        fun onHide()

        fun onEmptyViewCreated(container: View)
    }

    private var lifeCycle: EmptyLifeCycle? = null
    private var loadingView: View? = null
    private var emptyView: View? = null

    fun setEmptyLifeCycle(lifeCycle: EmptyLifeCycle?) {
        this.lifeCycle = lifeCycle
    }

    /** Starts from the bare content, with nothing laid over it. */
    fun setup() = showContent()

    fun showLoading() = setState(loading = true, empty = false)

    fun showEmpty() = setState(loading = false, empty = true)

    fun showContent() = setState(loading = false, empty = false)

    private fun setState(loading: Boolean, empty: Boolean) {
        val wasEmpty = emptyView?.visibility == View.VISIBLE
        if (empty) {
            val view = emptyView ?: LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this, false).also {
                emptyView = it
                addView(it)
                lifeCycle?.onEmptyViewCreated(it)
            }
            view.show()
            view.bringToFront()
        } else {
            emptyView?.hide()
        }
        if (loading) {
            val view = loadingView ?: ProgressBar(context).also {
                loadingView = it
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
            view.show()
            view.bringToFront()
        } else {
            loadingView?.hide()
        }
        if (empty != wasEmpty) {
            if (empty) lifeCycle?.onShow() else lifeCycle?.onHide()
        }
    }
}
