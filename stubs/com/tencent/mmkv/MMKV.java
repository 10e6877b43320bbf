// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library cannot load on the JVM.
// Keeps each store in memory and writes it to files/mmkv/<id> on every change, so values
// survive a new instance and a restart.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static final Map<String, MMKV> open = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        try (FileInputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException ignored) {
            // no file yet: an empty store
        }
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        synchronized (open) {
            open.clear();
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        synchronized (open) {
            MMKV kv = open.get(id);
            if (kv == null) open.put(id, kv = new MMKV(new File(rootDir, id)));
            return kv;
        }
    }

    // Values are kept as text with a one-letter type prefix: b, i, l, f or s.
    private synchronized boolean put(String key, char type, Object value) {
        if (key == null) return false;
        if (value == null) values.remove(key); else values.setProperty(key, type + ":" + value);
        file.getParentFile().mkdirs();
        // Each change rewrites the whole store as a Properties text file on the caller's thread,
        // unlike MMKV, which updates a memory-mapped file in place.
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized String get(String key, char type) {
        String v = key == null ? null : values.getProperty(key);
        return v != null && v.length() > 1 && v.charAt(0) == type ? v.substring(2) : null;
    }

    public boolean encode(String key, boolean value) { return put(key, 'b', value); }
    public boolean encode(String key, int value) { return put(key, 'i', value); }
    public boolean encode(String key, long value) { return put(key, 'l', value); }
    public boolean encode(String key, float value) { return put(key, 'f', value); }
    public boolean encode(String key, String value) { return put(key, 's', value); }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, 'b');
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key, 'i');
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key, 'l');
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public float decodeFloat(String key, float defaultValue) {
        String v = get(key, 'f');
        return v == null ? defaultValue : Float.parseFloat(v);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key, 's');
        return v == null ? defaultValue : v;
    }

    public synchronized boolean containsKey(String key) {
        return key != null && values.containsKey(key);
    }

    public synchronized String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    public void removeValueForKey(String key) {
        put(key, 's', null);
    }
}
