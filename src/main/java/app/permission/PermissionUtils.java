package app.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks and asks for runtime permissions from anywhere, the keyboard included: a request opens
 * {@link PermissionActivity}, which explains why (title and content), asks the system and hands the
 * answer to the request's callback.
 */
public class PermissionUtils {

    /** Told the user's answer to a request. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static PermissionCallback pendingCallback;

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(String[] permissions, String content, String title, PermissionCallback callback) {
        pendingCallback = callback;
        Context context = com.bralerix.application.AppContext.getInstance().getContext();
        Intent intent = PermissionActivity.createIntent(context, permissions, title, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the answer to the waiting callback, once. */
    static void deliverResult(boolean granted) {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
