/*
 * Gives the focused editor's package name, or a fixed package name when no keyboard instance
 * exists.
 */
package app.share;

import com.android.inputmethod.latin.LatinIME;

public class EditorPackageResolver {
    public static String getCurrentPackageName() {
        if (LatinIME.getInstance() != null) {
            return LatinIME.getInstance().getCurrentInputEditorInfo().packageName;
        } else {
            return "com.facebook.orca";
        }
    }
}
