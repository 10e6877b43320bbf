package input;

import android.view.inputmethod.EditorInfo;

/**
 * The editor the input method is typing into: set when input starts in a field, cleared when it
 * finishes.
 */
public final class EditorInfoProvider {
    private static final EditorInfoProvider INSTANCE = new EditorInfoProvider();
    private volatile EditorInfo current;

    public static EditorInfoProvider getInstance() {
        return INSTANCE;
    }

    public void setCurrentEditorInfo(EditorInfo info) {
        current = info;
    }

    public EditorInfo getCurrentEditorInfo() {
        return current;
    }

    /** The package of the app that owns the editor, or "" when none. */
    public String getCurrentPackageName() {
        EditorInfo info = current;
        return info == null || info.packageName == null ? "" : info.packageName;
    }
}
