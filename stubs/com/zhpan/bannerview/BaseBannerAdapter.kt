// Stands in for BannerViewPager's BaseBannerAdapter (com.github.zhpanvip:BannerViewPager, not served).
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Pages of a BannerViewPager: one layout per view type, bound to one data item each. */
abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    private var data: List<T> = emptyList()

    @Suppress("UNCHECKED_CAST")
    internal fun setData(list: List<*>) {
        data = list as List<T>
        notifyDataSetChanged()
    }

    abstract fun bindData(holder: BaseViewHolder<T>?, data: T?, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int

    open fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<T> = BaseViewHolder(itemView)

    /**
     * Just the data size; the library's adapter, looping by default, reports far more items for
     * two or more.
     */
    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        createViewHolder(parent, LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false), viewType)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = bindData(holder, data[position], position, data.size)
}
