/*
 * Walks from the Me settings screen into the language chooser, taps views on language rows and
 * checks the locale InputLocaleManager then reports. The language and locale singletons live on
 * across tests in one JVM. The @Before step therefore clears LanguageManager's static instance by
 * reflection and resets the current locale, so each test starts fresh. A row is found by typing
 * the language into the search box and polling until the first row's name starts with it. The
 * keyboard is also registered as enabled and default before the Me screen opens.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.InputLocaleManager;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.UserSettingActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import language.LanguageManager;

/** The language screen: the languages chosen there are what the keyboard types in. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardLanguageTest {

    /** Each test is a new process: the language and locale singletons start anew with it. */
    @Before
    public void newProcess() throws Exception {
        // Nulls the private static instance field, so the previous test's LanguageManager is no
        // longer held there.
        Field instance = LanguageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InputLocaleManager.getInstance().setCurrentLocale(null);
    }

    @Test
    public void choosingFrenchThenGermanSetsTheKeyboardsLocale() throws Exception {
        Activity languages = openFromTheMeScreen();
        tap(languages, "French", R.id.iv_add);
        // Adding a language makes it the keyboard's locale: French gives Locale.FRANCE, and German
        // then replaces it with Locale.GERMANY.
        assertEquals(Locale.FRANCE, InputLocaleManager.getInstance().getCurrentLocale());
        tap(languages, "German", R.id.iv_add);
        assertEquals(Locale.GERMANY, InputLocaleManager.getInstance().getCurrentLocale());
    }

    @Test
    public void uncheckingTheLanguageInUseGoesBackToTheLastOneStillSelected() throws Exception {
        Activity languages = openFromTheMeScreen();
        tap(languages, "French", R.id.iv_add);
        tap(languages, "German", R.id.iv_add);
        tap(languages, "German", R.id.cb_lang);
        // Unchecking the language in use falls back to the one added before it, German to French.
        // With French unchecked as well, the locale becomes Locale.US.
        assertEquals(Locale.FRANCE, InputLocaleManager.getInstance().getCurrentLocale());
        tap(languages, "French", R.id.cb_lang);
        assertEquals(Locale.US, InputLocaleManager.getInstance().getCurrentLocale());
    }

    private static Activity openFromTheMeScreen() {
        keyboardIsSetUp();
        Activity me = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        RecyclerView list = me.findViewById(R.id.rv_settings);
        // measure(0, 0) asks for an unspecified size on both axes. The layout then fixes a
        // 1000x2000 frame so the rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Child 1 must be the Languages row, and its click must start LanguageChooserActivity,
        // whose Intent builds the screen under test.
        list.getChildAt(1).performClick(); // "Languages"
        Intent opened = shadowOf(me).getNextStartedActivity();
        assertEquals(LanguageChooserActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(LanguageChooserActivity.class, opened).setup().get();
    }

    /** The user has enabled the app's keyboard and chosen it, so the Me screen's rows open. */
    private static void keyboardIsSetUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Describes the app's own package with LatinIME as its service. Its id is then stored as
        // the default input method, so the keyboard appears both enabled and chosen.
        InputMethodInfo keyboard = new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "Keyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
    }

    /** Searches for the language, then taps the view with the given id on its row. */
    private static void tap(Activity screen, String language, int id) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search)).setText(language);
        RecyclerView list = screen.findViewById(R.id.rv_languages);
        View row = null;
        // Filtering may finish only after posted work, so up to 100 rounds run: idle, a 10 ms
        // sleep and a layout. The search stops once the first row's name begins with the search
        // text. If none appears, row stays null and the click below throws, failing the test.
        for (int i = 0; i < 100 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            if (list.getChildCount() > 0
                    && ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith(language)) {
                row = list.getChildAt(0);
            }
        }
        row.findViewById(id).performClick();
        // Runs the work the tap posted, so the locale has changed before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
