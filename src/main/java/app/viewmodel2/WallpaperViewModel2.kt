/*
 * Pages a wallpaper feed sized to the screen. loadFirstPage resets the cache and offset, then
 * publishes the first page to wallpapers. loadNextPage fetches from the stored offset and
 * publishes only the new page to loadedPage, together with a Complete or End load state. Both
 * append to wallpaperList, which selectWallpaper indexes into and reload republishes without
 * fetching. The loading flag stops a next-page load from starting while another load is running.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import app.wallpaper.WallpaperRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import common.DeviceUtils
import common.LiveData2
import common.MutableUiLiveData

class WallpaperViewModel2 : ViewModel() {
    private val mutableWallpapers = MutableUiLiveData<List<Wallpaper>>()
    val wallpapers: LiveData2<List<Wallpaper>> = mutableWallpapers

    private val mutableLoadedPage = MutableUiLiveData<List<Wallpaper>>()
    val loadedPage: LiveData2<List<Wallpaper>> = mutableLoadedPage

    /**
     * Every wallpaper loaded so far, in feed order, across the first page and all next pages.
     */
    private var wallpaperList: MutableList<Wallpaper> = mutableListOf()

    private val mutableLoadState = MutableUiLiveData<LoadState>()
    val loadState: LiveData2<LoadState> = mutableLoadState

    private val mutableSelectedWallpaper = MutableUiLiveData<Wallpaper>()
    val selectedWallpaper: LiveData2<Wallpaper> = mutableSelectedWallpaper

    private var loading = false
    private var firstPageJob: Job? = null

    /**
     * An index outside the cached list is ignored and leaves the selection unchanged.
     */
    fun selectWallpaper(index: Int) {
        wallpaperList.getOrNull(index)?.let {
            mutableSelectedWallpaper.value = it
        }
    }

    /**
     * Feed position for the next request: 0 before any page has set it, the server's returned
     * offset afterwards, and -1 once the feed is exhausted.
     */
    private var offset: Int = 0

    fun loadFirstPage() {
        // Cancelling the previous job means only the latest first-page request can publish.
        // ensureActive after the fetch stops a cancelled job from overwriting the newer result.
        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            loading = true
            wallpaperList.clear()
            offset = 0
            val width = DeviceUtils.getScreenWidth()
            val height = DeviceUtils.getScreenHeight(AppContext.getInstance().context)
            val reqFeed = ApiReqFeed(offset, width = width, height = height)
            val wallpapers = WallpaperRepository.fetchPagedWallpaper("phone", reqFeed)
            ensureActive()
            val newWallpapers = mutableListOf<Wallpaper>()
            wallpapers?.sections?.forEach {
                newWallpapers.addAll(it.items)
            }
            // A null response leaves offset unchanged.
            wallpapers?.let {
                offset = wallpapers.offset
            }

            if (newWallpapers.isNotEmpty()) {
                wallpaperList.addAll(newWallpapers)
            }
            mutableWallpapers.value = newWallpapers
            loading = false
        }
    }

    fun loadNextPage() {
        if (loading) return

        // An offset of 0 means nothing has been loaded yet, so the call returns with no state
        // change; only -1 reports End.
        viewModelScope.launch {
            // An offset of -1 marks that there are no more pages.
            if (offset <= 0) {
                if (offset == -1) {
                    mutableLoadState.value = LoadState.End
                }
                return@launch
            }

            loading = true
            val width = DeviceUtils.getScreenWidth()
            val height = DeviceUtils.getScreenHeight(AppContext.getInstance().context)
            val reqFeed = ApiReqFeed(offset, width = width, height = height)
            val wallpapers = WallpaperRepository.fetchPagedWallpaper("phone", reqFeed)
            val newWallpapers = mutableListOf<Wallpaper>()

            wallpapers?.sections?.forEach {
                newWallpapers.addAll(it.items)
            }
            wallpapers?.let {
                offset = wallpapers.offset
            }

            // A null response reports Complete and keeps the old offset, so the same page can be
            // requested again.
            if (wallpapers?.offset == -1) {
                mutableLoadState.value = LoadState.End
            } else {
                mutableLoadState.value = LoadState.Complete
            }
            if (newWallpapers.isNotEmpty()) {
                wallpaperList.addAll(newWallpapers)
            }
            mutableLoadedPage.value = newWallpapers
            loading = false
        }
    }

    fun reload() {
        if (wallpaperList.isNotEmpty()) {
            // A fresh copy is published, so observers get a new list rather than the cached
            // instance that later pages keep appending to.
            mutableWallpapers.value = wallpaperList.toMutableList()
            if (loadState.value == LoadState.End) {
                mutableLoadState.value = LoadState.End
            }
        } else {
            loadFirstPage()
        }
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }
}
