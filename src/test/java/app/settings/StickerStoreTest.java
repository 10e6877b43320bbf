package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.ContentServer;

/** The sticker store opened as the app opens it lists the sticker groups the content server serves. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void storeListsTheServersStickerGroups() {
        Context context = RuntimeEnvironment.getApplication();
        Sticker2StoreActivity activity = Robolectric.buildActivity(Sticker2StoreActivity.class,
                Sticker2StoreActivity.newIntent(context)).setup().get();
        UltimateRecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView recycler = list.getRecyclerView();
        waitFor(() -> recycler.getAdapter() != null && ((StickerGroupAdapter) recycler.getAdapter()).getDataItemCount() > 0);

        StickerGroupAdapter adapter = (StickerGroupAdapter) recycler.getAdapter();
        assertTrue(adapter.getDataItemCount() >= 3);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 320, 470);
        TextView title = recycler.getChildAt(0).findViewById(R.id.title);
        assertEquals("Stickers 1", title.getText().toString());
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
