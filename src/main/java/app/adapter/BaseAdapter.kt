package app.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Binds one item type inside a multi-type (BaseBinderAdapter) list: subclasses make the holder in
 * onCreateDefViewHolder and fill it in convert; context is the list's context.
 */
abstract class BaseAdapter<T, VH : BaseViewHolder> : BaseItemBinder<T, VH>() {

    abstract fun onCreateDefViewHolder(viewGroup: ViewGroup, i: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateDefViewHolder(parent, viewType)
    }
}
