/*
 * Drives the launcher's lighting-style page through a real activity against the local content
 * server. One test waits for the styles to arrive, taps the first, follows the preview dialog into
 * the detail activity and checks the unlock paths, and all the while the current theme never takes
 * that style's name. The other test calls the view model's load twice in a row and checks that the
 * answer is listed once. The helpers find the page fragment at any nesting depth, lay the list out
 * by hand so rows exist, and pump the main looper until a condition holds or the test fails.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.coins.CoinCenterActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.ui.KeyboardDetailActivity;
import com.bralerix.vip.VipSquareActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.theme.LedPage;
import app.theme.LedStyleManager;
import app.theme.ThemeManager;
import app.viewmodel.LightStyleViewModel;
import server.ContentServer;

/** The launcher's lighting-style page: styles from the content server; a tap previews, only Apply applies. */
@RunWith(RobolectricTestRunner.class)
public class LightingStylePageTest {

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so the server is up before any activity or view model asks it for
        // styles; ThemeManager.restore follows, still before anything is built.
        ContentServer.start();
        ThemeManager.getInstance().restore();
    }

    @Test
    public void aTapPreviewsAStyleWhichStaysLockedUnpaidAndUnapplied() throws Exception {
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        LightingStyleFragment page = findPage(home.getSupportFragmentManager().getFragments());
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // The adapter holds nothing until the server answers; 7 is the number of styles this test
        // expects the page to list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // Rows only become children after measure and layout, so without this
        // findViewByPosition(0) would return null.
        layout(list);
        list.getLayoutManager().findViewByPosition(0).performClick();

        // The tap shows the style's preview, and the keyboard keeps its theme.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("keyboard_preview_dialog") != null);
        assertNotApplied("Light style 1");
        DialogFragment preview = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("keyboard_preview_dialog");
        preview.getDialog().findViewById(R.id.ivApply).performClick();
        // The preview's Apply starts KeyboardDetailActivity instead of applying; Robolectric only
        // records the start, and the recorded intent is used below to build that activity.
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(KeyboardDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // The detail offers the unlock choices; with too few coins the coin centre opens and the
        // style stays locked; Apply reads Unlock and opens VIP.
        ActivityController<KeyboardDetailActivity> controller = Robolectric.buildActivity(KeyboardDetailActivity.class, detailIntent).setup();
        KeyboardDetailActivity detail = controller.get();
        TextView apply = detail.findViewById(R.id.tv_apply);
        assertEquals("Unlock", apply.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.unlock_coin).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_free_with_ad).getVisibility());
        detail.findViewById(R.id.unlock_coin).performClick();
        assertEquals(CoinCenterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        apply.performClick();
        assertEquals(VipSquareActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Unlock", apply.getText().toString());

        // Leaving the detail drops the preview; nothing was applied.
        controller.pause().stop().destroy();
        // Destroying the detail through pause, stop and destroy in that order must leave
        // LedStyleManager not ready.
        assertFalse(LedStyleManager.INSTANCE.isReady());
        assertNotApplied("Light style 1");
    }

    @Test
    public void aSecondLoadBeforeTheAnswerListsThePageOnce() throws Exception {
        LightStyleViewModel styles = new LightStyleViewModel();
        styles.loadStyles();
        styles.loadStyles();
        waitFor(() -> styles.getStyleItemList().size() >= 7);
        // After at least 7 items show, the sleep and idle give a second answer time to land: if
        // both loads listed their page the size would be 14, so exactly 7 proves one listing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, styles.getStyleItemList().size());
    }

    /** The keyboard's theme (none, or a default page) is not the style of that name. */
    private static void assertNotApplied(String style) {
        // With no current theme the style name is compared with null, so the assertion passes.
        LedPage theme = ThemeManager.getInstance().getCurrentTheme();
        assertNotEquals(style, theme == null ? null : theme.getName());
    }

    private static LightingStyleFragment findPage(java.util.List<Fragment> fragments) {
        // Depth-first: each fragment is checked, then its child fragments, and the first match
        // wins; null when none, so requireView on the result would throw.
        for (Fragment fragment : fragments) {
            if (fragment instanceof LightingStyleFragment) return (LightingStyleFragment) fragment;
            LightingStyleFragment inner = findPage(fragment.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 sizes give the list a fixed room for its rows, whatever the test's
        // screen configuration.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds of
        // sleep in all; the assert after the loop fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
