// Stands in for the app's remote content server (wallpaper, icon, theme-suit, sticker, light-style
// pages, resources, block calls, ad config, font and sound lists, token upload, file downloads).
// Routes and answer shapes come from data/routes.json, items from the data/*.json catalogues.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class ContentServer {
    /** Setting shared with the app: base URL of the server; its port is the port served. */
    public static final String URL_SETTING = "content_server_url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8765/";

    private static ContentServer running;

    /** Calls recorded (block calls, token uploads), in order: route path, body. */
    private final List<String[]> records = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final File dataDir;
    private final String base;
    private final JsonArray routes;
    private final JsonObject envelope;

    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.base = "http://127.0.0.1:" + port + "/";
        JsonObject config = read("routes.json").getAsJsonObject();
        routes = config.getAsJsonArray("routes");
        envelope = config.getAsJsonObject("envelope");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Port named by the content_server_url setting. */
    public static int configuredPort() {
        return URI.create(System.getProperty(URL_SETTING, DEFAULT_URL)).getPort();
    }

    public static synchronized ContentServer start() throws IOException {
        return start(configuredPort());
    }

    /**
     * Starts the server once (data from -Dcontent_server_data, default stubs/server/data). Returns
     * null when the port is already served, e.g. by a copy started from another test class loader.
     */
    public static synchronized ContentServer start(int port) throws IOException {
        if (running == null) {
            File dir = new File(System.getProperty("content_server_data", "stubs/server/data"));
            try {
                running = new ContentServer(port, dir.getAbsoluteFile());
            } catch (BindException e) {
                return null;
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    private JsonElement read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", base));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && !path.contains("..")) {
                send(ex, 200, file(path.substring(7)), null);
                return;
            }
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (ex.getRequestHeaders().getFirst("Content-Type") != null
                    && ex.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded")) {
                params.putAll(query(body));
            }
            for (JsonElement e : routes) {
                JsonObject route = e.getAsJsonObject();
                if (!route.get("method").getAsString().equalsIgnoreCase(ex.getRequestMethod())) continue;
                Map<String, String> vars = match(route.get("path").getAsString(), path);
                if (vars == null) continue;
                params.putAll(vars);
                JsonElement data = answer(route, params, path, body);
                JsonElement out = fill(envelope, Map.of("$data", data));
                send(ex, 200, new Gson().toJson(out).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            send(ex, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Works out a route's data from its catalogue and the request, then fills its template. */
    private JsonElement answer(JsonObject route, Map<String, String> p, String path, String body) throws IOException {
        String op = route.get("op").getAsString();
        Map<String, JsonElement> vals = new LinkedHashMap<>();
        if (op.equals("record")) {
            records.add(new String[]{path, body.isEmpty() ? new Gson().toJson(p) : body});
            vals.put("$count", new JsonPrimitive(records.size()));
        } else if (op.equals("records")) {
            JsonArray list = new JsonArray();
            for (String[] r : records) {
                JsonObject o = new JsonObject();
                o.addProperty("path", r[0]);
                o.addProperty("body", r[1]);
                list.add(o);
            }
            vals.put("$records", list);
        } else {
            JsonObject catalogue = read(route.get("file").getAsString()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : catalogue.entrySet()) vals.put("$" + e.getKey(), e.getValue());
            JsonArray all = catalogue.has("all") ? catalogue.getAsJsonArray("all") : new JsonArray();
            // A named list (e.g. a page name) holds keys of items in "all"; an unknown name means all.
            String name = subst(route.has("list") ? route.get("list").getAsString() : "all", p);
            JsonArray list = all;
            if (catalogue.has(name) && catalogue.get(name).isJsonArray()) {
                list = new JsonArray();
                for (JsonElement k : catalogue.getAsJsonArray(name)) list.add(k.isJsonPrimitive() ? find(all, k.getAsString()) : k);
            }
            // "more": another catalogue whose list of the same name follows this one's.
            if (route.has("more")) {
                JsonObject more = read(route.get("more").getAsString()).getAsJsonObject();
                if (more.has(name)) {
                    list = list == all ? all.deepCopy() : list;
                    for (JsonElement k : more.getAsJsonArray(name)) list.add(find(more.getAsJsonArray("all"), k.getAsString()));
                }
            }
            vals.put("$all", list);
            if (op.equals("page")) {
                // A size of 0 or less asks for the default page size.
                int size = intParam(p, route, "size", 10);
                if (size <= 0) size = 10;
                int index = intParam(p, route, "offset", 0);
                int first = route.has("firstPage") ? route.get("firstPage").getAsInt() : 0;
                // Offset routes count items; page routes count pages from firstPage.
                boolean byPage = route.has("byPage") && route.get("byPage").getAsBoolean();
                int from = byPage ? (index - first) * size : index;
                JsonArray items = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) items.add(list.get(i));
                boolean more = from + size < list.size();
                vals.put("$items", items);
                vals.put("$next", new JsonPrimitive(more ? (byPage ? index + 1 : from + size) : -1));
            } else if (op.equals("lookup")) {
                vals.put("$item", find(list, p.get(route.get("keyParam").getAsString())));
            } else if (op.equals("pick")) {
                // The entries of a catalogue map named by a list field of the JSON body.
                JsonObject map = catalogue.getAsJsonObject(route.get("map").getAsString());
                JsonObject picked = new JsonObject();
                JsonElement names = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject().get(route.get("field").getAsString());
                if (names != null) for (JsonElement n : names.getAsJsonArray()) if (map.has(n.getAsString())) picked.add(n.getAsString(), map.get(n.getAsString()));
                vals.put("$picked", picked);
            }
        }
        return fill(route.get("out"), vals);
    }

    /** The item whose "key" (or "id") is key, or JSON null. */
    private static JsonElement find(JsonArray items, String key) {
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            JsonElement v = o.has("key") ? o.get("key") : o.get("id");
            if (v != null && v.getAsString().equals(key)) return item;
        }
        return JsonNull.INSTANCE;
    }

    private static int intParam(Map<String, String> p, JsonObject route, String name, int dflt) {
        String key = route.has(name) ? route.get(name).getAsString() : name;
        try {
            return Integer.parseInt(p.get(key));
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String subst(String s, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) s = s.replace("{" + e.getKey() + "}", e.getValue());
        return s;
    }

    /** Copies a template, putting values in place of "$name" strings. */
    private static JsonElement fill(JsonElement t, Map<String, JsonElement> vals) {
        if (t == null) return JsonNull.INSTANCE;
        if (t.isJsonPrimitive() && t.getAsJsonPrimitive().isString() && vals.containsKey(t.getAsString())) {
            return vals.get(t.getAsString());
        }
        if (t.isJsonArray()) {
            // A lookup that found nothing leaves no null in a list.
            JsonArray a = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) {
                JsonElement v = fill(e, vals);
                if (!v.isJsonNull()) a.add(v);
            }
            return a;
        }
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) o.add(e.getKey(), fill(e.getValue(), vals));
            return o;
        }
        return t;
    }

    /** Matches "/a/{x}/b" against a path; returns the variables, or null. */
    private static Map<String, String> match(String pattern, String path) {
        String[] a = pattern.split("/"), b = path.split("/");
        if (a.length != b.length) return null;
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < a.length; i++) {
            if (a[i].startsWith("{") && a[i].endsWith("}")) vars.put(a[i].substring(1, a[i].length() - 1), b[i]);
            else if (!a[i].equals(b[i])) return null;
        }
        return vars;
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A shipped file from data/files, or a placeholder made from the name: a solid PNG, a zip, bytes. */
    private byte[] file(String name) throws IOException {
        File shipped = new File(dataDir, "files/" + name);
        if (shipped.isFile()) return Files.readAllBytes(shipped.toPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".webp")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = name.hashCode() & 0xFFFFFF;
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
            ImageIO.write(img, "png", out);
        } else if (lower.endsWith(".frag")) {
            // A fragment shader (the live wallpaper's uniforms) pulsing in a colour made from the name.
            int rgb = name.hashCode() & 0xFFFFFF;
            out.write(String.format(java.util.Locale.ROOT, "precision mediump float;\nuniform vec2 resolution;\nuniform float time;\n"
                    + "void main() {\n  vec2 p = gl_FragCoord.xy / resolution;\n"
                    + "  gl_FragColor = vec4(vec3(%.2f, %.2f, %.2f) * (0.75 + 0.25 * sin(time + p.x * 6.28)), 1.0);\n}\n",
                    (rgb >> 16) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f).getBytes(StandardCharsets.UTF_8));
        } else if (lower.endsWith(".zip")) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(name.replaceAll("\\.zip$", "") + "/placeholder.txt"));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } else {
            out.write(("placeholder " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        System.out.println("content server on " + (running != null ? running.base : "a port already in use"));
    }
}
