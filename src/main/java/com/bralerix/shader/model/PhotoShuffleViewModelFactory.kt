/*
 * Gives the ViewModel provider a PhotoShuffleViewModel holding this wallpaper, whatever class is
 * requested, through an unchecked cast.
 */
package com.bralerix.shader.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bralerix.model.Wallpaper

class PhotoShuffleViewModelFactory(val wallpaper: Wallpaper) : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PhotoShuffleViewModel(wallpaper) as T
    }
}
