package com.bralerix.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class CustomizeThemeTest {

    @Test
    public void anEffectPickedInTheEffectTabIsSavedWithTheNamedTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CustomizeThemeActivity activity = Robolectric.buildActivity(CustomizeThemeActivity.class,
                CustomizeThemeActivity.createIntent(context)).setup().get();

        // The effect tab lists the RemoteConfig "keyboard_effects" after the key-style buttons; the
        // first effect (row 5) starts selected, so the second one is picked.
        ViewPager2 pager = activity.findViewById(R.id.vp_custom);
        pager.setCurrentItem(2, false);
        RecyclerView effects = null;
        for (int i = 0; i < 100 && (effects == null || effects.getChildCount() < 7); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            effects = findList(activity.getSupportFragmentManager().findFragmentByTag("f2").getView());
            if (effects != null) effects.layout(0, 0, 320, 2000);
            Thread.sleep(20);
        }
        assertNotNull(effects);
        effects.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_customize_theme)).setText("Neon");
        activity.findViewById(R.id.tvCustomizeConfirmButton).performClick();

        assertTrue(activity.isFinishing());
        JSONArray saved = new JSONArray((String) FileUtils.getValue(context, "user_customize_themes_json", String.class));
        JSONObject theme = saved.getJSONObject(saved.length() - 1);
        assertEquals("Neon", theme.getString("name"));
        assertEquals("2", theme.getString("buttonEffect"));
    }

    private static RecyclerView findList(android.view.View root) {
        return root == null ? null : root.findViewById(R.id.recycler_view);
    }
}
