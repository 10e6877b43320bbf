/*
 * Gives pages a view binding that lives from onCreateView to onDestroyView, and turns lifecycle
 * and user-visible-hint changes into single onVisible/onHidden calls. onCreateView inflates the
 * binding, runs the two setup hooks, then marks the view as created; hint changes dispatch
 * visibility only after that. visibleState records the last state dispatched, so onResume, onPause
 * and setUserVisibleHint never send the same callback twice in a row. A flag written in
 * onSaveInstanceState and read in onCreate lets subclasses detect a restored instance through
 * isRecreated until they call clearRecreated.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bralerix.ui.BasePageFragment

abstract class BaseBindingFragment<Binding : ViewBinding> : BasePageFragment() {
    private var _binding: Binding? = null
    private var visibleState = false
    private var viewCreated = false

    // 重建状态跟踪
    private val rebuildKey = "rebuildKey"
    private var rebuilding = false

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! fails with a
     * NullPointerException.
     */
    protected val binding: Binding
        get() = _binding!!

    protected fun requireBinding(): Binding = binding

    protected fun isRecreated() = rebuilding

    protected fun clearRecreated() {
        rebuilding = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 读取并清除重建标记
        if (savedInstanceState != null) {
            rebuilding = savedInstanceState.getBoolean(rebuildKey)
            // Removed so the flag is not read again from this same bundle.
            savedInstanceState.remove(rebuildKey)
        } else {
            rebuilding = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, parent)
        onBindingInflated()
        onViewReady()
        viewCreated = true

        // Replays a hint that was set before the view existed; onVisible still waits for
        // isResumed, which onResume otherwise covers.
        if (userVisibleHint) {
            setUserVisibleHint(true)
        }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint && visibleState) {
            updateVisibility(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint && !visibleState) {
            updateVisibility(true)
        }
    }

    /**
     * 重建检查点
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(rebuildKey, true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!viewCreated) {
            return
        }
        when {
            // Example: the hint turns true while resumed, which gives onVisible; a later false
            // gives onHidden, and a second false does nothing.
            !visibleState && isVisibleToUser && isResumed -> {
                updateVisibility(true)
            }
            visibleState && !isVisibleToUser -> {
                updateVisibility(false)
            }
        }
    }

    protected abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): Binding

    /**
     * Called after the binding is inflated.
     */
    protected open fun onBindingInflated() {}

    /**
     * Called after [onBindingInflated], before the view is marked as created.
     */
    protected open fun onViewReady() {}

    open fun onVisible() {}

    open fun onHidden() {}

    private fun updateVisibility(visible: Boolean) {
        visibleState = visible
        if (visible) {
            onVisible()
        } else {
            onHidden()
        }
    }
}
