/*
 * Advanced keyboard settings page. It loads the preference XML and connects three seek-bar sliders
 * (long-press timeout, key-press volume, vibration duration) to the shared preferences and to the
 * settings service from ServiceLocator. It also offers a confirm dialog for clearing typing data.
 * onActivityCreated looks up the preferences and registers the fragment as a change listener. From
 * then on, onSharedPreferenceChanged pushes each stored change into the service, asks for a backup
 * and refreshes dependent rows. The preference fields must be set before onResume or any change
 * callback runs, and onDestroy undoes the registration.
 */
package app.settings;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import ads.AnalyticsHelper;
import app.settings2.KeyboardSettings;
import com.android.inputmethod.latin.FeedbackManager;
import com.android.inputmethod.latin.InputMethodHelper;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.preference.SeekBarPreference;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bralerix.ui.SettingsActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import service.ServiceLocator;
import service.ServiceType;

import util.DisplayUtils;

public class AdvancedSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the dialog only while it exists; dismissClearDataDialog sets it back to null.
     */
    private MaterialDialog clearDataDialog;
    /**
     * These four are looked up in onActivityCreated, and both onResume and
     * onSharedPreferenceChanged rely on them being set by then.
     */
    private CheckBoxPreference nextWordPredictionPref;
    private ListPreference autoCorrectionThresholdPref;
    private PreferenceScreen clearTypingDataPref;
    private ListPreference suggestionVisibilityPref;

    /**
     * Shows the stored threshold in the list, falling back to the modest entry. Next-word
     * prediction is disabled while the threshold is the off entry. The last non-off threshold is
     * kept under previous_auto_correct_status. Example: if that key holds modest and the current
     * value is some other non-off entry X, X is written; if the current value is off, nothing is
     * written, so the last real choice survives.
     */
    private void updateAutoCorrectionState() {
        String autoCorrectionThresholdValue = KeyboardSettings.getAutoCorrectionThreshold(PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()), AppContext.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
        this.autoCorrectionThresholdPref.setValue(autoCorrectionThresholdValue);
        String autoCorrectionThresholdValueOff = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
        this.nextWordPredictionPref.setEnabled(!this.autoCorrectionThresholdPref.getValue().equals(autoCorrectionThresholdValueOff));
        String string = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_modest);
        // The write happens only when the values differ. The change event it raises comes back
        // here, finds them equal and writes nothing further.
        if (!PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).getString("previous_auto_correct_status", string).equals(autoCorrectionThresholdValue) && !autoCorrectionThresholdValueOff.equals(autoCorrectionThresholdValue)) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("previous_auto_correct_status", autoCorrectionThresholdValue).apply();
        }
    }

    public static AdvancedSettingsFragment newInstance() {
        return new AdvancedSettingsFragment();
    }

    /**
     * Each slider is usable only while its feature is on in the service: duration follows
     * vibration, volume follows sound. Runs at startup and after every preference change.
     */
    private void updateVibrationAndVolumeEnabled(SharedPreferences prefs, Resources res) {
        KeyboardSettings settings = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        setPreferenceEnabled("pref_vibration_duration_settings", settings.isVibrateEnabled());
        setPreferenceEnabled("pref_keypress_sound_volume", settings.isSoundEnabled());
    }

    /**
     * A key absent from the XML is ignored instead of throwing.
     */
    private void setPreferenceEnabled(String preference, boolean enable) {
        Preference pref = findPreference(preference);
        if (pref != null) {
            pref.setEnabled(enable);
        }
    }

    /**
     * Long-press timeout slider: it shows milliseconds, reads the live value from the service, and
     * on save writes both the preferences and the service.
     */
    private void setupLongpressTimeout(final SharedPreferences prefs, final Resources res) {
        SeekBarPreference longpressTimeoutPref = (SeekBarPreference) findPreference("pref_key_longpress_timeout");
        if (longpressTimeoutPref != null) {
            longpressTimeoutPref.setListener(new SeekBarPreference.Listener() {
                @Override
                public String formatValue(int value) {
                    // For 300 this passes "300" to the milliseconds format string.
                    return res.getString(R.string.abbreviation_unit_milliseconds, new Object[]{String.valueOf(value)});
                }

                @Override
                public int getDefaultValue(String key) {
                    return res.getInteger(R.integer.config_default_longpress_key_timeout);
                }

                @Override
                public int getValue(String key) {
                    return ((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).getLongpressTimeout();
                }

                @Override
                public void onPreview(int value) {
                }

                @Override
                public void saveValue(int value, String key) {
                    prefs.edit().putInt(key, value).apply();
                    ((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).setLongpressTimeout(value);
                }

                // Removing a key leaves a null value, which onSharedPreferenceChanged skips, so
                // the service reset has to be triggered here.
                @Override
                public void removeValue(String key) {
                    // The stored key is cleared and the service re-reads its cached values, so
                    // the timeout falls back to the default.
                    prefs.edit().remove(key).apply();
                    ((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).resetCache();
                }
            });
        }
    }

    /**
     * Key-press volume slider. It works in whole percent, while the preferences and the service
     * hold a fraction from 0 to 1; a negative level means the system default.
     */
    private void setupKeypressSound(final SharedPreferences prefs, final Resources res) {
        SeekBarPreference volumePreference = (SeekBarPreference) findPreference("pref_keypress_sound_volume");
        if (volumePreference != null) {
            final AudioManager am = (AudioManager) getActivity().getSystemService("audio");
            volumePreference.setListener(new SeekBarPreference.Listener() {
                // 0.5f gives 50; the cast truncates, so 0.333f gives 33.
                private int toPercent(float volume) {
                    return (int) (100.0f * volume);
                }

                // 50 gives 0.5f, the inverse of toPercent for whole percents.
                private float toFraction(int percent) {
                    return ((float) percent) / 100.0f;
                }

                @Override
                public String formatValue(int value) {
                    // Negative levels show the system-default label instead of a number.
                    if (value < 0) {
                        return res.getString(R.string.settings_system_default);
                    }
                    return Integer.toString(value);
                }

                @Override
                public int getDefaultValue(String key) {
                    // The default comes from resources and is converted to percent.
                    return toPercent(KeyboardSettings.readKeypressVolume(res));
                }

                @Override
                public int getValue(String key) {
                    KeyboardSettings settings = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                    settings.getKeypressVolume();
                    return toPercent(settings.getKeypressVolume());
                }

                @Override
                public void saveValue(int value, String key) {
                    // Stored in the preferences and pushed into the service, which keeps it, so
                    // the keyboard plays at the new level at once and after a restart.
                    prefs.edit().putFloat(key, toFraction(value)).apply();
                    ((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).setKeypressVolume(toFraction(value));
                }

                @Override
                public void onPreview(int percent) {
                    // Plays a system sound effect at the slider's level so the user hears it while
                    // dragging.
                    am.playSoundEffect(5, toFraction(percent));
                }

                // The null left by removal is skipped by onSharedPreferenceChanged, so the service
                // is reset directly.
                @Override
                public void removeValue(String key) {
                    prefs.edit().remove(key).apply();
                    // A negative level sends the service back to the resource default.
                    ((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).setKeypressVolume(-1.0f);
                }
            });
        }
    }

    /**
     * Vibration duration slider, in milliseconds. Unlike the other two, it writes only the
     * preferences and never calls the service itself.
     */
    private void setupVibrationDuration(final SharedPreferences prefs, final Resources res) {
        SeekBarPreference sb = (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (sb != null) {
            sb.setListener(new SeekBarPreference.Listener() {
                @Override
                public int getValue(String key) {
                    // Reads the preferences passed in rather than the service cache.
                    return KeyboardSettings.readVibrationDuration(prefs, res);
                }

                @Override
                public String formatValue(int value) {
                    // A negative duration shows the system-default label; otherwise, for example,
                    // 20 is formatted with the milliseconds unit.
                    if (value < 0) {
                        return res.getString(R.string.settings_system_default);
                    }
                    return res.getString(R.string.abbreviation_unit_milliseconds, new Object[]{String.valueOf(value)});
                }

                @Override
                public int getDefaultValue(String key) {
                    return KeyboardSettings.getVibrationDurationDefault(res);
                }

                @Override
                public void onPreview(int value) {
                    // Vibrates for the chosen length so the user feels it while dragging.
                    FeedbackManager.getInstance().vibrate(value);
                }

                @Override
                public void saveValue(int value, String key) {
                    // The new non-null value triggers onSharedPreferenceChanged, whose resetCache
                    // makes the service pick up the duration.
                    prefs.edit().putInt(key, value).apply();
                }

                @Override
                public void removeValue(String key) {
                    // After removal the value is null, so onSharedPreferenceChanged does nothing
                    // for this key.
                    prefs.edit().remove(key).apply();
                }
            });
        }
    }

    /**
     * Builds and shows the confirm dialog. Any earlier one is dismissed first, so the field never
     * refers to more than one dialog.
     */
    private void showClearDataDialog() {
        dismissClearDataDialog();
        this.clearDataDialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_clear_typing_data, false).positiveText(R.string.dialog_yes).positiveColor(getResources().getColor(R.color.neon_gradient_center_color)).negativeColor(getResources().getColor(R.color.neon_gradient_center_color)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The concatenation logs data_clear_yes, then the success toast is shown and the
                // dialog closed.
                AnalyticsHelper.getInstance().logEvent("data_clear".concat("_").concat("yes"), 2);
                DisplayUtils.showToast(R.string.clear_data_success, 0);
                AdvancedSettingsFragment.this.dismissClearDataDialog();
            }
        }).negativeText(R.string.dialog_cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Logs data_clear_cancel and closes the dialog.
                AnalyticsHelper.getInstance().logEvent("data_clear".concat("_").concat("cancel"), 2);
                AdvancedSettingsFragment.this.dismissClearDataDialog();
            }
        }).build();
        // Together with the key listener below, this leaves the two buttons as the only way to
        // close it.
        this.clearDataDialog.setCanceledOnTouchOutside(false);
        // Consume the back key so the dialog can only be closed by its buttons.
        this.clearDataDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == 4;
            }
        });
        this.clearDataDialog.show();
    }

    private void updateSuggestionSummary() {
        // The summary is the array entry at the index of the current value. That value must be one
        // of the list's entry values, since the index is used without a check.
        this.suggestionVisibilityPref.setSummary(AppContext.getInstance().getContext().getResources().getStringArray(R.array.prefs_suggestion_visibilities)[this.suggestionVisibilityPref.findIndexOfValue(this.suggestionVisibilityPref.getValue())]);
    }

    /**
     * Public so the host can close the dialog too. The field is cleared even when the dialog was
     * already hidden, so a repeat call does nothing.
     */
    public void dismissClearDataDialog() {
        if (this.clearDataDialog != null && this.clearDataDialog.isShowing()) {
            this.clearDataDialog.dismiss();
        }
        this.clearDataDialog = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: feedback settings are reloaded before hasVibrator and the sliders read
        // them, and the fields are filled before onResume uses them.
        super.onActivityCreated(savedInstanceState);
        InputMethodHelper.init(getContext());
        FeedbackManager.getInstance().reloadSettings();
        Resources res = getResources();
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
        this.suggestionVisibilityPref = (ListPreference) findPreference("show_suggestions_setting");
        this.autoCorrectionThresholdPref = (ListPreference) findPreference("auto_correction_threshold");
        this.nextWordPredictionPref = (CheckBoxPreference) findPreference("next_word_prediction");
        this.clearTypingDataPref = (PreferenceScreen) findPreference("pref_clear_typing_data");
        // The summary is the format string with the short IME name filled in.
        this.clearTypingDataPref.setSummary(getString(R.string.pref_clear_typing_data_content, new Object[]{getString(R.string.english_ime_name_short)}));
        this.clearTypingDataPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AdvancedSettingsFragment.this.showClearDataDialog();
                return true;
            }
        });
        CheckBoxPreference enableGestuerInput = (CheckBoxPreference) findPreference("pref_key_share");
        enableGestuerInput.setSummary(getString(R.string.pref_key_share, new Object[]{getString(R.string.english_ime_name_short)}));
        // The click listener only reports the click as handled.
        enableGestuerInput.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return true;
            }
        });
        // Without a vibrator the duration slider is hidden, though its listener is still attached
        // below.
        if (!FeedbackManager.getInstance().hasVibrator()) {
            findPreference("pref_vibration_duration_settings").setVisible(false);
        }
        if (!KeyboardSettings.isGestureInputBuildEnabled(res)) {
            findPreference("gesture_typing_settings").setVisible(false);
        }
        // Listeners are attached before the enabled states are set. The adapter is notified last,
        // so the list redraws with the new visibility, summaries and states.
        setupLongpressTimeout(prefs, res);
        setupVibrationDuration(prefs, res);
        setupKeypressSound(prefs, res);
        updateVibrationAndVolumeEnabled(prefs, res);
        getListView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the preference tree; every findPreference lookup in onActivityCreated depends
        // on the keys in this XML.
        addPreferencesFromResource(R.xml.prefs_advanced_compat);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated, so no change events reach a destroyed
        // fragment; the dialog is closed so it does not outlive the fragment.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        dismissClearDataDialog();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        // A SettingsActivity host is told only while it is not finishing.
        if ((activity instanceof SettingsActivity) && !activity.isFinishing()) {
            ((SettingsActivity) activity).onFragmentViewDestroyed();
        }
        super.onDestroyView();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Seek-bar preferences open their own dialog; every other type uses the library's default.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the threshold state and summary each time the page returns, since the stored
        // values may have changed meanwhile.
        this.autoCorrectionThresholdPref.setVisible(true);
        updateAutoCorrectionState();
        updateSuggestionSummary();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String str) {
        if (!str.equals("PREF_SHARE_FILE_NAME")) {
            if (prefs.getAll().get(str) != null) {
                KeyboardSettings settings = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                // Only a value whose string form is "true" counts as enabled. For other types this
                // is false, and only the six boolean keys below read it.
                boolean isEnable = prefs.getAll().get(str).toString().equals("true");
                try {
                    // Layout, recent-emoji, font and dictionary-time keys skip the setter mapping
                    // but still go through backup, cache reset and UI refresh below.
                    if (!(str.equals("pref_keyboard_layout") || str.equals("emoji_recent_keys") || str.startsWith("pref_keyboard_font") || str.equals("last_user_dictionary_write_time"))) {
                        int c;
                        // The key is mapped to an index and the index to a setter; for example,
                        // next_word_prediction gives 3 and so setNextWordPrediction.
                        switch (str) {
                            case "gesture_input":
                                c = 0;
                                break;
                            case "pref_key_use_double_space_period":
                                c = 5;
                                break;
                            case "next_word_prediction":
                                c = 3;
                                break;
                            case "pref_key_block_potentially_offensive":
                                c = 1;
                                break;
                            case "pref_gesture_preview_trail":
                                c = 2;
                                break;
                            case "pref_sliding_key_input_preview":
                                c = 4;
                                break;
                            default:
                                c = -1;
                                break;
                        }
                        switch (c) {
                            case 0:
                                settings.setGestureInput(isEnable);
                                break;
                            case 1:
                                settings.setBlockOffensive(isEnable);
                                break;
                            case 2:
                                settings.setGesturePreviewTrail(isEnable);
                                break;
                            case 3:
                                settings.setNextWordPrediction(isEnable);
                                break;
                            case 4:
                                settings.setSlidingKeyPreview(isEnable);
                                break;
                            case 5:
                                settings.setDoubleSpacePeriod(isEnable);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    // A failing setter is printed, and the rest of the handling still runs.
                    ex.printStackTrace();
                }
                // Tells the platform backup service that app data has changed so it can schedule a
                // backup.
                new BackupManager(AppContext.getInstance().getContext()).dataChanged();
                // The service re-reads its cached values, so the running keyboard follows at once.
                settings.resetCache();
                AppContext.getInstance().getContext().getResources();
                int c2;
                // Second mapping for keys that need extra work. Both auto-correction keys clear
                // the correction cache, keyboard size marks the service started, and the emoji key
                // refreshes the keyboard.
                switch (str) {
                    case "pref_emoji_key":
                        c2 = 3;
                        break;
                    case "keyboard_size_setting":
                        c2 = 1;
                        break;
                    case "auto_correction_threshold":
                        c2 = 0;
                        break;
                    case "pref_auto_correct_settings":
                        c2 = 2;
                        break;
                    default:
                        c2 = -1;
                        break;
                }
                switch (c2) {
                    case 0:
                    case 2:
                        settings.clearCorrectionCache();
                        break;
                    case 1:
                        settings.setStarted(true);
                        break;
                    case 3:
                        KeyboardRefresher.refresh();
                        break;
                }
                // updateAutoCorrectionState may write once more, which calls back here and stops
                // as noted in that method.
                updateAutoCorrectionState();
                updateSuggestionSummary();
                updateVibrationAndVolumeEnabled(prefs, AppContext.getInstance().getContext().getResources());
                FragmentActivity activity = getActivity();
                // Only a SettingsActivity host is told about the change.
                if (activity instanceof SettingsActivity) {
                    ((SettingsActivity) activity).onSettingsChanged();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells a SettingsActivity host the view exists; onDestroyView sends the matching call.
        FragmentActivity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).onFragmentViewCreated();
        }
    }
}
