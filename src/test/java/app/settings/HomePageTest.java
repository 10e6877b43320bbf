/*
 * Builds the launcher activity and runs its posted main-thread work. It then checks that
 * page_container holds a HomeFragment whose ViewPager2 has exactly one page, and that a
 * LightingStyleFragment is among that fragment's children. The content server is started before
 * the test.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The launcher opens on its home page, which holds the keyboard-theme (lighting style) page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void launcherOpensOnTheHomePageWithTheThemePage() {
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        // Lets pending fragment transactions commit before the container and the pager are
        // queried.
        ShadowLooper.idleMainLooper();

        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.page_container);
        assertTrue(page instanceof HomeFragment);
        ViewPager2 pager = page.getView().findViewById(R.id.view_pager);
        assertNotNull(pager.getAdapter());
        // Exactly one page: a second page added to the adapter fails this.
        assertEquals(1, pager.getAdapter().getItemCount());
        assertTrue(page.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LightingStyleFragment));
    }
}
