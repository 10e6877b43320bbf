// Pending: moves to src/test/java once StaticWallpaperActivity and its screen cluster leave build/left-out.txt
// (it passed against the cluster with the ad and store classes in place).
package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralerix.model.Author;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.model.WallpaperLock;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StaticWallpaperActivityTest {

    private StaticWallpaperActivity open(int lockType) {
        Context context = RuntimeEnvironment.getApplication();
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setKey("w101");
        wallpaper.setTitle("Blue Sky");
        wallpaper.setAuthor(new Author("Ann"));
        wallpaper.setThumbUrl("http://127.0.0.1:1/w101_t.jpg");
        wallpaper.setLock(new WallpaperLock(lockType));
        WallpaperContent content = new WallpaperContent();
        content.setImageUrl("http://127.0.0.1:1/w101.jpg");
        wallpaper.setContent(content);
        // As the wallpaper lists start it: the wallpaper and the page it came from.
        Intent intent = new Intent(context, StaticWallpaperActivity.class)
                .putExtra("wallpaper", wallpaper)
                .putExtra("source", "home");
        ActivityController<StaticWallpaperActivity> controller =
                Robolectric.buildActivity(StaticWallpaperActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void aFreeWallpaperOffersSetAsAndALockedOneUnlock() {
        StaticWallpaperActivity free = open(0);
        assertFalse(free.isFinishing());
        assertEquals(View.VISIBLE, free.findViewById(R.id.applyTV).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.unlock_wallpaper).getVisibility());

        StaticWallpaperActivity locked = open(1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.unlock_wallpaper).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.applyTV).getVisibility());
    }
}
