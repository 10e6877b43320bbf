package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.led.model.LightingStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.prefs.FileUtils;
import app.theme.ThemeManager;
import server.ContentServer;

/** The lighting-style page's model: styles come from the content server; a tapped style lights the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class LightStyleViewModelTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void listsServerStylesAndAppliesOneAfterItsBackgroundDownloads() throws Exception {
        LightStyleViewModel model = new LightStyleViewModel();
        model.getStyleListData().observeForever(list -> { });
        model.loadStyles();
        waitFor(() -> model.getStyleListData().getValue() != null);
        List<LightingStyle> styles = model.getStyleListData().getValue();
        assertEquals(7, styles.size());
        assertEquals("Light style 1", styles.get(0).getName());

        LightingStyle style = styles.get(1);
        model.getApplyPositionData().observeForever(p -> { });
        model.applyLightingStyle(style, 1);
        waitFor(() -> model.getApplyPositionData().getValue() != null);
        assertEquals(1, (int) model.getApplyPositionData().getValue());
        assertTrue(FileUtils.getBackgroundFile(style.getBackgroundImageName()).exists());
        assertEquals(style.getStyleLed(), ThemeManager.getInstance().getCurrentTheme().getLed());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
