/*
 * Wraps a BottomProgressBarBinding in a RecyclerView holder with no bind step; create inflates the
 * layout against the parent without attaching it, and only the root view is used.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BottomProgressBarBinding

class SimpleItemViewHolder(private val binding: BottomProgressBarBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): SimpleItemViewHolder {
            val binding = BottomProgressBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SimpleItemViewHolder(binding)
        }
    }

}
