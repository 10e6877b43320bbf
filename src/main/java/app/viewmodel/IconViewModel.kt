/*
 * Holds a paged icon feed fetched from the wallpaper service and publishes it through observable
 * first-page, next-page, load-state and selection values. loadFirstPage clears the list and
 * fetches from offset zero. loadNextPage then continues from the offset the last response
 * returned, appending each page to the private items list that selection, lookup and removal all
 * index into.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AnalyticsHelper
import common.LiveData2
import common.MutableUiLiveData
import event.EventParams
import com.icon.model.model.IconBean
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import net.NetworkManager

class IconViewModel : ViewModel() {
    /**
     * Zero until a response sets it; -1 from the server means there are no more pages.
     */
    private var offset: Int = 0
    private var loading: Boolean = false
    private var firstPageJob: Job? = null

    private val mutableFirstPage: MutableUiLiveData<MutableList<IconBean>> =
        MutableUiLiveData()
    val firstPage: LiveData2<MutableList<IconBean>> = mutableFirstPage

    private val mutableMorePage: MutableUiLiveData<MutableList<IconBean>> =
        MutableUiLiveData()
    val morePage: LiveData2<MutableList<IconBean>> = mutableMorePage

    private val items: ArrayList<IconBean> = ArrayList()

    private val mutableLoadState: MutableUiLiveData<LoadMoreStatus> = MutableUiLiveData()
    val loadState: LiveData2<LoadMoreStatus> = mutableLoadState

    private val mutableSelectedIcon: MutableUiLiveData<IconBean> = MutableUiLiveData()
    val selectedIcon: LiveData2<IconBean> = mutableSelectedIcon

    fun selectIcon(position: Int) {
        // Out-of-range positions are ignored, and the click is reported only for icons that have a
        // title.
        val icon = items.getOrNull(position)
        if (icon != null) {
            mutableSelectedIcon.value = icon
            icon.title?.let { reportClick(it) }
        }
    }

    private fun reportClick(name: String) {
        val builder = EventParams.EventParamsBuilder()
        builder.put("name", name)
        AnalyticsHelper.getInstance().logEventInternal("icon_click", builder.build(), 2)
    }

    fun indexOfKey(key: String): Int {
        // Returns the first matching position, scanning in load order.
        items.forEachIndexed { index, icon ->
            if (icon.key == key) {
                return index
            }
        }
        return -1
    }

    fun loadFirstPage() {
        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            loading = true
            items.clear()
            offset = 0
            val iconData = try {
                NetworkManager.getWallpaperService().getIconPage(offset, 10)?.data
            } catch (e: Exception) {
                null
            }
            // If a newer call cancelled this job during the fetch, stop before appending a stale
            // page to the list that the newer job just cleared.
            ensureActive()
            val sectionList = iconData?.sections
            // Flattens all sections into one list; a failed fetch gives an empty list, which is
            // still emitted.
            val list = sectionList?.fold(mutableListOf<IconBean>()) { acc, section ->
                acc.addAll(section.items)
                acc
            } ?: mutableListOf()
            iconData?.let {
                offset = it.offset
            }
            if (list.isNotEmpty()) {
                items.addAll(list)
            }
            mutableFirstPage.value = list
            loading = false
        }
    }

    fun loadNextPage() {
        // Checked before launching, so calls made while a page is in flight start no second
        // request.
        if (loading) return

        viewModelScope.launch {
            // Nothing is fetched while the offset is still 0; e.g. after a first page returning
            // offset 10, this requests from 10.
            if (offset > 0) {
                loading = true
                val wallpaperData = try {
                    NetworkManager.getWallpaperService().getIconPage(offset, 10)?.data
                } catch (e: Exception) {
                    null
                }
                val sectionList = wallpaperData?.sections
                val list = sectionList?.fold(mutableListOf<IconBean>()) { acc, section ->
                    acc.addAll(section.items)
                    acc
                } ?: mutableListOf()

                // A failed fetch keeps the old offset, so the next call retries the same page.
                wallpaperData?.let {
                    offset = it.offset
                }
                if (wallpaperData?.offset == -1) {
                    mutableLoadState.value = LoadMoreStatus.End
                } else {
                    mutableLoadState.value = LoadMoreStatus.Complete
                }
                if (list.isNotEmpty()) {
                    items.addAll(list)
                }
                mutableMorePage.value = list
                loading = false
            } else if (offset == -1) {
                mutableLoadState.value = LoadMoreStatus.End
            }
        }
    }

    fun refresh() {
        if (items.isNotEmpty()) {
            // Re-emits a copy of everything loaded so far instead of refetching.
            mutableFirstPage.value = items.toMutableList()
            if (loadState.value == LoadMoreStatus.End) {
                mutableLoadState.value = LoadMoreStatus.End
            }
        } else {
            loadFirstPage()
        }
    }

    fun removeItem(index: Int) {
        // Emits nothing, so the caller updates its own view to keep positions aligned with
        // selectIcon.
        if (index < items.size) {
            items.removeAt(index)
        }
    }
}
