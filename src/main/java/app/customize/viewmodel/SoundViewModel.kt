/*
 * Builds a sound list from local storage plus a server query, tracks the selected row, and for
 * type-5 sounds downloads and extracts the file before playing it. soundList backs the sounds
 * LiveData. The downloading flag blocks every selection while a download runs. downloadingIndex
 * and downloadedIndex tell observers which row is in progress and that a failure happened. The
 * server request's Disposable and the reused DownloadTask are both cancelled in onCleared.
 * Extraction runs on IO, and UI state updates switch back to Main.
 */
package app.customize.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadTask
import app.net.RequestCallback
import app.net.error.RequestError
import app.prefs.FileUtils
import app.sound.SoundManager
import app.theme.StyleSettings
import com.kika.kikaguide.moduleBussiness.sound.SoundService
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.modulesystem.SystemContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.disposables.Disposable

class SoundViewModel : ViewModel() {
    // sound list
    private val soundsLive = MutableLiveData<List<Sound>>()
    /**
     * Observers get the same soundList instance each time, so later additions to it also change
     * the list they already hold.
     */
    val sounds: LiveData<List<Sound>> = soundsLive

    // selected index
    private val selectedIndex = MutableLiveData<Int>()
    val selectedIndexLive: LiveData<Int> = selectedIndex

    // downloading index
    private val downloadingIndex = MutableLiveData<Int>()
    val downloadingIndexLive: LiveData<Int> = downloadingIndex

    // set when a download fails
    private val downloadedIndex = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, on a download or extraction failure, and always together with
     * downloadingIndex set to the failing row.
     */
    val downloadedIndexLive: LiveData<Boolean> = downloadedIndex

    /**
     * Local sounds come first, with online sounds appended after them.
     */
    private val soundList = arrayListOf<Sound>()
    /**
     * A lock for the whole view model. It is true from the start of a download until its success
     * or failure handling, and selectSound ignores every call while it is set.
     */
    private var downloading = false
    private var downloader: DownloadTask? = null
    private var disposable: Disposable? = null

    private fun playSound(sound: Sound) {
        StyleSettings.playSound(sound)
    }

    /**
     * Disposes the server subscription if it is still active and cancels the shared downloader.
     */
    private fun cancelDownload() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        downloader?.cancel()
    }

    override fun onCleared() {
        cancelDownload()
        super.onCleared()
    }

    fun loadSounds() {
        // The guard checks soundList, which the local query fills at once. A second call therefore
        // returns early as soon as any local sound exists, even before the server reply arrives.
        if (soundList.isNotEmpty()) {
            return
        }
        val soundService =
            SystemContext.getInstance().getSystemService("kika_sound") as SoundService
        val localSounds = soundService.querySoundsFromLocal()
        soundList.addAll(localSounds)
        // onError publishes the local sounds only; onSuccess appends the online ones first.
        soundService.querySoundsFromServer(object : RequestCallback<Sound> {
            override fun onError(e: RequestError) {
                soundsLive.value = soundList
            }

            override fun onSubscribe(disposable: Disposable) {
                // Disposes any earlier request before storing the new one. This also cancels a
                // download that is running.
                cancelDownload()
                this@SoundViewModel.disposable = disposable
            }

            override fun onSuccess(item: Sound?) {
                val onlineSounds = item?.sound_list
                // A null or empty server list publishes just the local sounds.
                if (onlineSounds != null && onlineSounds.isNotEmpty()) {
                    soundList.addAll(onlineSounds)
                }
                soundsLive.value = soundList
            }
        })
    }

    fun selectSound(sound: Sound, index: Int) {
        if (downloading) {
            return
        }

        //1.check downloaded. if downloaded, play sound
        //2.if not downloaded,then check is downloading.
        //3.if not downloading, start downloading and update downloadingIndex livedata
        //4.if is downloading, do nothing
        //5.if not need to download, play sound

        if (sound.type == 5) {
            if (SoundManager.getInstance().isDownloaded(sound)) {
                playSound(sound)
                selectedIndex.value = index
            } else {
                // This per-sound flag complements the view-model-wide downloading check made
                // above.
                if (sound.isDownloading) {
                    return
                }
                sound.isDownloading = true
                downloading = true
                downloadingIndex.value = index
                // One DownloadTask is created lazily and reused for later downloads.
                if (downloader == null) {
                    downloader = DownloadTask()
                }
                downloader?.run {
                    // The chain reaches start only if url, path and onProgress each return a
                    // non-null task.
                    url(sound.download_url)?.run {
                        path(SoundManager.getInstance().getSavePath(sound))?.run {
                            onProgress { progress, e, path ->
                                if (e != null) {//download failed.
                                    sound.isDownloading = false
                                    downloadedIndex.value = true
                                    downloadingIndex.value = index
                                    downloading = false
                                    return@onProgress
                                }
                                sound.progress = progress
                                // Only 100 counts as finished; lower values just update
                                // sound.progress for display.
                                if (progress == 100) {//download complete
                                    // Extraction runs on the IO dispatcher so file work stays off
                                    // the main thread.
                                    viewModelScope.launch(Dispatchers.IO) {
                                        val result = runCatching {
                                            FileUtils.extract(
                                                SoundManager.getInstance().getSavePath(sound),
                                                SoundManager.getInstance().getFileName(sound),
                                            )
                                            if (SoundManager.getInstance().isDownloaded(sound)) {
                                                SoundManager.getInstance().deleteSound(sound)
                                            }
                                        }
                                        // State is updated back on Main, because LiveData.setValue
                                        // must be called on the main thread.
                                        if (result.isSuccess) {
                                            withContext(Dispatchers.Main) {
                                                playSound(sound)
                                                sound.isDownloading = false
                                                downloading = false
                                                selectedIndex.value = index
                                            }
                                        }
                                        if (result.isFailure) {//download failed.
                                            withContext(Dispatchers.Main) {
                                                sound.isDownloading = false
                                                downloading = false
                                                downloadedIndex.value = true
                                                downloadingIndex.value = index
                                            }
                                        }
                                    }
                                }
                            }
                        }?.start()
                    }
                }
            }
        } else {
            // Sounds of any other type need no download and play at once.
            playSound(sound)
            selectedIndex.value = index
        }
    }


}
