/*
 * Drives the user-made theme screens end to end under Robolectric. Each test builds the launcher
 * and reaches the DIY page or the manage screen by clicking. Robolectric only records the Intents
 * that activities start, so each following screen is built from the Intent taken from the shadow.
 * ThemeManager is the shared state: each test restores it first, and restoring again after an
 * action proves the saved or deleted themes were stored. Helpers measure and lay out lists at
 * 1080x1920 so RecyclerViews attach their rows. VIP is switched on only around the apply clicks
 * and back off in finally.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.customize.CustomizeManagementKeyboardActivity;
import com.bralerix.customize.CustomizeThemeActivity;
import com.bralerix.customize.CustomizeThemeSaveActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.ui.CustomizeManagementActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.theme.StyleSettings;
import app.theme.ThemeManager;
import customtheme.CustomTheme;
import server.ContentServer;

/** The user's own (DIY) keyboard themes: made in the editor, listed, applied and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DiyThemesTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
        // Reloads theme state from storage, the same call the tests use later to prove what was
        // stored.
        ThemeManager.getInstance().restore();
    }

    @Test
    public void aThemeMadeFromTheDiyPageIsAppliedAtOnceWithTheEditorsDefaultsAndListed() throws Exception {
        ActivityController<NavigationActivityNew> launcher = Robolectric.buildActivity(NavigationActivityNew.class).setup();
        RecyclerView list = openDiyPage(launcher.get());
        // The first card is the make-your-own entry. A click on the card at adapter position 1
        // must start the theme editor.
        assertEquals("+ Make your own", names(list).get(0));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.local_theme_view).performClick();

        // The editor is built from the started Intent, so its extras reach the editor as they
        // would on a device.
        Intent editing = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(CustomizeThemeActivity.class.getName(), editing.getComponent().getClassName());
        CustomizeThemeActivity editor = Robolectric.buildActivity(CustomizeThemeActivity.class, editing).setup().get();
        // Nothing is picked: the draft keeps the background the editor marks once it is here.
        waitFor(() -> StyleSettings.getDraft().getBackgroundPath() != null);
        ((EditText) editor.findViewById(R.id.et_customize_theme)).setText("Beach");
        // Confirming must start the save screen, and its Intent builds CustomizeThemeSaveActivity
        // below.
        editor.findViewById(R.id.tvCustomizeConfirmButton).performClick();
        Intent saving = shadowOf(editor).getNextStartedActivity();
        // With VIP on, the apply click is taken as unlocked. It is reset in finally so the other
        // tests run as non-VIP.
        KeyboardSetup.setVip(true);
        try {
            Robolectric.buildActivity(CustomizeThemeSaveActivity.class, saving).setup().get()
                    .findViewById(R.id.tv_customize_theme_save_apply).performClick();
        } finally {
            KeyboardSetup.setVip(false);
        }

        // The cast requires the applied theme to be a CustomTheme; anything else fails with
        // ClassCastException.
        CustomTheme applied = (CustomTheme) ThemeManager.getInstance().getCurrentTheme();
        assertEquals("Beach", applied.getName());
        // The style tab's first page (RemoteConfig diy_style) and its marked background.
        assertEquals("#FF0201,#FF7D02,#FCFF04,#01FF03,#01FFFF,#2D0FFF,#FF00FF", applied.getConfig().getLedColors());
        assertEquals(1, applied.getConfig().getLightMode());
        // ThemeManager must also resolve a keyboardBackground drawable for the applied theme.
        assertNotNull(ThemeManager.getInstance().getDrawable("keyboardBackground"));

        // Back on the DIY page.
        launcher.pause().resume();
        // After the pause and resume, laying the list out again binds the cards, so the new
        // theme's card can be read at position 1.
        layout(list);
        assertEquals("Beach", names(list).get(1));
    }

    @Test
    public void aThemeDeletedOnTheDiyPageStaysDeletedAfterARestart() throws Exception {
        // Themes are saved directly through StyleSettings before the launcher is built, so the DIY
        // page finds them when it is created.
        saveTheme("One");
        saveTheme("Two");
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        RecyclerView list = openDiyPage(home);
        // Newest first.
        assertEquals("Two", names(list).get(1));

        // Tapping Edit puts the page into its delete mode, which the label turning to Done
        // confirms. The list is laid out again so each card shows its delete button.
        TextView edit = home.findViewById(R.id.tv_local_theme_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals("Done", edit.getText().toString());
        layout(list);
        // The delete button on the card at adapter position 2 is clicked. The posted work then
        // runs before the list is laid out and read again.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_button_action).performClick();
        ShadowLooper.idleMainLooper();
        layout(list);
        assertEquals(List.of("+ Make your own", "One"), names(list));

        // Restoring from storage proves the deletion was written, not only removed from the
        // adapter.
        ThemeManager.getInstance().restore();
        assertEquals(1, ThemeManager.getInstance().getCustomThemes().size());
        assertEquals("One", ThemeManager.getInstance().getCustomThemes().get(0).getName());
    }

    @Test
    public void theManageScreenAppliesAThemeOnceUnlockedAndDeletesThePickedOnes() throws Exception {
        saveTheme("One");
        saveTheme("Two");
        // Called before the launcher is built, so the home screen is created with the keyboard
        // already enabled.
        KeyboardSetup.enableKeyboard();
        // Home → the expandable button → manage.
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        // Clicks the last child of the expandable button, then its first child, and the second
        // click must start CustomizeManagementActivity.
        ViewGroup expand = home.findViewById(R.id.button_expandable);
        expand.getChildAt(expand.getChildCount() - 1).performClick();
        expand.getChildAt(0).performClick();
        Intent managing = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomizeManagementActivity.class.getName(), managing.getComponent().getClassName());
        ActivityController<CustomizeManagementActivity> controller = Robolectric.buildActivity(CustomizeManagementActivity.class, managing).setup();
        CustomizeManagementActivity manage = controller.get();
        // Without a layout pass, findViewHolderForAdapterPosition finds no holder and the click
        // below would throw.
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        layout(list);

        // A theme opens its try sheet; Apply shows once unlocked and makes it the keyboard's theme.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent trying = shadowOf(manage).getNextStartedActivity();
        assertEquals(CustomizeManagementKeyboardActivity.class.getName(), trying.getComponent().getClassName());
        // Kept for an identity check: assertSame passes only if ThemeManager makes this very
        // object current.
        CustomTheme one = ThemeManager.getInstance().getCustomThemes().get(0);
        KeyboardSetup.setVip(true);
        try {
            CustomizeManagementKeyboardActivity sheet = Robolectric.buildActivity(CustomizeManagementKeyboardActivity.class, trying).setup().get();
            sheet.findViewById(R.id.tv_keyboard_apply).performClick();
        } finally {
            KeyboardSetup.setVip(false);
        }
        assertSame(one, ThemeManager.getInstance().getCurrentTheme());

        // More opens edit mode, a tap picks "Two", more again deletes it.
        controller.pause().resume();
        layout(list);
        // The third child of the title row serves as the more button. The first tap enters edit
        // mode, and the tap after a pick deletes.
        View more = ((ViewGroup) manage.findViewById(R.id.ll_customize_management_title)).getChildAt(2);
        more.performClick();
        layout(list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        more.performClick();
        // Restoring from storage shows that the deletion was saved and that the applied theme
        // "One" survived it.
        ThemeManager.getInstance().restore();
        assertEquals(1, ThemeManager.getInstance().getCustomThemes().size());
        assertEquals("One", ThemeManager.getInstance().getCurrentTheme().getName());
    }

    /**
     * Opens an editing session and saves it at once under the name, so a theme exists without
     * going through the editor screens.
     */
    private static void saveTheme(String name) {
        StyleSettings.startEditing();
        StyleSettings.saveTheme(name);
    }

    private static RecyclerView openDiyPage(NavigationActivityNew home) {
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        // The DIY tab is found by its string title, not by position, and selecting it by item id
        // switches pages.
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            MenuItem item = navigation.getMenu().getItem(i);
            if (home.getString(R.string.nav_diy).contentEquals(item.getTitle())) navigation.setSelectedItemId(item.getItemId());
        }
        // Runs the posted fragment work so the DIY page is attached before the fragments are
        // searched.
        ShadowLooper.idleMainLooper();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof LocalThemeFragment) {
                RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
                layout(list);
                return list;
            }
        }
        // Reached only when no LocalThemeFragment is attached after selecting the tab.
        throw new AssertionError("no DIY page");
    }

    /**
     * Runs posted work first, then forces an exact 1080x1920 layout so the RecyclerView binds and
     * attaches the rows the assertions read.
     */
    private static void layout(View view) {
        ShadowLooper.idleMainLooper();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The theme cards' names, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the attached children in child order, so only rows laid out are seen. Children
        // without tv_theme_name add nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_theme_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Polls up to 400 times, running the main looper and sleeping 25 ms each round, about 10 s of
     * sleep in all. The sleep lets other threads progress, and the final assert fails the test on
     * timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
