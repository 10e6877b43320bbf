/*
 * Keeps two emoji-egg values in static fields mirrored to Preferences: loadState fills them from
 * storage, markEntered sets and saves the entered flag, and reset clears both in memory and on
 * disk with one putAll.
 */
package app.emoji.egg;

import java.util.HashMap;
import java.util.Map;

import app.prefs.Preferences;

public class EmojiEggPrefs {
    private static boolean hasEntered;
    private static int eggShowCount;

    public static void loadState() {
        // Storage is read only while the in-memory flag is false, so once it is true later calls
        // keep the cached values.
        if (!hasEntered) {
            hasEntered = Preferences.getBoolean("pref_emoji_has_entered");
            eggShowCount = Preferences.getInt("pref_emoji_egg_show_count");
        }
    }

    public static void reset() {
        hasEntered = false;
        Map<String, Object> values = new HashMap<>();
        values.put("pref_emoji_has_entered", false);
        eggShowCount = 0;
        values.put("pref_emoji_egg_show_count", 0);
        Preferences.putAll(values);
    }

    public static void markEntered() {
        hasEntered = true;
        Preferences.putBoolean("pref_emoji_has_entered", true);
    }
}
