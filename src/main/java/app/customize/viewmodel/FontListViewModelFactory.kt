/*
 * Gives ViewModelProvider a FontListViewModel built from the source string that this factory
 * holds.
 */
package app.customize.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 字体列表ViewModelFactory
 */
class FontListViewModelFactory(private val source: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FontListViewModel(source) as T
    }
}
