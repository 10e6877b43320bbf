/*
 * Drives the call-screen screens through Robolectric against a ContentServer that is started
 * before every test and serves the theme files. The first test goes from the theme list to the
 * detail screen and then to the set screen, where the theme shows as locked at 30 coins and a tap
 * pays for it from the gem wallet. The second test builds an unlocked theme that points at server
 * files, grants the call permissions, applies it, and checks the saved file paths and the apply
 * screen. The remaining tests cover the guide sheet's Try now button and the help note.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.phoneshow.activity.PhoneApplyActivity;
import com.bralerix.phoneshow.activity.PhoneCallDetailActivity;
import com.bralerix.phoneshow.model.Button;
import com.bralerix.phoneshow.activity.PhoneGuideHelpActivity;
import com.bralerix.phoneshow.activity.PhoneListActivity;
import com.bralerix.phoneshow.activity.PhoneSetActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

import ads.AdPreferences;
import app.gems.AdPlacement;
import app.gems.GemWalletImpl;
import app.prefs.Preferences;
import app.start.StartApp;

import app.phonecall.guide.PhoneGuideFragment;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallScreenTest {

    @Before
    public void startServer() throws Exception {
        // This runs before each test, so the list and the download tests can reach the theme files
        // over the local server.
        ContentServer.start();
    }

    /**
     * The list is measured and laid out at exactly 320 by 1000. A RecyclerView binds view holders
     * only during layout, so without this step findViewHolderForAdapterPosition would return null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 1000);
    }

    @Test
    public void listOpensThemeWhoseSaveLeadsToTheLockedSetScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PhoneListActivity host = Robolectric.buildActivity(PhoneListActivity.class,
                PhoneListActivity.Companion.createIntent(context)).setup().get();
        RecyclerView themes = host.findViewById(R.id.moreRV);
        // The adapter fills in asynchronously, so the test waits, for up to 10 seconds, until at
        // least one theme is present before laying out and clicking.
        Waits.until(() -> themes.getAdapter().getItemCount() > 0);
        layout(themes);
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(PhoneCallDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        PhoneCallDetailActivity detail = Robolectric.buildActivity(PhoneCallDetailActivity.class, detailIntent)
                .setup().get();
        RecyclerView buttons = detail.findViewById(R.id.rv_button);
        // The detail screen is expected to load exactly three buttons for the first theme.
        Waits.until(() -> buttons.getAdapter().getItemCount() == 3);
        assertTrue(((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        detail.findViewById(R.id.tv_save).performClick();
        Intent setIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhoneSetActivity.class.getName(), setIntent.getComponent().getClassName());

        PhoneSetActivity set = Robolectric.buildActivity(PhoneSetActivity.class, setIntent).setup().get();
        // Not VIP and not unlocked: the coin price from RemoteConfig "call_theme_coins" shows.
        assertEquals("30", ((TextView) set.findViewById(R.id.price_text)).getText().toString());
        assertEquals(View.VISIBLE, set.findViewById(R.id.locked_panel).getVisibility());

        // A tap on the price pays it and unlocks.
        AdPlacement wallet = GemWalletImpl.getInstance();
        int start = wallet.getBalance().getValue();
        // The refund sets the balance to 100 whatever it was before. For example, with start = 40
        // it refunds 60, so the balance is 100; paying 30 then leaves 70.
        wallet.refund(100 - start);
        // StartApp.find looks inside the locked panel for the view showing "30", and the click
        // goes to that view.
        StartApp.find(set.findViewById(R.id.locked_panel), "30").performClick();
        assertEquals(70, (int) wallet.getBalance().getValue());
        assertEquals(View.GONE, set.findViewById(R.id.locked_panel).getVisibility());
        // Refunding start - 70 brings the balance back to its value before the test. For example,
        // with start = 40 it refunds -30, so 70 becomes 40 again.
        wallet.refund(start - 70); // the other tests start from the shipped balance
    }

    @Test
    public void unlockedThemeIsDownloadedSavedAndConfirmed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server base URL comes from a system property and falls back to the default, so the
        // file URLs match the server that was started.
        String base = System.getProperty(ContentServer.URL_SETTING, ContentServer.DEFAULT_URL);
        Wallpaper theme = new Wallpaper();
        theme.setKey("call_test");
        theme.setTitle("Test call");
        theme.setContent(new WallpaperContent());
        theme.getContent().setBackground(base + "files/call_test_bg.jpg");
        // The button has ID "1" and points at the accept and decline images on the same server as
        // the background.
        Button button = new Button("1", 1, base + "files/call_button1_accept.png",
                base + "files/call_button1_decline.png", true);
        // The theme key and the button ID passed here are the ones the set screen is given, and
        // the next assertion expects it to open with no lock panel.
        AdPreferences.INSTANCE.getFlagWithDefault("call_test", "1", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        // Together with the permissions granted above, the overlay permission lets the apply
        // action go ahead without asking for anything.
        ShadowSettings.setCanDrawOverlays(true);

        PhoneSetActivity set = Robolectric.buildActivity(PhoneSetActivity.class,
                PhoneSetActivity.Companion.createIntent(context, theme, button)).setup().get();
        assertEquals(View.GONE, set.findViewById(R.id.locked_panel).getVisibility());
        set.findViewById(R.id.view_apply_action_bg).performClick();
        // The set screen finishes once the downloads and saves are done, so the saved file paths
        // are read only after that.
        Waits.until(set::isFinishing);
        // The saved preferences must point at files that really exist, not only hold a path
        // string.
        assertTrue(new File(Preferences.getString("pref_phone_background")).isFile());
        assertTrue(new File(Preferences.getString("pref_phone_decline")).isFile());
        assertEquals(PhoneApplyActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideSheetTryNowOpensTheCallScreenList() {
        PhoneGuideHelpActivity activity = Robolectric.buildActivity(PhoneGuideHelpActivity.class).setup().get();
        PhoneGuideFragment guide = new PhoneGuideFragment();
        // showSafely adds the guide sheet to the activity's fragment manager, and the idle on the
        // next line lets that transaction run so requireView() has a view.
        guide.showSafely(activity.getSupportFragmentManager(), "phone_guide");
        ShadowLooper.idleMainLooper();
        RecyclerView pictures = guide.requireView().findViewById(R.id.theme_guide);
        // The guide pictures adapter is expected to report Integer.MAX_VALUE items.
        assertEquals(Integer.MAX_VALUE, pictures.getAdapter().getItemCount());
        guide.requireView().findViewById(R.id.tv_try_now).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneListActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void helpScreenShowsThePermissionNote() {
        PhoneListActivity host = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
        // The help screen is started from the list host, and the test then builds it from the
        // intent the host recorded.
        PhoneGuideHelpActivity.Starter.start(host, "test");
        Intent help = shadowOf(host).getNextStartedActivity();
        PhoneGuideHelpActivity activity = Robolectric.buildActivity(PhoneGuideHelpActivity.class, help).setup().get();
        TextView note = activity.findViewById(R.id.help_note);
        assertTrue(note.getText().toString().startsWith("Note:"));
    }
}
