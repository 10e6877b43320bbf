/*
 * Builds the list of TalleTorResources for the list screen. It parses JSON from the remote config
 * key "text_art" with LoganSquare on the IO dispatcher, then appends two built-in entries taken
 * from string-array resources. Because a successful parse always appends the built-ins, they are
 * present in every result. If parsing throws, the list holds only the built-ins. loadIfEmpty
 * starts a load only when textArts has no value or holds an empty list, and it assigns the result
 * on the main thread.
 */
package talletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.RemoteConfig
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.application.AppContext
import com.bralerix.talletor.model.TalleTor
import com.bralerix.talletor.model.TalleTorResources
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TalleTorListViewModel : ViewModel() {
    private val textArtsData = MutableLiveData<List<TalleTorResources>>()
    val textArts: LiveData<List<TalleTorResources>>
        get() = textArtsData

    private fun addBuiltInArts(list: MutableList<TalleTorResources>) {
        val text1 =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.text_art_new4).toList()

        val text1Ids =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.text_art_new4_id).toList()

        val arts1 = mutableListOf<TalleTor>()
        // This assumes the id array is at least as long as the text array, because indices come
        // from the text array alone; a shorter id array throws.
        for (i in text1.indices) {
            arts1.add(TalleTor(text1[i], text1Ids[i]))
        }

        list.add(
            TalleTorResources(
                arts1,
                "__🍔🍟🍖🍓\n__/😋|🍒🍇🍑🍐\n|⬜⬜|🍊🍞🍋🍕\n🔘🔘",
                "New4",
                1
            )
        )

        val text2 =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.text_art_fun4).toList()

        val text2Ids =
            AppContext.getInstance().getContext().resources.getStringArray(R.array.text_art_fun4_id).toList()

        val arts2 = mutableListOf<TalleTor>()
        for (i in text2.indices) {
            arts2.add(TalleTor(text2[i], text2Ids[i]))
        }

        list.add(TalleTorResources(arts2, "\u25b7         \u25c1    \n  \\ \\ \u23dc / /     \n(\u1040\u25d5 \u1d25 \u25d5\u1040)", "Fun4", 1))
    }

    private suspend fun loadRemoteArtsSuspend() = withContext(Dispatchers.IO) {
        val json = RemoteConfig.getInstance().getString("text_art")
        val list = mutableListOf<TalleTorResources>()

        // runCatching absorbs parse errors, so malformed or missing JSON falls back to the
        // built-in entries.
        runCatching {
            LoganSquare.parseList(json, TalleTorResources::class.java)
        }.onSuccess {
            list.addAll(it)
            addBuiltInArts(list)
        }

        // The list is empty here only when parsing failed, since the success branch already added
        // the built-ins.
        if (list.isEmpty()) {
            addBuiltInArts(list)
        }

        list
    }

    fun loadIfEmpty() {
        val value = textArts.value
        // A non-empty list blocks reloading, so the view model keeps its loaded list across
        // repeated calls.
        if (value == null || value.isEmpty()) {
            viewModelScope.launch {
                // Awaiting right after async acts like a direct call. The suspend function
                // switches to IO by itself, so the assignment below runs in the launching
                // main-thread context.
                val deferred = async {
                    loadRemoteArtsSuspend()
                }
                textArtsData.value = deferred.await()
            }
        }
    }
}
