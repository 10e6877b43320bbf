/*
 * Shows a per-language preference screen. The XML screen loads in onCreatePreferences, and
 * onActivityCreated then appends an auto-correction threshold list and a next-word prediction
 * checkbox whose keys are built from keyPrefix. The prefix must be set through setKeyPrefix before
 * creation, or it is restored from the saved-state bundle. A shared-preference listener,
 * registered once both preferences exist and removed in onDestroy, re-evaluates whether next-word
 * prediction is enabled whenever this prefix's threshold key changes.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.bralerix.application.AppContext;
import com.bralerix.preference.SeekBarPreference;
import com.wallpaper.live.hd.theme.keyboard.R;

public class LanguageSettingsFragment2 extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    private CheckBoxPreference nextWordPref;
    private ListPreference thresholdPref;
    private String keyPrefix;

    public static LanguageSettingsFragment2 newInstance() {
        return new LanguageSettingsFragment2();
    }

    /**
     * The prediction checkbox is enabled unless the threshold list holds the "off" index string
     * from resources. Both fields must already be built, so this only runs after onActivityCreated
     * has created them.
     */
    private void updateNextWordEnabled() {
        String offValue = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
        String currentValue = thresholdPref.getValue();
        nextWordPref.setEnabled(!currentValue.equals(offValue));
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A prefix given through setKeyPrefix wins over the saved one. The restore runs before
        // super.onCreate because that call leads into onCreatePreferences.
        if (savedInstanceState != null && keyPrefix == null) {
            keyPrefix = savedInstanceState.getString("key_prefix");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_prefix", keyPrefix);
    }

    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null field means the dynamic preferences were already added to this instance, so
        // they are not appended a second time.
        if (thresholdPref != null) {
            return;
        }

        thresholdPref = new ListPreference(getContext());
        // Keys are the prefix plus a fixed suffix, e.g. prefix "en_US" gives
        // "en_US_auto_correction_threshold", so each language stores its own value.
        thresholdPref.setKey(keyPrefix + "_auto_correction_threshold");
        thresholdPref.setPersistent(true);
        thresholdPref.setTitle(R.string.auto_correction);
        thresholdPref.setEntries(R.array.auto_correction_threshold_modes);
        thresholdPref.setEntryValues(R.array.auto_correction_threshold_mode_indexes);
        thresholdPref.setValueIndex(1);
        thresholdPref.setSummary(R.string.auto_correction_summary);
        getPreferenceScreen().addPreference(thresholdPref);

        nextWordPref = new CheckBoxPreference(getContext());
        nextWordPref.setKey(keyPrefix + "_next_word_prediction");
        nextWordPref.setPersistent(true);
        nextWordPref.setTitle(R.string.bigram_prediction);
        nextWordPref.setSummary(R.string.bigram_prediction_summary);

        // The enabled state is computed before the checkbox is added, so it never appears with a
        // state that ignores the current threshold.
        updateNextWordEnabled();
        getPreferenceScreen().addPreference(nextWordPref);

        // Registered only after both preferences exist, because the callback reads thresholdPref
        // and nextWordPref.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_language_settings);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only this prefix's threshold key matters; other keys, including other languages'
        // thresholds, are ignored.
        if (key.equals(keyPrefix + "_auto_correction_threshold")) {
            updateNextWordEnabled();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }
}
