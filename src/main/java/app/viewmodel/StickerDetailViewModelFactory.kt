/*
 * Builds StickerDetailViewModel from the launching Intent and ignores modelClass, so it serves
 * only requests for that ViewModel.
 */
package app.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * StickerDetailViewModel的工厂类，用于创建ViewModel实例
 */
class StickerDetailViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StickerDetailViewModel(intent) as T
    }
}
