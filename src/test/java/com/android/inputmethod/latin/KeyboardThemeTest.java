/*
 * Renders the keyboard with native graphics so theme backgrounds and key drawing can be checked
 * pixel by pixel. Themes are applied through ThemeManager and picked up either when the keyboard
 * is shown or by KeyboardRefresher.refresh on a keyboard already shown. The theme field holds the
 * most recent theme made, which tearDown deletes after destroying the service. diyTheme writes a
 * magenta PNG of a given size to the app's files and wraps it in a CustomTheme whose background is
 * that file, so the shown bitmap's width tells which theme is in use.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.model.CustomTheme2;
import com.led.model.StyleLed;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.theme.ThemeManager;
import customtheme.CustomTheme;

/** The keyboard shows the applied theme: its background picture, and its key effect on a pressed key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardThemeTest {
    private final KeyboardHost host = new KeyboardHost();
    private CustomTheme theme;

    @After
    public void tearDown() {
        host.destroy();
        // Null when a test applied no theme of its own.
        if (theme != null) ThemeManager.getInstance().deleteCustomTheme(theme);
    }

    @Test
    public void showsTheAppliedDiyThemesPictureAndTheSettingsRefreshFollowsANewOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Width 30 tells this theme apart from the 40-wide one applied below.
        theme = diyTheme(context, 30, 20);
        ThemeManager.getInstance().applyTheme(theme);
        ViewGroup view = host.showOn(new KeyboardHost.Field(), KeyboardHost.textEditor("com.example.chat"));
        // The input view's background is the picture itself, so its width must be 30.
        assertEquals(30, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());

        CustomTheme second = diyTheme(context, 40, 20);
        ThemeManager.getInstance().applyTheme(second);
        // The field is moved to the theme now applied, so tearDown deletes that one.
        theme = second;
        // refresh must update the view already shown, whose background then becomes the 40-wide
        // picture.
        KeyboardRefresher.refresh();
        assertEquals(40, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void withNoThemeAppliedTheKeysShowOnThePlainBackground() throws Exception {
        // As right after install: no theme is applied.
        theme = new CustomTheme();
        // Applying and then deleting an empty theme leaves the manager with none applied.
        ThemeManager.getInstance().applyTheme(theme);
        ThemeManager.getInstance().deleteCustomTheme(theme);
        ViewGroup view = host.showOn(new KeyboardHost.Field(), KeyboardHost.textEditor("com.example.chat"));
        // With no theme, the background is a ColorDrawable of the keyboard_background color.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.keyboard_background),
                ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void aLitThemeDrawsItsEffectOnThePressedKey() throws Exception {
        host.showOn(new KeyboardHost.Field(), KeyboardHost.textEditor("com.example.chat"));
        // The g key is held down while its pixel is read, so plain is the pressed key's colour
        // without any effect.
        MotionEvent down = host.down('g');
        int plain = pixelOfKey('g');
        host.up(down);

        // A theme whose LED style has lightingType 1 draws an effect on the pressed key, so the
        // same pixel must then differ.
        theme = new CustomTheme();
        theme.setLed(new StyleLed());
        theme.getLed().lightingType = 1;
        ThemeManager.getInstance().applyTheme(theme);
        KeyboardRefresher.refresh();
        down = host.down('g');
        assertNotEquals(plain, pixelOfKey('g'));
        host.up(down);
    }

    private int pixelOfKey(int code) {
        // Draws the whole key view into an ARGB bitmap and reads one pixel 3 px in from the key's
        // left edge, halfway down; for a key at x 100, y 50 and height 40 that is (103, 70).
        LatinKeyboardView keys = (LatinKeyboardView) host.keys();
        Bitmap bitmap = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        keys.draw(new Canvas(bitmap));
        for (Keyboard.Key key : keys.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return bitmap.getPixel(key.x + 3, key.y + key.height / 2);
        }
        throw new IllegalArgumentException("no key " + code);
    }

    private static CustomTheme diyTheme(Context context, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The fill colour is arbitrary; only the bitmap's width is asserted on.
        picture.eraseColor(Color.MAGENTA);
        // The file name and the theme key both carry the width, so the 30 and 40 sizes give two
        // separate themes.
        File file = new File(context.getFilesDir(), "diy_" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CustomTheme2 config = new CustomTheme2();
        config.setKey("diy_" + width);
        config.setBackgroundPath(file.getAbsolutePath());
        CustomTheme theme = ThemeManager.getInstance().toCustomTheme(config);
        ThemeManager.getInstance().addTheme(theme);
        // The picture file must still exist once the theme is added.
        assertTrue(file.exists());
        return theme;
    }
}
