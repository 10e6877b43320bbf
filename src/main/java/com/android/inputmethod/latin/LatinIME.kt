package com.android.inputmethod.latin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import ads.StickerDownloader
import app.prefs.FileUtils
import app.prefs.HashUtils
import app.settings2.KeyboardSettings
import app.share.EditorPackageResolver
import app.suggestion.StickerPopupConfig
import app.suggestion.StickerSuggestionState
import app.suggestion.SuggestionTextFilter
import app.theme.LedPage
import app.theme.ThemeManager
import callback.PopupCallback
import com.bralerix.inputmethod.keyboard.KeyboardActionListener
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup
import com.bralerix.inputmethod.keyboard.search.SearchActivity
import com.bumptech.glide.Glide
import com.wallpaper.live.hd.theme.keyboard.R
import input.EditorInfoProvider
import input.InputModeManager
import keyboard.background.BoardMenuController
import keyboard.background.KeyboardBackground
import keyboard.effect.GradientKeyEffect
import menu.MenuType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popup.PopupQueryHandler
import proxy.StickerPopupProxy
import service.ServiceLocator
import service.ServiceType
import share.FileDownloader
import share.StickerSender
import java.io.File

/**
 * The app's input method service: a qwerty keyboard over the applied theme's background, with the
 * fun bar (web search, the fun panel's tabs, a sticker suggestion for the typed word) above it.
 * The running instance is reachable through [getInstance] while the service lives; the input
 * session follows its input views.
 */
open class LatinIME : InputMethodService(), KeyboardView.OnKeyboardActionListener, KeyboardActionListener {

    private var inputView: View? = null
    private var keyboardView: LatinKeyboardView? = null
    private var background: KeyboardBackground? = null
    private var boundTheme: LedPage? = null
    private var funPanel: FunPanel? = null
    private var suggestionView: ImageView? = null
    private var menu: BoardMenuController? = null
    private var inputViewStarted = false

    private val popupConfig by lazy { StickerPopupConfig(this) }
    private val suggestionState by lazy { StickerSuggestionState(popupConfig) }
    private val suggestionText = SuggestionTextFilter()
    private val popupHandler = PopupQueryHandler(Looper.getMainLooper())
    private val popupProxy by lazy { StickerPopupProxy(resources.getDimensionPixelSize(R.dimen.sticker_suggestion_size)) }
    private val hideSuggestion = Runnable { hideSuggestion() }

    /** The text the search was opened with, which the search's result replaces. */
    private var searchKeyword: String? = null
    /** Text a search sent back, typed into the next editor the keyboard shows on. */
    private var pendingText: String? = null

