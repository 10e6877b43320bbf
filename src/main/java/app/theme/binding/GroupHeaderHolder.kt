package app.theme.binding

import android.view.View
import android.widget.TextView
import com.wallpaper.live.hd.theme.keyboard.R
import expandable.ExpandableItemHolder

/**
 * Header row of a theme group: its title and the arrow that shows whether the group is open.
 */
class GroupHeaderHolder(itemView: View) : ExpandableItemHolder(itemView) {
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.group_title)

    @JvmField
    val expandIndicator: ExpandIndicatorView = itemView.findViewById(R.id.group_indicator)
}
