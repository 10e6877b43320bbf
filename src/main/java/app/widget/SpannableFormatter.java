package app.widget;

import android.text.Spannable;

/**
 * Converts any item object into Spannable text; see ToStringSpannableFormatter.
 */
public interface SpannableFormatter {
    Spannable toSpannable(Object item);
}
