/*
 * Hosts ThemeIconFragment on its own in a plain AppCompatActivity, using a two-icon suit built in
 * code. It checks the unlock-all coin button. With too few coins the button opens the coin center
 * and stays visible. Once the price is covered it unlocks the set and hides itself.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.coins.CoinCenterActivity;
import com.bralerix.model.IconContent;
import com.bralerix.model.Wallpaper;
import com.icon.model.model.Icon;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.gems.GemWalletImpl;

@RunWith(RobolectricTestRunner.class)
public class ThemeIconTabTest {

    @Test
    public void suitIconsUnlockAllForCoinsOnlyWhenTheWalletHoldsThePrice() throws Exception {
        // The suit is built by hand, and its IconContent has two icons, which is the item count
        // the adapter must reach.
        Wallpaper suit = new Wallpaper();
        suit.setKey("suit_1");
        suit.setTitle("Blue Sky");
        suit.setIconName("blue_icons");
        suit.setIconContent(new IconContent(Arrays.asList(
                new Icon("Phone", "com.example.phone", "http://host/phone.png"),
                new Icon("Mail", "com.example.mail", "http://host/mail.png"))));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously into the activity's content view, so its
        // views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThemeIconFragment.Companion.newInstance(suit, "home"))
                .commitNow();

        RecyclerView rows = host.findViewById(R.id.rvIcons);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        View coinButton = host.findViewById(R.id.unlockByCoin);
        assertEquals(View.VISIBLE, coinButton.getVisibility());

        // 10 coins at start, the set costs 40: the coin center opens, nothing is unlocked.
        coinButton.performClick();
        idle();
        // A start of CoinCenterActivity was recorded, and the button stays visible because nothing
        // was unlocked.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CoinCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(View.VISIBLE, coinButton.getVisibility());

        // 10 plus 40 gives 50, which covers the 40-coin price.
        GemWalletImpl.getInstance().refund(40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // past the click debounce
        coinButton.performClick();
        idle();
        // GONE shows the set is unlocked and the button is no longer offered.
        assertEquals(View.GONE, coinButton.getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with an idle and a 25 ms sleep each round. Unlike the icon page test,
     * there is no final idle before the assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
