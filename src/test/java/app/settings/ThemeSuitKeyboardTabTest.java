/*
 * Walks from the launcher to Wallpaper, then the Theme tab, then a suit. It pages the suit's
 * ViewPager2 to the keyboard tab and applies the suit's keyboard style through ThemeManager. The
 * @Before step starts the content server and calls restore, so each test starts from the saved
 * theme state. One test applies a free suit and checks the style comes back after restore. The
 * other sets the wallet to 100, unlocks a 30-coin suit, applies it and resets the balance. Helpers
 * search views depth-first and fragments breadth-first, and poll the main looper up to 400 times.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.shader.ThemeApplySuccessAct;
import com.bralerix.shader.ThemeWallpaperDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.gems.AdPlacement;
import app.gems.GemWalletImpl;
import app.start.StartApp;
import app.theme.LedPage;
import app.theme.ThemeManager;
import server.ContentServer;

/** Wallpaper → Theme: a theme suit's keyboard tab applies the suit's keyboard style. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSuitKeyboardTabTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start();
        // restore reloads the current theme from what was saved, dropping in-memory changes left
        // by earlier tests.
        ThemeManager.getInstance().restore();
    }

    @Test
    public void aFreeSuitsKeyboardTabAppliesItsStyleWhichLastsARestart() throws Exception {
        KeyboardSetup.enableKeyboard();
        ThemeWallpaperDetailActivity suit = openSuit(0);
        Fragment keyboardTab = openKeyboardTab(suit);
        TextView apply = keyboardTab.requireView().findViewById(R.id.tv_apply);
        // A visible apply button means this suit needs no unlock.
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();

        // The background downloads, the style becomes the keyboard's theme and the success page opens.
        waitFor(() -> nextStarted(suit, ThemeApplySuccessAct.class));
        // The applied LedPage is kept so it can be compared with the one rebuilt by restore.
        LedPage applied = ThemeManager.getInstance().getCurrentTheme();
        assertEquals("Suit 1 keys", applied.getName());
        // What the keyboard's background part draws.
        assertNotNull(ThemeManager.getInstance().getDrawable("keyboardBackground"));

        // restore builds a new LedPage (assertNotSame) with the same name and LED data, so the
        // style was read back from storage, not reused.
        ThemeManager.getInstance().restore();
        LedPage restored = ThemeManager.getInstance().getCurrentTheme();
        assertNotSame(applied, restored);
        assertEquals("Suit 1 keys", restored.getName());
        assertEquals(applied.getLed(), restored.getLed());
        assertNotNull(ThemeManager.getInstance().getDrawable("keyboardBackground"));
    }

    @Test
    public void aLockedSuitsKeyboardTabUnlocksWhenItsPriceIsTappedThenApplies() throws Exception {
        KeyboardSetup.enableKeyboard();
        AdPlacement wallet = GemWalletImpl.getInstance();
        // refund(100 - start) leaves exactly 100 coins whatever the starting balance. From 10 it
        // adds 90.
        int start = wallet.getBalance().getValue();
        wallet.refund(100 - start);
        ThemeWallpaperDetailActivity suit = openSuit(1);
        View tab = openKeyboardTab(suit).requireView();
        // While locked, the panel shows and both the apply button and its done mark are INVISIBLE.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.locked_panel).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_apply).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.iv_apply_complete).getVisibility());

        // The tap lands on the price's nearest clickable holder, as a finger's would.
        StartApp.find(tab, "30").performClick();
        // 100 minus the 30-coin price leaves 70.
        assertEquals(70, (int) wallet.getBalance().getValue());
        assertEquals(suit.getString(R.string.unlocked_successfully), ShadowToast.getTextOfLatestToast());
        // The apply button appears only after the unlock is processed, so the test polls for it.
        waitFor(() -> tab.findViewById(R.id.tv_apply).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.locked_panel).getVisibility());

        tab.findViewById(R.id.tv_apply).performClick();
        waitFor(() -> nextStarted(suit, ThemeApplySuccessAct.class));
        assertEquals("Suit 2 keys", ThemeManager.getInstance().getCurrentTheme().getName());
        // 70 plus (start minus 70) leaves the balance back at start.
        wallet.refund(start - 70); // the other tests start from the shipped balance
    }

    /** Launcher → Wallpaper → Theme tab → the suit at [position]. */
    private static ThemeWallpaperDetailActivity openSuit(int position) throws Exception {
        // Pages are chosen by their title text, not by index, so this works whatever order the
        // menus and tabs have.
        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            if (home.getString(R.string.nav_wallpaper).contentEquals(navigation.getMenu().getItem(i).getTitle())) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(i).getItemId());
            }
        }
        // Idles so the Wallpaper page's views, including its TabLayout, exist before the search.
        ShadowLooper.idleMainLooper();
        // Takes the first shown TabLayout in depth-first order.
        TabLayout tabs = find(home.getWindow().getDecorView(), TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (home.getString(R.string.theme).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        RecyclerView[] list = new RecyclerView[1];
        // Each poll clears the result and searches again, because pages may be rebuilt between
        // rounds. A layout pass at 1080 by 1920 creates child views. The condition needs more
        // children than position, so the requested row exists.
        waitFor(() -> {
            list[0] = null;
            for (Fragment page : pages(home)) {
                if (page instanceof CoupleWallpaperFragment && page.getView() != null) {
                    list[0] = find(page.getView(), RecyclerView.class);
                }
            }
            if (list[0] != null) list[0].layout(0, 0, 1080, 1920);
            return list[0] != null && list[0].getChildCount() > position;
        });
        // The tap is recorded as an intent, and the detail activity is built from it.
        list[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeWallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeWallpaperDetailActivity.class, intent).setup().get();
    }

    private static Fragment openKeyboardTab(ThemeWallpaperDetailActivity suit) throws Exception {
        ViewPager2 pager = suit.findViewById(R.id.vp_theme);
        // Index 3 is the keyboard page. false jumps straight there without a smooth scroll.
        pager.setCurrentItem(3, false);
        Fragment[] tab = new Fragment[1];
        waitFor(() -> {
            // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is
            // the position, so "f3" is page 3.
            tab[0] = suit.getSupportFragmentManager().findFragmentByTag("f3");
            // Waiting for resumed makes sure the page is current and its view has been created.
            return tab[0] instanceof KeyboardThemeDetailFragment && tab[0].isResumed();
        });
        return tab[0];
    }

    /**
     * Removes fragments from the head and appends their children at the tail, so the result lists
     * the whole fragment tree in breadth-first order. Nested pages such as CoupleWallpaperFragment
     * are included.
     */
    private static java.util.List<Fragment> pages(FragmentActivity activity) {
        java.util.List<Fragment> all = new java.util.ArrayList<>();
        java.util.ArrayDeque<Fragment> todo = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment fragment = todo.pop();
            all.add(fragment);
            todo.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /**
     * Peeks without consuming. It checks the application's queue too, because starts made through
     * the application context are recorded there.
     */
    private static boolean nextStarted(FragmentActivity activity, Class<?> type) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next == null) next = shadowOf(activity.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
    }

    /**
     * Depth-first search for the first shown view of the given type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Up to 400 rounds of idle plus a 25 ms sleep, about ten seconds, to allow for the style
     * download.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
