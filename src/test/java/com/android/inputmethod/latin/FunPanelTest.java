/*
 * Checks the keyboard's fun panel through a KeyboardHost bound to a fake text field. Before each
 * test a two-face text pack is added to the static EmoticonStore and the keyboard is shown;
 * tearDown removes the pack and destroys the service so the store is left as found. The tabs group
 * is looked up once, after the input view exists. Cell taps go through pick, which first idles the
 * main looper so the page a tab click chose is in place.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.ui.MyDownloadsActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import store.EmoticonStore;

/** The fun panel types an emoji and a text face; its manage button opens the text faces' list and the board menu. */
@RunWith(RobolectricTestRunner.class)
public class FunPanelTest {
    private final KeyboardHost host = new KeyboardHost();
    /**
     * The pack's two faces are the cells the tests pick from; position 1 is "(>_<)", and "(^o^)"
     * is the text the downloads list is checked for.
     */
    private final EmoticonEntity pack = new EmoticonEntity("Happy faces", Arrays.asList("(^o^)", "(>_<)"), 1, false);
    private final KeyboardHost.Field field = new KeyboardHost.Field();
    private ViewGroup tabs;

    @Before
    public void setUp() throws Exception {
        // Added before showOn and removed in tearDown, so the shared store holds the pack only for
        // this test.
        EmoticonStore.add(pack);
        host.showOn(field, KeyboardHost.textEditor("com.example.chat"));
        tabs = host.inputView.findViewById(R.id.fun_tabs);
    }

    @After
    public void tearDown() {
        EmoticonStore.remove(pack);
        host.destroy();
    }

    @Test
    public void typesAnEmojiAndATextFace() {
        // After the key of code -2, pick(0) taps the first cell of the page then shown; the
        // assertion below shows that cell yields the emoji.
        host.tap(-2);
        pick(0);
        // Tab child 2 switches the content to the text faces, and position 1 appends "(>_<)" after
        // the emoji.
        tabs.getChildAt(2).performClick();
        pick(1);
        assertEquals("\uD83D\uDE00(>_<)", field.text.toString());

        // Tab child 0 brings the key view back, and a typed 'a' lands after what the panel
        // inserted.
        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, host.keys().getVisibility());
        host.tap('a');
        assertEquals("\uD83D\uDE00(>_<)a", field.text.toString());
    }

    @Test
    public void theManageButtonOpensTheTextFacesListOverTheBoardMenu() {
        tabs.getChildAt(2).performClick();
        // The child count before the manage button is clicked; the board menu must add exactly one
        // child, and clicking that child must take it away again.
        int children = host.inputView.getChildCount();
        // The last tab child is the manage button, which both adds the menu and starts the
        // downloads screen.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertEquals(children + 1, host.inputView.getChildCount());

        // Read from the application's shadow because no activity is running here to record the
        // start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyDownloadsActivity downloads = Robolectric.buildActivity(MyDownloadsActivity.class, next).setup().get();
        ListView list = (ListView) ((ViewGroup) downloads.findViewById(R.id.frame_layout)).getChildAt(0);
        // The list holds one entry, the added pack, whose item string must contain its first face.
        assertEquals(1, list.getCount());
        assertTrue(((String) list.getItemAtPosition(0)).contains("(^o^)"));

        // Clicking the added child closes the menu, restoring the earlier count.
        host.inputView.getChildAt(children).performClick();
        assertEquals(children, host.inputView.getChildCount());
    }

    /** Taps the cell at that place of the page shown. */
    private void pick(int position) {
        ShadowLooper.idleMainLooper();
        ViewGroup content = host.inputView.findViewById(R.id.fun_content);
        View page = content.getChildAt(0);
        // The page is either the grid itself or a wrapper whose first child is the grid; both
        // layouts are handled.
        AdapterView<?> grid = page instanceof AdapterView ? (AdapterView<?>) page : (AdapterView<?>) ((ViewGroup) page).getChildAt(0);
        // The position is passed as the item id too.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }
}
