/*
 * Drives an emoticon detail screen from an EmoticonEntity passed in the launching Intent, exposing
 * items, button state, progress and ad and continue flags as LiveData. The constructor reads the
 * entity and either flags noEmoticon or publishes its items and first button state.
 * startProgressAnimation runs a timed fake download in viewModelScope, moving from the initial
 * state through downloading to added, and ends by setting type 1 and saving the entity through
 * EmoticonStore. markRemoved sets type 0 and removes it. updateButtonState picks the button from
 * the private state first and from the entity's type second.
 */
package app.emoticon

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import ads.AnalyticsHelper
import config.AdConfig
import event.EventParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import store.EmoticonStore
import app.viewmodel.ButtonState

class EmoticonViewModel(intent: Intent) : ViewModel() {

    private companion object {
        private const val KEY_EMOTICON = "key_emoticon"
        private const val STATE_INITIAL = 0
        private const val STATE_DOWNLOADING = 1
        private const val STATE_ADD = 2
        private const val STEPS = 3
    }

    /**
     * Null when the Intent lacks the extra under KEY_EMOTICON; the entity-dependent steps are then
     * skipped.
     */
    private val _emoticon: EmoticonEntity? = intent.getSerializableExtra(KEY_EMOTICON) as EmoticonEntity?
    private val _isAdFree = AdConfig.isAdFree()

    private val _items = MutableLiveData<Collection<*>>()
    val items: LiveData<Collection<*>> = _items

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    private val _noEmoticon = MutableLiveData(false)
    val noEmoticon: LiveData<Boolean> = _noEmoticon

    private val _buttonState = MutableLiveData<ButtonState>()
    val buttonState: LiveData<ButtonState> = _buttonState

    private val _progress = MutableLiveData(0)
    val progress: LiveData<Int> = _progress

    private val _canContinue = MutableLiveData(false)
    val canContinue: LiveData<Boolean> = _canContinue

    private var state = STATE_INITIAL
    private var animationStarted = false
    /**
     * Lets DELETE appear at most once per view model; later evaluations of a stored entity show
     * ADDED.
     */
    private var checkResData = true

    init {
        _showAd.value = !_isAdFree
        if (_emoticon == null) {
            _noEmoticon.value = true
        } else {
            loadEmoticonItems()
        }
    }

    private fun loadEmoticonItems() {
        val emoticon = _emoticon ?: return
        // A null or empty arr leaves items unset, but the button state is still published.
        emoticon.arr?.let { arr ->
            if (arr.isNotEmpty()) {
                _items.value = emoticon.arr
            }
        }
        updateButtonState()
    }

    fun onDownloadComplete() {
        _emoticon?.let {
            updateButtonState()
            _canContinue.value = true
        }
    }

    fun markRemoved() {
        val emoticon = _emoticon ?: return
        // An entity already at type 0 is not removed from the store again.
        if (emoticon.type == 0) return
        emoticon.type = 0
        EmoticonStore.remove(emoticon)
        _buttonState.value = ButtonState.DOWNLOAD
    }

    fun startProgressAnimation() {
        viewModelScope.launch {
            // State and button change before the first delay, so the UI shows DOWNLOADING at once.
            state = STATE_DOWNLOADING
            updateButtonState()
            reportDownload()
            // Simulated progress: a few random steps, then complete
            var progress = 0
            for (i in 0 until STEPS) {
                delay(600)
                // Each step adds a random 0 to 33 inclusive, so after three steps progress lies
                // between 0 and 99 (e.g. 20, 45, 78) before the final jump to 100.
                progress = (progress..progress + 33).random()
                _progress.value = progress
            }
            _progress.value = 100
            markAdded()
        }
    }

    private fun markAdded() {
        state = STATE_ADD
        updateButtonState()
        val emoticon = _emoticon ?: return
        // Only an entity not already at type 1 is added, so repeated runs do not add it to the
        // store twice.
        if (emoticon.type != 1) {
            emoticon.type = 1
            EmoticonStore.add(emoticon)
        }
    }

    private fun reportDownload() {
        val params = EventParams.newBuilder().apply {
            // The name parameter is left out when the entity or its title is null.
            _emoticon?.title?.let { put("name", it) }
        }.build()
        AnalyticsHelper.getInstance().logEventInternal("textface_download", params, 2)
    }

    private fun updateButtonState() {
        val emoticon = _emoticon ?: return
        // The in-progress states override the stored type; only in the initial state does type
        // choose. For example, type 1 with isResData false gives DELETE the first time and ADDED
        // afterwards.
        if (state == STATE_DOWNLOADING) {
            _buttonState.value = ButtonState.DOWNLOADING
        } else if (state == STATE_ADD) {
            _buttonState.value = ButtonState.ADD
        } else if (emoticon.type == 1) {
            if (checkResData && !emoticon.isResData) {
                _buttonState.value = ButtonState.DELETE
                checkResData = false
            } else {
                _buttonState.value = ButtonState.ADDED
            }
        } else {
            _buttonState.value = ButtonState.DOWNLOAD
        }
    }

    fun onStart() {
        // Runs only on a start that follows onStop; it re-sets showAd only when it is already
        // true, which makes LiveData deliver the same value to observers again.
        if (animationStarted) {
            if (_showAd.value == true) {
                _showAd.value = true
            }
        }
    }

    fun onStop() {
        if (!animationStarted) {
            animationStarted = true
        }
    }
}
