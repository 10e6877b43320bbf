/*
 * Builds an AdUnlockViewModel for the given slot id and casts it, unchecked, to whatever ViewModel
 * type the provider requests.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating AdUnlockViewModel with constructor parameters.
 */
class AdUnlockViewModelFactory(
    private val slotId: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AdUnlockViewModel(slotId) as T
    }
}
