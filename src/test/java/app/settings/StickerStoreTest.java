/*
 * Exercises the sticker store against the local content server, from the sticker tab and from the
 * launcher. The tests check the listed groups, the page a group opens, adding and removing a group
 * on the Popular, Trending and My downloads pages, and stickers the user makes from a picture.
 * Added or saved groups are read back through StickerDownloader, the store the keyboard reads.
 * Because Robolectric only records started activities and results, each next screen is built from
 * a recorded intent and each picker answer is fed in with receiveResult. Helpers tap views by
 * their visible text, find each page's list, and pump the main looper until work done in the
 * background shows.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.ImageScissorActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2CreateStickerActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.StickerHomeActivity;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.StickerDownloader;

import server.ContentServer;

/** The sticker store, opened as the app opens it on its sticker tab, lists the content server's sticker groups. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    @Before
    public void startServer() throws Exception {
        // Started before each test so the store pages have groups to list.
        ContentServer.start();
    }

    @Test
    public void storeListsTheServersStickerGroups() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent names the sticker tab, so the home activity opens on the store's sticker
        // list.
        StickerHomeActivity activity = Robolectric.buildActivity(StickerHomeActivity.class,
                StickerHomeActivity.Companion.createIntent(context, StickerStoreFragment.Companion.getStickerTab())).setup().get();
        // The pager creates the list fragment, sets its adapter and fills it from the server in
        // turn, so all three are awaited; this waitFor does not fail on timeout, and the asserts
        // below are what fail.
        waitFor(() -> stickerList(activity) != null && stickerList(activity).getAdapter() != null
                && ((StickerGroupAdapter) stickerList(activity).getAdapter()).getDataItemCount() > 0);

        RecyclerView recycler = stickerList(activity);

        StickerGroupAdapter adapter = (StickerGroupAdapter) recycler.getAdapter();
        assertTrue(adapter.getDataItemCount() >= 3);
        recycler.measure(0, 0);
        // Lays the list out at 320 by 470 so its first row exists as child 0.
        recycler.layout(0, 0, 320, 470);
        TextView title = recycler.getChildAt(0).findViewById(R.id.title);
        assertEquals("Stickers 1", title.getText().toString());

        // a tap on the group opens its page with its stickers
        recycler.getChildAt(0).performClick();
        // The tap on the group row starts Sticker2ContentActivity; the recorded intent is used to
        // build it.
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Sticker2ContentActivity.class.getName(), open.getComponent().getClassName());
        Sticker2ContentActivity detail = Robolectric.buildActivity(Sticker2ContentActivity.class, open).setup().get();
        RecyclerView stickers = detail.findViewById(R.id.rv_sticker2_content);
        // The group page lists its two stickers.
        assertEquals(2, stickers.getAdapter().getItemCount());
    }

    @Test
    public void storePagesFromTheLauncherAddAGroupThatMyDownloadsListsAndRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own launch intent, as the home screen would send it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class, launch).setup().get();
        // Opens the stickers tab and then its "more" entry by their visible text; the second tap
        // starts the store, whose recorded intent is used next.
        tap(home, context.getString(R.string.nav_stickers));
        tap(home, context.getString(R.string.sticker2_store_more));
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        Sticker2StoreActivity store = Robolectric.buildActivity(Sticker2StoreActivity.class, open).setup().get();

        // The popular page lists the server's groups; the plus of the first adds it to the keyboard.
        RecyclerView popular = pageList(store, PopularStickerFragment.class);
        assertEquals("Stickers 1", ((TextView) popular.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // icon1 is the group's plus; the group only shows in StickerDownloader after background
        // work, hence the wait and then the assert.
        popular.getChildAt(0).findViewById(R.id.icon1).performClick();
        waitFor(() -> StickerDownloader.getInstance().containsGroup("sticker_group_1"));
        assertTrue(StickerDownloader.getInstance().containsGroup("sticker_group_1"));

        // The Trending page must list the same first group.
        tap(store, context.getString(R.string.sticker2_store_trending));
        RecyclerView trending = pageList(store, TrendingStickerFragment.class);
        assertEquals("Stickers 1", ((TextView) trending.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // My downloads lists the added group; its remove button takes it out of the keyboard.
        tap(store, context.getString(R.string.my_downloads_title));
        RecyclerView mine = pageList(store, StickerManagementFragment.class);
        assertEquals("Stickers 1", ((TextView) mine.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // icon2 is the remove button of the downloaded group.
        mine.getChildAt(0).findViewById(R.id.icon2).performClick();
        // loadGroups is read again each round, so the wait ends once the removal is stored.
        waitFor(() -> !StickerDownloader.getInstance().loadGroups(context).stream().anyMatch(g -> g.key.equals("sticker_group_1")));
        assertFalse(StickerDownloader.getInstance().loadGroups(context).stream().anyMatch(g -> g.key.equals("sticker_group_1")));
        tap(store, context.getString(R.string.sticker2_store_popular));
        // The Popular list is fetched again after switching back, and its adapter must no longer
        // mark the group as selected.
        popular = pageList(store, PopularStickerFragment.class);
        assertFalse(((StickerGroupAdapter) popular.getAdapter()).isGroupSelected("sticker_group_1"));
    }

    @Test
    public void aStickerMadeFromAPictureJoinsTheUsersGroupInTheKeyboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Sticker2StoreActivity store = Robolectric.buildActivity(Sticker2StoreActivity.class,
                Sticker2StoreActivity.newIntent(context)).setup().get();
        // Waits for the Popular page to fill, so the store is fully set up before its floating
        // button is tapped.
        pageList(store, PopularStickerFragment.class);
        store.findViewById(R.id.fab).performClick();
        Intent create = Shadows.shadowOf(store).getNextStartedActivity();
        Sticker2CreateStickerActivity maker = Robolectric.buildActivity(Sticker2CreateStickerActivity.class, create).setup().get();

        // The user picks a picture, the crop screen answers with its crop, and the sticker is kept.
        ShadowActivity shadow = Shadows.shadowOf(maker);
        // The maker asks for a picture as soon as it is set up, as a start-for-result with
        // ACTION_PICK.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the picker's answer into the maker, which then starts the crop screen for a
        // result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageScissorActivity.class.getName(), crop.getComponent().getClassName());
        File cropped = new File(context.getCacheDir(), "crop.png");
        // Four bytes are written so the crop result points at a file that exists.
        Files.write(cropped.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The crop result carries the file's plain path as its data, not a content URI.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.parse(cropped.getAbsolutePath())));
        // The maker finishes once the sticker is saved; the groups are read only after that.
        waitFor(maker::isFinishing);

        // The keyboard's sticker groups start with the user's own, holding the new sticker.
        Sticker2.StickerGroup mine = StickerDownloader.getInstance().loadGroups(context).get(0);
        assertEquals(Sticker2CreateStickerActivity.USER_GROUP_KEY, mine.key);
        assertEquals(1, mine.stickers.size());
        // The sticker's image URL is parsed back to a path, which must name an existing file.
        assertTrue(new File(Uri.parse(mine.stickers.get(0).image.url).getPath()).exists());
    }

    @Test
    public void laterStickersGoFirstInTheSameGroupAndACancelledPickSavesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two pictures are saved straight through saveSticker, with no screens involved.
        for (String name : new String[]{"a.png", "b.png"}) {
            File picture = new File(context.getCacheDir(), name);
            Files.write(picture.toPath(), new byte[]{1});
            assertTrue(Sticker2CreateStickerActivity.saveSticker(context, picture));
            // The pause keeps the two saves at least 2 ms apart.
            Thread.sleep(2);
        }
        List<Sticker2.StickerGroup> groups = StickerDownloader.getInstance().loadGroups(context);
        // Both saves went into one user group, not one group each.
        assertEquals(1, groups.stream().filter(g -> g.key.equals(Sticker2CreateStickerActivity.USER_GROUP_KEY)).count());
        List<Sticker2> stickers = groups.get(0).stickers;
        assertEquals(2, stickers.size());
        // The later sticker is first, and its key compares greater than the earlier one's.
        assertTrue(stickers.get(0).key.compareTo(stickers.get(1).key) > 0);
        // The group's icon is the first sticker, the newest one.
        assertEquals(stickers.get(0).image.url, groups.get(0).icon);

        Sticker2CreateStickerActivity maker = Robolectric.buildActivity(Sticker2CreateStickerActivity.class,
                Sticker2CreateStickerActivity.newIntent(context)).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(maker);
        // The maker's first picture request is answered with RESULT_CANCELED and no data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(maker.isFinishing());
        // The cancel added nothing: the user group still holds two stickers.
        assertEquals(2, StickerDownloader.getInstance().loadGroups(context).get(0).stickers.size());
    }

    /** Taps the shown view that reads [text], as a user would. */
    private static void tap(Activity activity, String text) {
        // Idling first lets pending UI updates show before searching for the text.
        ShadowLooper.idleMainLooper();
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("nothing shown reads " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // isShown is false for a hidden view or one under a hidden ancestor, so that whole subtree
        // is skipped.
        if (!view.isShown()) return null;
        // contentEquals compares character contents, so styled text with the same characters
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list of the store's page of [type], laid out once it holds rows. */
    private static RecyclerView pageList(Sticker2StoreActivity store, Class<? extends Fragment> type) {
        BooleanSupplier filled = () -> {
            RecyclerView list = pageListNow(store, type);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        };
        // waitFor does not fail on timeout, so the assert right after it is what fails an empty
        // page.
        waitFor(filled);
        assertTrue(filled.getAsBoolean());
        RecyclerView list = pageListNow(store, type);
        // Exact 320 by 470 sizes, so the first rows exist as children when the list is returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list;
    }

    private static RecyclerView pageListNow(Sticker2StoreActivity store, Class<? extends Fragment> type) {
        for (Fragment page : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) {
                // The page's recycler_view is an UltimateRecyclerView; the inner RecyclerView it
                // wraps holds the adapter.
                return ((UltimateRecyclerView) page.getView().findViewById(R.id.recycler_view)).getRecyclerView();
            }
        }
        return null;
    }

    /** The list of the sticker tab, once the store's pager has made it. */
    private static RecyclerView stickerList(StickerHomeActivity activity) {
        // The store fragment sits in frame_layout, and its pages are its child fragments; the
        // method returns null until a StickerListFragment page has a view.
        Fragment store = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            if (page instanceof StickerListFragment && page.getView() != null) {
                UltimateRecyclerView list = page.getView().findViewById(R.id.recycler_view);
                return list.getRecyclerView();
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) {
        // A 10-second deadline, checked against the wall clock between rounds of idling and 20 ms
        // sleeps.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing.
                return;
            }
        }
    }
}
