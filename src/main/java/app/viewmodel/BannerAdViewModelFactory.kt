/*
 * Builds a BannerAdViewModel bound to one slot id, returning it for any modelClass through an
 * unchecked cast.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BannerAdViewModelFactory(private val slotId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BannerAdViewModel(slotId) as T
    }
}
