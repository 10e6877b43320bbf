package com.bralerix.ui

import ads.AnalyticsHelper
import androidx.fragment.app.Fragment

/**
 * Base of the pages that the home screen and its tabs host. [onVisibilityChanged] follows
 * resume/pause and show/hide, so a page hidden behind another tab counts as not visible.
 */
abstract class BasePageFragment : Fragment() {

    private var visible = false

    /** The page's name as analytics and logs know it; null where a page has none. */
    open fun getPageName(): String? = javaClass.simpleName

    protected open fun onVisibilityChanged(visible: Boolean) {}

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
        }
    }
}
