package expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

/**
 * An expandable list of groups and their children on ExpandableItemHolder rows. A tap on a group
 * header expands or collapses it.
 */
public abstract class ExpandableItemAdapter
        extends AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    @Override
    public abstract ExpandableItemHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract ExpandableItemHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y,
                                                   boolean expand) {
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    /** Whether a child row may be selected; every child may unless an adapter says otherwise. */
    public boolean isChildSelectable(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType,
                                     boolean isSelected) {
        return true;
    }
}
