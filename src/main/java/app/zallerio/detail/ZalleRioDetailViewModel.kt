/*
 * Backs a font detail screen. It reads a ZalleRioResouce from the launching Intent, renders sample
 * text in that font, and publishes ad visibility, button state, download progress and an error
 * flag as LiveData. The button state is chosen in updateButtonState, where a temporary downloading
 * or apply state overrides the font's own flags. startDownload runs a simulated progress coroutine
 * that marks the font added and registers it with CoolFontManager before switching to APPLY. The
 * host must forward onStart and onStop so the ad can be shown again after the screen returns from
 * the background.
 */
package app.zallerio.detail

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdPreferences
import ads.AnalyticsHelper
import event.EventParams
import com.bralerix.application.AppContext
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.modularization.ZalleRio
import com.wallpaper.live.hd.theme.keyboard.R
import fontdata.CoolFontManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.AdConfig

/**
 * Takes an Intent in its constructor, so it has to be created through
 * ZalleRioDetailViewModelFactory.
 */
class ZalleRioDetailViewModel(private val intent: Intent) : ViewModel() {

    val showAd: LiveData<Boolean> get() = showAdState
    private val showAdState = MutableLiveData<Boolean>()

    val dismissAdState: LiveData<Boolean> get() = dismissAdStateLive
    private val dismissAdStateLive = MutableLiveData(false)

    val previewTextLive: LiveData<String> get() = previewText
    private val previewText = MutableLiveData<String>()

    val buttonStateLive: LiveData<ButtonState> get() = buttonState
    private val buttonState = MutableLiveData<ButtonState>()

    val errorStateLive: LiveData<Boolean> get() = errorState
    private val errorState = MutableLiveData(false)

    val progressStateLive: LiveData<Int> get() = progressState
    private val progressState = MutableLiveData(0)

    // Temporary button states that take precedence over the font's own state
    private val initialState: Int = 0
    private val stateDownloading: Int = 1
    private val stateApply: Int = 2
    /**
     * Only onAdCancel resets this to initialState, so APPLY stays in place until that is called.
     */
    private var state = initialState

    /**
     * Ad-free status at the last check, compared in onStart to detect a change while the screen
     * was away.
     */
    private var lastUnlocked: Boolean = AdConfig.isAdFree()
    private var wasStopped = false

    private var font: ZalleRioResouce? = null

    init {
        showAdState.value = !lastUnlocked
        // A missing extra gives null and sets the error flag, and the button state is never
        // published; an extra of another type throws ClassCastException here.
        val tmp = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        if (tmp != null) {
            font = tmp
            loadPreviewText()
        } else {
            errorState.value = true
        }
    }

    /**
     * If ad-free status changed, the ad follows it. Otherwise the ad is shown again only after an
     * earlier onStop while the user is still not ad-free. wasStopped is never cleared, so every
     * later onStart re-posts true.
     */
    fun onStart() {
        val unlocked = AdConfig.isAdFree()
        if (lastUnlocked != unlocked) {
            lastUnlocked = unlocked
            showAdState.value =  !unlocked
        } else if (wasStopped) {
            if (!unlocked) {
                showAdState.value = true
            }
        }
    }

    fun onStop() {
        if (!wasStopped) {
            wasStopped = true
        }
    }

    /**
     * Ad-free overrides everything. A null or empty id or preview counts as locked, and otherwise
     * the stored flag for the (id, preview) pair decides.
     */
    private fun checkUnlockedStatus(fontId: String?, fontPreview: String?): Boolean {
        if (AdConfig.isAdFree()) return true
        return if (fontId == null || fontPreview == null || fontId.isEmpty() || fontPreview.isEmpty()) {
            false
        } else {
            AdPreferences.getFlag(fontId, fontPreview)
        }
    }

    fun unlock(fontId: String?, fontPreview: String?) {
        // On bad input it returns without touching buttonState.
        if (fontId == null || fontPreview == null || fontId.isEmpty() || fontPreview.isEmpty()) return
        AdPreferences.getFlagWithDefault(fontId, fontPreview, true)
        buttonState.value = ButtonState.ADD
    }

    /**
     * Drops the temporary state so the button falls back to the font's own flags, then signals
     * that the ad should close.
     */
    fun onAdCancel() {
        state = initialState
        updateButtonState()
        dismissAdStateLive.value = true
    }

    private fun startProgressAnimation() {
        // viewModelScope runs on the main thread, so setting LiveData values directly is allowed.
        // Clearing the ViewModel cancels the loop, leaving progress part-way.
        viewModelScope.launch {
            state = stateDownloading
            updateButtonState()
            font?.isAdded = true
            CoolFontManager.getInstance().addFont(font)

            // Simulated progress: three random steps, then complete
            var toProgress = 0
            repeat(3) {
                delay(600)
                // Each step picks from [previous, previous + 33], so three steps end at most at 99
                // (for example 20, 45, 70) before the jump to 100.
                val progress = (toProgress..(toProgress + 33)).random()
                progressState.value = progress
                toProgress = progress
            }

            progressState.value = 100
            applyState()
        }
    }

    private fun applyState() {
        state = stateApply
        updateButtonState()
    }

    /**
     * The order of checks decides the result: temporary states first, then isRes, isAdded and the
     * VIP lock. An added VIP font therefore shows DELETE, not UNLOCK.
     */
    private fun updateButtonState() {
        val font = this.font ?: return
        when {
            state == stateDownloading ->
                buttonState.value = ButtonState.DOWNLOADING
            state == stateApply ->
                buttonState.value = ButtonState.APPLY
            font.isRes ->
                buttonState.value = ButtonState.APPLIED
            font.isAdded ->
                buttonState.value = ButtonState.DELETE
            font.isVip && !checkUnlockedStatus(font.getID(), font.preview) ->
                buttonState.value = ButtonState.UNLOCK
            else ->
                buttonState.value = ButtonState.ADD
        }
    }

    private fun loadPreviewText() {
        font?.let {
            val context = AppContext.getInstance().context
            val defaultText = context.getString(R.string.cool_font_sample_content)
            previewText.value = ZalleRio.getInstance().getZalleRioString(defaultText, it)
            updateButtonState()
        }
    }

    fun startDownload() {
        trackDownload()
        startProgressAnimation()
    }

    fun onAddClicked() {
        trackDelete()
        val font = this.font
        // If this font is the current one, the default font is applied before setCurrent runs.
        if (font?.preview.equals(CoolFontManager.getInstance().getCurrentFont())) {
            CoolFontManager.getInstance().apply(AppContext.getInstance().context, CoolFontManager.getInstance().getFontByName("default"))
        }
        if (font != null) {
            CoolFontManager.getInstance().setCurrent(font)
            AdPreferences.getFlagWithDefault(font.getID(), font.preview, false)
        }

        // The new state depends only on VIP and ad-free status, not on any stored unlock flag.
        if (font?.isVip == true && !AdConfig.isAdFree()) {
            buttonState.value = ButtonState.UNLOCK
        } else {
            buttonState.value = ButtonState.ADD
        }
    }

    private fun trackDelete() {
        AnalyticsHelper.getInstance().logEvent("sticker_zallerio_delete", 2)
    }

    private fun trackDownload() {
        AnalyticsHelper.getInstance().logEventInternal("sticker_zallerio_download",
            EventParams.builder().apply {
                // The name parameter is added only when the preview is non-null.
                font?.preview?.let {
                    put("name", it)
                }
            }.build(), 2)
    }
}
