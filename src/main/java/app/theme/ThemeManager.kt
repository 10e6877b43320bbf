package app.theme

import android.graphics.drawable.Drawable
import android.net.Uri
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

    fun deleteCustomTheme(theme: CustomTheme) {
        themes.remove(theme)
        if (currentTheme === theme) currentTheme = null
    }

    /** Makes [theme] the keyboard's theme. */
    fun applyTheme(theme: LedPage) {
        currentTheme = theme
        currentPage = theme
    }

    /** The keyboard's theme; with none applied yet, the page shown (a plain page at first). */
    fun getCurrentTheme(): LedPage = currentTheme ?: currentPage()

    /** Whether [theme] is the keyboard's theme. */
    fun isApplied(theme: LedPage): Boolean = theme === currentTheme

    /** The theme page of that name, null when there is none. */
    fun getPage(name: String?): LedPage? = themes.firstOrNull { it.getName() == name }

    /** Makes page the keyboard's theme page. */
    fun activatePage(page: LedPage) {
        currentPage = page
    }

    /** The page shown; with none yet, a plain page is made and shown. */
    fun currentPage(): LedPage = currentPage ?: currentTheme ?: LedPage().also { currentPage = it }

    /** Takes a theme out of the themes kept here; unlike deleteCustomTheme the theme in use stays. */
    fun removeTheme(theme: CustomTheme) {
        themes.remove(theme)
    }

    /** Whether the page is shown or is the keyboard's theme. */
    fun isPageInUse(page: LedPage?): Boolean = page != null && (page === currentPage || page === currentTheme)

    /** Lets go of a page no longer in use: it leaves the themes kept here. */
    fun recyclePage(page: LedPage) {
        if (isPageInUse(page)) return
        themes.remove(page)
    }

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance

        @JvmStatic
        fun instance(): ThemeManager = instance
    }
}
