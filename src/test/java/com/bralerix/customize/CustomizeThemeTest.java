/*
 * Drives the custom-theme flow under Robolectric. The first test opens the customize screen, picks
 * an effect on the third pager page, names the theme and confirms. It then checks that the save
 * screen stays locked and writes nothing. Only after a ThemeViewModel for the same name is
 * unlocked and applied do the selected-theme and saved-themes preferences hold the draft. The
 * second test checks that a saved theme opened in the management sheet shows its unlock panel
 * instead of its apply button.
 */
package com.bralerix.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.wallpaper.live.hd.theme.keyboard.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.FileUtils;
import app.wallpaper.asset.ApplyStatus;
import customtheme.ThemeViewModel;

@RunWith(RobolectricTestRunner.class)
public class CustomizeThemeTest {

    @Test
    public void anEffectPickedInTheEffectTabIsAppliedWithTheNamedThemeOnceUnlocked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CustomizeThemeActivity activity = Robolectric.buildActivity(CustomizeThemeActivity.class,
                CustomizeThemeActivity.createIntent(context)).setup().get();

        // The effect tab lists the RemoteConfig "keyboard_effects" after the key-style buttons; the
        // first effect (row 5) starts selected, so the second one is picked.
        ViewPager2 pager = activity.findViewById(R.id.vp_custom);
        // Index 2 is the effect tab. Switching without smooth scroll is immediate, and
        // ViewPager2's FragmentStateAdapter tags the page's fragment "f2".
        pager.setCurrentItem(2, false);
        RecyclerView effects = null;
        // The effect list fills asynchronously, so this polls up to 100 times with 20 ms sleeps.
        // It stops once at least 7 rows exist, enough to hold position 6.
        for (int i = 0; i < 100 && (effects == null || effects.getChildCount() < 7); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            effects = findList(activity.getSupportFragmentManager().findFragmentByTag("f2").getView());
            // Laying the list out in a fixed 320x2000 box makes the RecyclerView bind its rows, so
            // a view holder exists for the position clicked below.
            if (effects != null) effects.layout(0, 0, 320, 2000);
            Thread.sleep(20);
        }
        assertNotNull(effects);
        effects.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_customize_theme)).setText("Neon");
        activity.findViewById(R.id.tvCustomizeConfirmButton).performClick();

        // Confirm goes on to the save step, which stays locked without VIP or a watched reward.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomizeThemeSaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Neon", next.getStringExtra("key_theme_name"));
        CustomizeThemeSaveActivity save = Robolectric.buildActivity(CustomizeThemeSaveActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, save.findViewById(R.id.unlock_panel).getVisibility());
        save.findViewById(R.id.tv_customize_theme_save_apply).performClick();
        // The locked apply must not write the selected-theme key, so it reads back null.
        assertNull(FileUtils.getValue(context, "sSelectedCustomThemeNewFile", String.class));

        // Once unlocked, applying saves the draft with the picked effect and makes it the theme.
        ThemeViewModel model = new ThemeViewModel("Neon");
        // The model runs in page order, state first, then unlock, then apply. The next assertion
        // expects COMPLETE straight after applyTheme, with no looper idling.
        model.initPageState();
        model.unlock();
        model.applyTheme();
        assertEquals(ApplyStatus.COMPLETE, model.getApplyStatus().getValue());
        JSONObject selected = new JSONObject((String) FileUtils.getValue(context, "sSelectedCustomThemeNewFile", String.class));
        assertEquals("Neon", selected.getString("name"));
        // The picked effect comes back as the string "2" in the selected-theme JSON, not as a
        // number.
        assertEquals("2", selected.getString("buttonEffect"));
        JSONArray saved = new JSONArray((String) FileUtils.getValue(context, "user_customize_themes_json", String.class));
        // The test expects the new theme as the last entry of the saved array.
        assertEquals("Neon", saved.getJSONObject(saved.length() - 1).getString("name"));
    }

    @Test
    public void aSavedThemeOpensLockedForTryingUntilPreviewedOrVip() {
        Context context = RuntimeEnvironment.getApplication();
        CustomizeManagementKeyboardActivity sheet = Robolectric.buildActivity(CustomizeManagementKeyboardActivity.class,
                CustomizeManagementKeyboardActivity.Companion.newIntent(context, "custom_1")).setup().get();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.unlock_panel).getVisibility());
        // Without a preview or VIP, the apply button must be gone while the unlock panel shows.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_keyboard_apply).getVisibility());
    }

    private static RecyclerView findList(android.view.View root) {
        // Returns null while the fragment has no view yet, so the polling loop above retries
        // instead of failing.
        return root == null ? null : root.findViewById(R.id.recycler_view);
    }
}
