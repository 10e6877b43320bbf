/*
 * Backs a font picker that shows bundled fonts and fonts returned by a server query, and downloads
 * a chosen font through the font SDK before using it. loadFonts fills themeFonts and fonts.
 * selectFont, depending on the entry's downloadState, ignores it, applies it, or starts a download
 * whose callback reports progress, failure and the result. pendingFont, position and downloading
 * are shared between selectFont and that callback. When source is "theme" the font goes to
 * StyleSettings; otherwise its Typeface is published through applyResult.
 */
package app.customize.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bluelinelabs.logansquare.LoganSquare
import com.kika.kikaguide.moduleBussiness.font.FontService
import com.kika.kikaguide.moduleBussiness.font.model.FontList
import com.kika.modulesystem.SystemContext
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.xinmei365.fontsdk.FontCenter
import com.xinmei365.fontsdk.bean.Font
import com.xinmei365.fontsdk.callback.FontDownloadCallBack

import exception.RequestException

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.theme.StyleSettings
import request.RequestCallback

/**
 * 字体列表ViewModel
 */
class FontListViewModel(val source: String) : ViewModel() {
    /**
     * Holds the server query handle, which is replaced on each new subscription and disposed in
     * onCleared.
     */
    private var subscription: io.reactivex.disposables.Disposable? = null
    /**
     * Holds the font whose download is in progress. The callback reports against it and against
     * position, and cancelDownload resets both.
     */
    private var pendingFont: FontInfo? = null
    private var position = -1
    /**
     * Set from the SDK's onStart until it pauses, cancels, fails or succeeds; selectFont ignores
     * selections during that time.
     */
    private var downloading = false

    private val _themeFonts = MutableLiveData<List<FontInfo>>()
    val themeFonts: LiveData<List<FontInfo>> = _themeFonts
    private val _fonts = MutableLiveData<List<FontInfo>>()
    val fonts: LiveData<List<FontInfo>> = _fonts
    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int> = _selectedIndex
    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress
    private val _failed = MutableLiveData<Boolean>()
    val failed: LiveData<Boolean> = _failed
    private val _applyResult = MutableLiveData<android.graphics.Typeface>()
    val applyResult: LiveData<android.graphics.Typeface> = _applyResult

    fun loadFonts() {
        // Each list is requested only while it is empty. Repeat calls reuse loaded data, and a
        // query that delivered nothing is tried again.
        if (themeFonts.value.isNullOrEmpty()) {
            loadThemeFonts()
        }
        if (fonts.value.isNullOrEmpty()) {
            queryServerFonts()
        }
    }

    fun selectFont(fontInfo: FontInfo, position: Int) {
        if (downloading) return
        // For example, a state-2 entry picked at position 4 is applied when source is "theme",
        // selectedIndex becomes 4 and applyResult receives its Typeface. Any state other than 1
        // and 2 starts a download.
        when (fontInfo.downloadState()) {
            // state 1 needs no action
            1 -> Unit
            2 -> {
                if (source == "theme") {
                    applyFontInfo(fontInfo)
                }
                _selectedIndex.value = position
                _applyResult.value = fontInfo.toApplyResult(AppContext.getInstance().getContext())
            }
            else -> {
                // Unregisters the callback for any earlier pending font before the new one
                // replaces it.
                cancelDownload()
                pendingFont = fontInfo
                this.position = position
                FontCenter.getInstance().downloadFont(downloadFontCallBack, fontInfo.sdkFont)
            }
        }
    }

    fun setSelectedIndex(index: Int) {
        _selectedIndex.value = index
    }

    override fun onCleared() {
        cancelDownload()
        disposeSubscription()
        super.onCleared()
    }

    private fun loadThemeFonts() {
        viewModelScope.launch {
            val fontList = async {
                loadLocalFonts()
            }.await()
            if (fontList.isNotEmpty()) {
                // Only entries with type 1 are kept; an empty list leaves themeFonts unset.
                _themeFonts.value = fontList.filter { it.type == 1 }
            }
        }
    }

