// Stands in for the maker's font SDK (com.xinmei365.fontsdk): keeps the server's fonts by key and
// downloads a font file (from its downloadUr, into the app's files dir) reporting to the
// callbacks registered for it, on the main thread.
package com.xinmei365.fontsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.application.AppContext;
import com.xinmei365.fontsdk.bean.Font;
import com.xinmei365.fontsdk.callback.FontDownloadCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.NetworkManager;
import okhttp3.Request;

public class FontCenter {
    private static final FontCenter INSTANCE = new FontCenter();

    private final Map<String, Font> fonts = new HashMap<>();
    private final Map<String, List<FontDownloadCallBack>> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static FontCenter getInstance() {
        return INSTANCE;
    }

    /** The fonts of a server list (JSON array), known from now on; a font already on disk has its path. */
    public List<Font> parseFontList(Context context, String json) {
        List<Font> list;
        try {
            list = LoganSquare.parseList(json, Font.class);
        } catch (Exception e) {
            return null;
        }
        synchronized (fonts) {
            for (Font font : list) {
                File file = fontFile(context, font);
                if (file.isFile()) font.setEnLocalPath(file.getAbsolutePath());
                fonts.put(font.getFontKey(), font);
            }
        }
        return list;
    }

    public Font getFontById(String id) {
        synchronized (fonts) {
            return fonts.get(id);
        }
    }

    private File fontFile(Context context, Font font) {
        return new File(new File(context.getFilesDir(), "fonts"), font.getFontKey() + ".ttf");
    }

    public void downloadFont(FontDownloadCallBack callback, Font font) {
        if (font == null) return;
        String id = font.getFontKey();
        synchronized (callbacks) {
            List<FontDownloadCallBack> list = callbacks.get(id);
            if (list == null) callbacks.put(id, list = new CopyOnWriteArrayList<>());
            if (!list.contains(callback)) list.add(callback);
        }
        Context context = AppContext.getInstance().getContext();
        File target = fontFile(context, font);
        dispatch(id, cb -> cb.onStart(id));
        executor.execute(() -> {
            try {
                NetworkManager.downloadFile(new Request.Builder().url(font.getDownloadUr()).build(), target.getAbsolutePath());
                font.setEnLocalPath(target.getAbsolutePath());
                synchronized (fonts) {
                    fonts.put(id, font);
                }
                dispatch(id, cb -> cb.onSucceed(id, target.getAbsolutePath()));
            } catch (Exception e) {
                dispatch(id, cb -> cb.onFailed(id, -1, e.getMessage()));
            }
        });
    }

    public void removeFontDownloadCallBack(FontDownloadCallBack callback, Font font) {
        if (font == null) return;
        synchronized (callbacks) {
            List<FontDownloadCallBack> list = callbacks.get(font.getFontKey());
            if (list != null) list.remove(callback);
        }
    }

    private interface Event {
        void send(FontDownloadCallBack callback);
    }

    private void dispatch(String id, Event event) {
        main.post(() -> {
            List<FontDownloadCallBack> list;
            synchronized (callbacks) {
                List<FontDownloadCallBack> current = callbacks.get(id);
                list = current == null ? new ArrayList<>() : new ArrayList<>(current);
            }
            for (FontDownloadCallBack cb : list) event.send(cb);
        });
    }
}
