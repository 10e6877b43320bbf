/*
 * Creates a TalleTorContentViewModel from the given intent for any requested class; the unchecked
 * cast assumes that class is requested.
 */
package talletor

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TalleTorContentViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TalleTorContentViewModel(intent) as T
    }
}
