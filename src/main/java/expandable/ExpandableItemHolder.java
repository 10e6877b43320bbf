package expandable;

import android.view.View;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

/** A row of an expandable list (group header or child); it carries the row's expand state flags. */
public class ExpandableItemHolder extends AbstractExpandableItemViewHolder {
    public ExpandableItemHolder(@NonNull View itemView) {
        super(itemView);
    }
}
