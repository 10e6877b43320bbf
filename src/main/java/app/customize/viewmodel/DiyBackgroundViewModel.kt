/*
 * Loads background groups from a remote config JSON entry, lets the user pick one, and downloads
 * its image when no valid local copy exists. LiveData fields publish the group list, the selected
 * position, the position being downloaded and a download-error flag. The private isDownloading
 * flag blocks new picks while a download runs, and only the companion onDownloadFinished clears
 * it. Position -1 marks a device picture set through applyLocalBackground.
 */
package app.customize.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.customize.model.Background
import com.bralerix.customize.model.BackgroundGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AnalyticsHelper
import app.prefs.FileUtils
import app.prefs.RemoteConfig
import app.theme.StyleSettings
import event.EventParams
import app.download.DownloadTask
import java.io.File

class DiyBackgroundViewModel : ViewModel() {
    private val _backgrounds = MutableLiveData<List<BackgroundGroup>>()
    val backgrounds: LiveData<List<BackgroundGroup>> = _backgrounds

    private val _selectedPosition = MutableLiveData<Int>()
    val selectedPosition: LiveData<Int> = _selectedPosition

    private val _downloadingPosition = MutableLiveData<Int>()
    val downloadingPosition: LiveData<Int> = _downloadingPosition

    private val _downloadError = MutableLiveData<Boolean>()
    val downloadError: LiveData<Boolean> = _downloadError

    private var selectedBackground: Background? = null
    private var isDownloading = false
    private var downloader: DownloadTask? = null

    /**
     * Returns early once a non-empty list has been published, so repeat calls don't parse again;
     * an empty or failed parse publishes an empty list, so a later call tries again.
     */
    fun loadBackgroundGroups() {
        val current = _backgrounds.value
        if (current != null && current.isNotEmpty()) {
            return
        }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val results = mutableListOf<BackgroundGroup>()
                // Any throwable from reading or parsing becomes a failure, so an empty list is
                // published instead of the coroutine failing.
                val parsed = try {
                    val jsonString = RemoteConfig.getInstance().getString("diy_bg")
                    Result.success(
                        LoganSquare.parseList(
                            jsonString, BackgroundGroup::class.java
                        )
                    )
                } catch (ex: Throwable) {
                    Result.failure<List<BackgroundGroup>>(ex)
                }
                if (parsed.isSuccess) {
                    results.addAll(parsed.getOrThrow())
                }
                results
            }
            // Set after withContext returns, which puts the assignment back on the view model
            // scope's main-thread dispatcher.
            _backgrounds.value = result
        }
    }

    fun reportBackgroundSave() {
        val params = EventParams.EventParamsBuilder()
        val pos = _selectedPosition.value
        // -1 comes only from applyLocalBackground, so a device picture is logged as photo;
        // otherwise the id of the last background given to selectBackground is used, or 1 if there
        // is none.
        if (pos != null && pos == -1) {
            params.put("name", "photo")
        } else {
            val bgId = selectedBackground?.id?.toString() ?: "1"
            params.put("name", bgId)
        }
        AnalyticsHelper.getInstance().logEventInternal(
            "diy_bg_save",
            params.build(),
            2
        )
    }

    fun selectBackground(background: Background, position: Int) {
        // Picks are ignored while a download runs.
        if (isDownloading) return
        selectedBackground = background
        val imageName = background.backgroundImageName
        // A background without an image name is applied at once with no image.
        if (imageName == null || imageName.isBlank()) {
            _selectedPosition.value = position
            StyleSettings.applyBackground(null, null)
            return
        }
        val imageFile = FileUtils.getFile(imageName)
        // An existing valid local file is applied without downloading.
        if (FileUtils.isValidFile(imageFile)) {
            _selectedPosition.value = position
            StyleSettings.applyBackground(background.background, imageFile)
            return
        }
        isDownloading = true
        background.setDownloading()
        _downloadingPosition.value = position
        // One task is created lazily and reused for later downloads; onCleared cancels it.
        val task = downloader ?: DownloadTask().also { downloader = it }
        task
            .url(background.background)
            .path(imageFile.absolutePath)
            .listener { progress, error, finishedTask ->
                onDownloadFinished(background, this, position, progress, error, finishedTask)
            }
            .start()
    }

    fun applyLocalBackground(uri: Uri) {
        val pathUri = uri.toString()
        val file = File(pathUri)
        if (!file.exists()) {
            return
        }
        _selectedPosition.value = -1
        StyleSettings.applyCustomBackground(null, file, pathUri)
    }

    override fun onCleared() {
        downloader?.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * Lives in the companion and takes the view model as a parameter, so it writes the private
         * LiveData and flag through that reference.
         */
        private fun onDownloadFinished(
            background: Background,
            viewModel: DiyBackgroundViewModel,
            position: Int,
            progress: Int,
            error: Exception?,
            task: DownloadTask,
        ) {
            // On error the downloading position is republished with the error flag, and picks are
            // unblocked while the selected position stays unchanged.
            if (error != null) {
                background.setDownloadingEnd()
                viewModel._downloadError.value = true
                viewModel._downloadingPosition.value = position
                viewModel.isDownloading = false
                return
            }
            // Progress 100 marks a completed download
            if (progress == 100) {
                background.setDownloadingEnd()
                viewModel.isDownloading = false
                viewModel._selectedPosition.value = position
                // Uses the URL and path stored on the task, which selectBackground set from the
                // background and its local file.
                StyleSettings.applyBackground(task.getUrl(), File(task.getPath()))
            }
        }
    }
}
