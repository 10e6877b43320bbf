/*
 * Drives the coin center screen under Robolectric and checks the gem wallet singleton behind it.
 * The first test waits for the task list to fill and matches the shown balance against the
 * wallet's LiveData. It then scrolls to the Get VIP row, taps it and builds the paywall activity
 * from the intent that tap recorded. The other two tests call the wallet directly. One reads spend
 * and refund outcomes from its consumable event and balance. The other checks a fresh instance's
 * refund against the stored preference, which a finally block puts back whether the assertion
 * passes or fails.
 */
package coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.coins.CoinCenterActivity;
import com.bralerix.vip.VipSquareActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.gems.AdPlacement;
import app.gems.GemWalletImpl;
import app.prefs.Preferences;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class CoinCenterTest {

    @Test
    public void coinCenterShowsTheBalanceAndItsRowsAndVipStaysUnpaid() throws Exception {
        // The two extras are what the activity is launched with here; gemsNotEnough false is the
        // case whose row count this test asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinCenterActivity.class)
                .putExtra("source", "home").putExtra("gemsNotEnough", false);
        CoinCenterActivity activity = Robolectric.buildActivity(CoinCenterActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rvTask);
        // The adapter fills asynchronously, so this polls up to 50 times, sleeping 20 ms and then
        // running the main looper's queue, about one second in all; if the list is still empty the
        // count assertion below fails.
        for (int i = 0; i < 50 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two gem packs, Get VIP, watch video and (not claimed today) the daily gift.
        assertEquals(5, rows.getAdapter().getItemCount());
        // The expected text is the wallet's current value in plain decimal, e.g. a balance of 120
        // must show as "120".
        int balance = GemWalletImpl.getInstance().getBalance().getValue();
        TextView gems = activity.findViewById(R.id.tvGems);
        assertEquals(String.valueOf(balance), gems.getText().toString());

        // The rows show below the balance; a tap on "Get VIP" opens the paywall, which stays open
        // with nobody paying, and the user is no VIP.
        View getVip = rowReading(rows, activity.getString(R.string.get_vip));
        // isShown with a positive height proves the balance view is laid out and visible, not just
        // present in the hierarchy.
        assertTrue(gems.isShown() && gems.getHeight() > 0);
        // getTop below the list's height puts the row inside the list's visible area rather than
        // bound but off screen.
        assertTrue(getVip.isShown() && getVip.getHeight() > 0 && getVip.getTop() < rows.getHeight());
        getVip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the intent the click recorded; Robolectric does not launch
        // it, so the paywall is built by hand from that intent.
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipSquareActivity.class.getName(), vip.getComponent().getClassName());
        VipSquareActivity paywall = Robolectric.buildActivity(VipSquareActivity.class, vip).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing false means the paywall did not close itself during creation.
        assertFalse(paywall.isFinishing());
        assertFalse(AdConfig.isVip());
        TextView week = paywall.findViewById(R.id.square_pay_week);
        // The week button must read the every_week resource filled with "$0.99".
        assertEquals(paywall.getString(R.string.every_week, "$0.99"), week.getText().toString());
    }

    /** The row that reads [text], scrolled into the list's view as a user would. */
    private static View rowReading(RecyclerView rows, String text) {
        // Scrolls to each position in turn, lets 100 ms of main-looper time pass for layout, and
        // then searches only the children attached at that moment, so a row is found only once it
        // is bound on screen; the first match is returned.
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView content = rows.getChildAt(i).findViewById(R.id.tvContent);
                if (content != null && text.contentEquals(content.getText())) return rows.getChildAt(i);
            }
        }
        // Reached when no position, once scrolled to, showed a child whose tvContent had that
        // text.
        throw new AssertionError("no row reads " + text);
    }

    @Test
    public void spendingMoreGemsThanOwnedIsRefusedAndARefundCredits() {
        AdPlacement wallet = GemWalletImpl.getInstance();
        int start = wallet.getBalance().getValue();
        // A one-slot array lets the lambda keep the latest non-null event value; nulls are skipped
        // so they never overwrite a recorded outcome.
        Boolean[] last = new Boolean[1];
        wallet.getConsumableEvent().observeForever(v -> { if (v != null) last[0] = v; });

        // Asking for one gem more than owned, e.g. 101 with 100 held, must fire true and leave the
        // balance unchanged.
        wallet.spend(start + 1);
        assertTrue(last[0]);
        assertEquals(start, (int) wallet.getBalance().getValue());

        // Refunding 15 and then spending those 15 must fire false and return the balance to its
        // start, e.g. 100 to 115 and back to 100.
        wallet.refund(15);
        wallet.spend(15);
        assertFalse(last[0]);
        assertEquals(start, (int) wallet.getBalance().getValue());
    }

    @Test
    public void aRefundBeforeTheBalanceIsReadAddsToTheStoredGems() {
        // Reading the singleton's balance also captures the stored value that the finally block
        // restores.
        int stored = GemWalletImpl.getInstance().getBalance().getValue();
        try {
            // A new instance whose balance was never read must still add the refund to the
            // persisted user_gems_balance, e.g. 100 stored becomes 115.
            new GemWalletImpl().refund(15);
            assertEquals(stored + 15, Preferences.getInt("user_gems_balance"));
        } finally {
            Preferences.putInt("user_gems_balance", stored); // the other tests start from the shipped balance
        }
    }
}
