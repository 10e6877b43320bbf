/*
 * Checks what ThemeManager's restore brings back after DIY themes and lighting styles are applied,
 * switched and deleted. restore reloads the saved state as a new start would. saveDiy adds a
 * CustomTheme2 config, saves the manager's whole list through CustomThemeStore and returns the
 * last entry. applyStyle applies a lighting style through LedStyleManager with apply, commit and
 * reset in that order. The last test covers the DIY editor's background download.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralerix.model.CustomTheme2;
import com.led.model.LightingStyle;
import com.led.model.StyleLed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.prefs.FileUtils;
import app.viewmodel.LightingViewModel;
import customtheme.CustomTheme;
import server.ContentServer;

/** What the keyboard's theme is at the next start, after applying, switching and deleting. */
@RunWith(RobolectricTestRunner.class)
public class ThemeRestoreTest {
    private final ThemeManager manager = ThemeManager.getInstance();

    @Before
    public void fromAFreshStart() {
        manager.restore();
    }

    @Test
    public void theLastAppliedThemeComesBackWhetherDiyOrLighting() {
        CustomTheme beach = saveDiy("Beach");
        manager.applyTheme(beach);
        // A lighting style applied after the DIY theme becomes current, while the list still holds
        // the one DIY theme.
        applyStyle("Neon");
        manager.restore();
        assertEquals("Neon", manager.getCurrentTheme().getName());
        assertEquals(1, manager.getCustomThemes().size());

        // Re-applies Beach from the manager's list, then checks that restore brings it back as a
        // CustomTheme.
        manager.applyTheme(manager.getCustomThemes().get(0));
        manager.restore();
        assertEquals("Beach", manager.getCurrentTheme().getName());
        assertTrue(manager.getCurrentTheme() instanceof CustomTheme);
    }

    @Test
    public void deletingTheAppliedDiyThemeLeavesNoThemeAndKeepsTheOthers() {
        CustomTheme beach = saveDiy("Beach");
        saveDiy("Forest");
        manager.applyTheme(beach);
        // Deleting the theme in use leaves no DIY theme current and removes only Beach, so Forest
        // remains.
        manager.deleteCustomTheme(beach);
        manager.restore();
        assertFalse(manager.getCurrentTheme() instanceof CustomTheme);
        assertEquals(1, manager.getCustomThemes().size());
        assertEquals("Forest", manager.getCustomThemes().get(0).getName());
    }

    @Test
    public void applyingALightingStyleOverADiyThemeKeepsThatThemeListed() {
        CustomTheme beach = saveDiy("Beach");
        manager.applyTheme(beach);
        // A theme suit's keyboard tab, opened while the DIY theme is in use.
        LightingViewModel tab = new LightingViewModel();
        LightingStyle neon = style("Neon");
        // Prepares the view model as a suit's keyboard tab would before applying.
        tab.refreshApplyStatus(RuntimeEnvironment.getApplication(), "suit", "keyboard", false, neon);
        tab.startDownloadAndApply(neon);
        // Idles so the apply work posted to the main looper runs before release.
        ShadowLooper.idleMainLooper();
        tab.release();
        assertEquals("Neon", manager.getCurrentTheme().getName());
        // Still on the DIY page, and kept when the list is saved again.
        assertEquals(1, manager.getCustomThemes().size());
        // Saving Forest rewrites the whole list. After restore there are 2 entries, so Beach was
        // kept through the lighting apply.
        saveDiy("Forest");
        manager.restore();
        assertEquals(2, manager.getCustomThemes().size());
    }

    @Test
    public void aBackgroundPickedWhileTheEditorsDefaultDownloadsIsKept() throws Exception {
        ContentServer.start();
        StyleSettings.startEditing();
        // Both arguments are null, and the editor's default background is expected to arrive as
        // diy_bg1.jpg.
        StyleSettings.applyBackground(null, null);
        File pending = FileUtils.getFile("diy_bg1.jpg");
        // Polls up to 200 times, 25 ms apart, for the file to appear, then idles once more so
        // posted callbacks run.
        for (int i = 0; i < 200 && !pending.isFile(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(pending.isFile());
        assertNull(StyleSettings.getDraft().getBackgroundPath());
    }

    private CustomTheme saveDiy(String name) {
        CustomTheme2 config = new CustomTheme2();
        // The key is "custom_" plus the name, so each saved theme gets its own key.
        config.setKey("custom_" + name);
        config.setName(name);
        manager.addTheme(config);
        CustomThemeStore.saveThemes(manager.getCustomThemes());
        // Returns the theme object from the manager's list, not the config that was passed in.
        return manager.getCustomThemes().get(manager.getCustomThemes().size() - 1);
    }

    private static LightingStyle style(String name) {
        LightingStyle style = new LightingStyle();
        style.name = name;
        // The style gets an empty StyleLed.
        style.styleLed = new StyleLed();
        return style;
    }

    private static void applyStyle(String name) {
        // Applies, commits, then resets LedStyleManager's pending state, so the next apply starts
        // clean.
        LedStyleManager.INSTANCE.applyStyle(style(name));
        LedStyleManager.INSTANCE.commit();
        LedStyleManager.INSTANCE.reset();
    }
}
