/*
 * Checks the custom-wallpaper flow end to end under Robolectric with native graphics, so bitmaps
 * hold real pixels. The first test writes a solid blue PNG to the cache, opens the editor on it,
 * adds a text layer, saves, and checks that the save screen gets a file with green pixels and
 * shows its apply button. The second test hands the DIY list a picked file that does not exist and
 * checks that the loading mask is hidden again. Both tests poll the main looper with short sleeps,
 * because the saved file or the mask change arrives only after posted or background work.
 */
package com.bralerix.wallpaper.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.HomeAdapter;

import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyWallpaperEditorTest {

    @Test
    public void textAddedInTheEditorIsSavedIntoThePictureForTheSaveScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The picture lives in the app cache directory, so the editor reads it through the same
        // File it is handed in the intent.
        File picture = new File(context.getCacheDir(), "picked.png");
        // A 64x64 bitmap that is all blue: every pixel is (0, 0, 255), so hasGreen rejects the
        // background and only the text layer can make it return true.
        Bitmap blue = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // The try-with-resources block closes the stream before the editor opens, so the PNG is
        // fully on disk when it is decoded.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The DIY list opens the editor with the picked picture, as DiyListActivity does.
        Intent intent = StaticCustomWallpaperActivity.Companion.createIntent(context, picture, null, "gallery");
        // setup() drives the activity through create, start and resume, so its views exist and can
        // be clicked on the next lines.
        StaticCustomWallpaperActivity editor = Robolectric.buildActivity(StaticCustomWallpaperActivity.class, intent).setup().get();

        // "T" adds a text layer in the default green; Save captures the canvas.
        editor.findViewById(R.id.iv_custom_wallpaper_function).performClick();
        // The save click starts capturing the canvas, and the save screen intent appears only
        // afterwards.
        editor.findViewById(R.id.tv_custom_wallpaper_save).performClick();
        Intent save = null;
        // The loop runs at most 100 rounds of idling the main looper and sleeping 20 ms, which is
        // about 2 seconds of real time; it stops as soon as a started activity is recorded.
        for (int i = 0; i < 100 && save == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            save = shadowOf(editor).getNextStartedActivity();
            if (save == null) Thread.sleep(20);
        }
        assertNotNull("the save screen opens", save);
        assertEquals(DiyWallpaperSaveActivity.class.getName(), save.getComponent().getClassName());
        // The save screen receives the file path in the "extra_path" string extra, and decodeFile
        // returns null if nothing readable was written there.
        String path = save.getStringExtra("extra_path");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        assertTrue("the text layer is drawn into the saved picture", hasGreen(saved));

        // The save screen sets it as the wallpaper and reports RESULT_OK back to the editor.
        // The save screen shows it with its apply button (WallpaperManager itself can't load under
        // this Robolectric and android-all pair, so setting it is not run here).
        DiyWallpaperSaveActivity saveScreen = Robolectric.buildActivity(DiyWallpaperSaveActivity.class, save).setup().get();
        // The screen must still be open after setup, so it did not finish early on its intent.
        assertFalse(saveScreen.isFinishing());
        assertEquals(View.VISIBLE, saveScreen.findViewById(R.id.applyTV).getVisibility());
    }

    @Test
    public void aPickedPictureThatCannotBeLoadedLeavesTheListUsable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The read-images permission is granted before the list is built, and the test then
        // expects the album tap to start an activity for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DiyListActivity list = Robolectric.buildActivity(DiyListActivity.class).setup().get();
        ((HomeAdapter) ((RecyclerView) list.findViewById(R.id.moreRV)).getAdapter()).onAlbumClick();
        // This takes the picker intent the list started, so the fake result can be delivered back
        // against it.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(context.getCacheDir(), "gone.png"))));
        View mask = list.findViewById(R.id.bg_mask);
        // The loop waits while the mask is visible, for at most 100 rounds of idling plus 20 ms
        // sleeps.
        for (int i = 0; i < 100 && mask.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the loading mask goes, so back and taps work again", View.GONE, mask.getVisibility());
    }

    /**
     * Samples every second column and row, a quarter of the pixels, and stops at the first pixel
     * with green above 150 while red and blue are both below 150. For example, the blue background
     * (0, 0, 255) fails the blue test, while a pure green pixel (0, 255, 0) passes.
     */
    private static boolean hasGreen(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int c = bitmap.getPixel(x, y);
                if (Color.green(c) > 150 && Color.red(c) < 150 && Color.blue(c) < 150) return true;
            }
        }
        return false;
    }
}
