/*
 * Builds a SoundViewModel from the held Intent for any requested class, casting it unchecked to T.
 */
package app.sound.detail

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SoundViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SoundViewModel(intent) as T
    }
}
