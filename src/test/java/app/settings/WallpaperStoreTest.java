package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.model.Item;
import com.bralerix.model.WallpaperItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.home.adapter.HomeAdapter;
import server.ContentServer;

/** The wallpaper store page of the launcher, fed by the content server. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStoreTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void storePageShowsTheServersHomeFeed() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(NavigationActivityNew.class, launch).setup().get();

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(storeItemId(navigation));

        // The store opens on its home tab, which asks the server for the home feed.
        List<RecyclerView> lists = new ArrayList<>();
        waitFor(() -> {
            lists.clear();
            collect(activity.getWindow().getDecorView(), lists);
            return !lists.isEmpty() && lists.get(0).getChildCount() > 0;
        });
        assertTrue("no wallpaper list on screen", !lists.isEmpty());
        RecyclerView list = lists.get(0);
        assertTrue("the list shows no tiles", list.getChildCount() > 0);

        // The tiles laid out on screen, and the wallpapers they show.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            Item item = itemAt(list, position);
            if (item instanceof WallpaperItem && list.getChildAt(i).isShown()) {
                keys.add(((WallpaperItem) item).getWallpaper().getKey());
            }
        }
        // stubs/server/data/theme_suits.json: the home feed's items, in order.
        assertEquals(Arrays.asList("suit_1", "suit_2", "suit_3", "suit_4"), keys);
    }

    private static int storeItemId(BottomNavigationView navigation) {
        String title = navigation.getContext().getString(R.string.nav_wallpaper);
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            if (title.contentEquals(navigation.getMenu().getItem(i).getTitle())) {
                return navigation.getMenu().getItem(i).getItemId();
            }
        }
        throw new AssertionError("no wallpaper page in the launcher");
    }

    private static Item itemAt(RecyclerView list, int position) {
        try {
            java.lang.reflect.Field field = HomeAdapter.class.getDeclaredField("items");
            field.setAccessible(true);
            return ((List<Item>) field.get(list.getAdapter())).get(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void collect(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof HomeAdapter) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
