/*
 * Loads lighting effects from a remote config JSON entry and applies the user's choice to keyboard
 * style settings. loadEffects parses off the main thread and publishes the list once it is
 * non-empty. selectEffect splits on item type: LightingEffect items set the button effect and
 * selectedIndex, while any other item sets a light mode and pendingIndex.
 */
package app.customize.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bluelinelabs.logansquare.LoganSquare
import com.led.model.LightingEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.RemoteConfig
import app.theme.StyleSettings

class LightingEffectViewModel : ViewModel() {
    private val _effects = MutableLiveData<List<LightingEffect>>()
    val effects: LiveData<List<LightingEffect>> = _effects

    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int> = _selectedIndex

    private val _pendingIndex = MutableLiveData<Int>()
    val pendingIndex: LiveData<Int> = _pendingIndex

    private var selectedEffect: LightingEffect? = null

    /**
     * Skips the reload once a non-empty list exists; an empty result lets the next call try again.
     */
    fun loadEffects() {
        val current = _effects.value
        if (current != null && current.isNotEmpty()) {
            return
        }
        viewModelScope.launch {
            // The parse runs on the IO dispatcher inside readEffectList; the await resumes in the
            // view model scope before the list is published.
            val effectList = async { readEffectList() }
            _effects.value = effectList.await()
        }
    }

    fun selectEffect(item: Any, position: Int) {
        if (item is LightingEffect) {
            selectedEffect = item
            applyEffect(item)
            _selectedIndex.value = position
            return
        } else {
            // The position is shifted down by one before mapping, so position 1 gives mode 1,
            // position 3 gives mode 0, and any other position gives mode 3.
            applyLightingMode(position - 1)
            _pendingIndex.value = position
        }
    }

    // Maps the option position to the keyboard light mode value
    private fun applyLightingMode(position: Int) {
        val mode = when (position) {
            0 -> 1
            2 -> 0
            else -> 3
        }
        StyleSettings.setLightMode(mode)
    }

    private fun applyEffect(effect: LightingEffect) {
        StyleSettings.setButtonEffect(effect.getBtnEffect())
    }

    private suspend fun readEffectList(): List<LightingEffect> = withContext(Dispatchers.IO) {
        val jsonString = RemoteConfig.getInstance().getString("keyboard_effects")
        val results = mutableListOf<LightingEffect>()
        // A parse failure yields an empty list instead of propagating.
        val parsed: Result<List<LightingEffect>> = try {
            Result.success(
                LoganSquare.parseList(
                    jsonString, LightingEffect::class.java
                )
            )
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
        if (parsed.isSuccess) {
            results.addAll(parsed.getOrThrow())
        }
        results
    }
}
