package customtheme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.theme.StyleSettings
import app.wallpaper.asset.ApplyStatus
import config.AdConfig

/**
 * The save step of a DIY keyboard theme named themeName: locked (UNLOCK) until a rewarded video
 * is watched or the user is VIP, then APPLY; applying saves the theme, makes it the keyboard's
 * theme and shows the keyboard to try it (COMPLETE). Leaving the page after applying closes it.
 */
class ThemeViewModel(private val themeName: String?) : ViewModel() {

    private val _applyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus: LiveData<ApplyStatus> = _applyStatus

    private val _finishEvent = MutableLiveData<Boolean>()
    val finishEvent: LiveData<Boolean> = _finishEvent

    private val _applyCompleteEvent = MutableLiveData<Boolean>()
    val applyCompleteEvent: LiveData<Boolean> = _applyCompleteEvent

    private val _showKeyboardEvent = MutableLiveData<Boolean>()
    val showKeyboardEvent: LiveData<Boolean> = _showKeyboardEvent

    private var unlocked = false
    private var applied = false
    private var paused = false

    fun initPageState() {
        _applyStatus.value = when {
            applied -> ApplyStatus.COMPLETE
            unlocked || AdConfig.isAllUnlocked() -> ApplyStatus.APPLY
            else -> ApplyStatus.UNLOCK
        }
    }

    /** The reward was earned: the theme may be applied. */
    fun unlock() {
        unlocked = true
        initPageState()
    }

    fun applyTheme() {
        if (_applyStatus.value != ApplyStatus.APPLY) return
        StyleSettings.applyTheme(themeName)
        applied = true
        _applyStatus.value = ApplyStatus.COMPLETE
        _applyCompleteEvent.value = true
        _showKeyboardEvent.value = true
    }

    fun onPause() {
        paused = true
    }

    fun onResume() {
        if (paused && applied) _finishEvent.value = true
        paused = false
    }
}

class ThemeViewModelFactory(private val themeName: String?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ThemeViewModel(themeName) as T
}
