/*
 * Supplies ZalleRioDetailViewModel with the launching Intent and returns it for any requested
 * class through an unchecked cast.
 */
package app.zallerio.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ZalleRioDetailViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ZalleRioDetailViewModel(intent) as T
    }
}
