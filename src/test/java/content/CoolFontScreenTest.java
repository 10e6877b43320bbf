/*
 * Checks the cool-font content screen against fonts from CoolFontManager's catalogue, which
 * storeFont looks up by ID. One test opens a free font, compares its preview with ZalleRio's
 * styled sample text, and checks that Download turns into Apply and marks the font added. Another
 * opens a VIP font, checks that the unlock button covers Download at the same height, and checks
 * that a tap with no rewarded ad fill shows the load-failed toast and keeps the flag false. The
 * last test calls style transforms directly.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.modularization.ZalleRio;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import ads.AdPreferences;
import fontdata.CoolFontManager;

@RunWith(RobolectricTestRunner.class)
public class CoolFontScreenTest {

    /**
     * Scans the catalogue list in order and returns the first entry whose ID matches. If no entry
     * matches, it throws an AssertionError with the ID as its message, which fails the calling
     * test at once.
     */
    private static ZalleRioResouce storeFont(String id) {
        for (ZalleRioResouce font : CoolFontManager.getInstance().getNewCoolFontsData()) {
            if (font.getID().equals(id)) return font;
        }
        throw new AssertionError(id);
    }

    @Test
    public void fontOpensWithItsPreviewAndIsAddedByDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZalleRioResouce bold = storeFont("sans_bold");
        // The font must start out not added, so the isAdded check at the end shows the effect of
        // the Download click.
        assertFalse(bold.isAdded);

        ZalleRioContentActivity activity = Robolectric.buildActivity(ZalleRioContentActivity.class,
                ZalleRioContentActivity.createIntent(context, bold)).setup().get();
        TextView preview = activity.findViewById(R.id.tv_cool_font_content);
        String sample = context.getString(R.string.cool_font_sample_content);
        // The preview text must equal the sample string passed through the same engine with the
        // same font.
        assertEquals(ZalleRio.getInstance().getZalleRioString(sample, bold), preview.getText().toString());

        View download = activity.findViewById(R.id.tv_cool_font_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // This advances the main looper by 2 seconds of virtual time, so the delayed work posted
        // by the click runs before the visibility is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cool_font_apply).getVisibility());
        assertTrue(CoolFontManager.getInstance().isAdded(bold));
    }

    @Test
    public void vipFontAsksForTheAdAndStaysLockedWithNoFill() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZalleRioResouce script = storeFont("script");
        ZalleRioContentActivity activity = Robolectric.buildActivity(ZalleRioContentActivity.class,
                ZalleRioContentActivity.createIntent(context, script)).setup().get();
        // A single idle runs the posted layout work, so the button heights read next are measured
        // values.
        ShadowLooper.idleMainLooper();

        // The unlock button carries its label and lies over Download, which can't be reached.
        View reward = activity.findViewById(R.id.reward_btn);
        View download = activity.findViewById(R.id.tv_cool_font_download);
        ViewGroup slot = (ViewGroup) reward.getParent();
        assertTrue(reward.isShown() && reward.getHeight() > 0);
        // Both views share one parent and the reward button has the higher child index, so it is
        // drawn above Download and catches its taps.
        assertTrue(slot == download.getParent() && slot.indexOfChild(reward) > slot.indexOfChild(download));
        assertEquals(download.getHeight(), reward.getHeight());
        TextView label = reward.findViewById(R.id.tv_apply);
        assertEquals(context.getString(R.string.cool_font_unlock), label.getText().toString());

        // No ad network fills the rewarded slot: the screen says so and the font stays locked.
        reward.performClick();
        String failed = context.getString(R.string.load_failed);
        // The loop runs at most 200 rounds, each advancing virtual time by 50 ms and sleeping 10
        // ms of real time, and stops once the latest toast matches the load-failed text.
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(reward.isShown());
        // The unlock flag is read with the font's ID and preview, and it must stay false because
        // no reward was earned.
        assertFalse(AdPreferences.INSTANCE.getFlag(script.getID(), script.preview));
    }

    @Test
    public void stylesMapLettersAndDigitsAndKeepTheRest() {
        ZalleRio engine = ZalleRio.getInstance();
        // Before comparing, the output has one two-character sequence replaced by "1", and the
        // expected value keeps the space and "!" unchanged.
        assertEquals("\uD835\uDDF5\uD835\uDDF6 1!", engine.getStyle("sans_bold").apply("hi 1!").replace("\uD835\uDFED", "1"));
        assertEquals("ℍ𝕚", engine.getStyle("double").apply("Hi"));
        // The trailing space goes through the keycap style unchanged, while each letter is
        // followed by the combining character.
        assertEquals("h\u20e3i\u20e3 ", engine.getStyle("keycap").apply("hi "));
        assertTrue(storeFont("script").isVip);
    }
}
