/*
 * Exposes a detail page's lock state and ad visibility as LiveData. initPageState picks UNLOCK or
 * APPLY from the lock switch and the stored unlock flags, and unlock switches to APPLY once both
 * ids are non-empty. Ad-free mode hides ads from the start and treats every item as unlocked.
 */
package com.bralerix.shader.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.AdPreferences
import app.wallpaper.asset.ApplyStatus
import config.AdConfig

class DinosaurDetailViewModel : ViewModel() {
    private val _applyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus = _applyStatus as LiveData<ApplyStatus>

    private val _showAd = MutableLiveData<Boolean>()
    val showAd = _showAd as LiveData<Boolean>

    /**
     * Stays false until the first onStop, so the first onStart never re-emits showAd.
     */
    private var mIsEnableRefreshAd = false

    init {
        _showAd.value = !AdConfig.isAdFree()
    }

    private fun checkUnlockedStatus(themeId: String?, widgetName: String?): Boolean {
        return when {
            AdConfig.isAdFree() -> {
                true
            }
            // Ad-free mode wins above even when ids are missing; otherwise a null or empty id
            // counts as locked.
            themeId.isNullOrEmpty() || widgetName.isNullOrEmpty() -> {
                false
            }
            else -> {
                AdPreferences.getFlag(themeId, widgetName)
            }
        }
    }

    fun initPageState(themeId: String?, widgetName: String?, enableNeedLock: Boolean) {
        _applyStatus.value = if (enableNeedLock && !checkUnlockedStatus(themeId, widgetName)) {
            ApplyStatus.UNLOCK
        } else {
            ApplyStatus.APPLY
        }
    }

    fun onStart() {
        if (mIsEnableRefreshAd && _showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    fun unlock(themeId: String?, widgetName: String?) {
        if (themeId.isNullOrEmpty() || widgetName.isNullOrEmpty()) return
        AdPreferences.getFlagWithDefault(themeId, widgetName, true)
        _applyStatus.value = ApplyStatus.APPLY
    }
}
