package com.bralerix.ui

import android.os.Handler
import android.os.Looper
import ads.AnalyticsHelper
import androidx.fragment.app.Fragment
import retrofit2.Call

/**
 * Base of the pages that the home screen and its tabs host. [onVisibilityChanged] follows
 * resume/pause and show/hide, so a page hidden behind another tab counts as not visible.
 */
abstract class BasePageFragment : Fragment() {

    private var visible = false
    private var refreshed = false
    private val handler = Handler(Looper.getMainLooper())
    private val calls = ArrayList<Call<*>>()

    /** The page's name as analytics and logs know it; null where a page has none. */
    open fun getPageName(): String? = javaClass.simpleName

    protected open fun onVisibilityChanged(visible: Boolean) {}

    /** Each time the page comes into view. */
    protected open fun onPageShown() {}

    /** The host asks the page to load its content again; runs when the page first shows. */
    protected open fun onRefresh() {}

    /** The host switched its edit (manage) mode on or off. */
    open fun onEditModeChanged(editMode: Boolean) {}

    /** Keeps a request so that it is cancelled when the page is destroyed. */
    protected fun trackCall(call: Call<*>) {
        calls.add(call)
    }

    /** Runs [block] after [delayMillis] unless the page has left its screen by then. */
    protected fun runDelayed(block: Runnable, delayMillis: Int) {
        handler.postDelayed({ if (isAdded) block.run() }, delayMillis.toLong())
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        calls.forEach { it.cancel() }
        calls.clear()
        super.onDestroy()
    }

    /** Called by a page when it resumes: reports the page as shown, under its page name. */
    protected fun onPageResumed() {
        getPageName()?.let { AnalyticsHelper.getInstance().logEvent(it + "_show", 2) }
    }

    override fun onResume() {
        super.onResume()
        setVisible(!isHidden)
    }

    override fun onPause() {
        super.onPause()
        setVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setVisible(!hidden && isResumed)
    }

    private fun setVisible(value: Boolean) {
        if (visible != value) {
            visible = value
            onVisibilityChanged(value)
            if (value && !refreshed) {
                refreshed = true
                onRefresh()
            }
            if (value) onPageShown()
        }
    }
}
