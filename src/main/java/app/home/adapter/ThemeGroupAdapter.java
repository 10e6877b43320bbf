/*
 * Base for expandable theme lists. Subclasses fill groupIndices, which both counts the groups and
 * maps each group position to an index into titles. Group headers are inflated here and bound with
 * their title and an expand indicator driven by the holder's expand-state flags. Group and child
 * ids are derived from positions, and a child is selectable only when its row is enabled and
 * clickable.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.binding.GroupHeaderHolder;

import com.wallpaper.live.hd.theme.keyboard.R;

import java.util.ArrayList;

import expandable.ExpandableItemAdapter;
import expandable.ExpandableItemHolder;

public abstract class ThemeGroupAdapter extends ExpandableItemAdapter {

    /**
     * Integer indices into titles, one per group; its size is the group count.
     */
    public ArrayList groupIndices = new ArrayList();
    public final String[] titles;

    public ThemeGroupAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public ExpandableItemHolder onCreateGroupViewHolder(ViewGroup parent, int groupType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.theme_list_group_item, parent, false);
        return new GroupHeaderHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        bindItemView((ExpandableItemHolder) holder, groupPosition, viewType);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the ids as group * 1024 + child, so group 1, child 5 gives 1029; ids stay distinct
        // only while a group has fewer than 1024 children.
        return groupPosition * 0x400 + childPosition;
    }

    @Override
    public int getGroupCount() {
        return groupIndices.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, boolean isSelected) {
        return canSelect((ExpandableItemHolder) holder, groupPosition, childPosition, viewType, isSelected);
    }

    /**
     * Positions past the end of groupIndices fall back to index 0, the first title.
     */
    public int getGroupIndex(int groupPosition) {
        if (groupPosition < groupIndices.size()) {
            return (Integer) groupIndices.get(groupPosition);
        }
        return 0;
    }

    public void bindItemView(ExpandableItemHolder holder, int groupPosition, int viewType) {
        // set text
        if (holder instanceof GroupHeaderHolder) {
            final GroupHeaderHolder headerHolder = (GroupHeaderHolder) holder;
            int groupIndex = getGroupIndex(groupPosition);
            // A null titles array or an index past its end leaves the header text unchanged.
            if (titles != null && groupIndex < titles.length) {
                headerHolder.titleView.setText(titles[groupIndex]);
            }
            // mark the item as clickable
            headerHolder.itemView.setClickable(true);

            final int expandState = holder.getExpandStateFlags();
            // set the item's expand state
            if ((expandState & 0x80000000) != 0) {
                boolean isExpanded;
                boolean animateIndicator = ((expandState & 8) != 0);
                isExpanded = (expandState & 4) != 0;
                headerHolder.expandIndicator.setExpanded(isExpanded, animateIndicator);
            }

        }
    }

    public boolean canSelect(ExpandableItemHolder holder, int groupPosition, int childPosition, int viewType, boolean isSelected) {
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }
}
