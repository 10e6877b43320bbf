/*
 * Holds detail-screen state for a gravity wallpaper. It downloads each layer image and the
 * background into the wallpaper directory, then republishes the wallpaper with local file paths
 * through wallpaper. Page state picks APPLY or UNLOCK from premium status and stored ad flags, and
 * unlock switches it to APPLY. showAd starts as the inverse of premium and is re-emitted on start
 * once onStop has run.
 */
package com.bralerix.shader.model

import android.content.Context
import ads.AdPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.wallpaper.asset.ApplyStatus
import com.bumptech.glide.Glide
import com.bralerix.application.AppContext
import com.bralerix.gravitywallpaper.GravityElement
import com.bralerix.gravitywallpaper.GravityImage
import com.bralerix.model.Wallpaper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AdConfig
import storage.getWallpaperDir
import adconfig.md5

class GravityDetailViewModel : ViewModel() {

    private val _wallpaper = MutableLiveData<Wallpaper>()
    val wallpaper: LiveData<Wallpaper> = _wallpaper

    private val _applyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus: LiveData<ApplyStatus> = _applyStatus

    private val downloadTasks = CopyOnWriteArrayList<Future<File>>()
    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    private var mIsEnableRefreshAd = false

    init {
        _showAd.value = !AdConfig.isPremium()
    }

    /**
     * Premium is always unlocked; otherwise a null or empty flag or area counts as locked, and the
     * stored flag decides the rest.
     */
    private fun checkUnlockedStatus(flag: String?, area: String?): Boolean {
        if (AdConfig.isPremium()) return true
        if (flag.isNullOrEmpty() || area.isNullOrEmpty()) return false
        return AdPreferences.getFlag(flag, area)
    }

    // Fetches the url through Glide on the IO dispatcher and moves the cached file to the given path.
    suspend fun downloadTo(url: String, context: Context, file: File) {
        withContext(Dispatchers.IO) {
            try {
                // downloadOnly yields a file in Glide's disk cache, and get() blocks this IO
                // thread until the fetch ends or throws.
                val future = Glide.with(context).downloadOnly().skipMemoryCache(true).load(url).submit()
                val temp = future.get()
                downloadTasks.add(future)
                // A failed rename throws, so the caller sees this download as failed.
                check(temp.renameTo(file)) { "Rename failed" }
            } catch (e: Throwable) {
                throw e
            }
        }
    }

    fun downloadWallpaper(wallpaper: Wallpaper) {
        viewModelScope.launch {
            val content = wallpaper.content ?: return@launch
            val gravityContent = content.gravityImage ?: return@launch
            try {
                val elements = gravityContent.elements
                val list = ArrayList<GravityElement>(elements.size)
                val downloads = ArrayList<Deferred<Result<Unit>>>()
                for (gravity in elements) {
                    // Each file is named by md5 of its url, so a url already fetched maps to an
                    // existing file and is not downloaded again.
                    val path = AppContext.getInstance().context.getWallpaperDir().absolutePath
                    val filePath = md5(gravity.url)
                    val file = File(path, filePath)
                    // Only layers not cached yet are downloaded.
                    if (!file.exists()) {
                        // runCatching keeps a failing child from cancelling the launch and its
                        // siblings, so every download runs to completion before errors are
                        // checked.
                        downloads.add(async { runCatching { downloadTo(gravity.url, AppContext.getInstance().context, file) } })
                    }
                    // Elements keep their original order and point at the local path even while
                    // the download is still pending.
                    list.add(GravityElement(file.toString(), gravity.density, gravity.shape))
                }

                val bgUrl = gravityContent.bgUrl
                val path = AppContext.getInstance().context.getWallpaperDir().absolutePath
                val bgFilePath = md5(bgUrl)

                val bgFile = File(path, bgFilePath)
                if (!bgFile.exists()) {
                    downloads.add(async { runCatching { downloadTo(bgUrl, AppContext.getInstance().context, bgFile) } })
                }

                // Rethrows the first failed download after all have finished; the catch below then
                // skips publishing the wallpaper.
                downloads.awaitAll().forEach { it.getOrThrow() }

                val bgColor = wallpaper.content?.gravityImage?.bgColor!!
                val newContent = GravityImage(bgColor, list, bgFile.absolutePath)
                // Mutates the passed Wallpaper in place, swapping remote URLs for local file
                // paths.
                wallpaper.content?.apply { gravityImage = newContent }

                _wallpaper.value = wallpaper

                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    fun initPageState(flag: String?, area: String?, showAd: Boolean) {
        // When showAd is false the page is APPLY regardless of stored unlocks.
        _applyStatus.value = if (showAd) {
            if (checkUnlockedStatus(flag, area)) {
                ApplyStatus.APPLY
            } else {
                ApplyStatus.UNLOCK
            }
        } else {
            ApplyStatus.APPLY
        }
    }

    fun unlock(flag: String?, area: String?) {
        if (flag.isNullOrEmpty() || area.isNullOrEmpty()) return
        AdPreferences.getFlagWithDefault(flag, area, true)
        _applyStatus.value = ApplyStatus.APPLY
    }

    fun onStart() {
        if (mIsEnableRefreshAd) {
            // LiveData notifies observers even when the value is unchanged, so this re-sends true
            // after a stop, but only for non-premium users.
            if (_showAd.value == true) {
                _showAd.value = true
            }
        }
    }

    fun onStop() {
        mIsEnableRefreshAd = true
    }
}
