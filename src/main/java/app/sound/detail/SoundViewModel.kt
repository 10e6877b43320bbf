/*
 * Backs a sound detail screen. It reads a Sound from the launching intent, picks the icon or
 * preview URL to show, and works out whether that sound is already the active key sound,
 * publishing everything through LiveData for the view. The button state always comes from
 * updateButtonState. It first compares soundKey with the sound's name or package, then falls back
 * on the sound type and downloadStep. Selecting a sound applies it and stores its key. Starting a
 * load records the sound as bought on the IO dispatcher, then runs a timed progress sequence that
 * ends in the apply state. Type 5 sounds are fetched by a DownloadTask and extracted once progress
 * reaches 100.
 */
package app.sound.detail

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bluelinelabs.logansquare.LoganSquare
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R

import config.AdConfig

import ads.AnalyticsHelper

import app.prefs.FileUtils
import app.prefs.Preferences
import app.prefs.ScreenUtils

import app.settings2.KeyboardSettings

import app.sound.SoundManager

import app.sound.cache.SoundCacheManager

import app.theme.ThemeManager

import app.download.DownloadTask

import event.MessageEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus

import java.io.IOException

/**
 * The Intent is read only in init and is not kept as a field.
 */
class SoundViewModel(intent: Intent) : ViewModel() {

    /**
     * downloadStep starts from this value, 0, which matches neither stateDownloading nor
     * stateApply. Until a load starts, updateButtonState therefore reports DOWNLOAD for types 2
     * and 5.
     */
    private var initialStep = 0

    // State
    private val showAdMutable = MutableLiveData<Boolean>()
    /**
     * Always the inverse of the cached ad-free flag in soundEnabled.
     */
    val showAd: LiveData<Boolean> = showAdMutable
    
    private val iconDrawableMutable = MutableLiveData<Drawable?>()
    val iconDrawableLive: LiveData<Drawable?> = iconDrawableMutable
    
    private val previewUrlMutable = MutableLiveData<String?>()
    val previewUrlLive: LiveData<String?> = previewUrlMutable

    /**
     * Left unset when init skips loadPreviewIcon, because no other path reaches updateButtonState
     * before a user action.
     */
    private val applyStateMutable = MutableLiveData<DownloadState>()
    val applyStateLive: LiveData<DownloadState> = applyStateMutable

    private val downloadedMutable = MutableLiveData(false)
    val downloadedLive: LiveData<Boolean> = downloadedMutable

    private val soundOnMutable = MutableLiveData(false)
    val soundOnLive: LiveData<Boolean> = soundOnMutable

    private val progressMutable = MutableLiveData(0)
    val progressLive: LiveData<Int> = progressMutable

    private val refreshMutable = MutableLiveData(false)
    val refreshLive: LiveData<Boolean> = refreshMutable

    /**
     * downloadStep moves 0 → 1 when startProgressAnimation begins and 1 → 2 in markApplyState.
     */
    private val stateDownloading = 1
    private val stateApply = 2
    private var downloadStep = initialStep

    private var sound: Sound? = null
    private var soundEnabled: Boolean = false
    private var stopped: Boolean = false
    private var soundKey: String? = null

    init {
        sound = intent.getParcelableExtra("key_sound")
        // The ad-free flag is cached so that onStart can tell whether it changed while the screen
        // was away.
        soundEnabled = AdConfig.isAdFree()
        showAdMutable.value = !soundEnabled

        // Without a sound, or when ScreenUtils reports unavailable, no icon is loaded and
        // soundOnLive is set true instead.
        if (sound != null && ScreenUtils.isAvailable(AppContext.getInstance().getContext())) {
            val currentTheme = ThemeManager.getInstance().getCurrentTheme()
            soundKey = KeyboardSettings.getKeySoundName("Sound Off")
            // A stored key of "Theme.Sound" only fits a current theme that carries its own sound.
            // Otherwise the key is reset to "Sound Off" both here and in KeyboardSettings, so
            // later comparisons use the corrected key.
            if (currentTheme == null || !currentTheme.hasSound()) {
                if ("Theme.Sound" == soundKey) {
                    soundKey = "Sound Off"
                    KeyboardSettings.setKeySoundName("Sound Off")
                }
            }
            loadPreviewIcon()
        } else {
            soundOnMutable.value = true
        }
    }

    /**
     * Type 5 sounds are keyed by name and all other types by package name, the same two fields
     * updateButtonState compares, so the button reads APPLIED right after applying. refreshLive is
     * set true but never reset in this class.
     */
    fun onSoundSelected() {
        val currentSound = sound ?: return
        SoundManager.applySound(currentSound)
        soundKey = if (currentSound.type == 5) {
            currentSound.name
        } else {
            currentSound.pkgName
        }
        updateButtonState()
        refreshMutable.value = true
    }

