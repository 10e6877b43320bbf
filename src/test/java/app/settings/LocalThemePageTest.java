package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.ThemeManager;
import customtheme.CustomTheme;

@RunWith(RobolectricTestRunner.class)
public class LocalThemePageTest {

    @Test
    public void diyTabShowsTheCreateCardAndTheUsersThemes() {
        CustomTheme mine = new CustomTheme();
        mine.setName("Mine");
        ThemeManager.getInstance().addTheme(mine);

        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class).setup().get();
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        MenuItem diy = null;
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            if (home.getString(R.string.nav_diy).contentEquals(navigation.getMenu().getItem(i).getTitle())) {
                diy = navigation.getMenu().getItem(i);
            }
        }
        assertNotNull(diy);
        navigation.setSelectedItemId(diy.getItemId());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = null;
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) list = page.requireView().findViewById(R.id.recycler_view);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("My DIY themes", ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_title)).getText().toString());
        assertEquals("+ Make your own", ((TextView) list.getChildAt(1).findViewById(R.id.tv_theme_name)).getText().toString());
        assertEquals("Mine", ((TextView) list.getChildAt(2).findViewById(R.id.tv_theme_name)).getText().toString());
    }
}
