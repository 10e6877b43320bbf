package share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.android.inputmethod.latin.LatinIME;

import java.io.File;

import app.share.ImageShareCommitter;

/**
 * Sends a downloaded sticker file to the app the keyboard is typing in: straight into its editor
 * when the editor takes images (commitContent), otherwise an image share aimed at that app's
 * package (any app that takes images when the package is unknown).
 */
public final class StickerSender {
    private StickerSender() {
    }

    /**
     * @param packageName the editor's app, or empty
     * @param url         where the sticker came from (its web address, put in the share text
     *                    when the file can't be sent)
     * @param shareUrl    the address shared as text when no file can be sent
     * @param isText      send shareUrl as text instead of the file
     */
    public static boolean send(Context context, String filePath, String packageName, String url, String shareUrl, boolean isText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = filePath == null ? null : new File(filePath);
        if (!isText && file != null && file.exists()) {
            String name = file.getName().toLowerCase();
            String mimeType = name.endsWith(".webp") ? "image/webp" : name.endsWith(".gif") ? "image/gif" : "image/png";
            if (LatinIME.getInstance() != null && ImageShareCommitter.shareImage(context, null, mimeType, file)) {
                return true;
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider.files", file);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareUrl) ? url : shareUrl);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
