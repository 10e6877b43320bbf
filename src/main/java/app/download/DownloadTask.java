/*
 * Fetches one URL into a file with OkHttp. start() builds a call from the NetworkManager client,
 * keeps it in call, and runs save() on a new thread; save() streams the body into a .part file and
 * renames it over the target. Every report goes through post(), which moves it to the main thread
 * and drops it if that call has since been cancelled, so cancel() silences a task at once.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import net.NetworkManager;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to a file path on a background thread and reports progress (0..100) or the
 * failure on the main thread. A task may be reused: each start() drops the previous download.
 */
public class DownloadTask {

    /** progress is 100 once the file is complete at getPath(); exception is set on failure. */
    public interface Listener {
        void onProgress(int progress, Exception exception, DownloadTask task);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private String path;
    private Listener listener;
    /**
     * The call now running; start() and cancel() replace or clear it while holding the task's
     * lock.
     */
    private Call call;

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask url(String url) {
        return setUrl(url);
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask path(String path) {
        return setPath(path);
    }

    public DownloadTask setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask listener(Listener listener) {
        return setListener(listener);
    }

    public DownloadTask onProgress(Listener listener) {
        return setListener(listener);
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public synchronized void start() {
        cancel();
        // Snapshot the settings so setters called after start() do not change the download already
        // running.
        final String url = this.url;
        final String path = this.path;
        final Listener listener = this.listener;
        Call current;
        try {
            current = NetworkManager.INSTANCE.getClient().newCall(new Request.Builder().url(url).build());
        } catch (RuntimeException e) {
            if (listener != null) MAIN.post(() -> listener.onProgress(0, e, this));
            return;
        }
        call = current;
        new Thread(() -> {
            try {
                save(current, path, listener);
                // 100 is posted only after save() has renamed the finished file into place.
                post(current, listener, 100, null);
            } catch (IOException e) {
                post(current, listener, 0, e);
            }
        }, "download").start();
    }

    private void save(Call current, String path, Listener listener) throws IOException {
        File target = new File(path);
        // Bytes land in a side file so a half-written download never sits at the target path.
        File part = new File(path + ".part");
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (Response response = current.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code() + " for " + url);
            long total = body.contentLength();
            long done = 0;
            int reported = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Capped at 99 so that 100 means the rename is done; for example 500 of 1000
                    // bytes gives 49. When the length is unknown (contentLength is -1), nothing is
                    // reported until the end.
                    int progress = total > 0 ? (int) (done * 99 / total) : 0;
                    // Only rising values are posted, so the main thread gets at most 99 progress
                    // messages.
                    if (progress > reported) post(current, listener, reported = progress, null);
                }
            }
        }
        // A cancel that lands after the last byte still stops the rename and keeps the old file.
        if (current.isCanceled()) throw new IOException("canceled");
        if (target.exists()) target.delete();
        if (!part.renameTo(target)) throw new IOException("cannot write " + path);
    }

    private void post(Call current, Listener listener, int progress, Exception e) {
        if (listener != null) MAIN.post(() -> {
            if (!current.isCanceled()) listener.onProgress(progress, e, this);
        });
    }

    /** Stops the running download, if any; its listener hears nothing more. */
    public synchronized void cancel() {
        if (call != null) call.cancel();
        call = null;
    }
}
