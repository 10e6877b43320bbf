/*
 * Drives the apply button state for a lighting style and applies the style, downloading its
 * background image first when the file is not on disk yet. refreshApplyStatus picks APPLY, UNLOCK
 * or APPLIED and captures the current page. startDownloadAndApply posts APPLYING and then applies
 * at once or after the download listener reports 100. The apply step commits through
 * LedStyleManager, then a viewModelScope coroutine clears the captured page and posts APPLIED.
 * release or dispose recycles a captured page that ThemeManager reports as not in use.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theme.LedPage
import app.theme.LedStyleManager
import app.theme.ThemeManager
import customtheme.CustomTheme
import app.wallpaper.asset.ApplyStatus
import ads.AccountManager
import ads.AdPreferences
import com.led.model.LightingStyle
import kotlinx.coroutines.launch
import app.prefs.FileUtils
import config.AdConfig
import app.download.DownloadTask

/**
 * View model that applies lighting styles, downloading their background image first when needed.
 */
class LightingViewModel : ViewModel() {
    /**
     * Backing store for applyStatus; only this class writes to it.
     */
    private val applyStatusLive = MutableLiveData<ApplyStatus>()
    /**
     * Page captured by the first refreshApplyStatus call; cleared after an apply, release or
     * dispose so it is not recycled twice.
     */
    private var pendingPage: LedPage? = null
    /**
     * Created lazily on the first download and reused by later downloads.
     */
    private var downloader: DownloadTask? = null
    /**
     * Set to true by the apply coroutine and read through isPendingApply; nothing in this class
     * sets it back to false.
     */
    private var shouldApplyOnReady = false
    private var applyFinished = false

    val applyStatus: LiveData<ApplyStatus> get() = applyStatusLive

    /**
     * Ad-free always counts as unlocked, and a null or empty location never does. The location's
     * "keyboard" flag is checked first, then the per-style flag. When only the style flag is set,
     * getFlagWithDefault is called for "keyboard" with true.
     */
    private fun checkUnlockedStatus(adLocation: String?, styleId: String?): Boolean {
        if (AdConfig.isAdFree()) return true
        if (adLocation.isNullOrEmpty()) return false
        var unlocked = AdPreferences.getFlag(adLocation, "keyboard")
        if (!unlocked && styleId != null) {
            unlocked = AdPreferences.getFlag(adLocation, styleId)
            if (unlocked) {
                AdPreferences.getFlagWithDefault(adLocation, "keyboard", true)
            }
        }
        return unlocked
    }

    private fun applyInBackground() {
        // Clears the captured page, so release and dispose afterwards find nothing to recycle.
        viewModelScope.launch {
            LedStyleManager.reset()
            val currentPage = pendingPage
            if (currentPage is CustomTheme) {
                ThemeManager.instance().removeTheme(currentPage)
            }
            pendingPage = null

            shouldApplyOnReady = true
            setApplyFinished(true)
            postApplied()
        }
    }

    /**
     * The style is committed before the coroutine runs LedStyleManager.reset.
     */
    private fun applyStyle(desiredStyle: LightingStyle) {
        val manager = LedStyleManager
        manager.applyStyle(desiredStyle)
        manager.commit()
        applyInBackground()
    }

    /**
     * The download listener: any exception posts FAIL and nothing is applied. Any progress other
     * than 100 is ignored, so 40 does nothing and 100 applies the style.
     */
    private fun onDownloadProgress(
        desiredStyle: LightingStyle,
        progress: Int,
        exception: Exception?,
        task: DownloadTask?
    ) {
        if (exception != null) {
            applyStatusLive.value = ApplyStatus.FAIL
            desiredStyle.setDownloadingEnd()
            return
        }

        if (progress != 100) return

        desiredStyle.setDownloadingEnd()
        applyStyle(desiredStyle)
    }

    private fun postApplied() {
        applyStatusLive.value = ApplyStatus.APPLIED
    }

    /**
     * If the style is unlocked or ads are off, a logged-in user always gets APPLY. Otherwise an
     * existing APPLIED is kept, or APPLIED is posted when the style's LED matches the current
     * page. A locked style gets UNLOCK unless the user is logged out and the LEDs match.
     */
    fun refreshApplyStatus(
        context: Context,
        adLocation: String?,
        styleId: String?,
        adEnable: Boolean,
        desiredStyle: LightingStyle?
    ) {
        // Only the first call captures a page; later calls keep it.
        if (pendingPage == null) {
            pendingPage = ThemeManager.instance().currentPage()
        }

        if (!adEnable || checkUnlockedStatus(adLocation, styleId)) {
            if (AccountManager.isLoggedIn(context)) {
                applyStatusLive.value = ApplyStatus.APPLY
            } else if (applyStatusLive.value != ApplyStatus.APPLIED) {
                // A null desiredStyle compares the page's led against null.
                if (ThemeManager.instance().currentPage().led == desiredStyle?.styleLed) {
                    postApplied()
                } else {
                    applyStatusLive.value = ApplyStatus.APPLY
                }
            }
            return
        }

        if (!AccountManager.isLoggedIn(context) &&
            ThemeManager.instance().currentPage().led == desiredStyle?.styleLed
        ) {
            postApplied()
        } else {
            applyStatusLive.value = ApplyStatus.UNLOCK
        }
    }

    /**
     * APPLYING is posted first. A blank image name or an existing file applies at once, and only a
     * missing file starts a download.
     */
    fun startDownloadAndApply(desiredStyle: LightingStyle) {
        applyStatusLive.value = ApplyStatus.APPLYING
        val imageName = desiredStyle.backgroundImageName
        if (imageName.isNullOrBlank()) {
            applyStyle(desiredStyle)
            return
        }

        val targetFile = FileUtils.getBackgroundFile(imageName)
        if (FileUtils.exists(targetFile)) {
            applyStyle(desiredStyle)
            return
        }

        desiredStyle.setDownloading()
        val task = downloader ?: DownloadTask().also { downloader = it }
        task.url(desiredStyle.styleLed.backgroundImageUrl)
            .path(targetFile.absolutePath)
            .listener { progress, exception, downloadTask ->
                onDownloadProgress(desiredStyle, progress, exception, downloadTask)
            }
            .start()
    }

    fun unlock(adLocation: String?, styleId: String?) {
        // Null or empty input leaves the flag and the status unchanged.
        if (adLocation.isNullOrEmpty() || styleId.isNullOrEmpty()) return
        AdPreferences.getFlagWithDefault(adLocation, styleId, true)
        applyStatusLive.value = ApplyStatus.APPLY
    }

    fun setApplyFinished(finished: Boolean) {
        applyFinished = finished
    }

    fun isApplyFinished(): Boolean = applyFinished

    fun isPendingApply(): Boolean = shouldApplyOnReady

    /**
     * Recycles the captured page only when it is not in use, then calls LedStyleManager.restore.
     */
    fun release() {
        val currentPage = pendingPage
        if (currentPage != null && !ThemeManager.instance().isPageInUse(pendingPage)) {
            ThemeManager.instance().recyclePage(currentPage)
        }
        LedStyleManager.restore()
        pendingPage = null
    }

    fun dispose() {
        // Same recycle check as release, but LedStyleManager.restore is not called.
        pendingPage?.let {
            if (!ThemeManager.instance().isPageInUse(it)) {
                ThemeManager.instance().recyclePage(it)
            }
        }
        pendingPage = null
    }
}
