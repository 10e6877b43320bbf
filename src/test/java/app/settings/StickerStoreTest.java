package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.bralerix.ui.Sticker2ContentActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.ContentServer;

/** The sticker store, opened as the app opens it on its sticker tab, lists the content server's sticker groups. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void storeListsTheServersStickerGroups() {
        Context context = RuntimeEnvironment.getApplication();
        StickerHomeActivity activity = Robolectric.buildActivity(StickerHomeActivity.class,
                StickerHomeActivity.Companion.createIntent(context, StickerStoreFragment.Companion.getStickerTab())).setup().get();
        waitFor(() -> stickerList(activity) != null && stickerList(activity).getAdapter() != null
                && ((StickerGroupAdapter) stickerList(activity).getAdapter()).getDataItemCount() > 0);

        RecyclerView recycler = stickerList(activity);

        StickerGroupAdapter adapter = (StickerGroupAdapter) recycler.getAdapter();
        assertTrue(adapter.getDataItemCount() >= 3);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 320, 470);
        TextView title = recycler.getChildAt(0).findViewById(R.id.title);
        assertEquals("Stickers 1", title.getText().toString());

        // a tap on the group opens its page with its stickers
        recycler.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Sticker2ContentActivity.class.getName(), open.getComponent().getClassName());
        Sticker2ContentActivity detail = Robolectric.buildActivity(Sticker2ContentActivity.class, open).setup().get();
        RecyclerView stickers = detail.findViewById(R.id.rv_sticker2_content);
        assertEquals(2, stickers.getAdapter().getItemCount());
    }

    /** The list of the sticker tab, once the store's pager has made it. */
    private static RecyclerView stickerList(StickerHomeActivity activity) {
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
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
