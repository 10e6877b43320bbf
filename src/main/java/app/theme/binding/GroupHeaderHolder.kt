package app.theme.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wallpaper.live.hd.theme.keyboard.R
import expandable.ExpandableItemHolder

/** The header row of a theme group: its title and an arrow that shows whether it is open. */
class GroupHeaderHolder(itemView: View) : ExpandableItemHolder(itemView) {
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.tv_group_title)

    @JvmField
    val expandIndicator: ExpandIndicator = ExpandIndicator(itemView.findViewById(R.id.iv_expand_indicator))

    /** Turns the arrow down while the group is open, up while it is closed. */
    class ExpandIndicator(private val view: ImageView) {
        fun setExpanded(expanded: Boolean, animate: Boolean) {
            val rotation = if (expanded) 0f else 180f
            if (animate) view.animate().rotation(rotation).setDuration(200).start() else view.rotation = rotation
        }
    }
}
