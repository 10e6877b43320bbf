/*
 * Creates a NativeAdViewModel from the slot id for any requested modelClass, relying on an
 * unchecked cast to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SlotAdViewModelFactory(private val slotId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return NativeAdViewModel(slotId) as T
    }
}
