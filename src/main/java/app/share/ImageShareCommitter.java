/*
 * Sends an image file into the app the keyboard is typing in, through the input method's
 * commit-content mechanism. shareImage checks the file and the keyboard view, asks
 * canCommitContent whether the editor accepts the MIME type, builds a URI for the file, adds the
 * description as a caption and then grants read access. It commits through the current input
 * connection. Failures while building the URI, granting permission or committing are caught and
 * become false, so callers only learn whether the commit went through.
 */
package app.share;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.FileProvider;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.inputmethod.latin.LatinIME;

import com.bralerix.application.AppContext;

import java.io.File;

import app.input.KeyboardInputManager;
import app.prefs.FileChecker;
import app.prefs.Logger;

public class ImageShareCommitter {

    public static boolean shareImage(Context context, String contentDescription, String mimeType, File f) {
        // Nothing can be sent while the keyboard view is missing or the file no longer exists.
        if (LatinIME.getInstance().getInputView() == null || !f.exists()) {
            return false;
        }
        EditorInfo info = LatinIME.getInstance().getCurrentInputEditorInfo();
        // canCommitContent rejects editors that list no matching content MIME type.
        if (!canCommitContent(LatinIME.getInstance(), info, mimeType)) {
            return false;
        }

        Uri contentUri;
        try {
            // Older Messenger builds on pre-N devices get a plain file URI
            if (Build.VERSION.SDK_INT < 24 && "com.facebook.orca".equals(info.packageName)
                    && FileChecker.getVersionCode(context, info.packageName) < 49938297) {
                contentUri = Uri.fromFile(f);
            } else {
                // Otherwise the FileProvider under this authority serves the file, so the
                // receiving app reads it through a content URI rather than a file path.
                contentUri = FileProvider.getUriForFile(AppContext.getInstance().getContext(),
                        "com.wallpaper.live.hd.theme.keyboard.provider.files", f);
            }
        } catch (Exception e) {
            // Failing to build the URI, for example for a file outside the provider's configured
            // paths, ends the share.
            Logger.e("ShareCommit", e, false);
            return false;
        }
        // A non-empty description is appended as a query parameter; for example, the description
        // "hi" adds ?caption=hi to the URI.
        if (!TextUtils.isEmpty(contentDescription)) {
            contentUri = contentUri.buildUpon()
                    .appendQueryParameter("caption", contentDescription).build();
        }

        int flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        // From API 25 on, the commit flag itself grants read access. Below that the flag is
        // dropped and access is granted to the target package directly; a failed grant aborts the
        // share because the app could not open the URI.
        if (Build.VERSION.SDK_INT < 25) {
            flags = 0;
            try {
                AppContext.getInstance().getContext().grantUriPermission(info.packageName, contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                Logger.log("ShareCommit", "grantUriPermission failed packageName=" + info.packageName
                        + " contentUri=" + contentUri, e);
                return false;
            }
        }

        try {
            // The description also labels the clip, and the given MIME type is the only one
            // declared; no link URI is passed.
            InputContentInfoCompat inputContentInfo = new InputContentInfoCompat(contentUri,
                    new ClipDescription(contentDescription, new String[]{mimeType}),
                    null);

            // Returns what the target editor reports for the commit; any exception, such as from a
            // missing connection, yields false.
            return InputConnectionCompat.commitContent(
                    KeyboardInputManager.getInstance().getConnection().getInputConnection(),
                    info, inputContentInfo, flags, null);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean canCommitContent(Context context, EditorInfo info, String mimeType) {
        if (info != null && LatinIME.getInstance().getInputView() != null) {
            if (KeyboardInputManager.getInstance().getConnection().getInputConnection() == null) {
                return false;
            }
            // Older WhatsApp versions are excluded from content commits
            if ("com.whatsapp".equals(info.packageName)
                    && FileChecker.getVersionCode(context, info.packageName) <= 452859) {
                return false;
            }

            // An editor that declares no content types gives an empty array, so the loop finds
            // nothing and the method returns false.
            String[] contentMimeTypes = EditorInfoCompat.getContentMimeTypes(info);
            for (String supportedMimeType : contentMimeTypes) {
                if (ClipDescription.compareMimeTypes(mimeType, supportedMimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
