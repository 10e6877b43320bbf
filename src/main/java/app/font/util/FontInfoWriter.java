/*
 * Serializes a Font's fields into one JSON object and writes it as text to the given file path,
 * replacing any existing content; JSON and I/O errors are printed and swallowed, so callers get no
 * signal of failure.
 */
package app.font.util;

import com.xinmei365.fontsdk.bean.Font;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class FontInfoWriter {

    public static void writeFontInfo(Font font, String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fontIdNo", font.getFontKey());
            jsonObject.put("name", font.getFontName());
            jsonObject.put("fontDownloadUrl", font.getDownloadUr());
            jsonObject.put("preview", font.getThumbnailUrl());
            jsonObject.put("packageName", font.getPkgName());
            jsonObject.put("jumpType", font.getJumpType());
            jsonObject.put("fontDIYPreviewUrl", font.getFontDIYPreviewUrl());
            jsonObject.put("enLocalPath", font.getEnLocalPath());
            jsonObject.put("thumbnailLocalPath", font.getThumbnailLocalPath());
            jsonObject.put("downloadfromfontmanager", false);
            // The download URL is written a second time under this key, so readers of either key
            // get the same value.
            jsonObject.put("downloadurl", font.getDownloadUr());
            jsonObject.put("ft_sdk_support", font.getFontSdkSupport());
            Writer writer = null;
            try {
                try {
                    // FileWriter truncates an existing file; if opening throws, writer is still
                    // null when the finally block passes it to IoUtils.close.
                    writer = new BufferedWriter(new FileWriter(path));
                    writer.write(jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                IoUtils.close(writer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
