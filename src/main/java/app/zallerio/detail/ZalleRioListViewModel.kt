/*
 * Loads the combined font list on the IO dispatcher and publishes it as LiveData. Entries from
 * newCoolFontsData come before those from innerZalleRio. refresh starts a load only while nothing,
 * or an empty list, has been published, so calls after a non-empty load do nothing.
 */
package app.zallerio.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.zallerio.model.ZalleRioResouce
import fontdata.CoolFontManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZalleRioListViewModel : ViewModel() {

    val fonts: LiveData<List<ZalleRioResouce>> get() = fontsMutable
    private val fontsMutable = MutableLiveData<List<ZalleRioResouce>>()

    private suspend fun loadFonts(): List<ZalleRioResouce> {
        return withContext(Dispatchers.IO) {
            val fonts = ArrayList<ZalleRioResouce>()
            fonts.addAll(CoolFontManager.getInstance().newCoolFontsData)
            fonts.addAll(CoolFontManager.getInstance().innerZalleRio)
            fonts
        }
    }

    fun refresh() {
        // Calls made before the first load finishes also see no value, so each of them starts its
        // own load.
        if (fonts.value.isNullOrEmpty()) {
            viewModelScope.launch {
                val task = async {
                    loadFonts()
                }
                // await resumes on the main thread, which permits setting the value directly.
                fontsMutable.value = task.await()
            }
        }
    }
}
