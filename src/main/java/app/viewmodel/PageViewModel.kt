/*
 * Publishes the apply state of the current LED page as ApplyStatus LiveData. initPageState
 * captures the current page, commits LedStyleManager and posts APPLY or UNLOCK. applyPage clears
 * that page and posts APPLIED after a short delay, and unlock switches the state to APPLY. release
 * and dispose recycle any page that is still captured.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import customtheme.CustomTheme
import app.theme.LedPage
import app.theme.LedStyleManager
import app.theme.ThemeManager
import app.wallpaper.asset.ApplyStatus
import ads.AdPreferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.RemoteConfig
import config.AdConfig
import kotlin.random.Random

/**
 * Tracks whether the current LED page can be applied, has to be unlocked first, or is already applied.
 */
class PageViewModel : ViewModel() {
    private val applyStatusLive = MutableLiveData<ApplyStatus>()
    /**
     * Captured by initPageState and cleared by applyPage or release.
     */
    private var pendingPage: LedPage? = null
    val applyStatus: LiveData<ApplyStatus> get() = applyStatusLive

    /**
     * Ad-free and the "button" location always count as unlocked, and null or empty arguments
     * never do. Otherwise the stored per-style flag decides.
     */
    private fun checkUnlockedStatus(adLocation: String?, styleId: String?): Boolean {
        if (AdConfig.isAdFree()) return true
        if (adLocation.isNullOrEmpty() || styleId.isNullOrEmpty()) return false
        if (adLocation == "button") return true
        return AdPreferences.getFlag(adLocation, styleId)
    }

    fun initPageState(adLocation: String?, styleId: String?, adEnable: Boolean) {
        val manager = LedStyleManager
        // When LedStyleManager is not ready, APPLIED is posted and no page is captured.
        if (!manager.isReady()) {
            applyStatusLive.value = ApplyStatus.APPLIED
            return
        }

        pendingPage = ThemeManager.instance().currentPage()
        manager.commit()

        val flag = if (!adEnable || checkUnlockedStatus(adLocation, styleId)) {
            ApplyStatus.APPLY
        } else {
            ApplyStatus.UNLOCK
        }

        applyStatusLive.value = flag
    }

    fun applyPage() {
        // Posts APPLYING, resets the manager and removes a captured CustomTheme. It then waits 200
        // ms before posting APPLIED.
        viewModelScope.launch {
            applyStatusLive.value = ApplyStatus.APPLYING
            LedStyleManager.reset()
            val currentPage = pendingPage
            if (currentPage is CustomTheme) {
                ThemeManager.instance().removeTheme(currentPage)
            }
            pendingPage = null
            delay(200)
            applyStatusLive.value = ApplyStatus.APPLIED
        }
    }

    fun unlock(adLocation: String?, styleId: String?) {
        if (adLocation.isNullOrEmpty() || styleId.isNullOrEmpty()) return
        AdPreferences.getFlagWithDefault(adLocation, styleId, true)
        applyStatusLive.value = ApplyStatus.APPLY
    }

    // The remote value is the percentage chance of showing the back ad.
    fun shouldShowBackAd(): Boolean {
        // With a value of 30, nextInt(100) gives 0 to 99, so 30 of the 100 results return true. A
        // missing or non-numeric value returns false.
        val threshold = RemoteConfig.instance().getString("keyboard_back_ad").toIntOrNull()
        if (threshold != null) {
            return threshold > Random.nextInt(100)
        }
        return false
    }

    fun release() {
        // Recycles the page only when it is not in use, then calls LedStyleManager.restore.
        val currentPage = pendingPage
        if (currentPage != null && !ThemeManager.instance().isPageInUse(pendingPage)) {
            ThemeManager.instance().recyclePage(currentPage)
        }
        LedStyleManager.restore()
        pendingPage = null
    }

    fun dispose() {
        // Recycles any captured page without the in-use check, and leaves pendingPage set.
        pendingPage?.let { ThemeManager.instance().recyclePage(it) }
    }
}
