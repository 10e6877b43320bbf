/*
 * Decides whether to prompt for the camera permission while a LedPage is available, limiting
 * prompts with a count and timestamp stored in Preferences. Each call passes a chain of
 * early-return gates; only when all pass does it record the attempt, post a MessageEvent on the
 * default EventBus, then ask PermissionUtils to show the request.
 */
package app.theme;

import android.content.Context;

import com.bralerix.event.app.TransparentKeyboardPermissionEventReporter;
import com.wallpaper.live.hd.theme.keyboard.R;

import java.util.HashMap;
import java.util.Map;

import event.MessageEvent;
import app.permission.PermissionUtils;
import app.prefs.Preferences;

import org.greenrobot.eventbus.EventBus;

public class CameraPermissionHelper {
    private static final String KEY_REQUESTED_COUNT = "t_k_p_r_c";
    private static final String KEY_REQUESTED_TIME = "t_k_p_r_t";
    private static final String KEY_GUIDE_GUIDE = "t_k_p_g";

    private static long getRequestIntervalMillis() {
        // 24*3600*1_000 = 86,400,000 ms, one day; it fits in int before widening to long.
        return 24*3600*1_000;
    }

    private static int getMaxRequestCount() {
        return 2 ;
    }

    public static int getRequestCount(Context context) {
        return Preferences.getInt(KEY_REQUESTED_COUNT, 0);
    }

    public static boolean isRequestEnabled() {
        return false;
    }

    public static void setGuideFlag(Context context, boolean enabled) {
        Preferences.putString(KEY_GUIDE_GUIDE, enabled ? "1" : "0");
    }

    public static void requestCameraPermission(Context context) {
        LedPage ledPage = ThemeManager.getInstance().getLedPage();
        if (ledPage != null && ledPage.isAvailable()) {
            if (!isRequestEnabled()) {
                return;
            }
            if (PermissionUtils.hasPermission(context, "android.permission.CAMERA")) {
                return;
            }
            int requestCount = getRequestCount(context);
            if (requestCount >= getMaxRequestCount()) {
                return;
            }
            long requestTime = Preferences.getLong(KEY_REQUESTED_TIME, 0L);
            // A missing timestamp reads as 0, so the first request passes this check; after a
            // request at time T, a call at T+10h returns here and one at T+25h goes on.
            if (System.currentTimeMillis() - requestTime < getRequestIntervalMillis()) {
                return;
            }
            // Count and time are saved together before the prompt, so a dismissed prompt still
            // uses up one of the two allowed attempts.
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_REQUESTED_COUNT, requestCount + 1);
            map.put(KEY_REQUESTED_TIME, System.currentTimeMillis());
            Preferences.putAll(map);
            EventBus.getDefault().post(new MessageEvent(41));
            PermissionUtils.requestPermission(new String[]{"android.permission.CAMERA"}, context.getString(R.string.request_camera_permission_content), context.getString(R.string.request_camera_permission_title), new TransparentKeyboardPermissionEventReporter());
        }
    }
}
