/*
 * Row holder for a preview item. create inflates the binding against the parent without attaching
 * it, and getBinding hands the binding out so callers can fill the views.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChangeIconItemBinding

class PreviewViewHolder(private val binding: ChangeIconItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object {

        fun create(parent: ViewGroup): PreviewViewHolder {
            val binding = ChangeIconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PreviewViewHolder(binding)
        }
    }

    fun getBinding(): ChangeIconItemBinding {
        return binding
    }
}
