/*
 * Checks that the NetworkBackNotifier the Application registered with the ConnectivityManager
 * posts a NETWORK_BACK MessageEvent on the default EventBus only when a network becomes available
 * after a loss. The test finds that callback through Robolectric's shadow, subscribes itself to
 * the bus, and drives the callback by hand with a fake Network, recording the type of every event
 * it receives.
 */
package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.bralerix.application.NetworkBackNotifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkBackEventTest {

    /**
     * Holds every event type received, in order, so other event types may appear here as well; the
     * final assertion counts only NETWORK_BACK.
     */
    private final List<Integer> types = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        types.add(event.type);
    }

    @Test
    public void connectivityLostThenBackPostsNetworkBackOnce() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Application registered the notifier at start.
        List<ConnectivityManager.NetworkCallback> notifiers = new ArrayList<>();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (callback instanceof NetworkBackNotifier) notifiers.add(callback);
        }
        // Exactly one notifier is expected, so a second registration fails the test here.
        assertEquals(1, notifiers.size());
        ConnectivityManager.NetworkCallback notifier = notifiers.get(0);
        Network network = ShadowNetwork.newInstance(100);

        // Registration must come before the callbacks are driven, because EventBus delivers a
        // posted event only to subscribers registered at that moment.
        EventBus.getDefault().register(this);
        try {
            notifier.onAvailable(network); // online from the start: nothing to report
            assertFalse(types.contains(MessageEvent.NETWORK_BACK));
            notifier.onLost(network);
            notifier.onAvailable(network);
            notifier.onAvailable(network); // no loss in between
        } finally {
            // Unregistering in finally keeps this test object off the shared default bus even when
            // an assertion above throws.
            EventBus.getDefault().unregister(this);
        }
        // The sequence available, lost, available, available must give one event: the first
        // available follows no loss, and the last follows another available.
        assertEquals(1, types.stream().filter(t -> t == MessageEvent.NETWORK_BACK).count());
    }
}
