package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that asks its OnLoadMoreListener for the next page when the user scrolls to the
 * last item, once per page: the request is open again after the adapter's data changes. With an
 * AutoMoreAdapter a progress row shows at the end while a page loads.
 */
class AutoMoreRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface OnLoadMoreListener {
        fun onLoadMore(view: AutoMoreRecyclerView, totalItemsCount: Int)
    }

    /**
     * An adapter of data items plus an optional progress row after them. Subclasses work in data
     * positions only.
     */
    abstract class AutoMoreAdapter : Adapter<ViewHolder>() {
        internal var showFooter = false
            set(value) {
                if (field == value) return
                field = value
                if (value) notifyItemInserted(getDataItemCount()) else notifyItemRemoved(getDataItemCount())
            }

        abstract fun getDataItemCount(): Int

        open fun getDataItemViewType(position: Int) = 0

        abstract fun onCreateDataViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder

        abstract fun onBindDataViewHolder(holder: ViewHolder, position: Int)

        override fun getItemCount() = getDataItemCount() + if (showFooter) 1 else 0

        override fun getItemViewType(position: Int) =
            if (position >= getDataItemCount()) FOOTER_TYPE else getDataItemViewType(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType != FOOTER_TYPE) return onCreateDataViewHolder(LayoutInflater.from(parent.context), parent, viewType)
            val footer = FrameLayout(parent.context)
            footer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            footer.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            return object : ViewHolder(footer) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position < getDataItemCount()) onBindDataViewHolder(holder, position)
        }
    }

    private var listener: OnLoadMoreListener? = null
    private var loadMoreEnabled = true
    private var loading = false
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() = pageArrived()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // the progress row coming in is no new page
            val footer = (adapter as? AutoMoreAdapter)?.takeIf { it.showFooter && positionStart == it.getDataItemCount() }
            if (footer == null || itemCount != 1) pageArrived()
        }
    }

    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx != 0 || dy != 0) checkLoadMore()
            }
        })
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
        loadMoreEnabled = true
    }

    /** No more pages: stops asking and drops the progress row. */
    fun disableLoadMore() {
        loadMoreEnabled = false
        loading = false
        setLoadingMore(false)
    }

    /** Opens load-more again, as for a fresh list. */
    fun reset() {
        loadMoreEnabled = true
        loading = false
        setLoadingMore(false)
    }

    /** Asks the listener again for the page after the items already loaded. */
    fun reload() {
        loading = false
        requestMore()
    }

    /** Shows or hides the progress row of an AutoMoreAdapter. */
    fun setLoadingMore(show: Boolean) {
        val adapter = adapter as? AutoMoreAdapter ?: return
        post { adapter.showFooter = show }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    private fun pageArrived() {
        loading = false
        setLoadingMore(false)
    }

    /** Items of the adapter, without the progress row. */
    fun dataCount(): Int {
        val adapter = adapter ?: return 0
        return (adapter as? AutoMoreAdapter)?.getDataItemCount() ?: adapter.itemCount
    }

    private fun checkLoadMore() {
        val manager = layoutManager as? LinearLayoutManager ?: return
        if (manager.findLastVisibleItemPosition() >= dataCount() - 1) requestMore()
    }

    private fun requestMore() {
        val listener = listener ?: return
        if (!loadMoreEnabled || loading) return
        loading = true
        setLoadingMore(true)
        post { listener.onLoadMore(this, dataCount()) }
    }

    companion object {
        private const val FOOTER_TYPE = Int.MIN_VALUE + 1
    }
}
