/*
 * Persists custom themes through FileUtils as JSON text under two keys: the selected theme as one
 * object and the full list as an array. Loading parses each stored object with
 * CustomTheme2.fromJSON; the selected theme is converted via ThemeManager into a CustomTheme and
 * returned, while saved list entries are handed to ThemeManager.addTheme rather than returned.
 */
package app.theme;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.model.CustomTheme2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.FileUtils;
import customtheme.CustomTheme;
import com.bralerix.application.AppContext;

public class CustomThemeStore {
    public static final String KEY_CUSTOM_THEMES_JSON = "user_customize_themes_json";

    public static CustomTheme loadSelectedTheme(Context context) {
        JSONObject json;
        String jsonStr = (String) FileUtils.getValue(context, "sSelectedCustomThemeNewFile", String.class);
        // Missing or empty stored text and unparsable JSON both yield null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ThemeManager.getInstance().toCustomTheme(CustomTheme2.fromJSON(json));
    }

    public static boolean saveThemes(List<CustomTheme> themes) {
        // A null or empty list deletes the stored entry and still counts as success.
        if (themes == null || themes.isEmpty()) {
            FileUtils.remove(AppContext.getInstance().getContext(), KEY_CUSTOM_THEMES_JSON);
        } else {
            try {
                JSONArray array = new JSONArray();
                for (CustomTheme theme : themes) {
                    array.put(theme.getConfig().toJson());
                }
                FileUtils.putString(AppContext.getInstance().getContext(), KEY_CUSTOM_THEMES_JSON, array.toString());
            } catch (Exception e) {
                // On any serialization error the previously stored list is removed as well, and
                // false is returned.
                FileUtils.remove(AppContext.getInstance().getContext(), KEY_CUSTOM_THEMES_JSON);
                return false;
            }
        }
        return true;
    }

    public static void saveSelectedTheme(CustomTheme customTheme) {
        // A null theme or config leaves the previous selection stored unchanged.
        if (customTheme == null || customTheme.getConfig() == null) {
            return;
        }
        JSONObject json = customTheme.getConfig().toJson();
        FileUtils.putString(AppContext.getInstance().getContext(), "sSelectedCustomThemeNewFile", json.toString());
    }

    public static void loadSavedThemes() {
        String jsonStr = (String) FileUtils.getValue(AppContext.getInstance().getContext(), KEY_CUSTOM_THEMES_JSON, String.class);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int i = 0; i < array.length(); i++) {
                    // Non-object entries are skipped; an exception stops the loop, keeping themes
                    // already added.
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        CustomTheme2 customTheme = CustomTheme2.fromJSON(json);
                        ThemeManager.getInstance().addTheme(customTheme);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
