/*
 * Shows a group title row: create inflates the row's layout without attaching it, and bind writes
 * the given text into its one TextView.
 */
package holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wallpaper.live.hd.theme.keyboard.R

/** A group title row of the DIY background list. */
class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The view is looked up once for each holder, not on every bind.
     */
    private val titleView: TextView = itemView.findViewById(R.id.tv_diy_title)

    fun bind(title: String) {
        titleView.text = title
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder =
            TitleViewHolder(inflater.inflate(R.layout.item_diy_title, parent, false))
    }
}
