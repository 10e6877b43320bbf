/*
 * Decides whether an item shows as locked, applicable or applied, using a global unlock switch and
 * per-item flags read from ad preferences. It publishes the result as a LiveData status.
 */
package app.viewmodel

import ads.AdPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import config.AdConfig
import app.wallpaper.asset.ApplyStatus

class UnlockViewModel : ViewModel() {
    private val mutableApplyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus: LiveData<ApplyStatus> = mutableApplyStatus
    private fun checkUnlockedStatus(type: String?, id: String?): Boolean {
        // A null or empty type or id counts as locked unless everything is unlocked globally.
        if (AdConfig.isAllUnlocked()) return true
        if (type.isNullOrEmpty() || id.isNullOrEmpty()) return false
        return AdPreferences.getFlag(type, id)
    }

// 在 ViewModel 中更新 ApplyStatus
    fun updateApplyStatus(
        type: String?,
        typeToCheckWith: String?,
        id: Int,
        requireUnlocking: Boolean
    ) {
        // Once APPLIED, the status no longer changes here; otherwise a locked item still shows
        // APPLY when the typeToCheckWith key is unlocked under the same type.
        if (mutableApplyStatus.value != ApplyStatus.APPLIED) {
            if (requireUnlocking && !checkUnlockedStatus(type, id.toString())) {
                if (checkUnlockedStatus(type, typeToCheckWith)) {
                    mutableApplyStatus.value = ApplyStatus.APPLY
                } else {
                    mutableApplyStatus.value = ApplyStatus.UNLOCK
                }
            } else {
                mutableApplyStatus.value = ApplyStatus.APPLY
            }
        }
    }


    private var unlocked: Boolean = false

    val isUnlocked: Boolean
        get() = unlocked

    fun markApplied() {
        // True only when no status had been set before this call.
        unlocked = mutableApplyStatus.value==null
        mutableApplyStatus.value = ApplyStatus.APPLIED
    }

    fun setStatus(status: ApplyStatus) {
        mutableApplyStatus.value = status
    }

    fun unlock(type: String?, defId: Int) {
        if (type.isNullOrEmpty()) return
        AdPreferences.getFlagWithDefault(type, defId.toString(), true)
        mutableApplyStatus.value = ApplyStatus.APPLY
    }
}
