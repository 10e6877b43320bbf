/*
 * Row holder for a category item. create inflates the binding against the parent without attaching
 * it, and getBinding hands the binding out so callers fill the views themselves.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCategoryBinding

class CategoryViewHolder(private val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    fun getBinding(): ItemCategoryBinding {
        return binding
    }

    companion object {

        fun create(parent: ViewGroup): CategoryViewHolder {
            return CategoryViewHolder(
                ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

    }

}
