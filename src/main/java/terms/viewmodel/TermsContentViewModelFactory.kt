/*
 * Builds TermsContentViewModel from the held Intent, casting to T whatever model class is
 * requested.
 */
package terms.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TermsContentViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TermsContentViewModel(intent) as T
    }
}
