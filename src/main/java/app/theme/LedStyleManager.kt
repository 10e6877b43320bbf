package app.theme

import com.led.model.LightingStyle

/**
 * Puts an LED lighting style on the keyboard in steps: applyStyle stages a page with the style,
 * commit shows it (keeping the page shown before), reset keeps it as the keyboard's theme, and
 * restore goes back to the page shown before when the change was not kept.
 */
object LedStyleManager {
    private var stagedPage: LedPage? = null
    private var previousPage: LedPage? = null
    private var committedPage: LedPage? = null

    /** Whether a style is staged and waits to be shown. */
    fun isReady(): Boolean = stagedPage != null

    /** Stages a page lit by the style (its name and LED settings). */
    fun applyStyle(style: LightingStyle) {
        stagedPage = LedPage().apply {
            setName(style.getName())
            led = style.getStyleLed()
        }
    }

    /** Shows the staged page on the keyboard; the page shown before is kept for restore. */
    fun commit() {
        val page = stagedPage ?: return
        val manager = ThemeManager.getInstance()
        if (committedPage == null) previousPage = manager.currentPage()
        manager.setCurrentPage(page)
        committedPage = page
        stagedPage = null
    }

    /** Keeps the shown change: its page becomes the keyboard's theme. */
    fun reset() {
        committedPage?.let { ThemeManager.getInstance().applyTheme(it) }
        committedPage = null
        previousPage = null
        stagedPage = null
    }

    /** Drops a change not kept: the page shown before is shown again. */
    fun restore() {
        if (committedPage != null) ThemeManager.getInstance().setCurrentPage(previousPage)
        committedPage = null
        previousPage = null
        stagedPage = null
    }

    /** Puts the style on the keyboard at once. */
    fun applyLightingStyle(style: LightingStyle) {
        applyStyle(style)
        commit()
        reset()
    }
}
