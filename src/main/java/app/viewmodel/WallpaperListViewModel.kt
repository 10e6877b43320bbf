/*
 * Keeps a paged feed of "live" wallpapers from WallpaperRepository and publishes each page through
 * LiveData. loadFirstPage cancels any earlier first load, clears the list and offset, then
 * fetches. loadNextPage appends further pages only while the offset is positive. The offset the
 * server returns drives paging. The accumulated list backs selection, lookup, removal and refresh.
 */
package app.viewmodel

import ads.AnalyticsHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wallpaper.WallpaperRepository
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import common.DeviceUtils
import common.LiveData2
import common.MutableUiLiveData
import event.EventParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Paged feed of the live (shader) wallpapers, with the same paging rules as the other wallpaper
 * tabs: offset 0 before the first page, -1 once the server has no more pages.
 */
class WallpaperListViewModel : ViewModel() {
    /**
     * Overwritten from each successful response; a positive value is where the next page request
     * starts.
     */
    private var offset: Int = 0
    /**
     * Stops loadNextPage from starting a second fetch while one is running.
     */
    private var loading: Boolean = false
    private var firstPageJob: Job? = null
    private val category: String = "live"

    private val mutableFirstPage: MutableUiLiveData<MutableList<Wallpaper>> = MutableUiLiveData()
    val firstPage: LiveData2<MutableList<Wallpaper>> = mutableFirstPage

    private val mutableMorePage: MutableUiLiveData<MutableList<Wallpaper>> = MutableUiLiveData()
    val morePage: LiveData2<MutableList<Wallpaper>> = mutableMorePage

    /**
     * Every page loaded since the last first load, in order, so its positions match the shown
     * list.
     */
    private val wallpapers: ArrayList<Wallpaper> = ArrayList()

    private val mutableLoadState: MutableUiLiveData<LoadMoreStatus> = MutableUiLiveData()
    val loadState: LiveData2<LoadMoreStatus> = mutableLoadState

    private val mutableSelectedWallpaper: MutableUiLiveData<Wallpaper> = MutableUiLiveData()
    val selectedWallpaper: LiveData2<Wallpaper> = mutableSelectedWallpaper

    fun selectWallpaper(position: Int) {
        // An out-of-range position is ignored and logs no event.
        val wallpaper = wallpapers.getOrNull(position) ?: return
        mutableSelectedWallpaper.value = wallpaper
        val builder = EventParams.EventParamsBuilder()
        wallpaper.title?.let { builder.put("name", it) }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_live_click", builder.build(), 2)
    }

    /** Position of the loaded wallpaper with the same key, or -1. */
    fun indexOf(wallpaper: Wallpaper): Int {
        return wallpapers.indexOfFirst { it.key == wallpaper.key }
    }

    fun loadFirstPage() {
        // Cancels an earlier first load so two loads don't both clear and append.
        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            loading = true
            wallpapers.clear()
            offset = 0
            val page = fetchPage()
            // Throws if this job was cancelled during the fetch, so a stale page is never added
            // after a newer load cleared the list.
            ensureActive()
            wallpapers.addAll(page)
            mutableFirstPage.value = page
            loading = false
        }
    }

    fun loadNextPage() {
        if (loading) return
        viewModelScope.launch {
            // Offset 0 means the first page has not come back yet, so no request is made.
            if (offset > 0) {
                loading = true
                val page = fetchPage()
                // Reads the offset after the fetch: if the server answered -1, the adapter shows
                // End, otherwise Complete.
                mutableLoadState.value = if (offset == -1) LoadMoreStatus.End else LoadMoreStatus.Complete
                wallpapers.addAll(page)
                mutableMorePage.value = page
                loading = false
            } else if (offset == -1) {
                mutableLoadState.value = LoadMoreStatus.End
            }
        }
    }

    /** Re-publishes what is loaded (a copy), or loads the first page when nothing is. */
    fun refresh() {
        if (wallpapers.isNotEmpty()) {
            mutableFirstPage.value = wallpapers.toMutableList()
            // Emits End again so the rebuilt list still shows there are no more pages.
            if (loadState.value == LoadMoreStatus.End) {
                mutableLoadState.value = LoadMoreStatus.End
            }
        } else {
            loadFirstPage()
        }
    }

    fun removeItem(index: Int) {
        // An index at or past the end does nothing.
        if (index < wallpapers.size) {
            wallpapers.removeAt(index)
        }
    }

    /** Fetches the page at the current offset and moves the offset on; a failed request keeps it. */
    private suspend fun fetchPage(): MutableList<Wallpaper> {
        val req = ApiReqFeed(offset, 0, DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight(AppContext.getInstance().context))
        val data = WallpaperRepository.fetchWallpaper(category, req)
        // A null response keeps the offset, so the same page is requested next time and an empty
        // page is returned.
        data?.let { offset = it.offset }
        val page = mutableListOf<Wallpaper>()
        // Flattens every section's items into one page, keeping their order.
        data?.sections?.forEach { page.addAll(it.items) }
        return page
    }
}
