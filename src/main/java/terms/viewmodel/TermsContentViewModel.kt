/*
 * Drives a terms detail screen from a TermsResources read out of the launching Intent, and exposes
 * its state as LiveData for content, ad visibility, not-found, button state, download progress and
 * completion. Construction either flags not-found or publishes the content and an initial button
 * state. simulateDownload runs a coroutine that switches to the downloading state, logs an
 * analytics event, steps the progress value with delays and then stores the terms through
 * addTerms. removeTerms goes the other way and deletes them. updateButtonState derives the button
 * first from currentState and then from the term's type, so every state change must be followed by
 * a call to it.
 */
package terms.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AnalyticsHelper
import com.bralerix.terms.model.Terms
import com.bralerix.terms.model.TermsResources
import com.bralerix.terms.ui.TermsContentActivity
import config.AdConfig
import event.EventParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import store.TermsStore

class TermsContentViewModel(intent: Intent) : ViewModel() {
    /**
     * A missing extra gives null, which the init block reports as not found, and every method
     * below returns early on null.
     */
    private val terms =
        intent.getSerializableExtra(TermsContentActivity.resourceKey()) as TermsResources?
    private val adFree = AdConfig.isAdFree()

    private val mutableContent = MutableLiveData<Collection<Terms>>()
    val content: LiveData<Collection<Terms>> = mutableContent

    private val mutableShowAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = mutableShowAd

    private val mutableNotFound = MutableLiveData<Boolean>(false)
    val notFound: LiveData<Boolean> = mutableNotFound

    private val mutableButtonState = MutableLiveData<TermsButtonState>()
    val buttonState: LiveData<TermsButtonState> = mutableButtonState

    private val mutableProgress = MutableLiveData<Int>(0)
    val progress: LiveData<Int> = mutableProgress

    private val mutableFinished = MutableLiveData<Boolean>(false)
    val finished: LiveData<Boolean> = mutableFinished

    /**
     * No download or add in progress; the button follows the terms type.
     */
    private val initialState = 0

    /**
     * Simulated download is running.
     */
    private val stateDownloading = 1

    /**
     * Download finished, the terms are being added.
     */
    private val stateAdd = 2

    private var needsResCheck = true
    private var currentState = initialState
    private var wasStopped = false

    init {
        // The ad is shown initially unless the ad-free flag is set.
        mutableShowAd.value = !adFree
        if (terms == null) {
            mutableNotFound.value = true
        } else {
            loadContent()
        }
    }

    /**
     * Refreshes the button before raising finished, so observers of finished see the current
     * button; it does nothing when there are no terms.
     */
    fun onAdCompleted() {
        if (terms != null) {
            updateButtonState()
            mutableFinished.value = true
        }
    }

    fun removeTerms() {
        val term = terms ?: return
        // type 0: removed, type 1: added
        if (term.type == 0) return
        term.type = 0
        TermsStore.deleteTerms(term)
        mutableButtonState.value = TermsButtonState.DOWNLOAD
    }

    /**
     * Trace: after 600 ms the progress is random in 0..33, for example 20. After 1200 ms it is
     * random in 20..53, for example 45. At about 1800 ms the third random value is replaced at
     * once by 100, and only then are the terms added.
     */
    fun simulateDownload() {
        viewModelScope.launch {
            currentState = stateDownloading
            updateButtonState()
            trackDownload()

            var process = 0
            var i = 0
            delay(600)
            while (true) {
                process = (process..process + 33).random()
                mutableProgress.value = process
                i++
                if (i >= 3) {
                    mutableProgress.value = 100
                    break
                }
                delay(600)
            }
            addTerms()
        }
    }

    private fun addTerms() {
        // The state is set before the null check, so the button shows ADD even when nothing is
        // stored; currentState is never reset in this class.
        currentState = stateAdd
        updateButtonState()
        val term = terms ?: return
        // Type 1 means already added, so the store is not written twice.
        if (term.type == 1) return
        term.type = 1
        TermsStore.addTerms(term)
    }

    private fun trackDownload() {
        val params = EventParams.builder()
        terms?.subCategory?.let { params.put("name", it) }
        AnalyticsHelper.getInstance()
            .logEventInternal("terms_download", params.build(), 2)
    }

    private fun updateButtonState() {
        val term = terms ?: return
        // The order matters: an ongoing download or add outranks the stored type.
        when {
            currentState == stateDownloading -> {
                mutableButtonState.value = TermsButtonState.DOWNLOADING
            }
            currentState == stateAdd -> {
                mutableButtonState.value = TermsButtonState.ADD
            }
            term.type == 1 -> {
                // This is one-shot: the first time an added term that is not resource data is
                // shown, the button is DELETE; any later refresh shows ADDED.
                if (needsResCheck && !term.isResData) {
                    mutableButtonState.value = TermsButtonState.DELETE
                    needsResCheck = false
                } else {
                    mutableButtonState.value = TermsButtonState.ADDED
                }
            }
            else -> {
                mutableButtonState.value = TermsButtonState.DOWNLOAD
            }
        }
    }

    private fun loadContent() {
        val term = terms ?: return
        // Null or empty content leaves content unset, so its observers get no value.
        if (!term.content.isNullOrEmpty()) {
            mutableContent.value = term.content
        }
        updateButtonState()
    }

    fun onStart() {
        // Setting the same true value again still notifies observers, which re-triggers the ad
        // after the screen has been stopped once.
        if (wasStopped && showAd.value == true) {
            mutableShowAd.value = true
        }
    }

    fun onStop() {
        // wasStopped only ever turns true and is never cleared.
        if (!wasStopped) {
            wasStopped = true
        }
    }
}
