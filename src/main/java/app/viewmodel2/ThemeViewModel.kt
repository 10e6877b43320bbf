/*
 * Holds the call-theme button list for a screen. loadButtons reads a JSON array from remote config
 * and parses it into buttons. It marks the first button as selected and publishes both the list
 * and the selection. After that, setting selectedIndex moves the selection by flipping isSelected
 * on the old and new buttons and republishing the chosen one.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.bralerix.phoneshow.model.Button
import app.prefs.RemoteConfig
import kotlinx.coroutines.launch
import common.LiveData2
import common.MutableUiLiveData
import org.json.JSONArray

class ThemeViewModel : ViewModel() {

    private val mutableButtons = MutableUiLiveData<List<Button>>()
    val buttons: LiveData2<List<Button>> = mutableButtons

    private var buttonList: MutableList<Button> = mutableListOf()

    private val mutableSelectedButton = MutableUiLiveData<Button>()
    val selectedButtonLive: LiveData2<Button> = mutableSelectedButton

    private var loading = false
    /**
     * An out-of-range index is still stored but publishes nothing. For example, moving from 0 to 2
     * records previousIndex 0, clears button 0 and selects button 2.
     */
    var selectedIndex: Int = 0
        set(value) {
            previousIndex = field
            field = value
            buttonList.getOrNull(previousIndex)?.isSelected = false
            buttonList.getOrNull(value)?.let {
                it.isSelected = true
                mutableSelectedButton.value = it
            }
        }

    var previousIndex: Int = 0
        private set

    /**
     * Null input or any parse failure returns an empty list, never a partial one.
     */
    private fun parseButtons(json: String?): ArrayList<Button> {
        val gson = Gson()
        val buttons = ArrayList<Button>()
        if (json == null) return buttons
        try {
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.optJSONObject(i).toString()
                buttons.add(gson.fromJson(obj, Button::class.java))
            }
        } catch (e: Exception) {
            return ArrayList()
        }
        return buttons
    }

    fun loadButtons() {
        viewModelScope.launch {
            loading = true
            buttonList.clear()
            val customButton =
                RemoteConfig.getInstance().getString("call_theme_button")
            val buttons = parseButtons(customButton)
            // An empty result is still published below, so observers can show an empty state.
            if (buttons.isNotEmpty()) {
                buttons[0].isSelected = true
                buttonList.addAll(buttons)
                mutableSelectedButton.value = buttons[0]
            }
            mutableButtons.value = buttons
            loading = false
        }
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }
}
