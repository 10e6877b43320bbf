/*
 * Drives a sticker-group detail screen from the launching Intent: the group (or finishing when it
 * is missing), whether the group is installed, and whether ads show. Button state follows a mode
 * field through updateButtonState, and DELETE wins once for an installed group. downloadSticker
 * saves the group on the IO dispatcher, broadcasts the addition and publishes a result Intent,
 * then moves to APPLY. deleteSticker removes the group and broadcasts the removal. Each observable
 * value is exposed as read-only LiveData backed by a private MutableLiveData.
 */
package app.viewmodel

import ads.AnalyticsHelper
import ads.StickerDownloader
import event.EventParams
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.Preferences
import com.bralerix.application.AppContext
import com.bralerix.model.Sticker2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AdConfig
import kotlin.random.Random
import kotlin.random.nextInt

class StickerDetailViewModel(intent: Intent) : ViewModel() {
    private val group: Sticker2.StickerGroup? = intent.getParcelableExtra("group")
    /**
     * Starts from the "contains" extra and becomes true in onAdWatched; the download path does not
     * change it.
     */
    private var installed = intent.getBooleanExtra("contains", false)
    private var stopped = false
    private val adFree = AdConfig.isAdFree()

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> get() = _showAd

    private val _finish = MutableLiveData(false)
    val finish: LiveData<Boolean> get() = _finish

    private val _stickers = MutableLiveData<List<Sticker2>>()
    val stickers: LiveData<List<Sticker2>> get() = _stickers

    private val _buttonState = MutableLiveData<ButtonState>()
    val buttonState: LiveData<ButtonState> get() = _buttonState

    private val _progress = MutableLiveData(0)
    val progress: LiveData<Int> get() = _progress

    private val _resultIntent = MutableLiveData<Intent?>()
    val resultIntent: LiveData<Intent?> get() = _resultIntent

    private val _adRequested = MutableLiveData(false)
    val adRequested: LiveData<Boolean> get() = _adRequested

    /**
     * Mode values read by updateButtonState; only downloadSticker and setApplyMode change mode.
     */
    private val modeDefault = 0

    private val modeApply = 1

    private val modeDownloading = 2

    private var mode = modeDefault

    /**
     * Lets DELETE be chosen only on the first update while installed. For example, when installed
     * the first call gives DELETE, and a later call with mode 1 gives APPLY.
     */
    private var deleteFirst = true

    init {
        _showAd.value = !adFree
        if (group == null) {
            // Without a group, the screen is asked to finish, and no stickers or button state are
            // published.
            _finish.value = true
        } else {
            _stickers.value = group.stickers
            updateButtonState()
        }
    }

    /**
     * 在IO线程添加贴纸组
     */
    private suspend fun applySticker() = withContext(Dispatchers.IO) {
        // The Boolean from saveGroup decides success or failure in downloadSticker.
        StickerDownloader.getInstance().saveGroup(AppContext.getInstance().getContext(), group)
    }

    /**
     * 在IO线程移除贴纸组
     */
    private suspend fun checkInstalled() = withContext(Dispatchers.IO) {
        // group!! relies on deleteSticker having checked group before calling.
        StickerDownloader.getInstance().removeGroup(AppContext.getInstance().getContext(), group!!.key)
    }

    /**
     * 设置应用模式
     */
    private fun setApplyMode() {
        mode = modeApply
        updateButtonState()
    }

    /**
     * 跟踪下载统计
     */
    private fun trackDownload() {
        val params = EventParams.builder()
            .apply {
                // The name parameter is added only when the group has a name.
                group?.name?.let { put("name", it) }
            }
            .build()
        AnalyticsHelper.getInstance().logEventInternal("sticker_download", params, 2)
    }

    /**
     * 更新按钮状态
     */
    private fun updateButtonState() {
        if (group == null) return

        // Order matters: a pending DELETE beats every mode, and DOWNLOADING is checked before
        // APPLY.
        _buttonState.value = when {
            installed && deleteFirst -> {
                deleteFirst = false
                ButtonState.DELETE
            }
            mode == modeDownloading -> ButtonState.DOWNLOADING
            mode == modeApply -> ButtonState.APPLY
            else -> ButtonState.DOWNLOAD
        }
    }

    /**
     * 标记贴纸已添加并通知界面
     */
    fun onAdWatched() {
        // installed is set before the update so updateButtonState can still return DELETE while
        // deleteFirst is unused.
        installed = true
        updateButtonState()
        _adRequested.value = true
    }

    /**
     * 删除贴纸
     */
    fun deleteSticker() {
        group?.let {
            viewModelScope.launch {
                // The removal completes first. The broadcast and DOWNLOAD state follow after 500 ms
                // only if it succeeded.
                try {
                    checkInstalled()
                } catch (e: Exception) {
                    // 移除失败时忽略
                    return@launch
                }

                delay(500)

                val intent = Intent()
                intent.action = "com.wallpaper.live.hd.theme.keyboard.sticker_removed"
                intent.putParcelableArrayListExtra("groups", arrayListOf(it))
                LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(intent)
                // Set directly instead of through updateButtonState, so mode and deleteFirst keep
                // their current values.
                _buttonState.value = ButtonState.DOWNLOAD
            }
        }
    }

    /**
     * 页面开始时恢复广告显示
     */
    fun onStart() {
        // Setting true again re-delivers the current value to observers after the screen returns
        // from a stop; stopped never goes back to false.
        if (stopped && showAd.value == true) {
            _showAd.value = true
        }
    }

    /**
     * 页面停止时标记
     */
    fun onStop() {
        if (!stopped) {
            stopped = true
        }
    }

    /**
     * 下载贴纸
     */
    fun downloadSticker() {
        group?.let {
            viewModelScope.launch {
                mode = modeDownloading
                // A random start value in 0..100, both ends included, is shown while the save
                // runs.
                _progress.value = Random.nextInt(0..100)
                updateButtonState()

                trackDownload()

                // The group is marked as being added before the save starts.
                StickerDownloader.getInstance().markAdding(it)
                // The coroutine suspends on await until the IO save returns.
                val downloadResult = async { applySticker() }

                if (downloadResult.await()) {
                    Preferences.remove("sticker2_last_display_item")
                    val resultIntent = Intent().apply {
                        putExtra("group", it)
                        action = "com.wallpaper.live.hd.theme.keyboard.sticker_added"
                    }
                    LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(resultIntent)

                    // Carries the same group and action as the broadcast just sent.
                    _resultIntent.value = resultIntent
                } else {
                    // On a failed save, progress resets to 0 and the button goes back to DOWNLOAD,
                    // unless a first DELETE is still pending.
                    mode = modeDefault
                    _progress.value = 0
                    updateButtonState()
                    return@launch
                }

                // Runs only after a successful save, so the button ends in APPLY with progress 100.
                delay(500)
                _progress.value = 100
                setApplyMode()
            }
        }
    }
}
