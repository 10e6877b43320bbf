package provider

import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Makes and fills the rows of one item type in a [adapter.BaseProviderAdapter]. */
abstract class BaseAdapter {
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    abstract fun convert(baseViewHolder: BaseViewHolder, item: Any)
}