    private fun queryServerFonts() {
        val fontService = SystemContext.getInstance().getSystemService("kika_font") as FontService
        fontService.queryFontsFromServer(object : RequestCallback {
            override fun onError(e: RequestException) {

            }

            // Disposes any previous query before storing the new handle.
            override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
                disposeSubscription()
                subscription = disposable
            }

            override fun onSuccess(t: Any?) {
                onFontListLoaded(t as FontList?)
            }

            private fun onFontListLoaded(fontList: FontList?) {
                val serializedModels = fontList?.font_list
                if (serializedModels.isNullOrEmpty()) {
                    return
                }
                val context = AppContext.getInstance().getContext()
                // LoganSquare turns the server models back into JSON, and the SDK parses that into
                // its own Font objects. A null result publishes nothing.
                val serverFonts = FontCenter.getInstance().parseFontList(context, LoganSquare.serialize(serializedModels, Font::class.java))
                if (serverFonts != null) {
                    convertFonts(serverFonts)
                }
            }
        })
    }

    private suspend fun loadLocalFonts(): List<FontInfo> {
        // Runs on the IO dispatcher. The Default entry with no path comes first, then one entry
        // per FONTLIST name pointing at fonts/<name>.ttf.
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            listOf(
                    // Default local font first
                    FontInfo("Default", null, null, null, false, 1)
                ) + com.bralerix.font.Font.FONTLIST.map {
                    FontInfo(it, "fonts/$it.ttf", null, null, true, 1)
                }
        }
    }

    private fun convertFonts(serverFonts: List<Font>) {
        // Each SDK font is wrapped in a FontInfo that keeps the SDK object for a later download
        // and copies its unlocked flag.
        _fonts.value = serverFonts.map { serverFont ->
            FontInfo(serverFont.getFontName(), serverFont.getEnLocalPath(),
                "hiFont", AppContext.getInstance().getContext().packageName, false, 3)
                .apply {
                    sdkFont = serverFont
                    setUnlocked(serverFont.getUnlocked())
                }
        }
    }

    private fun applyFontInfo(fontInfo: FontInfo) {
        StyleSettings.applyFont(fontInfo)
    }

    private val downloadFontCallBack = object : FontDownloadCallBack {
        override fun paused(fontId: String?) {
            downloading = false
            // progress is posted before cancelDownload resets position to NO_POSITION, so
            // observers get the real index.
            _progress.value = position
            cancelDownload()
        }

        override fun waited(fontId: String?) {

        }

        override fun canceled(fontId: String?) {
            downloading = false
            _progress.value = position
            cancelDownload()
        }

        override fun onUpgrade(fontId: String?, sizeLoaded: Long, totalSize: Long) {

        }

        override fun onFailed(fontId: String?, errorCode: Int, msg: String?) {
            downloading = false
            // Marks the pending entry as failed and posts its position, then sets failed.
            pendingFont?.let {
                it.setDownloadFailed(true)
                _progress.value = position
            }
            _failed.value = true
            cancelDownload()
        }

        override fun onStart(fontId: String?) {
            downloading = true
            pendingFont?.let {
                it.setDownloadFailed(false)
                _progress.value = position
            }
        }

        override fun onSucceed(fontId: String?, fontLocalPath: String?) {
            downloading = false
            // The font is looked up again by id so the entry gets the downloaded path before it is
            // applied or published.
            fontId?.let { id ->
                FontCenter.getInstance().getFontById(id)?.let { font ->
                    pendingFont?.let {
                        it.sdkFont = font
                        it.path = font.getEnLocalPath()
                        if (source == "theme") {
                            applyFontInfo(it)
                        } else {
                            _applyResult.value = it.toApplyResult(AppContext.getInstance().getContext())
                        }
                    }
                }
            }
            // Set while position still holds the chosen index; cancelDownload clears it
            // afterwards.
            _selectedIndex.value = position
            cancelDownload()
        }
    }

    /**
     * Unregisters downloadFontCallBack for the pending font's SDK object. position is reset only
     * when a font was pending, and pendingFont is null afterwards either way.
     */
    private fun cancelDownload() {
        pendingFont?.let {
            FontCenter.getInstance().removeFontDownloadCallBack(downloadFontCallBack, it.sdkFont)
            position = NO_POSITION
        }
        pendingFont = null
    }

    private fun disposeSubscription() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    companion object {
        private const val NO_POSITION = -1
    }
}
