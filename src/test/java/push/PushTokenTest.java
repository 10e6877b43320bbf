/*
 * Checks how FcmInstanceIdService.onNewToken hands a token on, using Robolectric's shadow
 * ConnectivityManager to switch the active network off and on. Offline, the call leaves the unique
 * WorkManager job fcm_token_job enqueued. Online, a second call sends the token to the
 * ContentServer, shown by the server's record of v1/api/user/info, and leaves that job cancelled.
 * The server starts once for the class. Each step idles the main looper before reading the job
 * state or the records.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bralerix.service.FcmInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import net.NetworkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import server.ContentServer;

/** A new push token, as the messaging service hands it to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void aTokenThatCantBeSentIsRetriedAndANewOneIsUploadedToTheContentServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network info is kept before going offline so the same object can be restored
        // for the online step.
        NetworkInfo online = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // create() runs the service's onCreate, so onNewToken is called on a fully created
        // service.
        FcmInstanceIdService service = Robolectric.buildService(FcmInstanceIdService.class).create().get();

        // Offline, the token waits in a retry job.
        network.setActiveNetworkInfo(null);
        service.onNewToken(token);
        // Runs whatever onNewToken posted to the main thread before the job state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(WorkInfo.State.ENQUEUED, retries().get(0).getState());

        // Online, the next token call uploads it and drops the pending retry.
        network.setActiveNetworkInfo(online);
        service.onNewToken(token);
        ShadowLooper.idleMainLooper();
        Request records = new Request.Builder().url(NetworkManager.getBaseUrl() + "v1/api/records").build();
        String body = NetworkManager.INSTANCE.getClient().newCall(records).execute().body().string();
        // Both the endpoint path and the token must be in the records, so the token must have gone
        // to that endpoint.
        assertTrue(body, body.contains("v1/api/user/info") && body.contains(token));
        assertEquals(WorkInfo.State.CANCELLED, retries().get(0).getState());
    }

    /**
     * Reads every WorkInfo under the unique name; the future waits at most 10 seconds and throws
     * on timeout, so a missing job fails instead of hanging.
     */
    private static List<WorkInfo> retries() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("fcm_token_job").get(10, TimeUnit.SECONDS);
    }
}
