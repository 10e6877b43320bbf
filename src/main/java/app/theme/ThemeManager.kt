package app.theme

/** Keeps the keyboard theme page in use. */
class ThemeManager private constructor() {
    private var currentPage: LedPage? = null

    fun getCurrentPage(): LedPage? = currentPage

    fun setCurrentPage(page: LedPage?) {
        currentPage = page
    }

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
