/*
 * Decides whether an item page shows apply or unlock. initPageState publishes APPLY when no unlock
 * is needed, when everything is unlocked globally, or when the stored flag for name and flagName
 * is set; otherwise it publishes UNLOCK. unlock then switches the page to APPLY.
 */
package app.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.wallpaper.asset.ApplyStatus
import ads.AdPreferences
import config.AdConfig

class UnlockViewModel : ViewModel() {

    private val mutableApplyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus: LiveData<ApplyStatus> = mutableApplyStatus

    /**
     * The global unlock wins even when name or flagName is null; otherwise a missing key counts as
     * locked.
     */
    private fun checkUnlockedStatus(name: String?, flagName: String?): Boolean {
        return if (AdConfig.isAllUnlocked()) {
            true
        } else if (name.isNullOrEmpty() || flagName.isNullOrEmpty()) {
            false
        } else {
            AdPreferences.getFlag(name, flagName)
        }
    }

    fun initPageState(name: String?, flagName: String?, needsUnlocked: Boolean) {
        if (needsUnlocked) {
            if (checkUnlockedStatus(name, flagName)) {
                mutableApplyStatus.value = ApplyStatus.APPLY
            } else {
                mutableApplyStatus.value = ApplyStatus.UNLOCK
            }
        } else {
            mutableApplyStatus.value = ApplyStatus.APPLY
        }
    }

    fun unlock(keyOne: String, keyTwo: String) {
        AdPreferences.getFlagWithDefault(keyOne, keyTwo, true)
        mutableApplyStatus.value = ApplyStatus.APPLY
    }
}
