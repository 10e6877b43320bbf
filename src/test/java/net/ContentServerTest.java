/*
 * Runs the app's NetworkManager clients against the local ContentServer, which is started before
 * each test. The tests cover wallpaper and sticker paging, lookups by key, light styles, halo
 * icons, the ad config, recorded block calls and file downloads. Blocking Retrofit calls use
 * execute(), and suspend calls run inside runBlocking. Callback-based calls store their result in
 * an AtomicReference or list and are awaited with waitFor, which keeps idling the main looper so
 * that callbacks posted there are delivered.
 */
package net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralerix.model.ApiItemWrapper;
import com.synovik.mediation.model.Slot;
import com.bralerix.model.Sticker2;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperData;
import com.bralerix.model.app.ResultData;
import com.bralerix.shader.model.BlockThemeRequest;
import com.led.model.LightStyleEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigManager;
import adconfig.callback.AdConfigCallback;
import app.download.DownloadTask;
import app.net.HaloIconRequest;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Request;
import retrofit2.Response;
import server.ContentServer;

/** The app's NetworkManager and Retrofit services against the content-server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ContentServerTest {

    @Before
    public void startServer() throws Exception {
        // Every test reaches the server through NetworkManager's base URL, so the server has to be
        // running first.
        ContentServer.start();
    }

    @Test
    public void wallpaperPagesFollowOffsetAndFetchSize() throws Exception {
        // Offset 0 with 2 items gives wp_static_1 and wp_static_2, and the next offset 0 + 2 = 2
        // is returned.
        WallpaperData first = NetworkManager.getWallpaperService()
                .getWallpaperPage("wallpapers", 0, 2, 720, 1280).execute().body().data;
        assertEquals(Arrays.asList("wp_static_1", "wp_static_2"), keys(first));
        assertEquals(2, first.getOffset());
        WallpaperData last = NetworkManager.getWallpaperService()
                .getWallpaperPage("wallpapers", 20, 2, 720, 1280).execute().body().data;
        assertEquals(Arrays.asList("wp_static_21", "wp_static_22"), keys(last));
        // Offset 20 with 2 items gives wp_static_21 and wp_static_22, and an offset of -1 marks
        // that no further page follows.
        assertEquals(-1, last.getOffset());
    }

    @Test
    public void resourceIsLookedUpByKey() throws Exception {
        // getWallpaperResource is a suspend function: called from Java, it takes the continuation
        // as its last argument, and runBlocking supplies it and waits for the result.
        ResultData<ApiItemWrapper> found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> NetworkManager.getWallpaperService().getWallpaperResource("wp_4d_1", 1280, 720, cont));
        Wallpaper item = found.data.getItem();
        assertEquals("Parallax 1", item.getTitle());
        assertEquals(2, item.getType());
        assertTrue(item.getThumbUrl().startsWith(NetworkManager.getBaseUrl()));
        ResultData<ApiItemWrapper> missing = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> NetworkManager.getWallpaperService().getWallpaperResource("nope", 1, 1, cont));
        // An unknown key still gives a result, with a null item rather than an error.
        assertNull(missing.data.getItem());
    }

    @Test
    public void stickerGroupsPageByIndexAndLookUpByKey() throws Exception {
        // Page index 1 with size 3 starts at sticker_group_4, so pages count from 0 and page 1
        // holds groups 4 to 6; pageNum 2 names the next page.
        Sticker2.Stickers page = NetworkManager.INSTANCE.getApiService().getStickerGroups(1, 3).execute().body().data;
        assertEquals("sticker_group_4", page.stickers.get(0).key);
        assertEquals(2, page.pageNum);
        // Page 2 is the last one, so pageNum comes back as -1.
        assertEquals(-1, NetworkManager.INSTANCE.getApiService().getStickerGroups(2, 3).execute().body().data.pageNum);
        Sticker2.Stickers one = NetworkManager.INSTANCE.getApiService().fetchStickerGroup("sticker_group_5", "en").execute().body().data;
        assertEquals("Stickers 5", one.getTargetStickerGroup(0).name);
        assertTrue(one.getTargetStickerGroup(0).stickers.get(0).image.url.endsWith("sticker_5_1.png"));
        // An unknown group key gives an empty sticker list, not a failed call.
        assertTrue(NetworkManager.INSTANCE.getApiService().fetchStickerGroup("none", "en").execute().body().data.stickers.isEmpty());
    }

    @Test
    public void lightStylesArriveOnTheMainThroughApiCallback() {
        AtomicReference<LightStyleEntity> page = new AtomicReference<>();
        // enqueue returns at once; onSuccess only runs once waitFor idles the main looper.
        NetworkManager.getApiService().getLightStyles(3, 3).enqueue(new ApiCallback<ResultData<LightStyleEntity>>() {
            @Override
            public void onSuccess(Response<ResultData<LightStyleEntity>> response, ResultData<LightStyleEntity> data) {
                page.set(data.data);
            }
        });
        waitFor(() -> page.get() != null);
        // 7 styles, pages of 3 from page 1: the third page holds the last one.
        assertEquals(1, page.get().getList().size());
        assertEquals("Light style 7", page.get().getList().get(0).getName());
    }

    @Test
    public void haloIconUrlsAnswerTheAskedPackages() throws Exception {
        Map<String, String> urls = NetworkManager.getWallpaperService()
                .getHaloIconUrl(new HaloIconRequest(Arrays.asList("com.android.chrome", "com.unknown"))).execute().body().data;
        // Only the known package is in the map; the unknown one is left out rather than mapped to
        // null.
        assertEquals(1, urls.size());
        assertTrue(urls.get("com.android.chrome").endsWith("halo_chrome.png"));
    }

    @Test
    public void signedAdConfigCallGetsTheSlotList() {
        AtomicReference<List<? extends Slot>> slots = new AtomicReference<>();
        AdConfigManager.Companion.getInstance().init(RuntimeEnvironment.getApplication(), 1, "key", "duid");
        AdConfigManager.Companion.getInstance().fetchAdConfig(new AdConfigCallback() {
            @Override
            public void onSuccess(List<? extends Slot> list) {
                slots.set(list);
            }

            @Override
            public void onFailure(String error) {
                // An empty list on failure also ends waitFor, so get(0) below fails at once
                // instead of after the ten-second wait.
                slots.set(new ArrayList<>());
            }
        });
        waitFor(() -> slots.get() != null);
        assertEquals("themeNativeBanner", slots.get().get(0).slotId);
    }

    @Test
    public void blockCallsAreRecorded() throws Exception {
        Response<ResultData<Object>> answer = NetworkManager.getApiService()
                .blockTheme(new BlockThemeRequest(Arrays.asList("wp_live_2"))).execute();
        assertEquals(0, answer.body().errorCode);
        // v1/api/records returns what the server has received; the body is also used as the
        // failure message so it shows on a mismatch.
        Request records = new Request.Builder().url(NetworkManager.getBaseUrl() + "v1/api/records").build();
        String body = NetworkManager.INSTANCE.getClient().newCall(records).execute().body().string();
        assertTrue(body, body.contains("wp_live_2"));
    }

    @Test
    public void downloadLandsInTheFilesDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File target = new File(context.getFilesDir(), "led/led_1_bg.png");
        List<Integer> progress = new ArrayList<>();
        new DownloadTask().url(NetworkManager.getBaseUrl() + "files/led_1_bg.png").path(target.getAbsolutePath())
                .listener((p, e, task) -> progress.add(e == null ? p : -1)).start();
        waitFor(() -> progress.contains(100) || progress.contains(-1));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        byte[] head = Arrays.copyOf(Files.readAllBytes(target.toPath()), 4);
        // These are the first four bytes of the PNG file signature, proving the downloaded file
        // was written to the target path.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    private static List<String> keys(WallpaperData data) {
        List<String> keys = new ArrayList<>();
        // Flattens the keys of every section in page order, so the asserted lists check ordering
        // too.
        for (WallpaperData.Section s : data.getSections()) for (Wallpaper w : s.getItems()) keys.add(w.getKey());
        return keys;
    }

    /**
     * Polls for at most 10 seconds, idling the main looper and sleeping 20 ms between checks. On
     * timeout or interrupt it returns without failing, so the assertion after it reports the
     * problem.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One more idle runs anything that was posted after the last check.
        ShadowLooper.idleMainLooper();
    }
}
