/*
 * Preference page that loads the auto-correct XML and then appends one plain row per language from
 * LanguageManager. Each row's click is forwarded to the host activity through
 * PreferenceResultCallback. The host is taken in onAttach and released in onDetach, so clicks are
 * forwarded only while the fragment is attached.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.wallpaper.live.hd.theme.keyboard.R;

import language.Language;
import language.LanguageManager;

public class LanguageSettingsFragment extends PreferenceFragmentCompat {
    private PreferenceResultCallback listener;
    private boolean languagesAdded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement
        // PreferenceResultCallback.
        listener = (PreferenceResultCallback) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LanguageManager lm = LanguageManager.getInstance();
        // The flag stops a repeat onActivityCreated on the same instance from adding the languages
        // twice; nothing is added when the manager or its list is null.
        if (!languagesAdded && lm != null && lm.getLanguages() != null) {
            languagesAdded = true;
            for (Language language : lm.getLanguages()) {
                Preference preference = new Preference(getContext());
                // Every language row shares this key, so the key alone does not identify the
                // language.
                preference.setKey("pref_language_settings");
                preference.setTitle(language.getName());

                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        return listener.onPreferenceStart(LanguageSettingsFragment.this, preference);
                    }
                });
                getPreferenceScreen().addPreference(preference);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_auto_correct_settings);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }

    public static LanguageSettingsFragment newInstance() {
        return new LanguageSettingsFragment();
    }

}
