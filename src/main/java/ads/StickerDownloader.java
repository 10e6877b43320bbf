/*
 * Keeps the keyboard's sticker groups in a JSON file under the app's files directory, mirrored by
 * an in-memory list that each load and each successful save replaces. The recently sent stickers
 * are kept as JSON in Preferences. Writes go through a temporary file that is then renamed into
 * place. The AsyncTask classes load and save off the main thread and report back on it, and a
 * group stays in the adding set from markAdding until its add ends. The keys of the bundled asset
 * packs are read once, and removeGroup refuses them.
 */
package ads;

import android.content.Context;
import android.os.AsyncTask;

import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.prefs.AssetUtils;
import app.prefs.Preferences;

/**
 * The sticker groups the user has added to the keyboard: kept in memory and in
 * files/sticker2/groups.json (newest first), plus the recently sent stickers. Packs bundled in
 * assets/sticker (one StickerGroup JSON each) are the built-in groups, which can't be removed.
 */
public class StickerDownloader {
    private static final String DIR = "sticker2";
    private static final String GROUPS_FILE = "groups.json";
    private static final String RECENT_KEY = "sticker2_recent_stickers";
    /**
     * Most recent stickers saveRecentStickers keeps; a list of 40 is cut to its first 32.
     */
    private static final int RECENT_MAX = 32;
    /**
     * Gson needs these captured generic types to read and write lists of groups and stickers
     * rather than raw maps.
     */
    private static final Type GROUP_LIST = new TypeToken<ArrayList<Sticker2.StickerGroup>>() {
    }.getType();
    private static final Type STICKER_LIST = new TypeToken<ArrayList<Sticker2>>() {
    }.getType();
    private static final StickerDownloader INSTANCE = new StickerDownloader();

    /** Keys of the bundled groups. */
    public static final Set<String> builtInKeys = new HashSet<>();

    static {
        // Runs once when the class loads, reading every bundled asset; if no app context is
        // available then, the set stays empty for the life of the process.
        for (Sticker2.StickerGroup group : getDefaultGroups()) {
            builtInKeys.add(group.key);
        }
    }

    private final Gson gson = new Gson();
    /**
     * Guards groups and adding, which both the AsyncTask threads and the main thread reach.
     */
    private final Object lock = new Object();
    private final List<Sticker2.StickerGroup> groups = new ArrayList<>();
    private final Set<String> adding = new HashSet<>();
    /** Set once an animated (WebP) sticker has been sent; reported with each send. */
    public boolean animated;

    public static StickerDownloader getInstance() {
        return INSTANCE;
    }

