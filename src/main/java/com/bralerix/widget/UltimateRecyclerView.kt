/*
 * Wraps an AutoMoreRecyclerView and a state view stacked above it. Each time the adapter reports a
 * change, an insert or a remove, dataObserver calls updateEmpty(), which shows the list when
 * recyclerView.dataCount() is above zero and the empty state otherwise. The owner calls
 * showLoading(), showError() and reset() directly. The first two share showEmptyView(), and both
 * hand the work to the callback when one is set. The adapter must be set through setAdapter(),
 * because only that call registers the observer.
 */
package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * An AutoMoreRecyclerView with an empty view over it (layout widget_ultimate_empty:
 * progressContainer with progress_bar, empty_layout_empty with empty_icon, empty_title and
 * empty_btn_empty). The empty view shows while loading, on errors and while the adapter has no
 * items; an EmptyViewCallback may take over how each state looks.
 */
class UltimateRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * When a method here is called, emptyView is already visible and the list is invisible. The
     * callback then does all the rest of the drawing for that state.
     */
    interface EmptyViewCallback {
        fun onEmpty(emptyView: View, errorMessage: CharSequence?)
        fun onError(emptyView: View, errorMessage: CharSequence?, btnListener: View.OnClickListener?)
        fun onLoading(parent: UltimateRecyclerView, progressView: View)
    }

    val recyclerView = AutoMoreRecyclerView(context)
    val emptyView: View
    /**
     * When this is non-null, the built-in progress, title and button handling is skipped.
     */
    private var callback: EmptyViewCallback? = null
    /**
     * This is read once from the inflated layout. It is restored whenever an empty or error state
     * comes without a message.
     */
    private val defaultTitle: CharSequence?
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmpty()
    }

    init {
        recyclerView.id = R.id.recycler_view_list
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The view is inflated against this parent but not attached, so it gets layout params from
        // the layout root. Adding it after the list draws it on top.
        emptyView = LayoutInflater.from(context).inflate(R.layout.widget_ultimate_empty, this, false)
        defaultTitle = emptyView.findViewById<TextView>(R.id.empty_title).text
        emptyView.hide()
        addView(emptyView)
    }

    fun setEmptyViewCallback(callback: EmptyViewCallback?) {
        this.callback = callback
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = manager
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Unregistering from the old adapter first stops its later events from toggling this view.
        recyclerView.adapter?.unregisterAdapterDataObserver(dataObserver)
        recyclerView.adapter = adapter
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    fun getAdapter(): RecyclerView.Adapter<*>? = recyclerView.adapter

    fun setOnLoadMoreListener(listener: AutoMoreRecyclerView.OnLoadMoreListener?) = recyclerView.setOnLoadMoreListener(listener)

    fun disableLoadMore() = recyclerView.disableLoadMore()

    fun reload() = recyclerView.reload()

    /** Fresh state: load-more open again and the list shown. */
    fun reset() {
        recyclerView.reset()
        emptyView.hide()
        recyclerView.show()
    }

    /** The progress row at the end of the list while a further page loads; with no items yet, the loading view. */
    fun showProgress() = if (dataCount() == 0) showLoading() else recyclerView.setLoadingMore(true)

    /**
     * This only clears the list's load-more row. A loading state shown by showLoading() is cleared
     * by updateEmpty() once data arrives, or by reset().
     */
    fun hideProgress() = recyclerView.setLoadingMore(false)

    private fun dataCount() = recyclerView.dataCount()

    fun showLoading() {
        showEmptyView()
        val progress = emptyView.findViewById<View>(R.id.progressContainer)
        // With a callback, progress_bar is not started and empty_layout_empty stays as it was.
        callback?.let { return it.onLoading(this, progress) }
        emptyView.findViewById<View>(R.id.empty_layout_empty).hide()
        progress.show()
        emptyView.findViewById<LottieAnimationView>(R.id.progress_bar).playAnimation()
    }

    fun showError(message: CharSequence?, listener: View.OnClickListener?) {
        showEmptyView()
        // The callback gets the listener. empty_btn_empty is then left with whatever listener it
        // had.
        callback?.let { return it.onError(emptyView, message, listener) }
        showEmptyLayout(message)
        emptyView.findViewById<View>(R.id.empty_btn_empty).setOnClickListener(listener)
    }

    private fun updateEmpty() {
        // With no adapter, nothing changes.
        val adapter = recyclerView.adapter ?: return
        if (dataCount() > 0) {
            emptyView.hide()
            recyclerView.show()
            return
        }
        // With zero items, an adapter that is showing its footer keeps the list on screen instead
        // of the empty state.
        if ((adapter as? AutoMoreRecyclerView.AutoMoreAdapter)?.showFooter == true) return
        showEmptyView()
        callback?.let { return it.onEmpty(emptyView, null) }
        showEmptyLayout(null)
    }

    private fun showEmptyView() {
        // The list is made INVISIBLE rather than GONE, so it keeps its size and layout under the
        // empty view.
        recyclerView.invisible()
        emptyView.show()
    }

    private fun showEmptyLayout(message: CharSequence?) {
        emptyView.findViewById<View>(R.id.progressContainer).hide()
        emptyView.findViewById<LottieAnimationView>(R.id.progress_bar).cancelAnimation()
        emptyView.findViewById<View>(R.id.empty_layout_empty).show()
        // A null message falls back to the default, so error text from an earlier showError()
        // doesn't stay on an empty state.
        emptyView.findViewById<TextView>(R.id.empty_title).text = message ?: defaultTitle
    }
}
