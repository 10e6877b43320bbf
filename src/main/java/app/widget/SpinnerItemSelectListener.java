package app.widget;

import android.view.View;

import com.bralerix.widget.spinner.NiceSpinner;

/**
 * Receives the NiceSpinner, chosen view, position and item id on selection.
 */
public interface SpinnerItemSelectListener {
    void onItemSelected(NiceSpinner spinner, View view, int position, long itemId);
}
