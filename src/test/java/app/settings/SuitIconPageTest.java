/*
 * Drives the app in Robolectric from its home screen to a theme suit's Icon tab. There it unlocks
 * the suit's icon set with coins, sets the first icon on a fake Mail app, and checks what pressing
 * install does. The @Before step starts the content server and registers a launcher activity
 * labelled "Mail" in the shadow package manager, so the app picker has an entry to choose. Every
 * helper drives the main looper. click first idles 700 ms, waitFor polls a condition while idling,
 * and row forces a layout pass so view holders exist. Each test builds a fresh navigation
 * activity.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import app.start.StartApp;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.shader.ThemeWallpaperDetailActivity;
import com.bralerix.ui.IconSuccessActivity;
import com.google.android.material.tabs.TabLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gems.GemWalletImpl;
import app.home.adapter.BaseItemAdapter;
import app.prefs.Preferences;
import app.prefs.StorageFacade;
import server.ContentServer;

/** A theme suit's icon page: its icons set on apps as launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class SuitIconPageTest {

    @Before
    public void startServer() throws Exception {
        // The suit list on the Theme tab comes from this server, so it has to be running before
        // any activity is built.
        ContentServer.start();
        // An app on the phone that an icon can be set on.
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's package manager knows only the app under test, so the Mail entry has to be
        // added by hand.
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        // The returned ActivityInfo is edited in place to give the entry a label that pick() can
        // match.
        ActivityInfo info = packages.addActivityIfNotPresent(mail);
        info.nonLocalizedLabel = "Mail";
        // The ACTION_MAIN plus CATEGORY_LAUNCHER filter makes Mail count as a launchable app, like
        // an icon on a real home screen.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(mail, launcher);
    }

    @Test
    public void suitIconIsSetOnAPickedAppAndInstalledAsAShortcut() throws Exception {
        Activity suit = openSuitIconPage();
        // The row comes back only after its install button reports selected, meaning an app is
        // bound to the icon.
        View row = setFirstIconOnMail(suit);
        click(row.findViewById(R.id.tvInstallAll));
        // Robolectric only records started activities. peek leaves the intent queued while
        // polling, and the next line takes it.
        waitFor(() -> shadowOf(suit).peekNextStartedActivity() != null);
        Intent success = shadowOf(suit).getNextStartedActivity();
        assertEquals(IconSuccessActivity.class.getName(), success.getComponent().getClassName());
        ShortcutManager shortcuts = suit.getSystemService(ShortcutManager.class);
        // Exactly one pinned shortcut is expected, and its short label is the picked app's label,
        // "Mail".
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals("Mail", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
    }

    @Test
    public void launcherWithoutPinnedShortcutsAsksForThePermissionInstead() throws Exception {
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // With pinning reported as unsupported, the install press is expected to show a rationale
        // fragment instead of pinning.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        AppCompatActivity suit = (AppCompatActivity) openSuitIconPage();
        click(setFirstIconOnMail(suit).findViewById(R.id.tvInstallAll));
        // The rationale is looked up by its fragment tag "permission_rationale".
        waitFor(() -> suit.getSupportFragmentManager().findFragmentByTag("permission_rationale") != null);
        // Nothing was started and nothing was pinned, so the success page was never reached.
        assertNull(shadowOf(suit).getNextStartedActivity());
        assertEquals(0, shortcuts.getPinnedShortcuts().size());
    }

    @Test
    public void unlocksCountUpInTheLimitedUnlockEvent() throws Exception {
        // The suit's wallpaper was unlocked in this session, which offers the limited event.
        StorageFacade.putInt("suit_1", Preferences.getInt("application_create_count"));
        Activity suit = openSuitIconPage();
        // The event dialog is the most recent one shown while the page opened, so it is taken from
        // ShadowDialog.
        android.app.Dialog event = ShadowDialog.getLatestDialog();
        TextView count = event.findViewById(R.id.tv_count);
        assertEquals("Get now(0/5)", count.getText().toString());

        // A watched video that brings no unlock leaves the count.
        click(event.findViewById(R.id.count_layout));
        assertEquals("Get now(0/5)", count.getText().toString());
        // The count stays on screen after the unrewarded video, so the counter was not hidden.
        assertEquals(View.VISIBLE, count.getVisibility());

        // Each icon unlocked counts: the set's two icons bought with coins.
        GemWalletImpl.getInstance().refund(40);
        // The wallet now covers the set's price, so this tap buys both icons and the counter goes
        // from 0 to 2.
        click(suit.findViewById(R.id.unlockByCoin));
        waitFor(() -> count.getText().toString().equals("Get now(2/5)"));
    }

    /** From the launcher: the wallpaper page's Theme tab, the first suit, its Icon tab. */
    private static Activity openSuitIconPage() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be searched right away.
        Activity home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        // StartApp.find returns the nearest clickable ancestor of the text, so the tap lands where
        // a finger's would.
        click(StartApp.find(home.getWindow().getDecorView(), "Wallpaper"));
        click(StartApp.find(home.getWindow().getDecorView(), "Theme"));
        // The one-element array lets the lambda store the list it finds, because a lambda can
        // capture only effectively final locals.
        RecyclerView[] suits = new RecyclerView[1];
        waitFor(() -> (suits[0] = suitList(home.getWindow().getDecorView())) != null
                && suits[0].getChildCount() > 0);
        // Tapping the first suit only records the intent. The detail activity is then built by
        // hand from that recorded intent.
        click(suits[0].getChildAt(0));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeWallpaperDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the recorded intent passes the tapped suit's extras to the detail page.
        Activity suit = Robolectric.buildActivity(ThemeWallpaperDetailActivity.class, opened).setup().get();
        TabLayout tabs = suit.findViewById(R.id.tab_theme);
        tabs.getTabAt(2).select(); // Icon
        RecyclerView rows = suit.findViewById(R.id.rvIcons);
        // The suit has two icons, so two adapter items mean its icon data has loaded.
        waitFor(() -> rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        return suit;
    }

    /** Buys the suit's icon set (the icons start locked), then picks Mail for the first icon. */
    private static View setFirstIconOnMail(Activity suit) throws Exception {
        RecyclerView rows = suit.findViewById(R.id.rvIcons);
        // 40 coins cover the icon set's price, whatever the balance was before.
        GemWalletImpl.getInstance().refund(40);
        click(suit.findViewById(R.id.unlockByCoin));
        // Tapping the icon's app slot opens an AlertDialog that lists the installed launchable
        // apps.
        click(row(rows, 0).findViewById(R.id.cvAppIcon));
        pick(ShadowAlertDialog.getLatestAlertDialog(), "Mail");
        waitFor(() -> row(rows, 0).findViewById(R.id.tvInstallAll).isSelected());
        return row(rows, 0);
    }

    /**
     * Matches each list item as a CharSequence against name and clicks the first match through the
     * ListView, with position and id both set to the index. If nothing matches, it throws an
     * AssertionError that names the missing app.
     */
    private static void pick(AlertDialog apps, String name) {
        ListAdapter items = apps.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.contentEquals((CharSequence) items.getItem(i))) {
                apps.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the app list");
    }

    private static View row(RecyclerView rows, int position) {
        // Measuring at an exact 1080 by 4000 and then laying out makes the RecyclerView bind its
        // rows. Without a layout pass, findViewHolderForAdapterPosition finds no holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps past the buttons' double-tap guard. */
    private static void click(View view) throws Exception {
        // Advances the main looper's clock by 700 ms before each tap, so consecutive taps fall
        // outside the guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        view.performClick();
        // The condition is already true, so this amounts to one idle of the main looper that runs
        // whatever the click posted.
        waitFor(() -> true);
    }

    /**
     * Searches depth-first for the first shown RecyclerView backed by a BaseItemAdapter. isShown
     * skips lists that sit on hidden tabs.
     */
    private static RecyclerView suitList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof BaseItemAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = suitList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs up to 200 rounds of idle plus a 25 ms real sleep, roughly five seconds, so background
     * threads can post their results. A last idle comes before the assert, so a timeout fails the
     * test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