    private val refreshListener = Runnable { reloadKeyboard() }
    private val pendingTextReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pendingText = intent.getStringExtra(EXTRA_PENDING_INPUT_TEXT)
            if (isInputViewShown) commitPendingText()
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        DictionaryService.getInstance().addRefreshListener(refreshListener)
        val filter = IntentFilter(ACTION_UPDATE_PENDING_INPUT_TEXT)
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(pendingTextReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(pendingTextReceiver, filter)
        }
        EventBus.getDefault().register(this)
    }

    override fun onCreateInputView(): View {
        val root = layoutInflater.inflate(R.layout.input_view, null) as RelativeLayout
        val keys = root.findViewById<LatinKeyboardView>(R.id.keyboard_view)
        keys.keyboard = Keyboard(this, R.xml.kbd_qwerty)
        keys.isPreviewEnabled = false
        keys.setOnKeyboardActionListener(this)
        keyboardView = keys
        suggestionView = root.findViewById(R.id.sticker_suggestion)
        root.findViewById<View>(R.id.search_key).setOnClickListener { openSearch() }
        funPanel = FunPanel(this, root.findViewById(R.id.fun_tabs), root.findViewById(R.id.fun_content), keys, this)
        background?.unbind()
        background = KeyboardBackground().also { it.attach(root) }
        bindTheme()
        return root
    }

    override fun setInputView(view: View?) {
        super.setInputView(view)
        inputView = view
        // The background's strips align to the bottom: the window takes the fun bar's and keys' height.
        view?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.fun_bar_height) + (keyboardView?.keyboard?.height ?: 0)
    }

    /** The keyboard view now set, null before the keyboard has made one. */
    fun getInputView(): View? = inputView

    /** Shows the applied theme: its background under the keys and its key effect. */
    private fun bindTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        boundTheme = theme
        val background = background ?: return
        background.bind(theme)
        background.applyStaticBackground()
        val root = keyboardView?.parent as? View
        // The bottom strip holds the same drawable; one drawable takes the bounds of the last view
        // that drew it, so the root draws its own copy, at its own size.
        root?.background?.constantState?.let { root.background = it.newDrawable(resources) }
        if (root?.background == null) root?.setBackgroundResource(R.color.keyboard_background)
        keyboardView?.effect = if ((theme.led?.lightingType ?: 0) > 0) GradientKeyEffect() else null
        if (inputViewStarted) background.startLifecycle()
    }

    /** The settings changed (KeyboardRefresher): the keys, the theme and the fun bar are made again. */
    private fun reloadKeyboard() {
        keyboardView?.keyboard = Keyboard(this, R.xml.kbd_qwerty)
        bindTheme()
        funPanel?.refresh()
    }

    /** Types one key: -5 deletes before the cursor, enter acts as the editor asks, any other code is entered as that character. */
    fun sendKeyCode(code: Int) {
        if (code == KEYCODE_DELETE) {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)
        } else if (code == '\n'.code) {
            sendKeyChar('\n')
        } else if (code > 0) {
            currentInputConnection?.commitText(String(Character.toChars(code)), 1)
        }
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        keyFeedback()
        val keys = keyboardView
        when (primaryCode) {
            Keyboard.KEYCODE_SHIFT -> keys?.setShifted(!keys.isShifted)
            Keyboard.KEYCODE_MODE_CHANGE -> funPanel?.showEmoji()
            else -> {
                val shifted = keys?.isShifted == true && primaryCode > 0
                sendKeyCode(if (shifted) Character.toUpperCase(primaryCode) else primaryCode)
                if (shifted) keys?.setShifted(false)
                updateSuggestion()
            }
        }
    }

    /** Key feedback as the settings say: a vibration (-1: the view's haptic feedback) and a click at the set volume. */
    private fun keyFeedback() {
        val settings = ServiceLocator.getService(ServiceType.SERVICE_SETTING) as KeyboardSettings
        if (settings.isVibrateEnabled) {
            val duration = settings.vibrationDuration
            if (duration < 0) {
                keyboardView?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            } else {
                FeedbackManager.getInstance().vibrate(duration)
            }
        }
        if (settings.isSoundEnabled) {
            (getSystemService(AUDIO_SERVICE) as AudioManager).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, settings.keypressVolume)
        }
    }

    override fun onTextInput(text: CharSequence) {
        currentInputConnection?.commitText(text, 1)
    }

    override fun onText(text: CharSequence?) {
        if (text != null) onTextInput(text)
    }

    override fun onPress(primaryCode: Int) {}

    override fun onRelease(primaryCode: Int) {}

    override fun swipeLeft() {}

    override fun swipeRight() {}

    override fun swipeDown() {}

    override fun swipeUp() {}

    private val popupCallback = object : PopupCallback {
        override fun onPopupReady(group: MultiRecommendGroup) {
            val url = group.popupList?.firstOrNull()?.gifUrl ?: return
            val view = suggestionView ?: return
            Glide.with(this@LatinIME).load(url).into(view)
            view.setOnClickListener { hideSuggestion(); sendSticker(url) }
            view.visibility = View.VISIBLE
            view.postDelayed(hideSuggestion, popupConfig.duration)
        }

        override fun onNoPopup() {
            hideSuggestion()
        }
    }

    /** Asks for a sticker suggestion for the word before the cursor, once typing pauses. */
    private fun updateSuggestion() {
        popupHandler.removeMessages(MSG_POPUP)
        hideSuggestion()
        if (!suggestionState.isShown) return
        val before = currentInputConnection?.getTextBeforeCursor(SUGGESTION_TEXT_MAX, 0)?.toString() ?: return
        val word = suggestionText.sanitize(before.substringAfterLast(' ').substringAfterLast('\n')) ?: return
        val params = PopupQueryHandler.PopupParams(word, before, popupProxy, popupCallback)
        popupHandler.sendMessageDelayed(popupHandler.obtainMessage(MSG_POPUP, params), popupConfig.delay.toLong())
    }

    private fun hideSuggestion() {
        suggestionView?.removeCallbacks(hideSuggestion)
        suggestionView?.visibility = View.GONE
    }

    /** Downloads the suggested sticker and sends it into the editor. */
    private fun sendSticker(url: String) {
        val folder = FileUtils.getStickerShareDir(this) ?: return
        FileUtils.prepareDir(File(folder))
        val path = File(folder, HashUtils.hash(url) + "-" + Uri.parse(url).lastPathSegment).absolutePath
        FileDownloader.download(this, url, path, object : FileDownloader.DownloadListener {
            override fun onSuccess() {
                StickerSender.send(this@LatinIME, path, EditorPackageResolver.getCurrentPackageName(), url, url, false)
            }

            override fun onFailure() {}

            override fun onCancel() {}
        })
    }

    /** The fun bar's search key: searches the web for the text before the cursor. */
    private fun openSearch() {
        val before = currentInputConnection?.getTextBeforeCursor(SEARCH_TEXT_MAX, 0)?.toString().orEmpty()
        val keyword = before.trim()
        searchKeyword = before.trimStart()
        startActivity(SearchActivity.createIntent(this, keyword).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Types what the search sent back, in place of the text it was opened with. */
    private fun commitPendingText() {
        val text = pendingText ?: return
        val connection = currentInputConnection ?: return
        pendingText = null
        val keyword = searchKeyword
        searchKeyword = null
        if (!keyword.isNullOrEmpty() && connection.getTextBeforeCursor(keyword.length, 0)?.toString() == keyword) {
            connection.deleteSurroundingText(keyword.length, 0)
        }
        connection.commitText(text, 1)
    }

    /** DisplayUtils.showMenu: the board menu opens over the keys; a tap closes it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenu(type: MenuType) {
        val root = inputView as? ViewGroup ?: return
        if (menu != null) return
        val controller = BoardMenuController()
        val view = controller.createView(this)
        root.addView(view, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        controller.bind(type)
        view.setOnClickListener { closeMenu() }
        menu = controller
    }

    private fun closeMenu() {
        val controller = menu ?: return
        menu = null
        controller.onDismiss()
        controller.unbind()
        (inputView as? ViewGroup)?.removeView(controller.actionView)
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        InputSession.getInstance().setActive(true)
        EditorInfoProvider.getInstance().setCurrentEditorInfo(info)
        InputModeManager.getInstance().setMode(R.xml.kbd_qwerty)
        suggestionState.updateForEditor(info)
        StickerDownloader.getInstance().loadGroups(this)
        inputViewStarted = true
        if (ThemeManager.getInstance().getCurrentTheme() !== boundTheme) bindTheme()
        background?.startLifecycle()
        funPanel?.showKeys()
        commitPendingText()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        InputSession.getInstance().setActive(false)
        EditorInfoProvider.getInstance().setCurrentEditorInfo(null)
        inputViewStarted = false
        popupHandler.removeMessages(MSG_POPUP)
        hideSuggestion()
        closeMenu()
        background?.pauseLifecycle()
    }

    override fun onDestroy() {
        InputSession.getInstance().setActive(false)
        background?.unbind()
        DictionaryService.getInstance().removeRefreshListener(refreshListener)
        unregisterReceiver(pendingTextReceiver)
        EventBus.getDefault().unregister(this)
        popupHandler.removeCallbacksAndMessages(null)
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        const val KEYCODE_DELETE = -5
        /** SearchFragment's broadcast of the text to type, in PENDING_INPUT_TEXT. */
        const val ACTION_UPDATE_PENDING_INPUT_TEXT = "ACTION_UPDATE_PENDING_INPUT_TEXT"
        const val EXTRA_PENDING_INPUT_TEXT = "PENDING_INPUT_TEXT"
        private const val MSG_POPUP = 1
        private const val SEARCH_TEXT_MAX = 100
        private const val SUGGESTION_TEXT_MAX = 64

        private var instance: LatinIME? = null

        @JvmStatic
        fun getInstance(): LatinIME? = instance
    }
}
