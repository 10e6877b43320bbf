package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.theme.ThemeManager;
import server.ContentServer;

/** The home page's lighting-style tab: styles from the content server; a tap lights the keyboard and previews it. */
@RunWith(RobolectricTestRunner.class)
public class LightingStylePageTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void listsServerStylesAndATapAppliesAndPreviewsTheStyle() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LightingStyleFragment page = new LightingStyleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The home pager shows the tab.
        page.setUserVisibleHint(true);

        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        layout(list);
        list.getLayoutManager().findViewByPosition(0).performClick();

        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("keyboard_preview_dialog") != null);
        assertNotNull(ThemeManager.getInstance().getCurrentTheme());
        assertEquals("Light style 1", ThemeManager.getInstance().getCurrentTheme().getName());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
