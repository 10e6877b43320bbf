package app.theme

import android.graphics.drawable.Drawable
import android.net.Uri
import app.prefs.FileUtils
import com.bralerix.application.AppContext
import com.bralerix.model.CustomTheme2
import customtheme.CustomTheme

/** Keeps the keyboard themes on the device, the one in use and the page shown. */
class ThemeManager private constructor() {
    private var currentPage: LedPage? = null
    private var currentTheme: LedPage? = null
    private val themes = ArrayList<CustomTheme>()

    fun getCurrentPage(): LedPage? = currentPage

    fun setCurrentPage(page: LedPage?) {
        currentPage = page
    }

    /** The themes on the device; the list is a copy the caller may change. */
    fun getThemes(): MutableList<LedPage> = ArrayList<LedPage>(themes)

    /** The themes the user made. */
    fun getCustomThemes(): List<CustomTheme> = themes.filter { it.getType() == 3 }

    fun addTheme(theme: CustomTheme) {
        if (!themes.contains(theme)) themes.add(theme)
    }

    /** Adds the theme saved as [config]. */
    fun addTheme(config: CustomTheme2) {
        if (themes.none { it.getConfig()?.key == config.key }) themes.add(toCustomTheme(config))
    }

    /** The theme made from the saved settings [config]. */
    fun toCustomTheme(config: CustomTheme2): CustomTheme = CustomTheme().apply {
        setConfig(config)
        setName(config.name ?: config.key)
    }

    /** The picture of the theme in use for [key] ("keyboardBackground"), null when none. */
    fun getDrawable(key: String): Drawable? = currentTheme?.getDrawable(key)

    /** The file of the theme in use for [key] ("keyboardBackgroundVideo"), null when none. */
    fun getUri(key: String): Uri? = currentTheme?.getUri(key)

    /** The LED theme in use, null when the keyboard has none. */
    fun getLedPage(): LedPage? = currentTheme

    /** Deletes the user's theme, from the device too; the keyboard in it goes back to no theme. */
    fun deleteCustomTheme(theme: CustomTheme) {
        themes.remove(theme)
        CustomThemeStore.saveThemes(getCustomThemes())
        if (currentTheme === theme) {
            currentTheme = null
            keepApplied(null)
        }
    }

    /** Makes [theme] the keyboard's theme, also after the next start. */
    fun applyTheme(theme: LedPage) {
        currentTheme = theme
        currentPage = theme
        keepApplied(theme)
    }

    /** Keeps the keyboard's theme on the device: a DIY theme as the selected one, another by its style. */
    private fun keepApplied(theme: LedPage?) {
        FileUtils.remove(AppContext.getInstance().context, KEY_SELECTED_CUSTOM_THEME)
        if (theme is CustomTheme) CustomThemeStore.saveSelectedTheme(theme)
        LedStyleManager.save(theme?.takeIf { it !is CustomTheme })
    }

    /** At the app's start: the themes the user saved, and the keyboard's theme kept on the device. */
    fun restore() {
        themes.clear()
        CustomThemeStore.loadSavedThemes()
        val selected = CustomThemeStore.loadSelectedTheme(AppContext.getInstance().context)
        currentTheme = if (selected == null) LedStyleManager.load()
            else getCustomThemes().firstOrNull { it.getConfig()?.key == selected.getConfig()?.key } ?: selected
        currentPage = currentTheme
    }

    /** The keyboard's theme; with none applied yet, the page shown (a plain page at first). */
    fun getCurrentTheme(): LedPage = currentTheme ?: currentPage()

    /** Whether [theme] is the keyboard's theme. */
    fun isApplied(theme: LedPage): Boolean = theme === currentTheme

    /** The theme page of that key (CustomTheme.themeKey), null when there is none. */
    fun getPage(name: String?): LedPage? = themes.firstOrNull { it.themeKey() == name }

    /** Makes page the keyboard's theme page. */
    fun activatePage(page: LedPage) {
        currentPage = page
    }

    /** The page shown; with none yet, a plain page is made and shown. */
    fun currentPage(): LedPage = currentPage ?: currentTheme ?: LedPage().also { currentPage = it }

    /**
     * Told of the page shown before an LED style was applied. The themes kept here are the ones
     * the user saved, which only deleteCustomTheme takes away, so it stays listed.
     */
    fun removeTheme(theme: CustomTheme) {}

    /** Whether the page is shown or is the keyboard's theme. */
    fun isPageInUse(page: LedPage?): Boolean = page != null && (page === currentPage || page === currentTheme)

    /** Lets go of a page no longer in use; a page holds no picture in memory and saved themes stay listed. */
    fun recyclePage(page: LedPage) {}

    companion object {
        /** CustomThemeStore's key of the selected DIY theme. */
        private const val KEY_SELECTED_CUSTOM_THEME = "sSelectedCustomThemeNewFile"
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance

        @JvmStatic
        fun instance(): ThemeManager = instance
    }
}
