package expandable;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/** A group or child row of an {@link ExpandableItemAdapter}; it carries the row's expand state. */
public class ExpandableItemHolder extends AbstractExpandableItemViewHolder {
    public ExpandableItemHolder(View itemView) {
        super(itemView);
    }
}
