/*
 * Gives ViewModelProvider a FontApplyViewModel built from the nullable source that this factory
 * holds.
 */
package app.customize.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 字体应用ViewModelFactory
 */
class FontApplyViewModelFactory(private val source: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FontApplyViewModel(source) as T
    }
}
