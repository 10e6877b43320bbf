/*
 * Checks that a FunTagView bound to a category draws its text in the emojiBaseContainerColor
 * resource while the applied custom theme has no such colour, and in the theme's colour once it is
 * set, with the divider taking the same colour. A second test checks that DynamicKeyAreaUtil
 * reports enabled after a refresh under Robolectric's default US English locale.
 */
package fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.DynamicKeyAreaUtil;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.theme.ThemeManager;
import customtheme.CustomTheme;

@RunWith(RobolectricTestRunner.class)
public class FunTabThemeColorTest {

    @Test
    public void tagTabTakesTheThemeColourOrTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        CustomTheme theme = new CustomTheme();
        // The theme is applied once; setColor below changes this same object, so the second bind
        // sees the colour without applying it again.
        ThemeManager.getInstance().applyTheme(theme);
        FunTagView tab = new FunTagView();
        ViewGroup frame = (ViewGroup) tab.createView(context);

        tab.bind(new FunCategoryModel("k", "Hot", null, 0L));
        assertEquals(context.getColor(R.color.emojiBaseContainerColor), ((TextView) frame.getChildAt(0)).getCurrentTextColor());

        theme.setColor("emojiBaseContainerColor", 0xFF112233);
        // The divider is switched on before the second bind, so child 1 has a ColorDrawable
        // background to check.
        tab.setShowDivider(true);
        tab.bind(new FunCategoryModel("k", "Hot", null, 0L));
        assertEquals(0xFF112233, ((TextView) frame.getChildAt(0)).getCurrentTextColor());
        assertEquals(0xFF112233, ((ColorDrawable) frame.getChildAt(1).getBackground()).getColor());
        // Removes the theme from the ThemeManager singleton so it does not carry over into later
        // tests.
        ThemeManager.getInstance().deleteCustomTheme(theme);
    }

    @Test
    public void dynamicKeyAreaIsOnForUsEnglish() {
        DynamicKeyAreaUtil.refreshEnabled();
        assertTrue(DynamicKeyAreaUtil.isEnabled());
    }
}
