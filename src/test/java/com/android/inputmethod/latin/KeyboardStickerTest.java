package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Sticker2;
import com.google.gson.Gson;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.StickerDownloader;
import net.NetworkManager;
import server.ContentServer;

/**
 * A sticker of the keyboard's sticker page, or the one suggested for the typed word, reaches an
 * editor that takes images through commitContent; other editors get the image shared instead.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStickerTest {
    private final KeyboardHost host = new KeyboardHost();
    private final KeyboardHost.Field field = new KeyboardHost.Field();

    @Before
    public void addStickerGroup() throws Exception {
        // FileProvider keeps each authority's folders for the process; every test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it is made accessible and read with a null
        // target.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Started before the base URL is read, since the group's icon and sticker image URLs are
        // built from that URL.
        ContentServer.start();
        String base = NetworkManager.getBaseUrl();
        // The JSON gives one group, key cats, holding one sticker, cat1, tagged "cat"; that tag is
        // the word the suggestion test types.
        Sticker2.StickerGroup group = new Gson().fromJson("{\"key\":\"cats\",\"name\":\"Cats\",\"icon\":\"" + base
                + "files/cats.png\",\"stickers\":[{\"key\":\"cat1\",\"name\":\"Cat\",\"tags\":[\"cat\"],\"image\":{\"url\":\""
                + base + "files/cat1.png\"}}]}", Sticker2.StickerGroup.class);
        // Saving the group is what fills the keyboard's sticker page with this one sticker.
        StickerDownloader.getInstance().saveGroup(RuntimeEnvironment.getApplication(), group);
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void aTappedStickerIsCommittedToAnEditorThatTakesImages() throws Exception {
        openStickerPageAndTapTheSticker(imageEditor("com.example.chat"));
        // The commit arrives only after the sticker image is fetched, so the test polls for it.
        waitFor(() -> !field.contents.isEmpty());
        // The committed item is a PNG served through the app's own file provider authority.
        assertEquals("image/png", field.contents.get(0).getDescription().getMimeType(0));
        assertEquals("com.wallpaper.live.hd.theme.keyboard.provider.files", field.contents.get(0).getContentUri().getAuthority());
    }

    @Test
    public void anEditorWithoutImagesGetsTheStickerSharedToItsApp() throws Exception {
        // A plain text editor declares no content types, so the sticker goes out as a share
        // instead.
        openStickerPageAndTapTheSticker(KeyboardHost.textEditor("com.example.chat"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent is aimed at the editor's package, and nothing is committed to the
        // field.
        assertEquals("com.example.chat", share.getPackage());
        assertTrue(field.contents.isEmpty());
    }

    @Test
    public void theTypedWordsStickerIsSuggestedInAChatAppAndSentOnATap() throws Exception {
        // The suggestion view is taken from this first input view and checked after the later
        // showOn calls.
        host.showOn(field, imageEditor("org.telegram.messenger"));
        View suggestion = host.inputView.findViewById(R.id.sticker_suggestion);
        host.tap(' ');

        EditorInfo password = imageEditor("org.telegram.messenger");
        // A password variation in the same chat package; typing cat there must leave the
        // suggestion gone.
        password.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        host.showOn(new KeyboardHost.Field(), password);
        host.tap('c', 'a', 't');
        // One second of main-looper time lets any delayed suggestion appear before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, suggestion.getVisibility());

        host.showOn(field, imageEditor("org.telegram.messenger"));
        host.tap('c', 'a', 't');
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, suggestion.getVisibility());
        // Tapping the suggestion must commit the sticker to the field and then hide the
        // suggestion.
        suggestion.performClick();
        waitFor(() -> !field.contents.isEmpty());
        assertFalse(suggestion.isShown());
    }

    private void openStickerPageAndTapTheSticker(EditorInfo info) throws Exception {
        host.showOn(field, info);
        ViewGroup tabs = host.inputView.findViewById(R.id.fun_tabs);
        // Tab child 3 is the sticker page.
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView stickers = host.inputView.findViewById(R.id.fun_content).findViewById(R.id.recycler_view);
        // The first child is the one sticker in the saved group.
        stickers.getChildAt(0).performClick();
    }

    private static EditorInfo imageEditor(String packageName) {
        EditorInfo info = KeyboardHost.textEditor(packageName);
        EditorInfoCompat.setContentMimeTypes(info, new String[]{"image/*"});
        return info;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idling and 25 ms sleeps, about five seconds, before the final
        // assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
