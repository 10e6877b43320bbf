/*
 * Row holder built from a placeholder item binding. create inflates it with the parent's layout
 * parameters without attaching it, and the binding stays private with nothing bound by the holder.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdPlaceholderItemBinding

class ThemeItemViewHolder(private val binding: AdPlaceholderItemBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {

    companion object {

        fun create(parent: ViewGroup): ThemeItemViewHolder {
            val binding = AdPlaceholderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ThemeItemViewHolder(binding)
        }

    }
}
