/*
 * Declares the callbacks an expandable list asks about expanding a group, dropping a child into
 * another group, swipe support and whether all groups are expanded.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ExpandableStateListener {
    boolean canExpandGroup(RecyclerView.ViewHolder holder);

    void expandGroup(int groupPosition);

    boolean canDropChild(RecyclerView.ViewHolder holder, int oldGroupPosition, int newGroupPosition);

    boolean isSwipeEnabled();

    boolean isExpandedAll();
}
