package expandable;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

/**
 * Base of the app's expandable lists (advrecyclerview): groups expand and collapse when their
 * header is tapped, as long as the header view is enabled and clickable.
 */
public abstract class ExpandableItemAdapter
        extends AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    /** Whether a child row may be selected; every child may by default. */
    public boolean isChildSelectable(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, boolean isSelected) {
        return true;
    }
}
