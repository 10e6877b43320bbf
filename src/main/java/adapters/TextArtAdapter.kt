/*
 * Shows TalleTor items as cards through ListAdapter, which diffs each submitted list against the
 * last one with DIFF.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bralerix.talletor.model.TalleTor
import elvatro.TalleTorDetailHolder

/**
 * The text arts of one pack, one card each.
 */
class TextArtAdapter : ListAdapter<TalleTor, TalleTorDetailHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalleTorDetailHolder =
        TalleTorDetailHolder.create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: TalleTorDetailHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows match by id and rebind only when content differs; a change to any other field of an
     * item with the same id and content doesn't redraw it.
     */
    private object DIFF : DiffUtil.ItemCallback<TalleTor>() {
        override fun areItemsTheSame(oldItem: TalleTor, newItem: TalleTor): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: TalleTor, newItem: TalleTor): Boolean =
            oldItem.content == newItem.content
    }
}
