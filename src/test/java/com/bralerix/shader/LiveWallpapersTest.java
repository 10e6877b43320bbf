/*
 * Covers each kind of animated wallpaper: live shader, 4D parallax, gravity, widget pack, runner,
 * photo shuffle and 3D. Each test opens its tile through WallpaperFlows and waits for the screen's
 * live-wallpaper request to name the expected service. It then plays the system's confirmation and
 * checks what the running engine or its store holds. Downloads come from the local content server
 * that store() starts, and checks read files on disk, static stores and preferences. Separate
 * tests cover unzipping a pack without folder entries, setting a photo shuffle sheet with no
 * photos, and failed downloads, which must toast an error and request nothing.
 */
package com.bralerix.shader;

import static com.bralerix.shader.WallpaperFlows.click;
import static com.bralerix.shader.WallpaperFlows.confirm;
import static com.bralerix.shader.WallpaperFlows.context;
import static com.bralerix.shader.WallpaperFlows.openTile;
import static com.bralerix.shader.WallpaperFlows.setRequest;
import static com.bralerix.shader.WallpaperFlows.store;
import static com.bralerix.shader.WallpaperFlows.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.BoxElements;
import com.bralerix.dinosaur.model.DinosaurData;
import com.bralerix.Element;
import com.bralerix.gravitywallpaper.GravityWallpaperManager;
import com.bralerix.gravitywallpaper.GravityWallpaperService;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.shader.model.GdxWallpaperViewModel;
import com.bralerix.shader.service.DinosaurStore;
import com.bralerix.shader.service.DinosaurWallpaperService;
import com.bralerix.shader.service.GdxWallpaperService;
import com.bralerix.shader.service.LiveShaderWallpaperService;
import com.bralerix.shader.service.ParallaxStore;
import com.bralerix.shader.service.ParallaxWallpaperService;
import com.bralerix.shader.service.PhotoShuffleWallpaperService;
import com.dalbenex.fluid.gl.ShaderWallpaperService;
import com.dalbenex.wallpaper.GdxWidgetWallpaperService;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;
import com.unity3d.player.UnityWallpaperService;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.prefs.Preferences;
import app.settings.PhotoShuffleFragment;
import app.wallpaper.asset.WallpaperAssetChecker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.NetworkManager;

