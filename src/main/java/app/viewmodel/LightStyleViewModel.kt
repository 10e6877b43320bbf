/*
 * Pages lighting styles in from the network, keeps them in memory and applies a chosen one, first
 * downloading its background image when no local file exists. pendingCall allows one page request
 * at a time, and loadState decides whether another page is fetched; each non-empty page is
 * appended to styleItems and advances pageNumber. selectCurrentTheme matches the current theme's
 * LED lighting against the loaded items, or starts a load when none are cached. Results reach the
 * UI only through the LiveData fields, which carry positions, flags and lists.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.led.model.LightStyleEntity
import com.led.model.LightStyleItem
import com.led.model.LightingStyle
import com.bralerix.model.app.ResultData
import app.download.DownloadTask
import net.ApiCallback
import net.NetworkManager
import retrofit2.Call
import retrofit2.Response
import app.theme.LedStyleManager
import app.theme.ThemeManager
import app.prefs.FileUtils

class LightStyleViewModel : ViewModel() {
    /**
     * Set when a background download starts and cleared only on its error or at 100% progress.
     */
    private var isDownloading = false
    /**
     * One DownloadTask is reused for every download and cancelled in onCleared.
     */
    private var downloadCall: DownloadTask? = null
    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page.
     */
    private var pageNumber = 1
    private val pageSize = 10
    /**
     * Only exposed through getReloadThreshold; nothing here reads it.
     */
    private val reloadThreshold = 2
    /**
     * Holds one of the companion constants; setLoadState can overwrite it from outside.
     */
    private var loadState = 0
    /**
     * Non-null while a request is in flight; every callback clears it.
     */
    private var pendingCall: Call<ResultData<LightStyleEntity>>? = null
    /**
     * Items from all loaded pages, in arrival order.
     */
    private var styleItems = mutableListOf<LightingStyle>()

    private val applyPosition = MutableLiveData<Int>()
    val applyPositionData: LiveData<Int> = applyPosition
    private val downloadingPosition = MutableLiveData<Int>()
    val downloadingPositionData: LiveData<Int> = downloadingPosition
    private val selectedPosition = MutableLiveData<Int>()
    val selectedPositionData: LiveData<Int> = selectedPosition
    private val styleListSignal = MutableLiveData<List<LightingStyle>>()
    val styleListData: LiveData<List<LightingStyle>> = styleListSignal
    private val errorSignal = MutableLiveData<Boolean>()
    val errorSignalData: LiveData<Boolean> = errorSignal
    private val emptySignal = MutableLiveData<Boolean>()
    val emptySignalData: LiveData<Boolean> = emptySignal

    private fun applyStyle(lightingStyle: LightingStyle) {
        LedStyleManager.applyLightingStyle(lightingStyle)
    }

    /**
     * Builds a fresh wrapper list on each call, in the same order as styleItems.
     */
    fun getStyleItemList(): List<LightStyleItem> {
        val list: MutableList<LightStyleItem> = ArrayList()
        for (i in styleItems.indices) {
            list.add(LightStyleItem(styleItems[i]))
        }
        return list
    }

    fun loadStyles() {
        // A second call while a request is in flight is dropped, so the same page is not fetched
        // twice.
        if (pendingCall != null) {
            return
        }
        // After a failed request, only retry when nothing is shown yet; stop once all pages are loaded
        if ((loadState != LOAD_STATE_ERROR || styleListData.value == null || styleListData.value?.isEmpty() == true) && loadState != LOAD_STATE_END) {
            pendingCall = NetworkManager.getApiService().getLightStyles(pageNumber, pageSize)
            pendingCall?.enqueue(object : ApiCallback<ResultData<LightStyleEntity>>() {

                override fun onFailure(call: Call<ResultData<LightStyleEntity>>, t: Throwable) {
                    // The state is left unchanged here, so the next loadStyles call can send a new
                    // request.
                    pendingCall = null
                    super.onFailure(call, t)
                }

                override fun onError() {
                    pendingCall = null
                    super.onError()
                    // Leaves the list empty, which lets the next loadStyles call retry.
                    styleListSignal.value = emptyList()
                    loadState = LOAD_STATE_ERROR
                }

                override fun onSuccess(
                    response: Response<ResultData<LightStyleEntity>>, resultData: ResultData<LightStyleEntity>?
                ) {
                    pendingCall = null
                    if (resultData != null) {
                        // The posted list comes from theme_list, while the paged items come from
                        // list.
                        styleListSignal.value = (resultData.data as LightStyleEntity).theme_list
                        // With 10 items on page 1 the state stays normal and pageNumber becomes 2;
                        // an empty or null list ends paging and pageNumber stays the same. A null
                        // resultData changes nothing.
                        if ((resultData.data as LightStyleEntity).list?.isEmpty() == false) {
                            (resultData.data as LightStyleEntity).list?.let {
                                styleItems.addAll(it)
                            }
                            loadState = LOAD_STATE_NORMAL
                            pageNumber++
                        } else {
                            loadState = LOAD_STATE_END
                        }
                    }
                }
            })
        } else {
            // When paging has ended, or after an error while items are shown, an empty list is
            // posted and no request is made.
            styleListSignal.value = emptyList()
        }
    }

    override fun onCleared() {
        downloadCall?.cancel()
        // Only a request that has started and is not yet cancelled is cancelled.
        if (pendingCall != null && pendingCall?.isCanceled() == false && pendingCall?.isExecuted() == true) {
            pendingCall?.cancel()
        }
        super.onCleared()
    }

    fun getReloadThreshold(): Int {
        return reloadThreshold
    }

    fun selectCurrentTheme() {
        if (styleItems.isEmpty()) {
            loadStyles()
        } else {
            val currentTheme = ThemeManager.getInstance().getCurrentTheme()
            val ledLighting = currentTheme?.led
            if (ledLighting != null) {
                var position = -1
                // The first item of the same LED type wins. With no match emptySignal fires; with
                // no current theme or LED, neither signal fires.
                for (i in styleItems.indices) {
                    val styleItem = styleItems.get(i)
                    if (styleItem.styleLed.isSameType(ledLighting)) {
                        position = i
                        break
                    }
                }
                if (position < 0) {
                    emptySignal.value = true
                } else {
                    selectedPosition.value = position
                }
            }
            // An empty list is posted on every path through this branch.
            styleListSignal.value = emptyList()
        }
    }

    fun applyLightingStyle(lightingStyle: LightingStyle, position: Int) {
        // A request made during a download is dropped, not queued.
        if (isDownloading) {
            return
        }
        if (!lightingStyle.backgroundImageName.isNullOrBlank()) {
            val backgroundFile =
                FileUtils.getImageFile(lightingStyle.backgroundImageName ?: "")
            if (FileUtils.isFileExists(backgroundFile)) {
                applyStyle(lightingStyle)
                applyPosition.value = position
            } else {
                // The flag and the item's downloading state are set before the task starts, and
                // the downloading row's position is posted.
                isDownloading = true
                lightingStyle.setDownloading()
                downloadingPosition.value = position
                downloadCall = downloadCall ?: DownloadTask()
                downloadCall?.setUrl(lightingStyle.styleLed.backgroundImageUrl)
                    ?.setPath(backgroundFile.absolutePath)
                    ?.setListener { progress, exception, _ ->
                        if (exception != null) {
                            lightingStyle.setDownloadingEnd()
                            errorSignal.value = true
                            downloadingPosition.value = position
                            isDownloading = false
                        } else if (progress == 100) {
                            lightingStyle.setDownloadingEnd()
                            isDownloading = false
                            applyStyle(lightingStyle)
                            applyPosition.value = position
                        }
                    }?.start()
            }
        } else {
            // A style with no background image name is applied at once.
            applyStyle(lightingStyle)
            applyPosition.value = position
        }
    }

    /**
     * For example, setting the normal state after paging ended lets loadStyles request pages
     * again.
     */
    fun setLoadState(state: Int) {
        loadState = state
    }

    companion object {
        private const val LOAD_STATE_NORMAL = 0
        private const val LOAD_STATE_END = 1
        private const val LOAD_STATE_ERROR = -1
    }
}
