/*
 * Tracks a wallpaper page's unlock state and ad visibility as LiveData, and downloads, unpacks and
 * checks a wallpaper archive. downloadZip makes a folder named after the title and has downloadTo
 * fetch the archive through Glide and unzip it on the IO dispatcher. It then posts whether the
 * static image and all widget resources exist under the configured root path. Glide futures are
 * kept so onCleared can cancel them.
 */
package com.bralerix.shader.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdPreferences
import app.prefs.FileUtils
import app.wallpaper.asset.ApplyStatus
import com.bumptech.glide.Glide
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import config.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import java.util.zip.ZipInputStream

class GdxWallpaperViewModel : ViewModel() {
    private val _applyStatus = MutableLiveData<ApplyStatus>()
    val applyStatus = _applyStatus as LiveData<ApplyStatus>

    private val _showAd = MutableLiveData<Boolean>()
    val showAd = _showAd as LiveData<Boolean>

    private var mIsEnableRefreshAd = false

    /**
     * Copy-on-write because IO threads add futures while onCleared iterates on the main thread.
     */
    private val downloadTasks : MutableList<Future<*>> = CopyOnWriteArrayList()

    private val _wallpaperSuccess = MutableLiveData<Boolean>()
    /**
     * Holds false if the static image or any widget resource is missing or a check throws.
     */
    val wallpaperSuccess: LiveData<Boolean> = _wallpaperSuccess

    init {
        _showAd.value = !AdConfig.isAdFree()
    }

    private fun checkUnlockedStatus(themeId: String?, widgetName: String?): Boolean {
        return when {
            AdConfig.isAdFree() -> {
                true
            }
            themeId.isNullOrEmpty() || widgetName.isNullOrEmpty() -> {
                false
            }
            else -> {
                AdPreferences.getFlag(themeId, widgetName)
            }
        }
    }

    fun initPageState(themeId: String?, widgetName: String?, enableNeedLock: Boolean) {
        _applyStatus.value = if (enableNeedLock && !checkUnlockedStatus(themeId, widgetName)) {
            ApplyStatus.UNLOCK
        } else {
            ApplyStatus.APPLY
        }
    }

    fun onStart() {
        // Setting true again still notifies active observers; this is reached only after an
        // onStop.
        if (mIsEnableRefreshAd && _showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    fun unlock(themeId: String?, widgetName: String?) {
        if (themeId.isNullOrEmpty() || widgetName.isNullOrEmpty()) return
        AdPreferences.getFlagWithDefault(themeId, widgetName, true)
        _applyStatus.value = ApplyStatus.APPLY
    }

    fun downloadZip(wallpaper: Wallpaper) {
        viewModelScope.launch {
            // mkdir creates only the title folder; unzipFile later creates any missing parents
            // with mkdirs.
            val gdxZipFile = File(FileUtils.getWallpaperDir(AppContext.getInstance().providerContext).absolutePath + "/${wallpaper.title}")
            if (!gdxZipFile.exists()) {
                gdxZipFile.mkdir()
            }
            val loadDataJob = async {
                // Without a download URL nothing is fetched; the Boolean from downloadTo is
                // unused, so success comes only from the file checks below.
                wallpaper.content?.gdxWallpaper?.downloadUrl?.let { url ->
                    downloadTo(url, AppContext.getInstance().providerContext, gdxZipFile)
                }
                try {
                    if (!gdxZipFile.isDirectory) {
                        return@async false
                    }
                    // Files are looked up under the configured root path, not gdxZipFile; a null
                    // root path makes File resolve each name alone.
                    val rootPath = wallpaper.content?.gdxWallpaper?.wallpaperConfig?.rootPath
                    val staticImg = wallpaper.content?.gdxWallpaper?.wallpaperConfig?.staticImage?.let {
                        File(rootPath, it)
                    }
                    if (staticImg == null || !staticImg.exists()) {
                        return@async false
                    }
                    // A null widget config list throws and is caught as false; the first missing
                    // resource ends the check with false.
                    wallpaper.content?.gdxWallpaper?.gdxWidgetConfigs!!.forEach { gdxWidgetConfig ->
                        gdxWidgetConfig.resList.forEach {
                            val file = File(rootPath, it)
                            if (!file.exists()) return@async false
                        }
                    }
                    true
                } catch (e: Exception) {
                    false
                }
            }
            _wallpaperSuccess.value = loadDataJob.await()
        }
    }


    /**
     * Extracts each entry into destDirectoryPath on the IO dispatcher and returns true once the
     * loop ends, while stream errors propagate. Entries resolving outside the destination are
     * skipped and existing files are kept.
     */
    suspend fun unzipFile(zipFilePath: String, destDirectoryPath: String): Boolean {
        return withContext(Dispatchers.IO) {
            val destDirectory = File(destDirectoryPath)
            if (!destDirectory.exists()) {
                destDirectory.mkdirs()
            }
            val fis = FileInputStream(zipFilePath)
            val zis = ZipInputStream(fis)
            try {
            var entry = zis.nextEntry
            val buffer = ByteArray(1024 * 1024)

            while (entry != null) {
                // An entry such as ../x fails the prefix test, and one such as a/../../x fails the
                // canonical check because it resolves above destDirectory.
                if (entry.name.startsWith("../") || entry.name.startsWith("..") ||
                    !isInsideDirectory(destDirectory, File(destDirectoryPath + File.separator + entry.name))) {
                    entry = zis.nextEntry
                    continue
                }
                if (entry.isDirectory) {
                    val newDir = File(destDirectoryPath + File.separator + entry.name)
                    if (!newDir.exists()) {
                        newDir.mkdir()
                    }
                } else {
                    // Only file entries under __MACOSX are skipped; directory entries with that
                    // name are still created above.
                    if (entry.name.contains("__MACOSX")) {
                        entry = zis.nextEntry
                        continue
                    }
                    val newFile = File(destDirectoryPath + File.separator + entry.name)
                    if (!newFile.exists()) {
                        newFile.parentFile?.mkdirs()
                        newFile.createNewFile()
                        FileOutputStream(newFile).use { fos ->
                            var len: Int
                            // read returns -1 at the end of the current entry, so this loop copies
                            // exactly one entry.
                            while (zis.read(buffer).also { len = it } != -1) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    }
                }
                entry = zis.nextEntry
            }
            } finally {
                zis.close()
            }
            true
        }
    }

    /**
     * Appending the separator stops a base of /data/w from accepting /data/wx/f, while /data/w/f
     * passes.
     */
    private fun isInsideDirectory(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }

    suspend fun downloadTo(url: String, context: Context, destFile: File): Boolean {  // 使用 suspend 函数
        return withContext(Dispatchers.IO) {  // 切换到 IO 线程池
            try {
                val future = Glide.with(context).downloadOnly().skipMemoryCache(true)
                    .load(url)
                    .submit()
                // Recorded so onCleared can cancel a download that is still running.
                downloadTasks.add(future)

                // get blocks this IO thread until Glide finishes; cancellation or failure throws
                // and yields false.
                val file = future.get()

                if (!destFile.exists()) {
                    destFile.mkdir()
                }
                unzipFile(file.absolutePath, destFile.absolutePath)
            } catch (e: Exception) {
                false
            }
        }
    }


    override fun onCleared() {
        // cancel(true) may interrupt running downloads before the list is emptied.
        downloadTasks.forEach {
            it?.cancel(true)
        }
        downloadTasks.clear()

        super.onCleared()
    }
}
