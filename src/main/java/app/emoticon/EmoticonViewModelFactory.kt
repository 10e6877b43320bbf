/*
 * Builds an EmoticonViewModel from the held Intent whatever class is requested, so it suits only
 * EmoticonViewModel lookups.
 */
package app.emoticon

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmoticonViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmoticonViewModel(intent) as T
}
