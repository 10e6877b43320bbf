// Stands in for the Unity engine's player (com.unity3d.player.UnityPlayer, not published): a plain
// empty view that renders no scene. A scene request ("SwitchToScene" with the asset's URL) fetches
// the asset into the cache folder, as the player's loader does, and reports its progress or its
// failure to the app's console relay (UnityConsoleServiceHolder), as the scene's scripts do.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class UnityPlayer {
    private static File cacheDir;
    private final FrameLayout view;

    public UnityPlayer(Context context) {
        view = new FrameLayout(context);
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "unity");
    }

    /** Sends a message to a scene object's method; only the scene switch is understood. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        if (!"SwitchToScene".equals(method)) return;
        new Thread(() -> loadScene(message), "unity-loader").start();
    }

    private static void loadScene(String message) {
        try {
            JSONObject params = new JSONObject(message);
            String url = params.optString("assetUrl", "");
            if (cacheDir == null || url.isEmpty() || url.equals("null")) throw new IllegalArgumentException("no asset");
            File file = new File(cacheDir, url.substring(url.lastIndexOf('/') + 1));
            if (!file.isFile()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", params.optString("userAgent"));
                if (connection.getResponseCode() != 200) throw new IllegalStateException("HTTP " + connection.getResponseCode());
                long length = connection.getContentLengthLong();
                File part = new File(cacheDir, file.getName() + ".part");
                cacheDir.mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) report("receiveLoadingProgress", (int) Math.min(99, done * 100 / length));
                    }
                }
                if (!part.renameTo(file)) throw new IllegalStateException("not saved");
            }
            report("receiveLoadingProgress", 100);
        } catch (Exception e) {
            report("receiveDownloadFailed", -1);
        }
    }

    /** Calls the relay as the scene's scripts do (through JNI, which ignores Java access). */
    private static void report(String name, int percent) {
        try {
            Class<?> type = Class.forName("com.bralerix.shader.service.UnityConsoleServiceHolder");
            Object holder = type.getMethod("getInstance").invoke(null);
            Method method = percent < 0 ? type.getDeclaredMethod(name) : type.getDeclaredMethod(name, int.class);
            method.setAccessible(true);
            if (percent < 0) method.invoke(holder); else method.invoke(holder, percent);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    public View getView() {
        return view;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void lowMemory() {
    }

    public void displayChanged(int display, Surface surface) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void destroy() {
    }

    public boolean requestFocus() {
        return view.requestFocus();
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
