/*
 * Opens the Me screen from the launcher and checks its settings list: eight rows in a fixed order,
 * and the screens that the About, Rate us and Preferences rows start. The second test also goes
 * from the keyboard settings into their advanced page. Robolectric only records started
 * activities, so each next screen is either built from the recorded intent or built directly.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.ui.AboutActivity;
import com.bralerix.ui.RateActivity;
import com.bralerix.ui.SettingsActivity;
import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import com.bralerix.ui.UserSettingActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeScreenTest {

    @Test
    public void meEntryOfTheLauncherOpensTheSettingsListWhoseRowsOpenTheirScreens() {
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        home.findViewById(R.id.iv_me).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), opened.getComponent().getClassName());

        Activity me = Robolectric.buildActivity(UserSettingActivity.class, opened).setup().get();
        RecyclerView list = me.findViewById(R.id.rv_settings);
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout then gives 1000 by 2000
        // pixels, which here holds all eight rows, so getChildAt(i) is the row at adapter position
        // i.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        String[] titles = {"Personal dictionary", "Languages", "Preferences", "Feedback", "FAQ", "About", "Rate us", "Share"};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item_setting);
            assertEquals(titles[i], title.getText().toString());
        }

        // Index 5 is "About" and index 6 is "Rate us" in the titles array above.
        list.getChildAt(5).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(6).performClick();
        Intent rate = shadowOf(me).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        // The rate screen learns through the source_from extra that it was opened from settings.
        assertEquals("setting", rate.getStringExtra("source_from"));

        // Built with no intent; the version text is checked on its own, apart from how the screen
        // is reached.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(about.findViewById(R.id.version_num_tv));
        assertEquals("6.6.9.677(677)", ((TextView) about.findViewById(R.id.version_num_tv)).getText().toString());
    }

    @Test
    public void preferencesRowOpensTheKeyboardSettingsAndTheirAdvancedPage() {
        Activity me = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        RecyclerView list = me.findViewById(R.id.rv_settings);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The keyboard is not set up yet, so the row sends the user to the setup wizard first.
        list.getChildAt(2).performClick();
        assertEquals(SetupWizardDialogActivity.class.getName(),
                shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        // Built directly rather than through the wizard, so the settings can be checked without
        // the keyboard being set up.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertNotNull(main.findPreference("vibrate_on"));
        main.findPreference("pref_advanced_settings").performClick();
        // The click only queues a fragment transaction; running it now makes the container hold
        // the advanced page before it is looked up.
        screen.getSupportFragmentManager().executePendingTransactions();
        Fragment advanced = screen.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertEquals(AdvancedSettingsFragment.class, advanced.getClass());
        // The advanced page is recognised both by its exact class and by the clear-typing-data
        // preference it holds.
        assertNotNull(((PreferenceFragmentCompat) advanced).findPreference("pref_clear_typing_data"));
    }
}