/**
 * Each animated wallpaper from the tab or list that shows it to the request that asks the system
 * for the app's own wallpaper service, then that service's engine on what the screen saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpapersTest {

    @Test
    public void liveShaderRunsTheDownloadedShader() throws Exception {
        // This is the first tile of the Live tab. setRequest keeps tapping "set" until the detail
        // asks for the change-live-wallpaper chooser.
        Activity detail = openTile(store(), "Live", 0);
        ShadowActivity.IntentForResult request = setRequest(detail, "set", LiveShaderWallpaperService.class);
        confirm(detail, request, LiveShaderWallpaperService.class);

        // confirm attaches the service's engine and makes it visible, so the shader service should
        // report running.
        assertTrue(ShaderWallpaperService.isRunning());
        Wallpaper wallpaper = detail.getIntent().getParcelableExtra("wallpaper");
        // The engine's shader source must equal the file the server returns for the wallpaper's
        // shader URL, decoded as UTF-8.
        assertEquals(served(wallpaper.getShader()), new LiveShaderWallpaperService().getShaderSource());
        // A set wallpaper leads on to the recommendations.
        assertEquals(WallpapersActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parallaxOnATiltingPhoneRunsTheDownloadedLayers() throws Exception {
        Context context = context();
        // The device is given a gyroscope and OpenGL ES 2.0 support before the 4D tile is opened.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);

        Activity detail = openTile(store(), "4D", 0);
        confirm(detail, setRequest(detail, "set", ParallaxWallpaperService.class), ParallaxWallpaperService.class);

        // The first 4D tile carries the key wp_4d_1 in the intent that started the detail.
        assertEquals("wp_4d_1", detail.getIntent().getStringExtra("wallpaper_key"));
        // Every parallax layer's URL must name a file on disk, so the layers were downloaded
        // before the engine ran. The URL doubles as the assertion message, so a failure names the
        // layer.
        for (com.kika.parallax.image.feature.parallax.model.Element layer : ParallaxStore.INSTANCE.getParallax().getElements()) {
            assertTrue(layer.getUrl(), new File(layer.getUrl()).isFile());
        }
    }

    @Test
    public void gravityRunsTheDownloadedElements() throws Exception {
        Activity detail = openTile(store(), "Gravity", 0);
        confirm(detail, setRequest(detail, "set", GravityWallpaperService.class), GravityWallpaperService.class);

        // The gravity manager must hold a background file and exactly two element files, all
        // present on disk.
        BoxElements box = GravityWallpaperManager.INSTANCE.getBoxElements(context());
        assertTrue(new File(box.getBgUrl()).isFile());
        assertEquals(2, box.getElements().size());
        for (Element element : box.getElements()) assertTrue(new File(element.getUrl()).isFile());
    }

    @Test
    public void widgetWallpaperFromTheHomeFeedRunsTheUnpackedPack() throws Exception {
        // Position 4 of the Home feed is the widget wallpaper in the server's data.
        Activity detail = openTile(store(), "Home", 4);
        confirm(detail, setRequest(detail, "set", GdxWallpaperService.class), GdxWallpaperService.class);

        // The widget service must be active after confirm. Both the background config and the
        // widget list, read from new service instances, must pass the asset checker.
        assertTrue(GdxWidgetWallpaperService.isActive());
        WallpaperBGConfig background = new GdxWallpaperService().getWallpaperConfig();
        assertTrue(WallpaperAssetChecker.INSTANCE.isBgConfigReady(background));
        assertTrue(WallpaperAssetChecker.INSTANCE.isWidgetListReady(new GdxWallpaperService().getWidgetConfigs()));
    }

    @Test
    public void aWidgetPackWithoutFolderEntriesUnpacksItsNestedFiles() throws Exception {
        // The zip's only entry is clock/bg.png, with no separate clock/ folder entry, so unzipping
        // must create the parent folder itself.
        File zip = new File(context().getCacheDir(), "nested.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("clock/bg.png"));
            out.write(1);
            out.closeEntry();
        }
        File dest = new File(context().getCacheDir(), "nested");
        GdxWallpaperViewModel model = new GdxWallpaperViewModel();
        // unzipFile is a suspend function. runBlocking passes its continuation as done, and the
        // call must return true.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> model.unzipFile(zip.getPath(), dest.getPath(), done)));
        assertTrue(new File(dest, "clock/bg.png").isFile());
    }

    @Test
    public void runnerFromTheHomeFeedRunsItsScene() throws Exception {
        // Position 5 of the Home feed is the runner.
        Activity detail = openTile(store(), "Home", 5);
        confirm(detail, setRequest(detail, "set", DinosaurWallpaperService.class), DinosaurWallpaperService.class);
        assertEquals("the scene shows, its loading mark is gone", View.GONE, detail.findViewById(R.id.loading_layout).getVisibility());

        Wallpaper wallpaper = detail.getIntent().getParcelableExtra("wallpaper");
        // The store's scene background must match the one in the detail's wallpaper, and the
        // attached engine must have set the store's reference.
        assertEquals(wallpaper.getContent().getDinosaurWallpaper().getBackground(), DinosaurStore.INSTANCE.getDinosaur().getBackground());
        assertTrue("the running engine takes the scene", DinosaurStore.INSTANCE.getReference().get() != null);
    }

    @Test
    public void photoShuffleRunsTheDownloadedPhotos() throws Exception {
        Activity detail = openTile(store(), "Photo Shuffle", 0);
        // Photo shuffle goes through its own apply and set-as buttons first. That is why
        // setRequest below gets no button to tap.
        click(detail, "tv_apply_wallpaper");
        click(detail, "tv_set_as_wallpaper");
        confirm(detail, setRequest(detail, null, PhotoShuffleWallpaperService.class), PhotoShuffleWallpaperService.class);

        // The chosen photos are saved in the pref_photo_shuffle JSON under paths, and four files
        // must exist.
        JSONArray paths = new JSONObject(Preferences.getString("pref_photo_shuffle")).getJSONArray("paths");
        assertEquals(4, paths.length());
        for (int i = 0; i < paths.length(); i++) assertTrue(new File(paths.getString(i)).isFile());
    }

    @Test
    public void photoShuffleWithoutPhotosClosesItsSheetOnSet() throws Exception {
        FragmentActivity launcher = store();
        // The sheet gets an empty photo list.
        PhotoShuffleFragment sheet = PhotoShuffleFragment.Companion.newInstance(new ArrayList<>(), "Shuffle");
        sheet.show(launcher.getSupportFragmentManager(), "set_as");
        // Idling lets the show transaction commit, so the sheet's set button exists before the
        // click.
        WallpaperFlows.idle();
        click(launcher, "tv_set_as_wallpaper");
        assertFalse("the sheet closes instead of loading for ever", sheet.isAdded());
    }

    @Test
    public void threeDGoesFromLoadingToTheSetRequest() throws Exception {
        // Position 6 of the Home feed is a 3D wallpaper, whose set goes through a loading screen
        // first.
        Activity detail = openTile(store(), "Home", 6);
        click(detail, "set");
        Activity loading = WallpaperFlows.startNext(detail);
        assertEquals(ThreeDGravityWallpaperLoadingActivity.class, loading.getClass());

        // The loading screen makes the request, not the detail, and there is no button to tap.
        setRequest(loading, null, UnityWallpaperService.class);
        Wallpaper wallpaper = detail.getIntent().getParcelableExtra("wallpaper");
        // The asset the checker reports for the 3D preview must be the Unity wallpaper's asset
        // URL.
        assertEquals(wallpaper.getContent().getUnityWallpaper().getAssetUrl(), WallpaperAssetChecker.INSTANCE.getPreviewThreeDAsset(context()));
    }

    @Test
    public void aFailedDownloadSaysSoAndSetsNothing() throws Exception {
        store();
        // The local server does not serve files under this path, so each download below fails.
        String gone = NetworkManager.getBaseUrl() + "gone/";

        // A live shader whose file the server no longer has.
        Wallpaper live = new Wallpaper();
        live.setKey("wp_live_gone");
        live.setTitle("Gone");
        live.setShader(gone + "absent_z.frag");
        Activity detail = Robolectric.buildActivity(LiveWallpaperActivity.class,
                LiveWallpaperActivity.Companion.newIntent(context(), live, "home")).setup().get();
        // The test waits until set is clickable, so the tap reaches the download and is not
        // ignored.
        until(() -> detail.findViewById(R.id.set).isClickable());
        click(detail, "set");
        assertEquals(context().getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        // No activity started for a result means no wallpaper request was made.
        assertNull(shadowOf(detail).getNextStartedActivityForResult());

        // A runner whose scene background is gone: it says so, and its set button stays inert.
        Wallpaper runner = new Wallpaper();
        runner.setKey("wp_game_gone");
        runner.setTitle("Gone runner");
        runner.setContent(new WallpaperContent());
        runner.getContent().setDinosaurWallpaper(new DinosaurData(gone + "runner_bg.png"));
        // The previous toast is cleared, so the wait below matches only the runner's own error.
        ShadowToast.reset();
        Activity game = Robolectric.buildActivity(DinosaurWallpaperDetailActivity.class,
                new Intent(context(), DinosaurWallpaperDetailActivity.class).putExtra("wallpaper", runner).putExtra("source", "home")).setup().get();
        // The runner's download starts when the detail is set up, so its error toast appears
        // without any tap.
        until(() -> context().getString(R.string.error_internet).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        click(game, "set");
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        // A 3D scene whose asset fails to download.
        Activity loading = Robolectric.buildActivity(ThreeDGravityWallpaperLoadingActivity.class,
                ThreeDGravityWallpaperLoadingActivity.Companion.createIntent(context(), gone + "scene.zip")).setup().get();
        // The loading screen finishes itself after its download fails.
        until(loading::isFinishing);
        assertEquals(context().getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loading).getNextStartedActivityForResult());
    }

    private static String served(String url) throws Exception {
        // Reads the served file through a plain URL, so the comparison uses exactly what the
        // server returns.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
