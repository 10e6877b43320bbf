/*
 * Opens the launcher's wallpaper store through the WallpaperFlows helpers and checks the lists
 * against the content server's stub data. The first test reads the home feed's items from
 * HomeAdapter's private field through reflection and checks the order of the first seven keys. The
 * second visits each category tab and checks that the first page is partial, that scrolling or
 * tapping load more fills it to the full count, and that every key has the tab's prefix.
 */
package app.settings;

import static com.bralerix.shader.WallpaperFlows.shownList;
import static com.bralerix.shader.WallpaperFlows.store;
import static com.bralerix.shader.WallpaperFlows.tap;
import static com.bralerix.shader.WallpaperFlows.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Item;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.adapter.HomeAdapter;

/** The wallpaper store page of the launcher, fed by the content server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStoreTest {

    @Test
    public void storePageShowsTheServersHomeFeed() throws Exception {
        // The store opens on its home tab, which asks the server for the home feed.
        RecyclerView list = shownList(store());
        // The home tab's list is backed by HomeAdapter, not by a BaseQuickAdapter like the
        // category tabs.
        assertTrue(list.getAdapter() instanceof HomeAdapter);

        List<String> keys = new ArrayList<>();
        // Only WallpaperItem entries carry keys, so other Item kinds are skipped.
        for (Item item : items(list)) {
            if (item instanceof WallpaperItem) keys.add(((WallpaperItem) item).getWallpaper().getKey());
        }
        // stubs/server/data: the theme suits, then the wallpapers that only the home feed lists.
        assertEquals(Arrays.asList("suit_1", "suit_2", "suit_3", "suit_4", "wp_gdx_1", "wp_game_1", "wp_3d_1"), keys.subList(0, 7));
    }

    @Test
    public void everyTabListsItsOwnKindAndPagesOnScroll() throws Exception {
        Activity launcher = store();
        // Each row holds the tab title, the key prefix its wallpapers share, and the item count
        // after all pages have loaded.
        String[][] tabs = {{"Photo Shuffle", "wp_shuffle_", "12"}, {"4D", "wp_4d_", "12"}, {"Gravity", "wp_gravity_", "12"},
                {"Live", "wp_live_", "12"}, {"Static", "wp_static_", "22"}};
        for (String[] tab : tabs) {
            tap(launcher, tab[0]);
            RecyclerView list = shownList(launcher);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            int firstPage = adapter.getData().size();
            // A non-empty first page smaller than the full count shows that the tab loads in
            // pages.
            assertTrue(tab[0] + " shows one page first", firstPage > 0 && firstPage < Integer.parseInt(tab[2]));

            // Scrolled to the end, a tab loads the next page by itself or offers to.
            list.scrollToPosition(adapter.getItemCount() - 1);
            com.bralerix.shader.WallpaperFlows.idle();
            // If nothing loaded and the status is Complete, the footer offers a manual "Click to
            // load more", which is tapped as a user would.
            if (adapter.getData().size() == firstPage && adapter.getLoadMoreModule().getLoadMoreStatus()
                    == com.chad.library.adapter.base.loadmore.LoadMoreStatus.Complete) {
                tap(launcher, "Click to load more");
            }
            // until waits until the full count for this tab, 12 or 22, has arrived.
            until(() -> adapter.getData().size() == Integer.parseInt(tab[2]));
            for (Object item : adapter.getData()) {
                assertTrue(tab[0] + " lists " + ((Wallpaper) item).getKey(), ((Wallpaper) item).getKey().startsWith(tab[1]));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Item> items(RecyclerView list) {
        try {
            // getDeclaredField finds only fields declared on HomeAdapter itself. setAccessible
            // opens the private field for reading.
            java.lang.reflect.Field field = HomeAdapter.class.getDeclaredField("items");
            field.setAccessible(true);
            return (List<Item>) field.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown as an AssertionError, so the test fails with the
            // cause attached.
            throw new AssertionError(e);
        }
    }
}
