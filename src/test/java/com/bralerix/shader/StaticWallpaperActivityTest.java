/*
 * Checks the static wallpaper detail screen: its apply and unlock buttons by lock type, and
 * setting a wallpaper on the lock screen, home screen or both through the set-as choices. It also
 * checks the recommendations the screen opens after a set, and a failed download. The open helper
 * builds the screen directly from a hand-made Wallpaper, while the set test reaches it through the
 * store's Static tab. Changes are detected by comparing WallpaperManager's home and lock wallpaper
 * ids before and after each set.
 */
package com.bralerix.shader;

import static com.bralerix.shader.WallpaperFlows.click;
import static com.bralerix.shader.WallpaperFlows.context;
import static com.bralerix.shader.WallpaperFlows.openTile;
import static com.bralerix.shader.WallpaperFlows.shownList;
import static com.bralerix.shader.WallpaperFlows.startNext;
import static com.bralerix.shader.WallpaperFlows.store;
import static com.bralerix.shader.WallpaperFlows.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Author;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.model.WallpaperItem;
import com.bralerix.model.WallpaperLock;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.NetworkManager;

@RunWith(RobolectricTestRunner.class)
public class StaticWallpaperActivityTest {

    /**
     * lockType goes into WallpaperLock; the first test passes 0 for a free wallpaper and 1 for a
     * locked one. The same URL fills both the thumbnail and the content image.
     */
    private StaticWallpaperActivity open(int lockType, String imageUrl) {
        Context context = context();
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setKey("w101");
        wallpaper.setTitle("Blue Sky");
        wallpaper.setAuthor(new Author("Ann"));
        wallpaper.setThumbUrl(imageUrl);
        wallpaper.setLock(new WallpaperLock(lockType));
        WallpaperContent content = new WallpaperContent();
        content.setImageUrl(imageUrl);
        wallpaper.setContent(content);
        // As the wallpaper lists start it: the wallpaper and the page it came from.
        Intent intent = new Intent(context, StaticWallpaperActivity.class)
                .putExtra("wallpaper", wallpaper)
                .putExtra("source", "home");
        return Robolectric.buildActivity(StaticWallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void aFreeWallpaperOffersSetAsAndALockedOneUnlock() {
        // Only button visibility is checked here, so whether the loopback image loads does not
        // matter.
        StaticWallpaperActivity free = open(0, "http://127.0.0.1:1/w101.jpg");
        assertFalse(free.isFinishing());
        assertEquals(View.VISIBLE, free.findViewById(R.id.applyTV).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.unlock_wallpaper).getVisibility());

        StaticWallpaperActivity locked = open(1, "http://127.0.0.1:1/w101.jpg");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.unlock_wallpaper).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.applyTV).getVisibility());
    }

    @Test
    public void aStaticWallpaperSetsOnHomeLockOrBothThenRecommendsMore() throws Exception {
        // wp_static_2, the second tile of the Static tab, is free.
        Activity detail = openTile(store(), "Static", 1);
        WallpaperManager system = WallpaperManager.getInstance(context());

        // Both ids are read first, so each set below can be checked against the screen it should
        // change and the one it should leave alone.
        int home = system.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        int lock = system.getWallpaperId(WallpaperManager.FLAG_LOCK);
        setAs(detail, "tv_set_as_lockscreen");
        assertEquals(home, system.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
        // assertNotEquals takes the old lock id before the assignment runs, then lock holds the
        // new id for the later checks.
        assertNotEquals(lock, lock = system.getWallpaperId(WallpaperManager.FLAG_LOCK));

        // After a set, the recommendations open: the server's list, with the kinds only it shows.
        Activity recommendations = startNext(detail);
        assertEquals(WallpapersActivity.class, recommendations.getClass());
        RecyclerView list = shownList(recommendations);
        // The test waits until the 3D entry shows. By then the gdx and game entries must be in the
        // list too.
        until(() -> keys(list).contains("wp_3d_1"));
        assertTrue(keys(list).contains("wp_gdx_1"));
        assertTrue(keys(list).contains("wp_game_1"));

        setAs(detail, "tv_set_as_wallpaper");
        // The same old-then-new pattern applies to the home id, while the lock id must stay
        // unchanged.
        assertNotEquals(home, home = system.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
        assertEquals(lock, system.getWallpaperId(WallpaperManager.FLAG_LOCK));

        // Both ids must move away from the values the two earlier sets left.
        setAs(detail, "tv_set_as_both");
        assertNotEquals(home, system.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
        assertNotEquals(lock, system.getWallpaperId(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void aFailedDownloadSaysSoAndSetsNothing() throws Exception {
        // store() starts the content server that the "gone/" URL below points to.
        store();
        StaticWallpaperActivity detail = open(0, NetworkManager.getBaseUrl() + "gone/w101.png");
        WallpaperManager system = WallpaperManager.getInstance(context());
        int home = system.getWallpaperId(WallpaperManager.FLAG_SYSTEM);

        click(detail, "applyTV");
        click(detail, "tv_set_as_both");
        // The test waits for any toast. The error text plus an unchanged home id show that nothing
        // was set.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context().getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(home, system.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }

    /** "Set as" and one of its choices; waits for the download and the set. */
    private static void setAs(Activity detail, String choice) throws Exception {
        WallpaperManager system = WallpaperManager.getInstance(context());
        // Summing both ids lets one wait cover a set on either screen. For example, home 3 and
        // lock 4 give 7; a new lock id of 5 makes 8 and ends the wait.
        int before = system.getWallpaperId(WallpaperManager.FLAG_SYSTEM) + system.getWallpaperId(WallpaperManager.FLAG_LOCK);
        // applyTV opens the set-as choices. click then finds the choice in the shown dialog when
        // the activity itself has no such view.
        click(detail, "applyTV");
        click(detail, choice);
        until(() -> system.getWallpaperId(WallpaperManager.FLAG_SYSTEM) + system.getWallpaperId(WallpaperManager.FLAG_LOCK) != before);
    }

    private static java.util.List<String> keys(RecyclerView list) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        try {
            // WallpapersActivity's private items field is read by reflection; the list's context
            // is that activity. Only WallpaperItem entries give keys, so other row types are
            // skipped.
            java.lang.reflect.Field field = WallpapersActivity.class.getDeclaredField("items");
            field.setAccessible(true);
            for (Object item : (java.util.List<?>) field.get(list.getContext())) {
                if (item instanceof WallpaperItem) keys.add(((WallpaperItem) item).getWallpaper().getKey());
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field turns into a test failure instead of an empty key
            // list.
            throw new AssertionError(e);
        }
        return keys;
    }
}
