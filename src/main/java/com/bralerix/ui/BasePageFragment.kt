package com.bralerix.ui

import androidx.fragment.app.Fragment

/**
 * Base of the pages that the home screen and its tabs host.
 */
abstract class BasePageFragment : Fragment() {

    /** The page's name as analytics and logs know it; null where a page has none. */
    open fun getPageName(): String? = javaClass.simpleName
}
