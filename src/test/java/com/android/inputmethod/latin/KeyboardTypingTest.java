/*
 * Checks that key taps reach an editor in two setups. One is the fake Field of another app. The
 * other is the try screen's EditText, reached by applying a style on the detail screen. There the
 * real EditText's InputConnection is handed to showOn, so the keyboard writes straight into the
 * widget's text. A third test reads the key view's last haptic feedback after a single tap.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bralerix.ui.KeyboardDetailActivity;
import com.bralerix.ui.KeyboardNewTryActivity;
import com.led.model.LightingStyle;
import com.led.model.StyleLed;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;


/** Typing on the keyboard reaches the editor, in another app's field and on the try screen. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    private final KeyboardHost host = new KeyboardHost();

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void typingReachesAnotherAppsField() throws Exception {
        KeyboardHost.Field field = new KeyboardHost.Field();
        host.showOn(field, KeyboardHost.textEditor("com.example.chat"));

        // h, i, delete, space: the delete removes the i, so the field reads "h ".
        host.tap('h', 'i', LatinIME.KEYCODE_DELETE, ' ');
        assertEquals("h ", field.text.toString());

        // With code -1 tapped before it, the o is committed in upper case, giving "h Ok".
        host.tap(-1, 'o', 'k');
        assertEquals("h Ok", field.text.toString());
    }

    @Test
    public void applyingAStyleOpensTheTryScreenAndTypingReachesItsField() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LightingStyle style = new LightingStyle();
        style.name = "Try style";
        style.styleLed = new StyleLed();
        // The detail screen gets a style with a default LED; its apply button must start the try
        // screen.
        KeyboardDetailActivity detail = Robolectric.buildActivity(KeyboardDetailActivity.class,
                KeyboardDetailActivity.Companion.createIntent(context, "style", style, false)).setup().get();
        detail.findViewById(R.id.tv_apply).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(KeyboardNewTryActivity.class.getName(), next.getComponent().getClassName());

        // windowFocusChanged(true) and a second of looper time let the try screen lay out its
        // field, which the height check confirms.
        KeyboardNewTryActivity activity = Robolectric.buildActivity(KeyboardNewTryActivity.class, next)
                .setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText edit = activity.findViewById(R.id.et_keyboard_apply);
        assertTrue(edit.getHeight() > 0);
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills in the rest of this EditorInfo; only the package is set
        // here.
        info.packageName = context.getPackageName();
        host.showOn(edit.onCreateInputConnection(info), info);

        host.tap('h', 'i', LatinIME.KEYCODE_DELETE, ' ');
        assertEquals("h ", edit.getText().toString());
    }

    @Test
    public void aKeyGivesTheViewsHapticFeedbackByDefault() throws Exception {
        host.showOn(new KeyboardHost.Field(), KeyboardHost.textEditor("com.example.chat"));

        host.tap('a');
        // With default settings, a tap performs KEYBOARD_TAP haptic feedback on the key view.
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(host.keys()).lastHapticFeedbackPerformed());
    }
}
