/*
 * Pages through the "acphotoshuffle" wallpaper category for a list screen and keeps every fetched
 * item in one in-memory list. refresh fetches the first page from offset 0, and loadMore appends
 * the page at the offset the server last returned. Both store the returned offset, where -1 marks
 * the last page and drives the load-more End state. refresh publishes its page through wallpapers,
 * loadMore publishes only the new page through loadState, and reload replays the cached list.
 * selectWallpaper indexes into that same list, so indices follow the order in which pages were
 * appended.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wallpaper.WallpaperRepository
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import common.DeviceUtils
import common.LiveData2
import common.MutableUiLiveData
import event.EventParams
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import ads.AnalyticsHelper

class ShuffleViewModel : ViewModel() {
    /**
     * 0 means no page has been stored yet, -1 means the server reported no further pages, and any
     * positive value is the next request offset.
     */
    private var offset = 0
    /**
     * Set inside the coroutines but checked only by loadMore, which skips a call while a fetch is
     * marked running; refresh does not check it.
     */
    private var loading = false
    private val category = "acphotoshuffle"

    private val mutableWallpapers = MutableUiLiveData<List<Wallpaper>>()
    val wallpapers: LiveData2<List<Wallpaper>> = mutableWallpapers

    // event
    private val mutableLoadState = MutableUiLiveData<Any>()
    val loadState: LiveData2<Any> = mutableLoadState

    // data
    private val list = ArrayList<Wallpaper>()

    private val mutableLoadMoreState = MutableUiLiveData<LoadState>()
    val loadMoreState: LiveData2<LoadState> = mutableLoadMoreState

    private val mutableSelectedWallpaper = MutableUiLiveData<Wallpaper>()
    val selectedWallpaper: LiveData2<Wallpaper> = mutableSelectedWallpaper

    private fun trackShuffleClick(name: String?) {
        val params = EventParams.EventParamsBuilder().apply {
            if (name != null) {
                put("name", name)
            }
        }.build()
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_shuffle_click", params, 2)
    }

    fun selectWallpaper(index: Int) {
        // An index outside the list is ignored, so no selection is made and no event is logged.
        val select = list.getOrNull(index)
        if (select != null) {
            mutableSelectedWallpaper.value = select
            trackShuffleClick(select.title)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            loading = true
            list.clear()
            offset = 0
            val req = ApiReqFeed(offset, version = DeviceUtils.getVersion(), deviceType = DeviceUtils.getDeviceType(AppContext.getInstance().context))
            val data = WallpaperRepository.fetchPagedWallpaper(category, req)

            val value = ArrayList<Wallpaper>()
            data?.sections?.forEach {
                value.addAll(it.items)
            }

            // A null response keeps offset at 0, which leaves loadMore doing nothing until the
            // next refresh.
            offset = data?.offset ?: offset
            if (data?.offset == -1) {
                mutableLoadMoreState.value = LoadState.End
            } else if (loadMoreState.value == LoadState.End) {
                mutableLoadMoreState.value = LoadState.Complete
            }

            if (value.isNotEmpty()) {
                list.addAll(value)
            }
            // Emitted even when empty, so observers replace their content with the new first page.
            mutableWallpapers.value = value
            loading = false
        }
    }

    fun loadMore() {
        if (loading) {
            return
        }

        viewModelScope.launch {
            val lastOffset = offset
            // Example: after refresh returns offset 20, this requests offset 20. If that response
            // carries -1, End is set, and the next call takes the branch below, re-emitting End
            // without a fetch.
            if (lastOffset > 0) {
                loading = true
                val req = ApiReqFeed(offset, version = DeviceUtils.getVersion(), deviceType = DeviceUtils.getDeviceType(AppContext.getInstance().context))
                val data = WallpaperRepository.fetchPagedWallpaper(category, req)

                val value = ArrayList<Wallpaper>()
                data?.sections?.forEach {
                    value.addAll(it.items)
                }

                offset = data?.offset ?: offset
                if (data?.offset == -1) {
                    mutableLoadMoreState.value = LoadState.End
                } else {
                    mutableLoadMoreState.value = LoadState.Complete
                }

                if (value.isNotEmpty()) {
                    list.addAll(value)
                }

                mutableLoadState.value = value
                loading = false
            } else if (lastOffset == -1) {
                mutableLoadMoreState.value = LoadState.End
            }
        }
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }

    fun reload() {
        if (list.isNotEmpty()) {
            // A copy is emitted so observers get their own list instance while later pages keep
            // appending to list.
            mutableWallpapers.value = ArrayList(list)
            // re-emit the end state for the restored list
            if (loadMoreState.value == LoadState.End) {
                mutableLoadMoreState.value = LoadState.End
            }
        } else {
            refresh()
        }
    }
}
