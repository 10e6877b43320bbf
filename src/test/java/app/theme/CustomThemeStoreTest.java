package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralerix.model.CustomTheme2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import customtheme.CustomTheme;

@RunWith(RobolectricTestRunner.class)
public class CustomThemeStoreTest {

    @Test
    public void savedDiyThemeComesBackAsTheSelectedTheme() {
        StyleSettings.startEditing();
        CustomTheme2 saved = StyleSettings.applyTheme("Beach");

        CustomThemeStore.loadSavedThemes();
        CustomTheme selected = CustomThemeStore.loadSelectedTheme(RuntimeEnvironment.getApplication());

        assertEquals("Beach", selected.getName());
        assertEquals(saved.getKey(), selected.getConfig().getKey());
        boolean listed = false;
        for (CustomTheme theme : ThemeManager.getInstance().getCustomThemes()) {
            if (theme.getConfig() != null && saved.getKey().equals(theme.getConfig().getKey())) {
                listed = true;
                // The theme list outlives the test.
                ThemeManager.getInstance().deleteCustomTheme(theme);
            }
        }
        assertTrue(listed);
    }
}
