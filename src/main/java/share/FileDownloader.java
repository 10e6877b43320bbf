package share;

import android.content.Context;

import app.download.DownloadTask;

/** One-shot download of a URL to a file, reported as success, failure or cancel. */
public final class FileDownloader {

    public interface DownloadListener {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    private FileDownloader() {
    }

    public static DownloadTask download(Context context, String url, String filePath, DownloadListener listener) {
        DownloadTask task = new DownloadTask().setUrl(url).setPath(filePath).setListener((progress, e, t) -> {
            if (e != null) listener.onFailure();
            else if (progress == 100) listener.onSuccess();
        });
        task.start();
        return task;
    }
}
