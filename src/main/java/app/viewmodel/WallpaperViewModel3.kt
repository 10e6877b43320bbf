/*
 * Holds a paged feed of wallpapers from one fixed category and publishes it as observable
 * first-page, next-page, load-state and selection values. loadFirstPage resets the list and offset
 * and fetches from zero. loadNextPage then requests from each returned offset until a response
 * returns -1, appending every page to the private wallpapers list that selection, key lookup and
 * removal index into.
 */
package app.viewmodel

import ads.AnalyticsHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.DeviceUtils
import common.LiveData2
import common.MutableUiLiveData
import event.EventParams
import app.wallpaper.WallpaperRepository
import com.bralerix.application.AppContext
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class WallpaperViewModel3 : ViewModel() {
    private var offset: Int = 0
    private var loading: Boolean = false
    private var firstPageJob: Job? = null
    private val category: String = "gravity"

    private val mutableFirstPage: MutableUiLiveData<MutableList<Wallpaper>> =
        MutableUiLiveData()
    val firstPage: LiveData2<MutableList<Wallpaper>> = mutableFirstPage

    private val mutableMorePage: MutableUiLiveData<MutableList<Wallpaper>> =
        MutableUiLiveData()
    val morePage: LiveData2<MutableList<Wallpaper>> = mutableMorePage

    private val wallpapers: ArrayList<Wallpaper> = ArrayList()

    private val mutableLoadState: MutableUiLiveData<LoadMoreStatus> = MutableUiLiveData()
    val loadState: LiveData2<LoadMoreStatus> = mutableLoadState

    // 用于记录选中壁纸的 LiveData
    private val mutableSelectedWallpaper: MutableUiLiveData<Wallpaper> = MutableUiLiveData()
    val selectedWallpaper: LiveData2<Wallpaper> = mutableSelectedWallpaper

    /**
     * 选择一个壁纸并触发事件上报
     */
    fun selectWallpaper(position: Int) {
        // Out-of-range positions select and report nothing.
        val wallpaper = wallpapers.getOrNull(position)
        if (wallpaper != null) {
            mutableSelectedWallpaper.value = wallpaper
            reportClick(wallpaper.title)
        }
    }

    /**
     * 内部方法：上报点击事件
     */

    private fun reportClick(name: String?) {
        val builder = EventParams.EventParamsBuilder()
        // A null title still logs the click, only without the name parameter.
        if (name != null) {
            builder.put("name", name)
        }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_gravity_click", builder.build(), 2)
    }

    /**
     * 查找指定 key 的壁纸索引
     *
     * @param key Wallpaper 的 key
     * @return 索引位置，未找到返回 -1
     */
    fun indexOfKey(key: String): Int {
        wallpapers.forEachIndexed { index, wallpaper ->
            if (wallpaper.key == key) {
                return index
            }
        }
        return -1
    }

    /**
     * 加载第一页
     */
    fun loadFirstPage() {
        // Cancelling the previous job stops an older reset from finishing after this one.
        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            loading = true
            wallpapers.clear()
            offset = 0
            val apiReq = ApiReqFeed(offset, 0, DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight(AppContext.getInstance().context));
            val wallpaperData = WallpaperRepository.fetchWallpaper(category, apiReq)
            // A job cancelled during the fetch stops here, before it can write its stale page into
            // the list that the newer job cleared.
            ensureActive()
            val sections = wallpaperData?.sections
            // Flattens all sections into one list; a null response gives an empty list, which is
            // still emitted.
            val videos = sections?.fold(mutableListOf<Wallpaper>()) { acc, section ->
                acc.addAll(section.items)
                acc
            } ?: mutableListOf()
            wallpaperData?.let {
                offset = it.offset
            }
            if (videos.isNotEmpty()) {
                wallpapers.addAll(videos)
            }
            mutableFirstPage.value = videos
            loading = false
        }
    }

    override fun onCleared() {
        // viewModelScope cancels its coroutines when the model is cleared; this additionally
        // resets the flag.
        loading = false
        super.onCleared()
    }

    /**
     * 加载下一页
     */
    fun loadNextPage() {
        // Checked before launching, so calls made while a page is in flight return at once.
        if (loading) return

        viewModelScope.launch {
            // Nothing is fetched while the offset is still 0; e.g. an offset of 20 from the last
            // response requests from 20.
            if (offset > 0) {
                loading = true
                val apiReq =
                    ApiReqFeed(offset, 0, DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight(AppContext.getInstance().context));
                val wallpaperData = WallpaperRepository.fetchWallpaper(category, apiReq)
                val sections = wallpaperData?.sections
                val videos = sections?.fold(mutableListOf<Wallpaper>()) { acc, section ->
                    acc.addAll(section.items)
                    acc
                } ?: mutableListOf()
                // A null response keeps the old offset, so the next call retries that page while
                // the state is set to Complete.
                wallpaperData?.let {
                    offset = it.offset
                }
                if (wallpaperData?.offset == -1) {
                    mutableLoadState.value = LoadMoreStatus.End
                } else {
                    mutableLoadState.value = LoadMoreStatus.Complete
                }
                if (videos.isNotEmpty()) {
                    wallpapers.addAll(videos)
                }
                mutableMorePage.value = videos
                loading = false
            } else if (offset == -1) {
                mutableLoadState.value = LoadMoreStatus.End
            }
        }
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        if (wallpapers.isNotEmpty()) {
            // Re-emits a copy of the loaded wallpapers with no network call, keeping End if the
            // feed had already ended.
            mutableFirstPage.value = wallpapers.toMutableList()
            if (loadState.value == LoadMoreStatus.End) {
                mutableLoadState.value = LoadMoreStatus.End
            }
        } else {
            loadFirstPage()
        }
    }

    fun removeItem(index: Int) {
        // Removes from the backing list only and posts no update, so a view that dropped the same
        // row keeps its positions in step with selectWallpaper.
        if (index < wallpapers.size) {
            wallpapers.removeAt(index)
        }
    }
}
