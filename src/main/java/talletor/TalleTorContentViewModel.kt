/*
 * Reads a serialized TalleTorResources from the launching intent and publishes its content list,
 * ad flags, button status and a simulated download progress as LiveData. Button status always
 * comes from updateButtonState, which checks the local state (downloading or added) first and
 * falls back to the resource's type field. startProgress drives the download flow: it sets the
 * downloading state, logs an analytics event, runs three timed progress steps, sets progress to
 * 100, and then addTalleTor saves the resource to TalleTorCache with type 1. removeTalleTor undoes
 * the save. Every LiveData write uses value, so construction and the public methods must run on
 * the main thread.
 */
package talletor

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AnalyticsHelper
import com.bralerix.talletor.model.TalleTor
import com.bralerix.talletor.model.TalleTorResources
import com.bralerix.talletor.ui.TalleTorContentActivity
import event.EventParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.AdConfig
import obledor.TalleTorCache

/**
 * Holds button state for one TalleTorResources read from the launching intent. With no extra, it
 * only flags notFound.
 */
class TalleTorContentViewModel(intent: Intent) : ViewModel() {
    /**
     * The idle state matches neither downloadingState nor addedState, so updateButtonState falls
     * through to the resource type check.
     */
    private var initialAction = 0
    /**
     * Set by onStop and never cleared, so once the screen has stopped, every later onStart can
     * re-emit the ad flag.
     */
    private var stopped = false
    private var talleTorResources: TalleTorResources? =
        intent.getSerializableExtra(TalleTorContentActivity.getKey()) as TalleTorResources?
    private val adFree = AdConfig.isAdFree()

    private val contentData = MutableLiveData<List<TalleTor>>()
    val content: LiveData<List<TalleTor>>
        get() = contentData

    private val showAdData = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean>
        get() = showAdData

    private val notFoundData = MutableLiveData(false)
    val notFound: LiveData<Boolean>
        get() = notFoundData

    private val buttonStatusData = MutableLiveData<TalleTorStatus>()
    val buttonStatus: LiveData<TalleTorStatus>
        get() = buttonStatusData

    private val progressData = MutableLiveData(0)
    val progress: LiveData<Int>
        get() = progressData

    private val adShownData = MutableLiveData(false)
    val adShown: LiveData<Boolean>
        get() = adShownData

    /**
     * These values are compared only in updateButtonState and take priority over the resource
     * type.
     */
    private val downloadingState = 1
    private val addedState = 2
    /**
     * Lets DELETE be shown at most once per view model; after that, a saved resource without
     * isResData shows ADDED.
     */
    private var checkResData = true
    private var state = initialAction

    init {
        // Read once at construction, so a later change to the ad-free setting does not update
        // showAd.
        showAdData.value = !adFree
        if (talleTorResources == null) {
            notFoundData.value = true
        } else {
            loadContent()
        }
    }

    private fun addTalleTor() {
        // The state is set before the type check, so the button shows ADD even when the resource
        // was already saved; the cache is written only when the type was not 1.
        state = addedState
        updateButtonState()
        talleTorResources?.let {
            if (it.type == 1) {
                return
            }
            it.type = 1
            TalleTorCache.saveResource(it)
        }
    }

    private fun reportDownload() {
        val params = EventParams.builder()
        talleTorResources?.subCategory?.let {
            params.put("name", it)
        }
        AnalyticsHelper.getInstance().logEventInternal("sticker_talletor_download", params.build(), 2)
    }

    private fun updateButtonState() {
        // With no resource, buttonStatus never emits a value.
        val resources = talleTorResources ?: return

        if (state == downloadingState) {
            buttonStatusData.value = TalleTorStatus.DOWNLOADING
            return
        }

        if (state == addedState) {
            buttonStatusData.value = TalleTorStatus.ADD
            return
        }

        // Example: if type is 1 and isResData is false, the first call shows DELETE and any later
        // call shows ADDED.
        if (resources.type == 1) {
            if (checkResData && !resources.isResData) {
                buttonStatusData.value = TalleTorStatus.DELETE
                checkResData = false
            } else {
                buttonStatusData.value = TalleTorStatus.ADDED
            }
        } else {
            buttonStatusData.value = TalleTorStatus.DOWNLOAD
        }
    }

    private fun loadContent() {
        talleTorResources?.let {
            val content = it.content
            // Null or empty content leaves the content LiveData without a value, so observers
            // receive nothing.
            if (content != null && content.isNotEmpty()) {
                contentData.value = it.content
            }
            updateButtonState()
        }
    }

    fun onAdShown() {
        talleTorResources?.let {
            updateButtonState()
            adShownData.value = true
        }
    }

    fun removeTalleTor() {
        talleTorResources?.let {
            // A type of 0 means the resource is not saved, so this returns without touching the
            // cache or the button.
            if (it.type == 0) {
                return
            }
            it.type = 0
            TalleTorCache.removeResource(it)
            // This sets DOWNLOAD directly instead of going through updateButtonState.
            buttonStatusData.value = TalleTorStatus.DOWNLOAD
        }
    }

    fun startProgress() {
        viewModelScope.launch {
            state = downloadingState
            updateButtonState()
            reportDownload()
            var v = 0
            // Each step picks a random value in [v, v+33], so progress never decreases and stays
            // at or below 99 before the final 100. For example, it might go 20, 45, 70, then 100.
            // If the view model is cleared, the coroutine is cancelled and addTalleTor does not
            // run.
            repeat(3) {
                delay(600)
                v = (v..v + 33).random()
                progressData.value = v
            }
            progressData.value = 100

            addTalleTor()
        }
    }

    fun onStart() {
        // Re-emit the ad flag when coming back after a stop
        if (stopped && showAd.value == true) {
            showAdData.value = true
        }
    }

    fun onStop() {
        if (!stopped) {
            stopped = true
        }
    }
}