    /** The groups bundled in assets/sticker; empty when the app ships none. */
    public static List<Sticker2.StickerGroup> getDefaultGroups() {
        List<Sticker2.StickerGroup> result = new ArrayList<>();
        // A null context or asset list gives an empty result; each asset is parsed again on every
        // call, and unreadable or keyless ones are skipped.
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return result;
        }
        String[] assets = AssetUtils.getStickerAssets(context);
        if (assets == null) {
            return result;
        }
        for (String asset : assets) {
            Sticker2.StickerGroup group = readAssetGroup(context, asset);
            if (group != null) {
                result.add(group);
            }
        }
        return result;
    }

    private static Sticker2.StickerGroup readAssetGroup(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // A fresh Gson is made here because this is a static method; any I/O or parse error,
            // or a group without a key, gives null.
            Sticker2.StickerGroup group = new Gson().fromJson(reader, Sticker2.StickerGroup.class);
            return group == null || group.key == null ? null : group;
        } catch (Exception e) {
            return null;
        }
    }

    /** The groups last loaded or saved. */
    public List<Sticker2.StickerGroup> getGroups() {
        synchronized (lock) {
            // A copy, so callers may change it without touching the shared list or holding the
            // lock.
            return new ArrayList<>(groups);
        }
    }

    /** Takes the given list as the groups in the keyboard (after a load or a reorder). */
    public void updateGroups(List<Sticker2.StickerGroup> list) {
        synchronized (lock) {
            groups.clear();
            // A null list leaves the in-memory groups empty.
            if (list != null) {
                groups.addAll(list);
            }
        }
    }

    public boolean containsGroup(String key) {
        synchronized (lock) {
            for (Sticker2.StickerGroup group : groups) {
                // A null key never matches, since equals(null) is false.
                if (group.key != null && group.key.equals(key)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Marks a group as being added, until its add finishes. */
    public void markAdding(Sticker2.StickerGroup group) {
        synchronized (lock) {
            // The key stays here until saveGroup or AddGroupTask's onPostExecute removes it.
            adding.add(group.key);
        }
    }

    public boolean isAdding(String key) {
        synchronized (lock) {
            return adding.contains(key);
        }
    }

    private static File groupsFile(Context context) {
        return new File(new File(context.getFilesDir(), DIR), GROUPS_FILE);
    }

    /** The saved groups, newest first; empty when none are saved. Runs off the main thread. */
    public List<Sticker2.StickerGroup> loadGroups(Context context) {
        List<Sticker2.StickerGroup> result = new ArrayList<>();
        File file = groupsFile(context);
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
                List<Sticker2.StickerGroup> saved = gson.fromJson(reader, GROUP_LIST);
                if (saved != null) {
                    for (Sticker2.StickerGroup group : saved) {
                        // Entries that are null or lack a key are dropped, so every group kept has
                        // a key.
                        if (group != null && group.key != null) {
                            result.add(group);
                        }
                    }
                }
            } catch (Exception e) {
                // an unreadable file counts as no groups
            }
        }
        // Each load replaces the in-memory groups with what is on disk, even when that is empty.
        updateGroups(result);
        return result;
    }

    /** Writes the groups in this order; false when the file can't be written. */
    public boolean saveGroupsToDisk(Context context, List<Sticker2.StickerGroup> list) {
        File file = groupsFile(context);
        File dir = file.getParentFile();
        // Creates the sticker2 directory on the first save; returns false when it can't be made.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Writes and caches this copy, not the caller's list, so later changes to that list reach
        // neither.
        List<Sticker2.StickerGroup> copy = new ArrayList<>(list);
        // Writing to a temporary file first means a failed write leaves the previous groups.json
        // as it was; the temporary file is deleted on either failure.
        File tmp = new File(dir, GROUPS_FILE + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            gson.toJson(copy, GROUP_LIST, writer);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            return false;
        }
        // The in-memory list changes only after the file is in place.
        updateGroups(copy);
        return true;
    }

    /** Adds the group at the top (or moves it there) and saves; false when saving failed. */
    public boolean saveGroup(Context context, Sticker2.StickerGroup group) {
        if (group == null || group.key == null) {
            return false;
        }
        // Rereads the file, which also refreshes the in-memory list, then removes every entry with
        // this key; the loop runs backward so removals don't shift entries still to be checked.
        List<Sticker2.StickerGroup> list = loadGroups(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (group.key.equals(list.get(i).key)) {
                list.remove(i);
            }
        }
        // Example: with [a, b, c] saved, saving b gives [b, a, c] and saving d gives [d, a, b, c].
        list.add(0, group);
        boolean ok = saveGroupsToDisk(context, list);
        synchronized (lock) {
            // The key leaves the adding set whether or not the save worked.
            adding.remove(group.key);
        }
        return ok;
    }

    /** Refreshes a saved group's content (its stickers) in place; false when it isn't saved. */
    public boolean saveStickerGroup(Context context, Sticker2.StickerGroup group) {
        if (group == null || group.key == null) {
            return false;
        }
        List<Sticker2.StickerGroup> list = loadGroups(context);
        for (int i = 0; i < list.size(); i++) {
            // Only the first entry with the key is replaced, keeping its position; the file is
            // written only when a match is found.
            if (group.key.equals(list.get(i).key)) {
                list.set(i, group);
                return saveGroupsToDisk(context, list);
            }
        }
        return false;
    }

    /** Removes the group with this key; built-in groups stay. */
    public boolean removeGroup(Context context, String key) {
        // Built-in keys and null are refused at once, without reading the file.
        if (key == null || builtInKeys.contains(key)) {
            return false;
        }
        List<Sticker2.StickerGroup> list = loadGroups(context);
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (key.equals(list.get(i).key)) {
                list.remove(i);
                removed = true;
            }
        }
        // When nothing matched, the file isn't rewritten and the result is false.
        return removed && saveGroupsToDisk(context, list);
    }

    /** The recently sent stickers, newest first. */
    public List<Sticker2> getRecentStickers() {
        String json = Preferences.getString(RECENT_KEY);
        // A missing, empty or unparseable value gives a new empty list.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<Sticker2> list = gson.fromJson(json, STICKER_LIST);
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** Keeps the first RECENT_MAX stickers of the list. */
    public void saveRecentStickers(List<Sticker2> stickers) {
        // The caller's order is kept, so the newest sticker must come first; a null list stores an
        // empty JSON array.
        List<Sticker2> list = stickers == null ? Collections.emptyList()
                : new ArrayList<>(stickers.subList(0, Math.min(RECENT_MAX, stickers.size())));
        Preferences.putString(RECENT_KEY, gson.toJson(list, STICKER_LIST));
    }

    public void onAnimatedStickerSent() {
        animated = true;
    }

    /** Sticker names show under the images in the keyboard. */
    public boolean shouldShowName() {
        return true;
    }

    public interface DownloadListener {
        /** A bundled group already in the keyboard was refreshed. */
        void onStickerGroupUpdated(Sticker2.StickerGroup group);

        /** A bundled group was added to the keyboard. */
        void onGroupInstalled(Sticker2.StickerGroup group);
    }

    public interface LoadListener {
        /**
         * Raw List: the groups as loadGroups returned them, or an empty list when the context was
         * gone.
         */
        void onLoadFinished(LoadTask task, List groups);
    }

    public interface OnGroupsLoadedListener {
        void onGroupsLoaded(LoadGroupsTask task, List groups);
    }

    public interface OnGroupAddListener {
        void onGroupAddSucceeded(Sticker2.StickerGroup group);

        void onGroupAddFailed(Sticker2.StickerGroup group);

        /** After a successful add, once the group is in the keyboard. */
        default void onGroupInstalled(Sticker2.StickerGroup group) {
        }
    }

    /**
     * Installs a bundled pack (an asset path under assets/sticker) once: the asset is flagged in
     * the preferences when its group is in the keyboard.
     */
    public static class DownloadTask extends AsyncTask<Void, Void, Sticker2.StickerGroup> {
        private final WeakReference<Context> contextRef;
        private final String assetName;
        private final DownloadListener listener;
        /**
         * Set in doInBackground when the group was already saved and was refreshed in place;
         * AsyncTask makes that write visible to onPostExecute.
         */
        private boolean updated;

        public DownloadTask(Context context, String assetName, DownloadListener listener) {
            // Holds the given context itself weakly, not its application context; if it has been
            // collected when the task runs, nothing is installed and the listener isn't called.
            this.contextRef = new WeakReference<>(context);
            this.assetName = assetName;
            this.listener = listener;
        }

        @Override
        protected Sticker2.StickerGroup doInBackground(Void... voids) {
            Context context = contextRef.get();
            if (context == null) {
                return null;
            }
            Sticker2.StickerGroup group = readAssetGroup(context, assetName);
            if (group == null) {
                return null;
            }
            StickerDownloader downloader = getInstance();
            // Tries an in-place refresh first; when that returns false, whether because the group
            // was absent or because its write failed, saveGroup adds it at the top.
            updated = downloader.saveStickerGroup(context, group);
            if (!updated && !downloader.saveGroup(context, group)) {
                return null;
            }
            // The asset is flagged only once its group is saved, so a failed install leaves it
            // unflagged.
            Preferences.putInt(assetName, 1);
            return group;
        }

        @Override
        protected void onPostExecute(Sticker2.StickerGroup group) {
            // A null group means the install failed or the context was gone; the listener hears
            // nothing then.
            if (group == null || listener == null) {
                return;
            }
            if (updated) {
                listener.onStickerGroupUpdated(group);
            } else {
                listener.onGroupInstalled(group);
            }
        }
    }

    /** Adds a store group to the keyboard. */
    public static class AddGroupTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<Context> contextRef;
        private final Sticker2.StickerGroup group;
        private final OnGroupAddListener listener;

        public AddGroupTask(Context context, Sticker2.StickerGroup group, OnGroupAddListener listener) {
            // Only the application context is kept, so an activity passed in isn't held by the
            // task.
            this.contextRef = new WeakReference<>(context == null ? null : context.getApplicationContext());
            this.group = group;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Context context = contextRef.get();
            // A collected context counts as a failed add.
            return context != null && getInstance().saveGroup(context, group);
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            synchronized (getInstance().lock) {
                // Removes the key again on the main thread; this also clears it when saveGroup
                // never ran because the context was gone.
                getInstance().adding.remove(group.key);
            }
            if (listener == null) {
                return;
            }
            if (ok) {
                // On success onGroupAddSucceeded comes before onGroupInstalled, which does nothing
                // unless the listener overrides it.
                listener.onGroupAddSucceeded(group);
                listener.onGroupInstalled(group);
            } else {
                listener.onGroupAddFailed(group);
            }
        }
    }

    /** Loads the groups in the keyboard. */
    public static class LoadGroupsTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        private final WeakReference<Context> contextRef;
        private final OnGroupsLoadedListener listener;

        public LoadGroupsTask(Context context, OnGroupsLoadedListener listener) {
            this.contextRef = new WeakReference<>(context == null ? null : context.getApplicationContext());
            this.listener = listener;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... voids) {
            Context context = contextRef.get();
            // A collected context gives an empty list and leaves the in-memory groups as they
            // were.
            return context == null ? new ArrayList<>() : getInstance().loadGroups(context);
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> groups) {
            if (listener != null) {
                listener.onGroupsLoaded(this, groups);
            }
        }
    }

    /** Loads the groups in the keyboard, for the paged store list. */
    public static class LoadTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        private final WeakReference<Context> contextRef;
        private final LoadListener listener;

        public LoadTask(Context context, LoadListener listener) {
            this.contextRef = new WeakReference<>(context == null ? null : context.getApplicationContext());
            this.listener = listener;
        }

        @Override
        protected List<Sticker2.StickerGroup> doInBackground(Void... voids) {
            Context context = contextRef.get();
            // Same as LoadGroupsTask, reporting to a LoadListener instead.
            return context == null ? new ArrayList<>() : getInstance().loadGroups(context);
        }

        @Override
        protected void onPostExecute(List<Sticker2.StickerGroup> groups) {
            if (listener != null) {
                listener.onLoadFinished(this, groups);
            }
        }
    }
}
