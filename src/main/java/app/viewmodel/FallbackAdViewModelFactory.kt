/*
 * Supplies a FallbackAdViewModel built from the slot id and the nullable second id, which becomes
 * its placementScene, cast to the requested class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FallbackAdViewModelFactory(
    private val slotId: String,
    private val placementId: String?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FallbackAdViewModel(slotId, placementId) as T
    }
}
