/*
 * Supplies an AdBannerViewModel bound to the given slot id, cast to whatever class is requested.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AdBannerViewModelFactory(
    private val slotId: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AdBannerViewModel(slotId) as T
    }
}
