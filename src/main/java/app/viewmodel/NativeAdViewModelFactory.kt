/*
 * Creates a NativeAdViewModel2 from the slot id, the card color resource and the source string,
 * which becomes its placement. It does so for any modelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NativeAdViewModelFactory(
    private val slotId: String,
    private val cardBackgroundColorRes: Int,
    private val source: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST") return NativeAdViewModel2(
            slotId, cardBackgroundColorRes, source
        ) as T
    }
}
