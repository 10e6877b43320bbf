package app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;
import com.android.billingclient.api.Purchase;
import com.bralerix.billing.Billing;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import subscription.SubscriptionKt;

/** What the user set up before a test: the keyboard, and (tests only) a paid VIP subscription. */
final class KeyboardSetup {
    private KeyboardSetup() {
    }

    /** This app's keyboard enabled and chosen, as the setup wizard asks. */
    static void enableKeyboard() {
        Context context = RuntimeEnvironment.getApplication();
        InputMethodInfo keyboard = new InputMethodInfo(context.getPackageName(), LatinIME.class.getName(), "Keyboard", null);
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(keyboard));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
    }

    /** Billing reports a paid VIP subscription, or none. */
    static void setVip(boolean paid) throws Exception {
        String sku = SubscriptionKt.getSkus().get(0);
        Purchase purchase = new Purchase("{\"productIds\":[\"" + sku + "\"],\"purchaseState\":0}", "");
        Billing.getBillingRepository().getOwnedPurchases().setValue(paid ? Collections.singletonList(purchase) : Collections.emptyList());
    }
}
