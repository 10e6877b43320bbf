/*
 * Builds NativeAdViewModel3 for the given slot id and ignores modelClass, so it is meant only for
 * requests for that class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NativeAdViewModelFactory2(private val slotId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NativeAdViewModel3(slotId) as T
    }
}
