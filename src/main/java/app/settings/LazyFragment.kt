/*
 * Turns page visibility into onVisible and onInvisible callbacks for a fragment whose view is
 * created once and then kept. onCreateView inflates the cached root, marks the view as created and
 * replays a visible hint that arrived earlier. After that, setUserVisibleHint, onResume and
 * onPause call dispatchVisibility only when the stored visible flag differs from the new state, so
 * each change fires one callback.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

abstract class LazyFragment : BaseRecyclerFragment() {

    /**
     * Kept across onCreateView calls so the layout is inflated once, though initViews still runs
     * on the cached view each time.
     */
    private var rootView: View? = null
    private var viewCreated = false
    /**
     * Last state sent through dispatchVisibility, checked before each call so that repeated
     * signals are dropped.
     */
    private var visible = false

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews(view: View)

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        initViews(rootView!!)

        viewCreated = true
        if (userVisibleHint) {
            setUserVisibleHint(true)
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint && visible) {
            dispatchVisibility(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint && !visible) {
            dispatchVisibility(true)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (viewCreated) {
            if (!visible && isVisibleToUser) {
                dispatchVisibility(true)
            } else if (visible && !isVisibleToUser) {
                dispatchVisibility(false)
            }
        }
    }

    private fun dispatchVisibility(visible: Boolean) {
        this.visible = visible
        if (visible) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    @CallSuper
    open fun onVisible() {
    }

    @CallSuper
    open fun onInvisible() {
    }
}
