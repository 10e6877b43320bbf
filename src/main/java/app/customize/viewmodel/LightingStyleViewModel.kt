/*
 * Loads lighting style definitions from a remote config string, publishes them together with a
 * preselected position, applies a chosen style, and logs the saved choice to analytics. loadStyles
 * must run before selectStyle or trackStyleSave find anything, since both read the list held in
 * styles. selectStyle records the index that trackStyleSave later reads.
 */
package app.customize.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.EventParams
import app.prefs.RemoteConfig
import app.theme.StyleSettings
import com.bluelinelabs.logansquare.LoganSquare
import com.led.model.LightingStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AnalyticsHelper

class LightingStyleViewModel : ViewModel() {
    private val stylesLive = MutableLiveData<Pair<List<LightingStyle>, Int>>()
    val styles: LiveData<Pair<List<LightingStyle>, Int>> = stylesLive

    private val selectedIndex = MutableLiveData<Int>()
    private val selectedIndexLive: LiveData<Int> = selectedIndex

    /**
     * Parses the config text as a JSON list on the IO dispatcher; any parse failure is swallowed
     * and gives an empty list, so malformed config never throws to the caller.
     */
    private suspend fun readStyles() = withContext(Dispatchers.IO) {
        val styleText = RemoteConfig.getInstance().getString("diy_style")
        val tryStyles =
            runCatching { LoganSquare.parseList(styleText, LightingStyle::class.java) }
        val styles = mutableListOf<LightingStyle>()
        if (tryStyles.isSuccess) {
            styles.addAll(tryStyles.getOrThrow())
        }
        return@withContext styles
    }

    fun loadStyles() {
        // Loads only when nothing is published yet or the published list is empty. A load that
        // finds no styles leaves the value unset, so a later call tries again.
        if (stylesLive.value?.first.isNullOrEmpty()) {
            viewModelScope.launch {
                val styles = async { readStyles() }.await()
                // preselect the first style whose lighting type is 1, else the first style
                val foundIndex = styles.indexOfFirst { it.styleLed?.lightingType == 1 }
                // With no type-1 style, position 0 is used, and an empty list publishes nothing.
                // Example: lighting types [2, 1, 1] give index 1.
                if (foundIndex < 0) {
                    val default = styles.firstOrNull()
                    if (default != null) {
                        stylesLive.value = Pair(styles, 0)
                    }
                } else {
                    stylesLive.value = Pair(styles, foundIndex)
                }
            }
        }
    }

    fun selectStyle(index: Int, changeTheme: Boolean) {
        // Picking the current index again returns early, so the style is not reapplied. The
        // position published by loadStyles does not set this value.
        if (selectedIndexLive.value == index) {
            return
        }
        // An out-of-range index or an unloaded list gives null, which leaves the selection and the
        // theme unchanged.
        val style = stylesLive.value?.first?.getOrNull(index)
        if (style != null) {
            selectedIndex.value = index
            StyleSettings.applyStyle(style, changeTheme)
        }
    }

    //tracking for save
    fun trackStyleSave() {
        val selectedIndex = selectedIndexLive.value
        val list = stylesLive.value?.first
        // An event is logged only when a stored index still points into the list. A null style
        // name just leaves out the name parameter.
        val selectedStyle = if ((selectedIndex == null) || (list == null)) {
            null
        } else {
            list.getOrNull(selectedIndex)
        }
        if (selectedStyle != null) {
            val builder = EventParams.EventParamsBuilder()
            val name = selectedStyle.name
            if (name != null) {
                builder.put("name", name)
            }
            AnalyticsHelper.getInstance().logEventInternal(
                "diy_style_save",
                builder.build(),
                2
            )
        }
    }
}
