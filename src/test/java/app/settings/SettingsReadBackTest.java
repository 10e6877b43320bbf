/*
 * Checks that values set on the advanced settings page reach the settings service: the running
 * instance sees them at once, and a new KeyboardSettings built after MMKV is initialised again
 * reads the same values. The keypress volume is set through a slider dialog and its OK or Default
 * button, and the suggestion choice through a list dialog. summaryOf reads the row text the user
 * sees. Before each test the locator's private map is emptied by reflection, so services from an
 * earlier test are not reused.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.bralerix.ui.SettingsActivity;
import com.tencent.mmkv.MMKV;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import app.settings2.KeyboardSettings;
import service.ServiceLocator;
import service.ServiceType;

/** The advanced keyboard settings: what is set there is what the keyboard reads, now and later. */
@RunWith(RobolectricTestRunner.class)
public class SettingsReadBackTest {

    /**
     * The orientation passed to shouldShowSuggestions in every check.
     */
    private static final int PORTRAIT = Configuration.ORIENTATION_PORTRAIT;

    /** Each test is a new process: the app's long-lived services start anew with it. */
    @Before
    public void newProcess() throws Exception {
        // The field is private, so it is reached by reflection and made accessible before the map
        // is cleared.
        Field services = ServiceLocator.class.getDeclaredField("services");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(ServiceLocator.INSTANCE)).clear();
    }

    @Test
    public void keypressVolumeAndSuggestionChoiceReadBackAtOnceAndAfterARestart() {
        // Taken before any change, so the asserts below show that the live instance picks up new
        // values and not only a fresh one.
        KeyboardSettings running = service();
        assertTrue(running.shouldShowSuggestions(PORTRAIT)); // read (and cached) before the change
        PreferenceFragmentCompat advanced = openAdvanced();

        setVolume(advanced, 25).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A slider value of 25 reads back as a 0.25 volume, and the row's summary shows the plain
        // number.
        assertEquals(0.25f, running.getKeypressVolume(), 0.001f);
        assertEquals("25", summaryOf(advanced, "pref_keypress_sound_volume"));

        advanced.findPreference("show_suggestions_setting").performClick();
        ShadowLooper.idleMainLooper();
        // The preference library shows a list dialog as a DialogFragment under this tag in the
        // fragment's parent manager.
        DialogFragment choice = (DialogFragment) advanced.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView entries = ((androidx.appcompat.app.AlertDialog) choice.getDialog()).getListView();
        // Position 2 is the list's third entry; the id passed is the same number.
        entries.performItemClick(null, 2, 2); // "Always hide"
        ShadowLooper.idleMainLooper();
        assertFalse(running.shouldShowSuggestions(PORTRAIT));

        // A restart: the stores are read again from their files by a new settings service.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // A separate object from running, built directly and taken through onCreate and then
        // onStart, so its values come from the stores it reads itself.
        KeyboardSettings restarted = new KeyboardSettings();
        restarted.onCreate();
        restarted.onStart();
        assertEquals(0.25f, restarted.getKeypressVolume(), 0.001f);
        assertFalse(restarted.shouldShowSuggestions(PORTRAIT));
    }

    @Test
    public void volumeDefaultButtonReturnsToTheSystemLevel() {
        PreferenceFragmentCompat advanced = openAdvanced();
        setVolume(advanced, 60).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0.6f, service().getKeypressVolume(), 0.001f);

        // The slider is moved to 10, but the neutral button does not keep that value.
        setVolume(advanced, 10).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // keypress_volumes holds -1.0: the system's own level.
        assertEquals(-1.0f, service().getKeypressVolume(), 0.001f);
        assertEquals("System default", summaryOf(advanced, "pref_keypress_sound_volume"));
    }

    private static KeyboardSettings service() {
        // After newProcess this lookup cannot return an instance kept from an earlier test.
        return (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
    }

    /** The preferences screen, as the Me screen's row opens it, and its advanced page. */
    private static PreferenceFragmentCompat openAdvanced() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) screen.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        // The same path a user takes: main settings first, then the advanced row.
        main.findPreference("pref_advanced_settings").performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        // Idling lets work posted by the fragment swap finish before the page is returned.
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Opens the volume slider's dialog and moves the slider to the percent given. */
    private static AlertDialog setVolume(PreferenceFragmentCompat advanced, int percent) {
        advanced.findPreference("pref_keypress_sound_volume").performClick();
        ShadowLooper.idleMainLooper();
        // The preference opens a platform AlertDialog, which Robolectric tracks as the latest one
        // shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar slider = find(dialog.getWindow().getDecorView(), SeekBar.class);
        // Worked example: for 25 percent the progress is set to 26, which the dialog shows as 25,
        // and the service then reads back 0.25.
        slider.setProgress(percent + 1); // the slider starts at -1
        return dialog;
    }

    private static String summaryOf(PreferenceFragmentCompat fragment, String key) {
        androidx.recyclerview.widget.RecyclerView list = fragment.getListView();
        // Unspecified measure, then a layout 4000 pixels tall so the volume row is laid out;
        // findViewByPosition returns null for a row that has not been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The preference adapter implements PreferencePositionCallback, which maps a preference
        // key to its adapter position.
        int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(android.R.id.summary)).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first over the view tree: the first view of the type in child order is returned,
        // or null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
