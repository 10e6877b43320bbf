/*
 * Holds the state of a wallpaper detail screen in the same way as the shader screen, but without a
 * download. initPageState decides whether the apply button is locked behind an unlock, unlock
 * releases it, and onStop and onStart work as a pair to re-emit showAd when the screen returns.
 */
package com.bralerix.shader.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.AdPreferences
import app.wallpaper.asset.ApplyStatus
import config.AdConfig

class WallpaperViewModel : ViewModel() {
    /**
     * Becomes true on the first onStop and stays true, so only later onStart calls re-emit the ad
     * state.
     */
    private var isEnableRefreshAd = false

    // Apply Status LiveData
    private val _applyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus: LiveData<ApplyStatus> = _applyStatus

    // Show Ad LiveData
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    init {
        _showAd.value = !AdConfig.isAdFree()
    }

    fun initPageState(pkgName: String?, unlockId: String?, isNeedUnlock: Boolean) {
        // Locks the page only when an unlock is required and checkUnlockedStatus reports false.
        _applyStatus.value = if (isNeedUnlock && !checkUnlockedStatus(pkgName, unlockId)) ApplyStatus.UNLOCK else ApplyStatus.APPLY
    }

    fun onStart() {
        // Re-setting the same true value notifies observers again, which lets them reload the ad;
        // false is never re-emitted.
        if (isEnableRefreshAd && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        isEnableRefreshAd = if (!isEnableRefreshAd) true else isEnableRefreshAd
    }

    fun unlock(pkgName: String?, unlockId: String?) {
        // With an empty or null package name or unlock id, the status is left unchanged.
        if (!pkgName.isNullOrEmpty() && !unlockId.isNullOrEmpty()) {
            AdPreferences.getFlagWithDefault(pkgName, unlockId, true)
            _applyStatus.value = ApplyStatus.APPLY
        }
    }

    private fun checkUnlockedStatus(pkgName: String?, unlockId: String?): Boolean {
        return when {
            // Ad-free users bypass every per-item flag; otherwise missing ids mean locked.
            AdConfig.isAdFree() -> true
            !pkgName.isNullOrEmpty() && !unlockId.isNullOrEmpty() -> AdPreferences.getFlag(pkgName, unlockId)
            else -> false
        }
    }
}
