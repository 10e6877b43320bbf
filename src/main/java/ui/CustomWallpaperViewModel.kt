package ui

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * State of the DIY wallpaper editor for one picture (imageFile). pageLoaded is false while the
 * page is idle and true while a save runs; updateBitmap writes the edited picture as a PNG beside
 * the source picture and reports its path; confirm (back) asks for the exit dialog.
 */
class CustomWallpaperViewModel(private val imageFile: File) : ViewModel() {

    private val _exitDialog = MutableLiveData<Boolean>()
    val exitDialog: LiveData<Boolean> = _exitDialog

    private val _pageLoaded = MutableLiveData(false)
    val pageLoaded: LiveData<Boolean> = _pageLoaded

    private val _savedWallpaperPath = MutableLiveData<String>()
    val savedWallpaperPath: LiveData<String> = _savedWallpaperPath

    fun confirm() {
        _exitDialog.value = true
    }

    fun updateBitmap(bitmap: Bitmap) {
        _pageLoaded.value = true
        viewModelScope.launch {
            val path = withContext(Dispatchers.IO) {
                val dir = imageFile.absoluteFile.parentFile ?: File(".")
                dir.mkdirs()
                val out = File(dir, "diy_${System.currentTimeMillis()}.png")
                FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                out.absolutePath
            }
            _savedWallpaperPath.value = path
            _pageLoaded.value = false
        }
    }
}

class CustomWallpaperViewModelFactory(private val imageFile: File) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CustomWallpaperViewModel(imageFile) as T
}
