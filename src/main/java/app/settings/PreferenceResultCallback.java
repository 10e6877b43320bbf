/*
 * Declares one callback taking a fragment and a preference, returning a boolean.
 */
package app.settings;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

public interface PreferenceResultCallback {
    boolean onPreferenceStart(Fragment preferenceFragment, Preference preference);
}
