package language;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.prefs.Preferences;
import com.android.inputmethod.latin.InputLocaleManager;

/**
 * The keyboard's input languages: those the app offers, those the user has added, and of these
 * the ones selected for typing. Added and selected keys are kept in the preferences; English is
 * added and selected until the user chooses otherwise.
 */
public class LanguageManager {
    private static final String KEY_ADDED = "pref_added_languages";
    private static final String KEY_SELECTED = "pref_selected_languages";
    private static final String DEFAULT_KEY = "en_US";
    private static final List<String> OFFERED = Arrays.asList(
            "en_US", "en_GB", "es_ES", "es_US", "pt_BR", "fr_FR", "de_DE", "it_IT", "ru_RU",
            "tr_TR", "ar", "hi_IN", "in_ID", "ms_MY", "th_TH", "vi_VN", "fil_PH");

    private static LanguageManager instance;

    private final List<Language> available = new ArrayList<>();
    private final List<String> addedKeys = new ArrayList<>();
    private final List<String> selectedKeys = new ArrayList<>();

    private LanguageManager() {
        for (String key : OFFERED) {
            available.add(new Language(key, titleOf(key), DEFAULT_KEY.equals(key), 1, ""));
        }
        addedKeys.addAll(readKeys(KEY_ADDED));
        selectedKeys.addAll(readKeys(KEY_SELECTED));
    }

    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /** True once the language settings have been read, which happens on first use. */
    public static boolean isSettingsLoaded() {
        return getInstance() != null;
    }

    /** The languages the user has added, in the order added. */
    public List<Language> getLanguages() {
        return find(addedKeys);
    }

    /** Every language the app offers. */
    public List<Language> getAvailableLanguages() {
        return new ArrayList<>(available);
    }

    /** The added languages selected for typing. */
    public List<Language> getSelectedLanguages() {
        return find(selectedKeys);
    }

    public void addLanguage(Language language) {
        if (!addedKeys.contains(language.getKey())) {
            addedKeys.add(language.getKey());
            writeKeys(KEY_ADDED, addedKeys);
        }
    }

    /** Selects the language for typing; the keyboard types in it from now on. */
    public void saveLanguage(Language language) {
        if (!selectedKeys.contains(language.getKey())) {
            selectedKeys.add(language.getKey());
            writeKeys(KEY_SELECTED, selectedKeys);
        }
        InputLocaleManager.getInstance().setCurrentLocale(LocaleKeys.toLocale(language.getKey()));
    }

    /** Deselects the language; it stays added. The keyboard goes back to the last one selected. */
    public void removeLanguage(Language language) {
        if (selectedKeys.remove(language.getKey())) {
            writeKeys(KEY_SELECTED, selectedKeys);
            InputLocaleManager.getInstance().setCurrentLocale(selectedKeys.isEmpty()
                    ? null : LocaleKeys.toLocale(selectedKeys.get(selectedKeys.size() - 1)));
        }
    }

    private List<Language> find(List<String> keys) {
        List<Language> result = new ArrayList<>();
        for (String key : keys) {
            for (Language language : available) {
                if (language.getKey().equals(key)) {
                    result.add(language);
                }
            }
        }
        return result;
    }

    private static List<String> readKeys(String prefKey) {
        String stored = Preferences.getString(prefKey, DEFAULT_KEY);
        List<String> keys = new ArrayList<>();
        for (String key : stored.split(",")) {
            if (!TextUtils.isEmpty(key)) keys.add(key);
        }
        return keys;
    }

    private static void writeKeys(String prefKey, List<String> keys) {
        Preferences.putString(prefKey, TextUtils.join(",", keys));
    }

    private static String titleOf(String key) {
        Locale locale = LocaleKeys.toLocale(key);
        return locale.getDisplayName(Locale.ENGLISH);
    }

    /** The language typed in, by its locale key ("en_US"); null when none is selected. */
    public static class Config {
        public final String code;

        Config(String code) {
            this.code = code;
        }
    }

    /** The language in use: the last one selected for typing. */
    public Config getConfig() {
        List<Language> selected = getSelectedLanguages();
        return new Config(selected.isEmpty() ? null : selected.get(selected.size() - 1).getKey());
    }

    /** Locale keys of the form "en_US" or "ar". */
    static final class LocaleKeys {
        static Locale toLocale(String key) {
            String[] parts = key.split("_");
            return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        }
    }
}
