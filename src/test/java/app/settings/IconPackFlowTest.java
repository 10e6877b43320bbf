/*
 * Follows the icons tab from the launcher to a pack's detail screen. The test selects the tab by
 * its title, waits for moreRV to fill from the content server, lays it out and clicks the first
 * row. The started Intent is taken from the shadow and builds IconDetailActivity. The pack travels
 * as the Intent's "icon" parcelable, and the detail screen's rvIcons list must fill with two rows.
 * Each wait polls the main looper and fails the test on timeout.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.ui.IconDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.icon.model.model.IconBean;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class IconPackFlowTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void iconsTabListsPacksFromTheServerAndATapOpensThePackWithItsIcons() throws Exception {
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        // The loop keeps the last item whose title equals the nav_icons string. A null afterwards
        // means the tab is missing, which assertNotNull reports.
        MenuItem icons = null;
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            if (home.getString(R.string.nav_icons).contentEquals(navigation.getMenu().getItem(i).getTitle())) {
                icons = navigation.getMenu().getItem(i);
            }
        }
        assertNotNull(icons);
        navigation.setSelectedItemId(icons.getItemId());

        RecyclerView list = home.findViewById(R.id.moreRV);
        // The adapter can be set or filled only after posted or background work, so the check is
        // polled rather than run once.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        // findViewByPosition gives a view only after layout() has attached row 0. Without it the
        // click would throw NullPointerException.
        View first = list.getLayoutManager().findViewByPosition(0);
        first.performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(IconDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The parcelable for the clicked first row must carry the key icon_pack_1.
        IconBean pack = opened.getParcelableExtra("icon");
        assertEquals("icon_pack_1", pack.getKey());

        IconDetailActivity detail = Robolectric.buildActivity(IconDetailActivity.class, opened).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rvIcons);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /**
     * Unlike the DIY test's helper, this runs no looper work itself, because callers reach it
     * right after waitFor.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Up to 200 rounds of idling and a 25 ms sleep, about 5 s of sleep, then a final assert so a
     * timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
