package app.theme

import app.download.DownloadTask
import app.prefs.FileUtils
import app.prefs.RemoteConfig
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.customize.model.BackgroundGroup
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.led.model.LightingStyle
import java.io.File

/**
 * The DIY keyboard theme being edited: each tab of the customize screen writes its choice here
 * (background, LED style and lighting mode, key-press effect, key style, font, key sound), and the
 * save step stores the result as a custom theme.
 */
object StyleSettings {

    @JvmStatic
    var draft = CustomTheme2()
        private set

    /**
     * Starts a new DIY theme from what the editor shows before any choice: the style its style
     * tab opens on and the background its background list marks (downloaded when not yet here).
     */
    @JvmStatic
    fun startEditing() {
        val theme = CustomTheme2(key = "custom_${System.currentTimeMillis()}")
        draft = theme
        val config = RemoteConfig.getInstance()
        val styles = runCatching { LoganSquare.parseList(config.getString("diy_style"), LightingStyle::class.java) }.getOrNull()
        (styles?.firstOrNull { it.styleLed?.lightingType == 1 } ?: styles?.firstOrNull())?.let { applyStyle(it, false) }
        val groups = runCatching { LoganSquare.parseList(config.getString("diy_bg"), BackgroundGroup::class.java) }.getOrNull()
        val background = groups?.firstOrNull()?.resources?.firstOrNull() ?: return
        val name = background.backgroundImageName
        val file = if (name.isNullOrBlank()) null else FileUtils.getFile(name)
        if (file == null || FileUtils.isValidFile(file)) {
            applyBackground(background.background, file)
            return
        }
        theme.backgroundUrl = background.background
        DownloadTask().url(background.background).path(file.absolutePath).listener { progress, error, _ ->
            // kept unless another background was chosen meanwhile
            if (error == null && progress == 100 && theme.backgroundUrl == background.background) {
                theme.backgroundPath = file.absolutePath
            }
        }.start()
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

    /** Names the draft and adds it to the user's saved themes; returns the saved config. */
    @JvmStatic
    fun saveTheme(name: String?): CustomTheme2 {
        val theme = draft
        if (!name.isNullOrBlank()) theme.name = name
        val manager = ThemeManager.getInstance()
        manager.addTheme(theme)
        CustomThemeStore.saveThemes(manager.getCustomThemes())
        return theme
    }

    /** Saves the draft as above and makes it the keyboard's theme at once. */
    @JvmStatic
    fun applyTheme(name: String?): CustomTheme2 {
        val theme = saveTheme(name)
        val manager = ThemeManager.getInstance()
        manager.getCustomThemes().firstOrNull { it.getConfig()?.key == theme.key }?.let { manager.applyTheme(it) }
        return theme
    }
}
