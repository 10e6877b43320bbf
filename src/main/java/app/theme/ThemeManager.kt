package app.theme

/** Keeps the keyboard theme page in use. */
class ThemeManager private constructor() {
    private var currentPage: LedPage? = null
    private val themes = ArrayList<LedPage>()

    /** A copy of the themes on the device; changing it leaves the manager's list as it is. */
    fun getThemes(): MutableList<LedPage> = ArrayList(themes)

    fun deleteCustomTheme(theme: CustomTheme) {
        themes.remove(theme)
        if (currentPage === theme) currentPage = null
    }

    fun getCurrentPage(): LedPage? = currentPage

    fun setCurrentPage(page: LedPage?) {
        currentPage = page
    }

    /** The theme page of that name, null when there is none. */
    fun getPage(name: String?): LedPage? = themes.firstOrNull { it.name == name }

    /** Makes page the keyboard's theme page. */
    fun activatePage(page: LedPage) {
        currentPage = page
    }

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
