/*
 * Wraps an item's toString() in an unstyled SpannableString.
 */
package app.widget;

import android.text.Spannable;
import android.text.SpannableString;

public class ToStringSpannableFormatter implements SpannableFormatter {

    @Override
    public Spannable toSpannable(Object item) {
        // A null item throws NullPointerException.
        return new SpannableString(item.toString());
    }
}
