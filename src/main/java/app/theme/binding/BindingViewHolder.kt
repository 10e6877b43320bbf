/*
 * Wraps an inflated EmptyProcessBinding in a RecyclerView holder; create inflates it against the
 * parent without attaching it, so RecyclerView adds the view itself.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyProcessBinding

class BindingViewHolder(val binding: EmptyProcessBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): BindingViewHolder {
            val binding = EmptyProcessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }
    }
}
