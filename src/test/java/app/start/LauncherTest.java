/*
 * Checks the start path. The running application is IMEApplication and is registered in
 * AppContext. The package's launch intent names NavigationActivityNew. Starting the activity from
 * that intent shows the app name as the home title.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bralerix.application.AppContext;
import com.bralerix.application.IMEApplication;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.wallpaper.live.hd.theme.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentOpensTheHomeScreenThroughTheApplication() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof IMEApplication);
        assertEquals(context, AppContext.getInstance().getContext());

        // The launch intent is resolved from the manifest's MAIN and LAUNCHER entry, and is null
        // when there is none.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // asSubclass throws a ClassCastException if the launch target is not an Activity.
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(NavigationActivityNew.class, type);

        // The activity is built from the launch intent itself, as the launcher would start it.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        TextView title = activity.findViewById(R.id.home_title);
        assertEquals(context.getString(R.string.app_name), title.getText().toString());
    }
}
