package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.synovik.mediation.model.Slot;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ad.listener.AdListener;
import adconfig.AdConfigManager;
import adconfig.callback.AdConfigCallback;
import server.ContentServer;

/** The app's own ad layer as the app starts it: slots from the content server, loads through the networks. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void theAppAsksTheServerForItsSlotsAndANoFillReachesTheCaller() throws Exception {
        // The app's start set up the signed ad-config call: it answers with the server's slots.
        List<Slot> served = new ArrayList<>();
        AdConfigManager.Companion.getInstance().fetchAdConfig(new AdConfigCallback() {
            @Override
            public void onSuccess(List<? extends Slot> slots) {
                served.addAll(slots);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        waitFor(() -> !served.isEmpty());
        assertEquals("placeholder-themeNativeBanner", served.get(0).slotUnits.get(0).unitId);

        // The ad layer holds the slots (the server's, or the bundled ones when it was not reached).
        waitFor(() -> !slotUnit("themeNativeBanner").isEmpty());
        assertTrue(slotUnit("themeNativeBanner").endsWith("-themeNativeBanner"));

        // A native slot loads through the AppLovin network, which has no ad: the caller hears it.
        Context context = RuntimeEnvironment.getApplication();
        List<String> failed = new ArrayList<>();
        AdManager.INSTANCE.initIfNeeded().getNativeLoader().loadAd(context, "themeNativeBanner", new AdListener() {
            @Override
            public void onAdFailedToLoad(String unitId) {
                failed.add(unitId);
            }
        }, "left_top");
        waitFor(() -> !failed.isEmpty());
        assertEquals("themeNativeBanner", failed.get(0));
        assertTrue(AdManager.INSTANCE.initIfNeeded().getNativeLoader().getAd("themeNativeBanner") == null);
    }

    private static String slotUnit(String slotId) {
        Slot slot = ad.slot.AdManager.getSlotCache().getSlot(slotId);
        return slot == null || slot.slotUnits.isEmpty() ? "" : slot.slotUnits.get(0).unitId;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
