/*
 * Checks shared app state under Robolectric in three parts. Values written through Preferences
 * must be read back by a new MmkvStore after MMKV is initialised again. RemoteConfig must give the
 * expected values for known keys and an empty string for unknown ones. The VIP and ad-free flags
 * must follow the purchases held by the billing repository. The billing test clears the owned
 * purchases in finally, so nothing it sets leaks into later tests.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.bralerix.billing.Billing;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import config.AdConfig;
import subscription.SubscriptionKt;

@RunWith(RobolectricTestRunner.class)
public class CoreStateTest {

    @Test
    public void preferencesSurviveANewStore() {
        Preferences.putInt("user_gems_balance", 42);
        Preferences.putString("voice_mode", "main");
        MMKV.initialize(RuntimeEnvironment.getApplication()); // drops the open stores: read from file
        MmkvStore store = new MmkvStore();
        assertEquals(42, store.getInt("user_gems_balance", 0));
        assertEquals("main", store.getString("voice_mode", ""));
        assertFalse(Preferences.getBoolean("never_written"));
    }

    @Test
    public void remoteConfigServesShippedValues() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        // RemoteConfig answers with strings, so numbers are parsed and diy_style is parsed as a
        // JSON array, which must have three entries.
        assertEquals(10, Integer.parseInt(config.getString("default_coins")));
        assertEquals(30, Integer.parseInt(config.getString("wallpaper_low_price")));
        assertEquals(1, Integer.parseInt(config.getString("wallpaper_preview_show")));
        assertEquals(3, new JSONArray(config.getString("diy_style")).length());
        // An unknown key gives an empty string, not null.
        assertEquals("", config.getString("no_such_key"));
        // The value must no longer contain the literal text {base}.
        assertFalse(config.getString("call_theme_button").contains("{base}"));
    }

    @Test
    public void vipOnlyWhileBillingReportsAPaidSubscription() throws Exception {
        assertFalse(AdConfig.isVip());
        assertTrue(AdConfig.isAdEnabled());
        String sku = SubscriptionKt.getSkus().get(0);
        // Both purchases name the first subscription SKU. In the billing library's purchase JSON,
        // purchaseState 4 is read as pending, while 0 is read as purchased.
        Purchase paid = new Purchase("{\"productIds\":[\"" + sku + "\"],\"purchaseState\":0}", "");
        Purchase pending = new Purchase("{\"productIds\":[\"" + sku + "\"],\"purchaseState\":4}", "");
        try {
            // A pending purchase of the same product must not count as ad-free. Only the purchased
            // one does, and it also writes pref_user_vip.
            Billing.getBillingRepository().getOwnedPurchases().setValue(Collections.singletonList(pending));
            assertFalse(AdConfig.isAdFree());
            Billing.getBillingRepository().getOwnedPurchases().setValue(Collections.singletonList(paid));
            assertTrue(AdConfig.isAdFree());
            assertTrue(Preferences.getBoolean("pref_user_vip"));
        } finally {
            // Cleared even when an assertion fails, so later tests start with no owned purchase,
            // and isVip reads false again afterwards.
            Billing.getBillingRepository().getOwnedPurchases().setValue(Collections.emptyList());
        }
        assertFalse(AdConfig.isVip());
    }
}
