/*
 * Follows a call theme from the home page's guide dialog through the theme list, detail and set
 * screens. It then sends a ringing phone-state broadcast and checks that the call screen starts
 * showing the caller's number and loaded images. Two shorter tests check that ringing with no
 * theme set starts nothing, and that an open call screen finishes when the state moves to
 * off-hook. The content server is started before each test, and waitFor idles the main looper
 * between polls so asynchronous loads can finish.
 */
package com.bralerix.phoneshow;

import static org.junit.Assert.assertEquals;
import app.start.StartApp;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.phoneshow.activity.PhoneCallActivity;
import com.bralerix.phoneshow.activity.PhoneCallDetailActivity;
import com.bralerix.phoneshow.activity.PhoneListActivity;
import com.bralerix.phoneshow.activity.PhoneSetActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

import app.prefs.Preferences;
import server.ContentServer;

/** Call themes: found from the wallpaper home's guide, set, and shown when a call rings. */
@RunWith(RobolectricTestRunner.class)
public class CallThemeTest {

    /**
     * Broadcasts are sent through this application, and activities started from a broadcast are
     * read from its queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void themeChosenFromTheHomeGuideShowsWhenACallRings() throws Exception {
        // A theme was applied from the home page before, which earns the call-screen guide.
        Preferences.putBoolean("pref_phone_guide", true);
        Activity home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        // Tapping the Wallpaper entry is what brings up the guide dialog awaited next.
        StartApp.find(home.getWindow().getDecorView(), "Wallpaper").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_try_now).performClick();
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhoneListActivity.class.getName(), listIntent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(PhoneListActivity.class, listIntent).setup().get();
        RecyclerView themes = list.findViewById(R.id.moreRV);
        // Position 1 is clicked below, so the list must hold more than one item.
        waitFor(() -> themes.getAdapter().getItemCount() > 1);
        // Measure and then layout at 320x2000, so the RecyclerView binds rows and a holder exists
        // for position 1.
        themes.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        themes.layout(0, 0, 320, 2000);
        themes.findViewHolderForAdapterPosition(1).itemView.performClick(); // a free theme
        Intent detailIntent = shadowOf(list).getNextStartedActivity();

        Activity detail = Robolectric.buildActivity(PhoneCallDetailActivity.class, detailIntent).setup().get();
        RecyclerView buttons = detail.findViewById(R.id.rv_button);
        // Saving waits until the button list has loaded its three items.
        waitFor(() -> buttons.getAdapter().getItemCount() == 3);
        detail.findViewById(R.id.tv_save).performClick();
        Intent setIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhoneSetActivity.class.getName(), setIntent.getComponent().getClassName());

        // Permissions and overlay drawing are granted before the set screen is built, because the
        // test then expects apply to finish that screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        Activity set = Robolectric.buildActivity(PhoneSetActivity.class, setIntent).setup().get();
        set.findViewById(R.id.view_apply_action_bg).performClick();
        waitFor(set::isFinishing);

        // A ringing broadcast carrying the incoming number must start the call screen from the
        // application.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent callIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), callIntent.getComponent().getClassName());
        Activity call = Robolectric.buildActivity(PhoneCallActivity.class, callIntent).setup().get();
        assertEquals("5550100", ((TextView) call.findViewById(R.id.tv_caller)).getText().toString());
        // The background and both call buttons must each end up with a drawable. waitFor fails the
        // test if one never loads.
        for (int id : new int[] {R.id.iv_call_background, R.id.iv_accept, R.id.iv_decline}) {
            ImageView image = call.findViewById(id);
            waitFor(() -> image.getDrawable() != null);
        }
    }

    @Test
    public void ringingWithoutACallThemeOpensNothing() {
        // No call theme was set in this test, so nothing should be started.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callScreenClosesWhenTheCallStopsRinging() {
        // This stores a background path with no file behind it; the call screen must still set up
        // and show its caller text.
        Preferences.putString("pref_phone_background", "/missing.png");
        ActivityController<PhoneCallActivity> call =
                Robolectric.buildActivity(PhoneCallActivity.class, PhoneCallActivity.Companion.createIntent(app, null)).setup();
        assertEquals("Unknown number", ((TextView) call.get().findViewById(R.id.tv_caller)).getText().toString());
        // Off-hook means the call was answered or placed, and the screen is expected to finish.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.get().isFinishing());
    }

    private static Intent phoneState(String state) {
        // Builds the phone-state-changed intent with the given EXTRA_STATE. Callers add the number
        // extra where they need it.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    /**
     * Makes up to 400 passes with 25 ms sleeps, about 10 seconds, idling the main looper on each
     * pass. The final assertTrue fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
