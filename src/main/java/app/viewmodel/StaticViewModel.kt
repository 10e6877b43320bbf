/*
 * Holds a paged list of static wallpapers and uses the same offset scheme as the shuffle screen.
 * refresh loads from offset 0 and loadMore continues from the stored offset; -1 marks the end, and
 * 0 means there is nothing to continue from. Pages come from
 * WallpaperRepository.fetchWallpaperById, called with the offset. Every fetched item is appended
 * to list, which also backs selection, key lookup and removal, so any index passed in must refer
 * to that list's current order.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wallpaper.WallpaperRepository
import com.bralerix.model.Wallpaper
import common.LiveData2
import common.MutableUiLiveData
import event.EventParams
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import ads.AnalyticsHelper

class StaticViewModel : ViewModel() {
    private var offset = 0
    /**
     * Checked only by loadMore, so refresh can start while a loadMore fetch is still marked
     * running.
     */
    private var loading = false

    private val mutableWallpapers = MutableUiLiveData<List<Wallpaper>>()
    val wallpapers: LiveData2<List<Wallpaper>> = mutableWallpapers

    // event
    private val mutableLoadState = MutableUiLiveData<List<Wallpaper>>()
    val loadState: LiveData2<List<Wallpaper>> = mutableLoadState

    // data
    private val list = ArrayList<Wallpaper>()

    private val mutableLoadMoreState = MutableUiLiveData<LoadState>()
    val loadMoreState: LiveData2<LoadState> = mutableLoadMoreState

    private val mutableSelectedWallpaper = MutableUiLiveData<Wallpaper>()
    val selectedWallpaper: LiveData2<Wallpaper> = mutableSelectedWallpaper

    private fun trackStaticClick(name: String?) {
        val params = EventParams.EventParamsBuilder().apply {
            if (name != null) {
                put("name", name)
            }
        }.build()
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_static_click", params, 2)
    }

    fun selectWallpaper(index: Int) {
        val select = list.getOrNull(index)
        if (select != null) {
            mutableSelectedWallpaper.value = select
            trackStaticClick(select.title)
        }
    }

    /**
     * Linear scan that returns the position of the first item whose key matches, or -1 when none
     * matches or the list is empty.
     */
    fun findIndexByKey(key: String): Int {
        var index = 0
        list.forEach {
            if (it.key == key) {
                return index
            }
            index++
        }

        return -1
    }

    fun refresh() {
        viewModelScope.launch {
            loading = true
            list.clear()
            offset = 0
            val data = WallpaperRepository.fetchWallpaperById(offset)

            val value = ArrayList<Wallpaper>()
            data?.sections?.forEach {
                value.addAll(it.items)
            }

            // Unlike the shuffle screen, refresh leaves loadMoreState unchanged even when this
            // offset is -1; End is set only by loadMore.
            offset = data?.offset ?: offset

            if (value.isNotEmpty()) {
                list.addAll(value)
            }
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
            // A null response to refresh leaves offset at 0, so no further page is requested here
            // until a refresh succeeds.
            if (lastOffset > 0) {
                loading = true
                val data = WallpaperRepository.fetchWallpaperById(offset)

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

                // Only the new page is emitted, for observers to append; an empty page is still
                // emitted.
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
            // Example: after two pages of 20 items, observers receive a 40-item copy.
            mutableWallpapers.value = ArrayList(list)
            // re-emit the end state for the restored list
            if (loadMoreState.value == LoadState.End) {
                mutableLoadMoreState.value = LoadState.End
            }
        } else {
            refresh()
        }
    }

    /**
     * Indices at or past the end are ignored. Only the backing list changes and nothing is
     * emitted, so later items shift down by one for selectWallpaper, findIndexByKey and further
     * removals.
     */
    fun removeWallpaper(index: Int) {
        if (index < list.size) {
            list.removeAt(index)
        }
    }
}
