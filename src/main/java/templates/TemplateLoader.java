package templates;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Fills an HTML page from assets: its %1$s, %2$s... slots take the arguments in order. Null when
 * the page can't be read.
 */
public final class TemplateLoader {
    private TemplateLoader() {
    }

    public static String load(AssetManager assets, String path, String[] args) {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String template = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return String.format(template, (Object[]) args);
        } catch (IOException e) {
            return null;
        }
    }
}
