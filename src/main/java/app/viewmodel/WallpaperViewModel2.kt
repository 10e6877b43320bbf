package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import ads.AnalyticsHelper
import app.wallpaper.WallpaperRepository
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import common.DeviceUtils
import common.LiveData2
import common.MutableUiLiveData
import event.EventParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class WallpaperViewModel2 : ViewModel() {

    // Category key for fetching wallpapers from API
    private val categoryKey = "4D"

    /**
     * A value of 0 means no continuation is known yet, either before the first page or after a
     * failed one. A value of -1 means the server has no more pages. Any positive value is the next
     * request offset.
     */
    private var currentOffset = 0
    /**
     * Only loadNextPage checks this flag. loadFirstPage always runs.
     */
    private var isLoading = false
    private var firstPageJob: Job? = null

    // LiveData for wallpapers list
    private val _wallpapers = MutableUiLiveData<List<Wallpaper>>()
    val wallpapers: LiveData2<List<Wallpaper>> = _wallpapers


    // LiveData for the items of each next page
    private val _pageState = MutableUiLiveData<List<Wallpaper>>()
    val pageState: LiveData2<List<Wallpaper>> = _pageState

    // List to maintain all loaded wallpapers
    private var wallpaperList = mutableListOf<Wallpaper>()

    // LiveData for load state
    private val _loadStatus = MutableUiLiveData<LoadState>()
    val loadStatus: LiveData2<LoadState> = _loadStatus

    // Selected wallpaper
    private val _selected = MutableUiLiveData<Wallpaper>()
    val selected: LiveData2<Wallpaper> = _selected

    private fun trackClick(name: String?) {
        val builder = EventParams.EventParamsBuilder()
        if (name != null) {
            builder.put("name", name)
        }

        AnalyticsHelper.getInstance().logEventInternal("wallpaper_4d_click", builder.build(), 2)
    }

    fun select(index: Int) {
        // An out-of-range index is ignored and no click is logged.
        val wallpaper = wallpaperList.getOrNull(index)
        if (wallpaper != null) {
            _selected.setValue(wallpaper)
            // track click using wallpaper title/name
            trackClick(wallpaper.title)
        }
    }

    // Helper to find index of a wallpaper by key
    fun indexOfKey(key: String): Int {
        // Returns -1 when no wallpaper has that key.
        return wallpaperList.indexOfFirst { it.key == key }
    }


    /**
     * Load the first page
     */
    fun loadFirstPage() {
        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            isLoading = true
            wallpaperList.clear()
            currentOffset = 0

            // Prepare request
            val req = ApiReqFeed(
                offset = currentOffset,
                duuid = DeviceUtils.getDeviceId(),
                uuid = DeviceUtils.getUuid(AppContext.getInstance().context)
            )

            val result = WallpaperRepository.fetchWallpaperFeed(categoryKey, req)
            ensureActive()

            val allItems = mutableListOf<Wallpaper>()
            result?.sections?.forEach { section ->
                allItems.addAll(section.items)
            }
            // A null result keeps the offset at 0, so loadNextPage does nothing until the first
            // page is loaded again.
            if (result != null) {
                currentOffset = result.offset
            }

            // Add to list
            if (allItems.isNotEmpty()) {
                wallpaperList.addAll(allItems)
            }

            // This is also emitted when empty, so observers get an empty list on failure. On the
            // first page, these items equal the whole list.
            _wallpapers.setValue(allItems)
            isLoading = false
        }
    }

    /**
     * Load the next page when user scrolls
     */
    fun loadNextPage() {
        if (isLoading) {
            return
        }
        viewModelScope.launch {
            // When the offset is 0, no page is fetched and no status is set. Only -1 reports End.
            if (currentOffset <= 0) {
                if (currentOffset == -1) {
                    _loadStatus.setValue(LoadState.End)
                }
                return@launch
            }
            isLoading = true

            // Prepare request
            val req = ApiReqFeed(
                offset = currentOffset,
                duuid = DeviceUtils.getDeviceId(),
                uuid = DeviceUtils.getUuid(AppContext.getInstance().context)
            )

            val result = WallpaperRepository.fetchWallpaperFeed(categoryKey, req)

            val allItems = mutableListOf<Wallpaper>()
            result?.sections?.forEach { section ->
                allItems.addAll(section.items)
            }
            // A null result leaves the offset unchanged and reports Complete, so the next scroll
            // retries the same offset.
            if (result != null) {
                currentOffset = result.offset
            }

            // Set state based on whether we have more data
            if (result?.offset == -1) {
                // Offset -1 means no more data
                _loadStatus.setValue(LoadState.End)
            } else {
                // More data available (even if no items, keep loading enabled)
                _loadStatus.setValue(LoadState.Complete)
            }

            // Only append items if we have any
            if (allItems.isNotEmpty()) {
                wallpaperList.addAll(allItems)
            }

            // Carries only this page's items, including an empty page. Observers append them to
            // what they already hold.
            _pageState.setValue(allItems)
            isLoading = false
        }
    }

    override fun onCleared() {
        isLoading = false
        super.onCleared()
    }


    /**
     * Re-publishes already loaded wallpapers, or loads the first page if none are loaded
     */
    fun loadWallpapers() {
        if (wallpaperList.isNotEmpty()) {
            // A copy is published so observers never share the mutable backing list.
            _wallpapers.setValue(ArrayList(wallpaperList))
            // Also make sure load status is ready
            if (loadStatus.getValue() == LoadState.End) {
                _loadStatus.setValue(LoadState.End)
            }
            return
        }

        loadFirstPage()
    }

    fun removeAt(index: Int) {
        // An index at or past the end is ignored. Only the backing list changes and nothing is
        // re-published.
        if (index < wallpaperList.size) {
            wallpaperList.removeAt(index)
        }
    }

}
