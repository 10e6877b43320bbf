/*
 * A RecyclerView adapter whose rows are made and filled by providers registered per item class. An
 * item's view type is the index of its class in the registration list, and the same index picks
 * the provider.
 */
package adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import provider.BaseAdapter

/**
 * A list of mixed items, each row made and filled by the provider registered for the item's
 * class.
 */
abstract class BaseProviderAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private val items = mutableListOf<Any>()
    private val itemClasses = mutableListOf<Class<*>>()
    private val providers = mutableListOf<BaseAdapter>()

    fun addItemProvider(itemClass: Class<*>, provider: BaseAdapter) {
        itemClasses.add(itemClass)
        providers.add(provider)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun refreshItem(position: Int) {
        if (position in items.indices) notifyItemChanged(position)
    }

    fun getItem(position: Int): Any = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * Compares the exact runtime class, so each item's class itself must be registered, not a
     * superclass; if a class is registered twice, the first provider wins. Registering String then
     * Int gives a String item type 0 and an Int item type 1.
     */
    override fun getItemViewType(position: Int): Int = itemClasses.indexOf(items[position].javaClass)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = providers[viewType].onCreateViewHolder(parent, viewType)
        setupHolder(holder)
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        providers[holder.itemViewType].convert(holder, items[position])
        bindHolder(holder, position)
    }

    abstract fun setupHolder(viewHolder: BaseViewHolder)

    abstract fun bindHolder(viewHolder: BaseViewHolder, position: Int)
}
