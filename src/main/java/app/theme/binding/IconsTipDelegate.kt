/*
 * Supplies the list row for an IconsTip item. onCreateViewHolder inflates the tip layout inside a
 * data-binding holder, and convert casts the holder and item before handing them to bindTip. The
 * row's content comes from the inflated layout itself.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.icon.model.model.IconsTip
import app.binding.IconsTipBinding

class IconsTipDelegate : BaseItemBinder<Any, BaseViewHolder>() {

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindTip(holder as BaseDataBindingHolder<*>, item as IconsTip)
    }

    fun bindTip(holder: BaseDataBindingHolder<*>, data: IconsTip) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val view = IconsTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<ViewDataBinding>(view.root)
    }
}
