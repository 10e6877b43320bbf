package app.theme

import app.prefs.FileUtils
import com.bralerix.application.AppContext
import com.google.gson.Gson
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

    /** Stages a page lit by the style. */
    fun applyStyle(style: LightingStyle) {
        stagedPage = pageOf(style)
    }

    /** The page lit by the style: its name, LED settings and background picture. */
    private fun pageOf(style: LightingStyle): LedPage = LedPage().apply {
        setName(style.getName())
        led = style.getStyleLed()
        backgroundImageName = style.getBackgroundImageName()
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

    /**
     * A tapped style, for the screen that previews it: only that screen's Apply (commit and reset)
     * makes it the keyboard's theme, and its release (restore) drops it.
     */
    fun applyLightingStyle(style: LightingStyle) {
        applyStyle(style)
    }

    private const val KEY_APPLIED_STYLE = "applied_lighting_style"

    /** Keeps the style of [page], the keyboard's theme, for the next start; null forgets it. */
    fun save(page: LedPage?) {
        val context = AppContext.getInstance().context
        if (page == null) {
            FileUtils.remove(context, KEY_APPLIED_STYLE)
            return
        }
        val style = LightingStyle().apply {
            name = page.getName()
            styleLed = page.led
            backgroundImageName = page.backgroundImageName
        }
        FileUtils.putString(context, KEY_APPLIED_STYLE, Gson().toJson(style))
    }

    /** The page of the style kept by save, null when none is kept. */
    fun load(): LedPage? {
        val json = FileUtils.getValue(AppContext.getInstance().context, KEY_APPLIED_STYLE, String::class.java) as String?
        return json?.let { pageOf(Gson().fromJson(it, LightingStyle::class.java)) }
    }
}
