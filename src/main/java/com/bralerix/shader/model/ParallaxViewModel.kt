/*
 * Holds the page state for a parallax wallpaper: whether it can be applied or must first be
 * unlocked, whether ads show, and the wallpaper with its layer images stored as local files.
 * fetchWallpaper asks the repository for the wallpaper at the current screen size, then hands it
 * to setRealWallpaper. setRealWallpaper downloads any missing layer images in parallel through
 * downloadTo, points each element at its local file, and publishes the wallpaper only if every
 * downloaded file exists. Glide futures gathered during downloads are cancelled in onCleared, and
 * onStop must run once before onStart can re-emit the ad flag.
 */
package com.bralerix.shader.model

import android.content.Context
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.FileUtils
import app.wallpaper.WallpaperRepository
import app.wallpaper.asset.ApplyStatus
import com.bumptech.glide.Glide
import com.kika.parallax.image.feature.parallax.model.Element
import com.kika.parallax.image.feature.parallax.model.Parallax
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.DeviceUtils
import li.FileNameUtils
import ads.AdPreferences
import config.AdConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future

class ParallaxViewModel : ViewModel() {

    private var mIsEnableRefreshAd = false
    /**
     * downloadTo adds to this list from IO threads, so it needs a thread-safe list; onCleared
     * empties it.
     */
    private val downloadTasks = CopyOnWriteArrayList<Future<*>>()

    /* 外部只读 */
    private val _applyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus: LiveData<ApplyStatus>
        get() = _applyStatus

    private val _wallpaper = MutableLiveData<Wallpaper>()
    val wallpaper: LiveData<Wallpaper>
        get() = _wallpaper

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean>
        get() = _showAd

    fun initPageState(categoryName: String?, posId: String?, isHiRes: Boolean) {
        // Only hi-res wallpapers can be locked. For example, hi-res with no premium and no stored
        // flag gives UNLOCK, while a non-hi-res wallpaper always gives APPLY.
        _applyStatus.value = if (isHiRes && !checkUnlockedStatus(categoryName, posId)) ApplyStatus.UNLOCK else ApplyStatus.APPLY
    }

    init {
        // 初始状态为是否显示广告
        _showAd.value = !AdConfig.isPremium()
    }

    fun unlock(categoryName: String?, posId: String?) {
        // A blank category or position leaves the status unchanged.
        if (categoryName.isNullOrEmpty() || posId.isNullOrEmpty()) return
        AdPreferences.getFlagWithDefault(categoryName, posId, true)
        _applyStatus.value = ApplyStatus.APPLY
    }

    private fun checkUnlockedStatus(categoryName: String?, posId: String?): Boolean {
        // Premium always counts as unlocked; otherwise both keys must be non-empty and the stored
        // flag for that pair must be set.
        return AdConfig.isPremium() || (!categoryName.isNullOrEmpty() && !posId.isNullOrEmpty() && AdPreferences.getFlag(categoryName, posId))
    }

    private var _thumbUrl = ""

    private suspend fun getWallpaper(wallpaperKey: String, screenSize: Size): Wallpaper? {
        val wrapper = WallpaperRepository.fetchItemWrapper(wallpaperKey, screenSize)
        return wrapper?.item
    }

    val thumbUrl: String
        get() = _thumbUrl

    fun onStart() {
        // Stays false until the first onStop, so the first start never refreshes the ad.
        if (!mIsEnableRefreshAd) {
            return
        }
        if (showAd.value != true) {
            return
        }
        // Setting the same true value again still notifies observers, which lets them refresh the
        // ad.
        _showAd.value = true
    }

    fun onStop() {
        if (mIsEnableRefreshAd) {
            return
        }
        // Set only on the first stop; later stops return early.
        mIsEnableRefreshAd = true
    }


    fun fetchWallpaper(wallpaperKey: String) = viewModelScope.launch(Dispatchers.Main) {
        try {
            // Without an application context the fetch ends with no update.
            val context = AppContext.getInstance().getContext() ?: return@launch
            val screenSize =
                Size(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight(context))

            // A null result from the repository leaves the wallpaper unchanged.
            val fetchedWallpaper = getWallpaper(wallpaperKey, screenSize)
            fetchedWallpaper?.let {
                setRealWallpaper(context, it)
            }
        } catch (throwable: Throwable) {
        }
    }

    fun setRealWallpaper(context: Context, parallaxWallpaper: Wallpaper) {
        // The pa label lets the early returns below end only this coroutine.
        viewModelScope.launch pa@{
            val parallax = parallaxWallpaper.content?.parallax ?: return@pa
            try {
                val downloadJobs = mutableListOf<Deferred<Unit>>()
                val downloadFiles = mutableListOf<File>()
                val newElements = parallax.elements.map { element ->
                    val filesDir = FileUtils.getParallaxDir(context).absolutePath
                    // The file name comes from the URL, so the same URL maps to the same file and
                    // an earlier download is reused.
                    val fileName = FileNameUtils.toFileName(element.url)
                    val artworkFile = File(filesDir, fileName)
                    if (!artworkFile.exists()) {
                        downloadFiles.add(artworkFile)
                        // Each missing file gets its own async child, so downloads run
                        // concurrently; files already present are skipped.
                        downloadJobs.add(async { element.url.downloadTo(context, artworkFile) })
                    }
                    val realUrl = artworkFile.toString()
                    // The element points at the local path right away, and its tx and ty offsets
                    // are kept.
                    Element(realUrl, element.tx, element.ty)
                }
                downloadJobs.awaitAll()
                // downloadTo swallows its errors, so this check is how a failed download or rename
                // is caught; one missing file means nothing is published.
                if (downloadFiles.any { !it.exists() }) return@pa
                val newParallaxInWallpaper = Parallax(
                    bgColor = parallax.bgColor,
                    elements = newElements
                )
                // Changes the passed Wallpaper in place before it is posted.
                parallaxWallpaper.content?.parallax = newParallaxInWallpaper
                _wallpaper.value = parallaxWallpaper
            } catch (throwable: Throwable) {
            }
        }
    }

    /**
     * The receiver is the image URL. The work runs on IO because future.get() blocks.
     */
    suspend fun String?.downloadTo(context: Context, output: File) {
        withContext(Dispatchers.IO) {
            // 耗时操作
            try {
                val future = Glide.with(context)
                    .downloadOnly()
                    .skipMemoryCache(true)
                    .load(this@downloadTo)
                    .submit()
                downloadTasks.add(future)
                val cacheSourceFile = future.get()
                // If the rename fails, the output file stays missing, and setRealWallpaper detects
                // that.
                cacheSourceFile.renameTo(output)
            } catch (throwable: Throwable) {
            }
        }
    }

    override fun onCleared() {
        // cancel(true) may interrupt downloads still blocked in get.
        downloadTasks.forEach { it.cancel(true) }
        downloadTasks.clear()
        super.onCleared()
    }
}
