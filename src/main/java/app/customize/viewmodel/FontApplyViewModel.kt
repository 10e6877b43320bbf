/*
 * Runs the apply screen for one font page named by source: it previews that page and publishes
 * which button state to show. initPageState looks up and activates the page, then sets pageState
 * and initialized. applyPage records the page as previewed, reset makes it the keyboard theme, and
 * releaseHandle reactivates the page that was current when the model was built.
 */
package app.customize.viewmodel

import androidx.lifecycle.LiveData
import app.wallpaper.asset.ApplyStatus as FontApplyState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ads.AdPreferences
import app.theme.LedPage
import app.theme.ThemeManager
import config.AdConfig

/**
 * 字体应用ViewModel
 */
class FontApplyViewModel(private val source: String?) : ViewModel() {
    private var pageHandle: LedPage? = null
    /**
     * This is the page that was active at construction. releaseHandle restores it unless reset has
     * cleared it.
     */
    private var currentHandle: LedPage? = ThemeManager.getInstance().getCurrentPage()

    private val _initialized = MutableLiveData<Boolean>()
    val initialized: LiveData<Boolean> = _initialized
    private val _pageState = MutableLiveData<FontApplyState>()
    val pageState: LiveData<FontApplyState> = _pageState
    private val _completed = MutableLiveData<Boolean>()
    val completed: LiveData<Boolean> = _completed

    fun initPageState() {
        // The page is fetched only once; later calls just reactivate it.
        if (pageHandle == null) {
            pageHandle = ThemeManager.getInstance().getPage(source)
        }
        pageHandle?.let {
            ThemeManager.getInstance().activatePage(it)
        }
        // A null source always gives APPLIED. Otherwise an unlocked page gives COMPLETE once reset
        // has run and APPLY before that, and a locked page gives UNLOCK.
        if (checkUnlockedStatus()) {
            if (source == null) {
                _pageState.value = FontApplyState.APPLIED
            } else if (completed.value == true) {
                _pageState.value = FontApplyState.COMPLETE
            } else {
                _pageState.value = FontApplyState.APPLY
            }
        } else {
            _pageState.value = FontApplyState.UNLOCK
        }
        _initialized.value = true
    }

    fun applyPage() {
        // Stores the preview flag that checkUnlockedStatus reads back, with source passed as both
        // keys.
        source?.let { AdPreferences.setPreviewedTheme(it, it, true) }
        _pageState.value = FontApplyState.APPLY
    }

    fun releaseHandle() {
        currentHandle?.let { ThemeManager.getInstance().activatePage(it) }
    }

    /**
     * Applies the page as the keyboard's theme. Clearing currentHandle makes releaseHandle a
     * no-op, so the new page stays active. completed makes initPageState report COMPLETE.
     */
    fun reset() {
        pageHandle?.let { ThemeManager.getInstance().applyTheme(it) }
        currentHandle = null
        _completed.value = true
    }

    private fun checkUnlockedStatus(): Boolean {
        return if (AdConfig.isAdFree() || source == null) {
            true
        } else {
            AdPreferences.getPreviewedTheme(source, source)
        }
    }
}
