/*
 * Types into a fake chat field, presses the fun bar's search key and builds SearchActivity from
 * the intent that press started, then clicks its send button. Robolectric does not switch windows,
 * so each test calls showOn again on the same field to act as the keyboard returning when the
 * search closes, and reads the field only after that. Both cases must end with the typed word, one
 * space and the search link. The second case shows that a space typed after the word is replaced
 * as well, not doubled.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bralerix.inputmethod.keyboard.search.SearchActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The fun bar's search key searches the web for the typed text; its send puts the text and link into the field. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSearchTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own service, destroyed in
     * tearDown.
     */
    private final KeyboardHost host = new KeyboardHost();

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void sendingTheSearchPutsItsTextAndLinkInPlaceOfTheTypedText() throws Exception {
        KeyboardHost.Field field = new KeyboardHost.Field();
        host.showOn(field, KeyboardHost.textEditor("com.example.chat"));
        host.tap('c', 'a', 't', 's');

        // The click must start SearchActivity; the intent is popped from the application's shadow
        // since no activity started it.
        host.inputView.findViewById(R.id.search_key).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        activity.findViewById(R.id.iv_send).performClick();
        ShadowLooper.idleMainLooper();

        // The field gets the keyboard back as the search closes.
        host.showOn(field, KeyboardHost.textEditor("com.example.chat"));
        // The typed "cats" is replaced by itself, a space and the search URL carrying the word as
        // its q parameter.
        assertEquals("cats https://www.google.com/search?q=cats", field.text.toString());
    }

    @Test
    public void aSpaceAfterTheTypedTextIsReplacedToo() throws Exception {
        KeyboardHost.Field field = new KeyboardHost.Field();
        host.showOn(field, KeyboardHost.textEditor("com.example.chat"));
        // The fifth tap is a space, yet the expected text below still has a single space before
        // the link.
        host.tap('c', 'a', 't', 's', ' ');

        host.inputView.findViewById(R.id.search_key).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(SearchActivity.class, search).setup().get().findViewById(R.id.iv_send).performClick();
        ShadowLooper.idleMainLooper();

        host.showOn(field, KeyboardHost.textEditor("com.example.chat"));
        assertEquals("cats https://www.google.com/search?q=cats", field.text.toString());
    }
}
