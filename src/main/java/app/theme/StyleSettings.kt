package app.theme

import app.prefs.FileUtils
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.led.model.LightingStyle
import java.io.File
import org.json.JSONArray

/**
 * The DIY keyboard theme being edited: each tab of the customize screen writes its choice here
 * (background, LED style and lighting mode, key-press effect, key style, font, key sound), and the
 * save step stores the result as a custom theme.
 */
object StyleSettings {

    @JvmStatic
    var draft = CustomTheme2()
        private set

    /** Starts a new DIY theme with nothing chosen. */
    @JvmStatic
    fun startEditing() {
        draft = CustomTheme2(key = "custom_${System.currentTimeMillis()}")
    }

    /** A background of the list (its url and the downloaded file), or none with nulls. */
    @JvmStatic
    fun applyBackground(url: String?, file: File?) {
        draft.backgroundUrl = url
        draft.backgroundPath = file?.absolutePath
    }

    /** The user's own picture (cropped file, its uri). */
    @JvmStatic
    fun applyCustomBackground(url: String?, file: File?, uri: String?) {
        draft.backgroundUrl = url ?: uri
        draft.backgroundPath = file?.absolutePath
    }

    /** An LED style: its colours and lighting type; changeTheme also takes the style's background. */
    @JvmStatic
    fun applyStyle(style: LightingStyle, changeTheme: Boolean) {
        val led = style.getStyleLed()
        draft.ledColors = led?.getColors()
        draft.lightMode = led?.getLightingType() ?: 0
        if (changeTheme) {
            val name = style.getBackgroundImageName()
            val file = if (name.isNullOrBlank()) null else FileUtils.getFile(name)
            applyBackground(led?.getBackgroundImageUrl(), file?.takeIf { FileUtils.isValidFile(it) })
        }
    }

    @JvmStatic
    fun setLightMode(mode: Int) {
        draft.lightMode = mode
    }

    @JvmStatic
    fun setButtonEffect(effect: String?) {
        draft.buttonEffect = effect
    }

    /** 0 fill, 3 stroke, others as the effect list gives them. */
    @JvmStatic
    fun setKeyStyle(style: Int) {
        draft.keyStyle = style
    }

    @JvmStatic
    fun applyFont(font: FontInfo) {
        draft.fontPath = font.path
    }

    /** Takes the key sound for the theme. */
    @JvmStatic
    fun playSound(sound: Sound) {
        draft.sound = sound.name
    }

    /**
     * Names the draft and adds it to the saved custom themes (the JSON list CustomThemeStore
     * reads, under its key); returns the saved config.
     */
    @JvmStatic
    fun saveTheme(name: String?): CustomTheme2 {
        val context = AppContext.getInstance().context
        val theme = draft
        if (!name.isNullOrBlank()) theme.name = name
        val stored = FileUtils.getValue(context, KEY_CUSTOM_THEMES_JSON, String::class.java) as String?
        val array = runCatching { JSONArray(stored ?: "[]") }.getOrDefault(JSONArray())
        array.put(theme.toJson())
        FileUtils.putString(context, KEY_CUSTOM_THEMES_JSON, array.toString())
        return theme
    }

    /**
     * Saves the draft as above and makes it the keyboard's theme (the selection CustomThemeStore
     * reads back).
     */
    @JvmStatic
    fun applyTheme(name: String?): CustomTheme2 {
        val theme = saveTheme(name)
        FileUtils.putString(AppContext.getInstance().context, KEY_SELECTED_THEME, theme.toJson().toString())
        return theme
    }

    /** CustomThemeStore's key of the selected custom theme. */
    private const val KEY_SELECTED_THEME = "sSelectedCustomThemeNewFile"

    /** CustomThemeStore.KEY_CUSTOM_THEMES_JSON */
    private const val KEY_CUSTOM_THEMES_JSON = "user_customize_themes_json"
}
