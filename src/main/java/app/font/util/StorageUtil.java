/*
 * Resolves a base storage directory and caches it in a static field: the external storage root if
 * mounted, else the first writable app-specific external directory, else a fixed /sdcard/ fallback
 * that is not cached.
 */
package app.font.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * 存储相关的工具类
 **/
public class StorageUtil {

    private static String iStoragePath = null;

    /**
     * 返回一个是否装载了外部存储(SD)
     **/
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getStoragePath(Context context) {
        // return cached path
        if (!TextUtils.isEmpty(iStoragePath)) { return iStoragePath; }

        if (isExternalStorageMounted()) {
            // Assigned before the check, so an empty root falls through to the context-based
            // lookups.
            iStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (!TextUtils.isEmpty(iStoragePath)) { return iStoragePath; }
        }

        if (null != context) {
            File[] dirs = null;
            try {
                dirs = ContextCompat.getExternalFilesDirs(context, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (null != dirs && dirs.length > 0) {
                // First non-null, writable entry wins, in array order.
                for (File dir : dirs) {
                    if (dir != null && dir.canWrite()) {
                        iStoragePath = dir.getAbsolutePath();
                        return iStoragePath;
                    }
                }
            }

            File filesDir = context.getExternalFilesDir(null);
            if (filesDir != null && filesDir.exists() && filesDir.canWrite()) {
                iStoragePath = filesDir.getAbsolutePath();
                return iStoragePath;
            }
        }

        // Returned uncached, so each later call retries every source; a null context also ends
        // here unless the root was found.
        return "/sdcard/";
    }
}
