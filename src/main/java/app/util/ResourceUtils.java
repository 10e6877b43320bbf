package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * Per-device resource values: a string-array item of the form "MANUFACTURER,MODEL,value" that
 * matches this device, or the array's plain default item; screen width and tablet checks.
 */
public final class ResourceUtils {
    /** Values found for this device, by array resource name. */
    public static final HashMap<String, String> deviceOverrideValueMap = new HashMap<>();

    /** The build fields an array item may name, as "KEY=value" pairs. */
    public static final Object[] buildKeysAndValues = new Object[] {
            "HARDWARE", Build.HARDWARE, "MODEL", Build.MODEL, "MANUFACTURER", Build.MANUFACTURER
    };

    public static String buildKeyValues = Build.MANUFACTURER + "," + Build.MODEL;

    public static String buildKeyValuesDebugString = "MANUFACTURER=" + Build.MANUFACTURER + ", MODEL=" + Build.MODEL
            + ", HARDWARE=" + Build.HARDWARE;

    private ResourceUtils() {
    }

    /**
     * The item for this device: "MANUFACTURER,MODEL,value" items that match win, otherwise the
     * first item with no comma is the default; "" when there is none.
     */
    public static String getStringArrayItem(Resources res, int arrayId) {
        String key = res.getResourceEntryName(arrayId);
        if (deviceOverrideValueMap.containsKey(key)) {
            return deviceOverrideValueMap.get(key);
        }
        String defaultValue = "";
        String found = null;
        for (String item : res.getStringArray(arrayId)) {
            String[] parts = item.split(",", -1);
            if (parts.length == 1) {
                if (defaultValue.isEmpty()) defaultValue = item;
            } else if (parts.length == 3 && parts[0].equalsIgnoreCase(Build.MANUFACTURER)
                    && parts[1].equalsIgnoreCase(Build.MODEL)) {
                found = parts[2];
                break;
            }
        }
        String value = found != null ? found : defaultValue;
        deviceOverrideValueMap.put(key, value);
        return value;
    }

    public static int getScreenWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The keyboard's default height when no per-device value applies. */
    public static int getFallbackKeyboardHeight(Resources res) {
        return (int) res.getDimension(R.dimen.keyboardHeight);
    }
}
