/*
 * Checks that the runner's surface view reports through its first callback when its background URL
 * is served by the local content server. When the background is null, it must report through its
 * second callback instead. The load helper polls the main looper until either callback fires, then
 * releases the view.
 */
package com.bralerix.dinosaur.gl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bralerix.dinosaur.model.DinosaurData;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import net.NetworkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ContentServer;

/** The runner scene loads its background from the wallpaper's data, as the detail page starts it. */
@RunWith(RobolectricTestRunner.class)
public class DinosaurSurfaceViewTest {

    private String load(String background) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DinosaurSurfaceView view = new DinosaurSurfaceView(context);
        AtomicReference<String> result = new AtomicReference<>();
        // Each callback writes its own marker into the shared reference. The loop below ends as
        // soon as either one has.
        view.start(new DinosaurData(background),
                () -> { result.set("ok"); return Unit.INSTANCE; },
                e -> { result.set("error"); return Unit.INSTANCE; });
        // Glide hands the image over on the main looper.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The view is released even when no callback fired; a timeout leaves the result null, and
        // the test's assertion then fails.
        view.release();
        return result.get();
    }

    @Test
    public void theSceneStartsWithTheServersBackgroundAndReportsAMissingOne() throws Exception {
        ContentServer.start();
        assertEquals("ok", load(NetworkManager.getBaseUrl() + "files/wp_game_1_bg.png"));
        assertEquals("error", load(null));
    }
}
