/*
 * Shows the main keyboard preference screen from an XML resource and mirrors each change into the
 * KeyboardSettings service obtained from ServiceLocator. onCreatePreferences caches four
 * checkboxes, drops the voice and vibration rows when configuration or hardware rules them out,
 * wires the vibration-duration seek bar and registers this fragment as a shared-preference
 * listener, which onDestroy removes. onSharedPreferenceChanged maps known keys to service setters
 * and logs some of them to analytics. Past its early returns it notifies backup, resets the
 * service cache and, for layout-affecting keys, asks the keyboard to reload. The host activity
 * must implement PreferenceResultCallback, which receives clicks on the advanced group.
 */
package app.settings;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.FeedbackManager;
import com.android.inputmethod.latin.InputMethodHelper;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import java.util.Map;

import app.settings2.KeyboardSettings;
import ads.AnalyticsHelper;
import service.ServiceLocator;
import service.ServiceType;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onAttach by casting the activity and cleared in onDetach; the advanced-group click
     * listener calls through it.
     */
    private PreferenceResultCallback host;

    private CheckBoxPreference vibratePref;
    private CheckBoxPreference voiceInputPref;
    private CheckBoxPreference autoCorrectionPref;
    private CheckBoxPreference numberInputPref;
    /**
     * True between onResume and onPause, so number-key and selector-bar changes reload the
     * keyboard only while this screen is in front.
     */
    private boolean resumed = false;

    /**
     * Builds the intent from the action alone; NEW_TASK lets it start from a non-activity context
     * such as the one MineFragment passes.
     */
    public static Intent userDictionaryIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.USER_DICTIONARY_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Pushes the service's vibrate state and the static sound state into their checkboxes; a
     * missing or non-checkbox key is skipped by setCheckBoxChecked.
     */
    private void syncCheckBoxes() {
        setCheckBoxChecked("vibrate_on", ((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).isVibrateEnabled());
        setCheckBoxChecked("sound_on", KeyboardSettings.isSoundOn());
    }

    private void refreshPreferenceStates() {
        boolean vibeOn = ((KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).isVibrateEnabled();
        setCheckBoxChecked("vibrate_on", vibeOn);
        // The duration slider is usable only while vibration is on, and setShouldDisableView makes
        // its view render greyed out when disabled.
        setPreferenceEnabled("pref_vibration_duration_settings", vibeOn);
        Preference vibePref = findPreference("pref_vibration_duration_settings");
        if (null != vibePref) {
            vibePref.setShouldDisableView(true);
        }
        setCheckBoxChecked("sound_on", KeyboardSettings.isSoundOn());
    }

    /**
     * Reads the stored threshold from default shared preferences, passing the modest index as the
     * fallback, and shows the checkbox ticked unless the result equals the off index.
     */
    private void updateAutoCorrectionCheckbox() {
        Context ctx = AppContext.getInstance().getContext();
        String off = ctx.getString(R.string.auto_correction_threshold_mode_index_off);
        String status = KeyboardSettings.getAutoCorrectionThreshold(
                PreferenceManager.getDefaultSharedPreferences(ctx),
                ctx.getString(R.string.auto_correction_threshold_mode_index_modest));
        autoCorrectionPref.setChecked(!off.equals(status));
    }

    private void setCheckBoxChecked(String key, boolean checked) {
        Preference pref = findPreference(key);
        if (pref instanceof CheckBoxPreference) {
            ((CheckBoxPreference) pref).setChecked(checked);
        }
    }

    private void setPreferenceEnabled(String key, boolean enabled) {
        Preference pref = findPreference(key);
        if (pref != null) {
            pref.setEnabled(enabled);
        }
    }

    /**
     * Gives the slider the stored duration and its default from KeyboardSettings, previews values
     * by vibrating, and writes or removes the int under the key the slider passes in. A negative
     * value shows the system-default label instead of a duration, e.g. -1 shows that label while
     * 25 shows the milliseconds string formatted with "25". Without the slider in the XML screen,
     * nothing is wired.
     */
    private void setupVibrationDurationSeekBar(final SharedPreferences prefs, final Resources res) {
        SeekBarPreference seekBarPreference =
                (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (seekBarPreference == null) {
            return;
        }
        seekBarPreference.setListener(new SeekBarPreference.Listener() {
            @Override
            public int getValue(String key) {
                return KeyboardSettings.readVibrationDuration(prefs, res);
            }

            @Override
            public String formatValue(int value) {
                return (value < 0)
                        ? res.getString(R.string.settings_system_default)
                        : res.getString(R.string.abbreviation_unit_milliseconds, String.valueOf(value));
            }

            @Override
            public int getDefaultValue(String key) {
                return KeyboardSettings.getVibrationDurationDefault(res);
            }

            @Override
            public void onPreview(int value) {
                FeedbackManager.getInstance().vibrate(value);
            }

            @Override
            public void saveValue(int value, String key) {
                prefs.edit().putInt(key, value).apply();
            }

            @Override
            public void removeValue(String key) {
                prefs.edit().remove(key).apply();
            }
        });
    }

    /**
     * The event name is "settings_" plus the key, e.g. "settings_correction", with the value under
     * parameter "n".
     */
    private void logSettingEvent(String key, String value) {
        Bundle params = new Bundle();
        params.putString("n", value);
        AnalyticsHelper.getInstance().logEventInternal("settings_" + key, params, 2);
    }

    private void refreshSettingsActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Only when the IME's input view is showing and the host is SettingsActivity does it hide
        // that view and mark the keyboard as changed.
        if (LatinIME.getInstance() != null && LatinIME.getInstance().isInputViewShown()
                && (activity instanceof SettingsActivity)) {
            SettingsActivity sa = (SettingsActivity) activity;
            sa.hideInputView();
            sa.setKeyboardChanged(true);
        }
    }

    /**
     * Writes the off index straight into the threshold key through the framework
     * PreferenceManager's default preferences.
     */
    public void disableAutoCorrection() {
        Context ctx = AppContext.getInstance().getContext();
        String off = ctx.getString(R.string.auto_correction_threshold_mode_index_off);
        android.preference.PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString("auto_correction_threshold", off)
                .apply();
    }

    /**
     * Restores the value saved under "previous_auto_correct_status", falling back to the modest
     * index when nothing was saved.
     */
    public void enableAutoCorrection() {
        Context ctx = AppContext.getInstance().getContext();
        String modest = ctx.getString(R.string.auto_correction_threshold_mode_index_modest);
        String prev = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString("previous_auto_correct_status", modest);
        android.preference.PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString("auto_correction_threshold", prev)
                .apply();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // PreferenceResultCallback.
        this.host = (PreferenceResultCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_compat);

        vibratePref = (CheckBoxPreference) findPreference("vibrate_on");
        voiceInputPref = (CheckBoxPreference) findPreference("pref_voice_input_key");
        autoCorrectionPref = (CheckBoxPreference) findPreference("auto_correction");
        numberInputPref = (CheckBoxPreference) findPreference("pref_number_input_key");

        Resources res = getResources();
        // InputMethodHelper is initialised here, before onResume calls getInstance on it.
        InputMethodHelper.init(getActivity());
        FeedbackManager.getInstance().reloadSettings();
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Registration lasts until onDestroy rather than following pause and resume, so changes
        // are handled while the screen is in the background too.
        prefs.registerOnSharedPreferenceChangeListener(this);

        PreferenceGroup generalGroup = (PreferenceGroup) findPreference("general_settings");

        // The voice row is removed when the boolean resource disables it; onResume can remove it
        // again for another reason.
        if (!res.getBoolean(R.bool.config_enable_show_voice_key_option)) {
            generalGroup.removePreference(voiceInputPref);
        }

        // The slider listener is wired before refreshPreferenceStates sets the slider's enabled
        // state from the vibrate setting.
        setupVibrationDurationSeekBar(prefs, res);
        refreshPreferenceStates();

        CheckBoxPreference selectorBarPref =
                (CheckBoxPreference) findPreference("pref_selector_bar");
        CheckBoxPreference pushKeyPref =
                (CheckBoxPreference) findPreference("pref_push_key");

        PreferenceGroup advancedGroup =
                (PreferenceGroup) findPreference("pref_advanced_settings");
        // Clicks on the advanced group go to the host, whose boolean result tells the framework
        // whether the click was handled.
        advancedGroup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                return host.onPreferenceStart(SettingsFragment.this, preference);
            }
        });

        String sticker2Desc = getString(R.string.prefs_sticker2_description);
        int len = sticker2Desc.length();
        if (len > 1 && sticker2Desc.endsWith(".")) {
            sticker2Desc.substring(0, len - 1);
        }

        // Devices without a vibrator lose the vibrate row; later syncs then find no checkbox for
        // that key and skip it.
        if (!FeedbackManager.getInstance().hasVibrator()) {
            generalGroup.removePreference(vibratePref);
        }
    }

    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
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
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        syncCheckBoxes();
        // Without a shortcut IME the voice row is removed from the general group on each resume.
        if (!InputMethodHelper.getInstance().hasShortcutIme()) {
            ((PreferenceGroup) findPreference("general_settings")).removePreference(voiceInputPref);
        }
        // On each return to the screen, the auto-correction row is forced visible and re-ticked
        // from the stored threshold, and the number row is reloaded from KeyboardSettings.
        autoCorrectionPref.setVisible(true);
        boolean numberEnabled = KeyboardSettings.hasNumberKey(getContext());
        numberInputPref.setChecked(numberEnabled);
        updateAutoCorrectionCheckbox();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Log.w("SettingsFragment", "onSharedPreferenceChanged called before activity starts.");
            return;
        }

        // Changes to this key are ignored entirely, including the backup and cache steps below.
        if (key.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }

        try {
            // These keys skip the per-key handling but still reach the backup, cache reset and
            // reload steps after the try block.
            if (key.equals("pref_keyboard_layout")
                    || key.equals("emoji_recent_keys")
                    || key.startsWith("pref_keyboard_font")
                    || key.equals("last_user_dictionary_write_time")) {
                // no-op
            } else {
                final Map<String, ?> values = prefs.getAll();
                // A key just removed from the store has no entry here; the resulting exception is
                // caught below and skips only the per-key handling.
                String rawValue = values.get(key).toString();
                String logValue;
                boolean boolValue;
                // Every stored value is handled as a string: "true" logs as "on" with boolValue
                // true, "false" logs as "off", and any other value, e.g. a threshold index, is
                // logged unchanged with boolValue false.
                if (rawValue.equals("true")) {
                    logValue = "on";
                    boolValue = true;
                } else {
                    if (rawValue.equals("false")) rawValue = "off";
                    logValue = rawValue;
                    boolValue = false;
                }
                boolean isSwitchingEnabled = boolValue;

                KeyboardSettings ks = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                int action = -1;
                // Maps each handled key to an action code; unlisted keys keep -1 and fall to the
                // default branch.
                switch (key) {
                    case "auto_cap": action = 0; break;
                    case "vibrate_on": action = 1; break;
                    case "sound_on": action = 2; break;
                    case "popup_on": action = 3; break;
                    case "pref_emoji_key": action = 4; break;
                    case "pref_push_key": action = 5; break;
                    case "gesture_input": action = 6; break;
                    case "pref_number_input_key": action = 7; break;
                    case "pref_selector_bar": action = 8; break;
                    case "auto_correction": action = 9; break;
                    case "auto_correction_threshold": action = 10; break;
                }

                switch (action) {
                    case 0:
                        ks.setAutoCap(boolValue);
                        break;
                    case 1:
                        ks.setVibrateEnabled(boolValue);
                        logSettingEvent("vibrate_on", logValue);
                        break;
                    case 2:
                        ks.setSoundOn(boolValue);
                        break;
                    case 3:
                        ks.setPopupOn(boolValue);
                        break;
                    case 4:
                        refreshSettingsActivity();
                        break;
                    // Number-key changes always update the service, but the settings activity is
                    // refreshed only while resumed.
                    case 7: // NUMBER_INPUT
                        ks.setNumberKeyEnabled(isSwitchingEnabled);
                        if (resumed) {
                            refreshSettingsActivity();
                        }
                        break;
                    case 8: // SELECTOR_BAR
                        ks.setPredictionEnabled(isSwitchingEnabled);
                        refreshSettingsActivity();
                        break;
                    // The checkbox drives the threshold: ticked restores the previous status or
                    // modest, unticked writes off, and the tick is then re-read from the stored
                    // threshold.
                    case 9: // AUTO_CORRECTION
                        logSettingEvent("correction", logValue);
                        if (autoCorrectionPref.isChecked()) {
                            enableAutoCorrection();
                        } else {
                            disableAutoCorrection();
                        }
                        updateAutoCorrectionCheckbox();
                        break;
                    // A threshold written from elsewhere, including the two methods above,
                    // re-derives the checkbox tick.
                    case 10: // AUTO_CORRECTION_THRESHOLD
                        updateAutoCorrectionCheckbox();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Past the early returns, every change reaches these steps, even when the per-key handling
        // threw.
        new BackupManager(activity).dataChanged();
        Resources res = getResources();
        // Re-applies the vibrate and sound ticks and the slider's enabled state after every
        // change.
        refreshPreferenceStates();

        KeyboardSettings ks = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // The service re-reads its cached values, so the running keyboard follows at once.
        ks.resetCache();
        // Keyboard size only flags a reload and the emoji key refreshes at once, while number-key
        // and selector-bar changes flag a reload, refresh, broadcast "action_refresh_keyboard" and
        // redraw the preview only while resumed.
        if (key.equals("keyboard_size_setting")) {
            ks.setKeyboardReloadRequired(true);
        } else if (key.equals("pref_emoji_key")) {
            KeyboardRefresher.refresh();
        } else if (key.equals("pref_number_input_key")
                || key.equals("pref_selector_bar")) {
            if (resumed) {
                ks.setKeyboardReloadRequired(true);
                KeyboardRefresher.refresh();
                LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                        .sendBroadcast(new Intent("action_refresh_keyboard"));
                if (activity instanceof SettingsActivity) {
                    ((SettingsActivity) activity).refreshKeyboardPreview();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