    /**
     * The event is logged before the progress sequence starts.
     */
    fun onLoadStarted() {
        reportDownloadEvent()
        startProgressAnimation()
    }

    /**
     * Hands the sound to the shared SoundCacheManager and starts it. onCleared releases the same
     * instance.
     */
    fun discardSound() {
        val currentSound = sound ?: return
        SoundCacheManager.getInstance().setSound(currentSound)
        SoundCacheManager.getInstance().start()
    }

    /**
     * If the ad-free flag changed, ad visibility follows it. If it is unchanged but onStop has run
     * at least once and ads are not disabled, showAd is pushed true again so observers receive a
     * fresh value.
     */
    fun onStart() {
        val enabled = AdConfig.isAdFree()
        if (soundEnabled != enabled) {
            soundEnabled = enabled
            showAdMutable.value = !enabled
        } else if (stopped && !enabled) {
            showAdMutable.value = true
        }
    }

    fun onStop() {
        if (!stopped) {
            stopped = true
        }
    }

    /**
     * Each type takes a different icon source. Types 2 and 5 also set downloadedLive. The button
     * state is refreshed at the end, after downloadedLive is known.
     */
    private fun loadPreviewIcon() {
        val currentSound = sound ?: return
        when (currentSound.type) {
            // Type 3 takes its icon from another installed package. A package context is created,
            // and its ic_preview drawable is looked up there.
            3 -> {
                val context = AppContext.getInstance().getContext()!!
                var targetContext = context
                val resId = try {
                    targetContext = context.createPackageContext(
                        currentSound.pkgName,
                        Context.CONTEXT_IGNORE_SECURITY
                    )
                    targetContext.resources.getIdentifier(
                        "ic_preview",
                        "drawable",
                        currentSound.pkgName
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    0
                }

                // A resId of 0 means the package is missing or has no ic_preview. targetContext
                // must go back to the app context because sound_item_img is this app's resource
                // id.
                val finalResId = if (resId == 0) {
                    targetContext = context
                    R.drawable.sound_item_img
                } else {
                    resId
                }
                try {
                    iconDrawableMutable.value = ContextCompat.getDrawable(targetContext, finalResId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    iconDrawableMutable.value = ContextCompat.getDrawable(context, R.drawable.sound_item_img)
                }
            }
            // Type 4 shows the current theme's icon, falling back to the launcher icon when there
            // is no theme or no icon.
            4 -> {
                val configuration = ThemeManager.getInstance().getCurrentTheme()
                val iconDrawable = configuration?.getIcon()
                if (iconDrawable != null) {
                    iconDrawableMutable.value = iconDrawable
                } else {
                    iconDrawableMutable.value = ContextCompat.getDrawable(AppContext.getInstance().getContext(), R.mipmap.ic_launcher_keyboard)
                }
            }
            // The preview URL is published only when non-blank. A download starts only if
            // SoundManager reports the sound as not yet downloaded.
            5 -> {
                if (!currentSound.preview.isNullOrBlank()) {
                    previewUrlMutable.value = currentSound.preview
                }
                val downloaded = SoundManager.getInstance().isDownloaded(currentSound)
                downloadedMutable.value = downloaded
                if (!downloaded) {
                    startDownload()
                }
            }
            else -> {
                val context = AppContext.getInstance().getContext()!!
                val resources = context.resources
                if (currentSound.type == 2) {
                    downloadedMutable.value = true
                }
                // The icon name is resolved among this app's drawables. A result of 0 means no
                // match and selects sound_item_img.
                var resId = resources.getIdentifier(currentSound.icon, "drawable", context.packageName)
                val targetContext = if (resId == 0) {
                    resId = R.drawable.sound_item_img
                    context
                } else {
                    context
                }
                try {
                    iconDrawableMutable.value = ContextCompat.getDrawable(targetContext, resId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    iconDrawableMutable.value = ContextCompat.getDrawable(context, R.drawable.sound_item_img)
                }
            }
        }
        updateButtonState()
    }

    /**
     * Only type 5 sounds are downloaded. isDownloading is set on the Sound before the task starts,
     * and every listener callback is routed to onDownloadProgress with this view model.
     */
    private fun startDownload() {
        val currentSound = sound ?: return
        if (5 != currentSound.type) {
            return
        }
        currentSound.isDownloading = true
        DownloadTask().setUrl(currentSound.download_url)
            .setPath(SoundManager.getInstance().getSavePath(currentSound))
            .setListener { progress, exception, task ->
                onDownloadProgress(currentSound, this, progress, exception, task)
            }
            .start()
    }

    /**
     * Progress is stored on the Sound itself. At 100 the saved archive is extracted; if
     * SoundManager then reports the sound downloaded, deleteSound is called and downloadedLive
     * becomes true. LiveData.value may only be set on the main thread, so the listener must be
     * invoked there. Errors are only printed, leaving downloadedLive false.
     */
    private fun onDownloadProgress(
        sound: Sound,
        viewModel: SoundViewModel,
        progress: Int,
        exception: Exception?,
        task: DownloadTask
    ) {
        if (exception == null) {
            sound.progress = progress
            if (progress == 100) {
                sound.isDownloading = false
                try {
                    FileUtils.extract(
                        SoundManager.getInstance().getSavePath(sound),
                        SoundManager.getInstance().getFileName(sound)
                    )
                    if (SoundManager.getInstance().isDownloaded(sound)) {
                        SoundManager.getInstance().deleteSound(sound)
                        viewModel.downloadedMutable.value = true
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            exception.printStackTrace()
        }
    }

    /**
     * Logs the fixed event name "sound_download" with the value 2.
     */
    private fun reportDownloadEvent() {
        AnalyticsHelper.getInstance().logEvent(
            "sound_download",
            2
        )
    }

    /**
     * Prefers a non-blank name and otherwise uses the package name. Returns null only when there
     * is no sound.
     */
    private fun resolveSoundName(): String? {
        val currentSound = sound ?: return null
        val name = currentSound.name
        return if (name.isNullOrBlank()) {
            currentSound.pkgName
        } else {
            currentSound.name
        }
    }

    /**
     * Read-modify-write of the JSON list in preferences, run on the IO dispatcher.
     * MessageEvent(37) is posted after the list is saved.
     */
    private suspend fun addBoughtSound(key: String) {
        withContext(Dispatchers.IO) {
            val boughtSounds = loadBoughtSoundsAsync()
            boughtSounds.add(key)
            Preferences.putString(
                "pref_local_bought_sounds",
                LoganSquare.serialize(boughtSounds)
            )
            EventBus.getDefault().post(MessageEvent(37))
        }
    }

    /**
     * If parsing throws IOException, an empty list is returned, so the next save overwrites the
     * stored value.
     */
    private suspend fun loadBoughtSoundsAsync(): MutableList<String> {
        return withContext(Dispatchers.IO) {
            val soundsJson = Preferences.getString("pref_local_bought_sounds", "")
            val list = mutableListOf<String>()
            try {
                val serialized = LoganSquare.parseList(soundsJson, String::class.java)
                if (serialized.isNotEmpty()) {
                    list.addAll(serialized)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            list
        }
    }

    /**
     * Matching uses case-sensitive equals. Example: with soundKey "Sound Off" and a type 5 sound
     * named "Rain" at downloadStep 1, neither field matches, so the result is DOWNLOADING; after
     * markApplyState the same sound shows APPLY.
     */
    private fun updateButtonState() {
        val currentSound = sound ?: return
        
        if (!soundKey.isNullOrBlank()) {
            val key = soundKey!!
            val name = currentSound.name
            if (!name.isNullOrBlank()) {
                if (key.equals(name, false)) {
                    applyStateMutable.value = DownloadState.APPLIED
                    return
                }
            }
            val pkg = currentSound.pkgName
            if (!pkg.isNullOrBlank()) {
                if (key.equals(pkg, false)) {
                    applyStateMutable.value = DownloadState.APPLIED
                    return
                }
            }
        }

        val type = currentSound.type
        // Types other than 2 and 5 need no download and go straight to APPLY.
        if (5 != type && 2 != type) {
            applyStateMutable.value = DownloadState.APPLY
        } else if (downloadStep == stateDownloading) {
            applyStateMutable.value = DownloadState.DOWNLOADING
        } else if (downloadStep == stateApply) {
            applyStateMutable.value = DownloadState.APPLY
        } else {
            applyStateMutable.value = DownloadState.DOWNLOAD
        }
    }

    private fun startProgressAnimation() {
        viewModelScope.launch {
            // The bought record is written before any progress is shown, and the coroutine waits
            // for it to finish.
            val soundName = resolveSoundName()
            if (soundName != null) {
                addBoughtSound(soundName)
            }
            downloadStep = stateDownloading
            updateButtonState()
            // Simulated progress: three random steps, then complete
            var currentValue = 0
            var count = 0
            val times = 3
            delay(600)
            while (true) {
                // Each step picks uniformly from currentValue to currentValue+33 inclusive, so
                // three steps reach at most 99. A run might go 0 → 17 → 40 → 61, then 100 is
                // forced. With a 600 ms delay before each step, the sequence takes about 1.8 s.
                currentValue = IntRange(currentValue, currentValue + 33).random(Random.Default)
                progressMutable.value = currentValue
                count++
                if (count >= times) {
                    break
                }
                delay(600)
            }
            progressMutable.value = 100
            markApplyState()
        }
    }

    private fun markApplyState() {
        downloadStep = stateApply
        updateButtonState()
    }

    /**
     * Releases the cache manager started by discardSound before the view model goes away.
     */
    override fun onCleared() {
        SoundCacheManager.getInstance().release()
        super.onCleared()
    }
}
