/*
 * A try-out screen where the user types into a text field with the app's own keyboard. When the
 * keyboard height listener first reports the keyboard as shown, a coroutine dispatches synthetic
 * touches onto the keyboard view and sends delete key codes, keeping TryState.active true while it
 * runs. Leaving through back, close or the Done action goes through onBackPressed, which may show
 * an interstitial to non-pro users before finishing. onResume focuses the field and raises the
 * keyboard after a delay, and onPause hides it and posts MessageEvent(23).
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.prefs.AssetUtils
import app.prefs.RemoteConfig
import app.viewmodel.InterstitialAdViewModel
import app.viewmodel.NativeAdViewModel
import app.viewmodel.SlotAdViewModelFactory
import base.BaseBindActivity
import com.android.inputmethod.latin.LatinIME
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import ads.AppForegroundState
import app.binding.ActivityKeyboardNewTryBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import helper.KeyboardHeightHelper
import helper.StatusBarHelper
import config.AdConfig
import org.greenrobot.eventbus.EventBus
import state.TryState
import event.MessageEvent
import util.DisplayUtils
import config.AdConfig as PremiumManager

class KeyboardNewTryActivity : BaseBindActivity<ActivityKeyboardNewTryBinding>(), TextView.OnEditorActionListener,
    TextWatcher,
    View.OnClickListener {

    /**
     * Created in setupViews from the root view and the screen height in pixels; its listener is
     * detached in onDestroy.
     */
    private var keyboardHeightHelper: KeyboardHeightHelper? = null
    /**
     * Non-null once startSimulation has launched; clearTryState uses it to decide whether to wipe
     * the field.
     */
    private var simulateJob: Job? = null
    /**
     * Set to true when the simulation coroutine starts, and startSimulation returns early while it
     * is true.
     */
    private var isSimulating: Boolean = false
    /**
     * One-shot gate, so only the first keyboard appearance for this activity instance starts a
     * simulation.
     */
    private var readyForSimulation = true
    private var showAd = false
    private val keyboardHeightListener = object : KeyboardHeightHelper.Listener {
        // Hiding the keyboard clears the try state; any later showing is ignored because
        // readyForSimulation is already false.
        override fun onDismiss() {
            clearTryState()
        }

        override fun onShown(height: Int) {
            if (!readyForSimulation) {
                return
            }
            readyForSimulation = false
            startSimulation()
        }

    }

    companion object {
        fun createIntent(context: Context, showAd: Boolean): Intent {
            AnalyticsHelper.getInstance().logEvent("theme_style_try_show", 2)
            return Intent(context, KeyboardNewTryActivity::class.java).apply {
                putExtra("showAd", showAd)
            }
        }

    }

    private fun clearTryState() {
        if (simulateJob != null) {
            binding.applyEditText.setText("")
        }
        simulateJob = null
        TryState.active = false
    }

    /**
     * Native banner view model tied by its factory to the "themeNativeBanner" slot.
     */
    private val themeViewModel: NativeAdViewModel by viewModels {
        SlotAdViewModelFactory("themeNativeBanner")
    }

    private val adViewModel: InterstitialAdViewModel by viewModels()


    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun getPageName(): String {
        return "KeyboardNewTryActivity"
    }

    override fun inflateBinding(): ActivityKeyboardNewTryBinding {
        return ActivityKeyboardNewTryBinding.inflate(layoutInflater)
    }

    private fun setupViews() {
        binding.clickListener = this
        binding.applyEditText.isFocusable = true
        binding.applyEditText.isFocusableInTouchMode = true
        binding.applyEditText.setOnBackListener { onBackPressed() }
        binding.applyEditText.addTextChangedListener(this)
        binding.applyEditText.setOnEditorActionListener(this)
        // Must be read before the ad decision below; a missing extra counts as false.
        showAd = intent.getBooleanExtra("showAd", false)

        keyboardHeightHelper =
            KeyboardHeightHelper(binding.root, resources.displayMetrics.heightPixels).apply {
                addListener(
                    keyboardHeightListener
                )
            }
        if (showAd && !AdConfig.isAdFree()) {
            themeViewModel.showAd(binding.adContainer)
        }
    }

    /**
     * Non-pro users draw a random value from 0..100 inclusive, which is 101 values, against the
     * remote "wallpaper_back_ad" value, and that value must parse as an integer. With a threshold
     * of 30, the draws 0..29 show the ad, a 30/101 chance. finish runs in every case.
     */
    override fun onBackPressed() {
        if (!PremiumManager.getInstance().isPro()) {
            val probability = (0..100).random()
            val threshold = RemoteConfig.getInstance().getString("wallpaper_back_ad").toInt()
            if (probability < threshold) {
                adViewModel.showAd(this)
            }
        }
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> onBackPressed()
            R.id.iv_clear -> {
                // Resets the caret to the start of the now empty text.
                binding.applyEditText.setText("")
                binding.applyEditText.setSelection(0)
            }
        }
    }

    private fun loadAd() {
        adViewModel.loadAd(this)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done uses the same exit path as back; returning false leaves the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onBackPressed()
        }
        return false
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Apply is enabled only while the field has at least one character; null counts as empty.
        binding.applyEnabled = (s?.length ?: 0) > 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onPause() {
        super.onPause()
        AssetUtils.hideKeyboard(this)
        AppForegroundState.setForeground(false)
        // Posted on every pause, after the keyboard is hidden and the app is marked as in the
        // background.
        EventBus.getDefault().post(MessageEvent(23))
    }

    override fun onResume() {
        super.onResume()
        AppForegroundState.setForeground(true)
        // The 500 ms wait runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // before it ends.
        lifecycleScope.launch {
            delay(500)
            binding.applyEditText.requestFocus()
            binding.applyEditText.performClick()
            AssetUtils.showKeyboard(this@KeyboardNewTryActivity, binding.applyEditText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        // Preloads the interstitial so onBackPressed has one ready to show.
        if (!AdConfig.isAdFree()) {
            loadAd()
        }
    }

    override fun onDestroy() {
        // Detaches the listeners before super.onDestroy so no callback reaches this activity after
        // teardown.
        binding.applyEditText.setOnEditorActionListener(null)
        binding.applyEditText.removeTextChangedListener(this)
        keyboardHeightHelper?.removeListener(keyboardHeightListener)
        super.onDestroy()
    }


    /**
     * Runs at most once per activity through readyForSimulation and isSimulating; each later step
     * waits on the keyboard being visible.
     */
    private fun startSimulation() {
        if (isSimulating) return
        simulateJob = lifecycleScope.launch {
            isSimulating = true
            delay(200)
            //确认当前是否是键盘
            val ime = LatinIME.getInstance()
            // A null LatinIME instance makes this comparison false, so the sequence goes on; it
            // stops only when an instance reports that its input view is hidden.
            if (ime?.isInputViewShown == false) return@launch

            //点击
            val keyboardView = DisplayUtils.getKeyboardView() ?: return@launch
            // Used both as the suspend time and as the event-time offset of the move and up
            // events.
            val delay = 20L
            var touch = SystemClock.uptimeMillis()
            // Stays true until the end of the sequence; an early return leaves it set until
            // clearTryState resets it on dismissal.
            TryState.active = true
            // The first tap lands at one third of the width and height; a 1080x600 view gives
            // (360, 200). Its down, move and up events share downTime touch.
            val downEvent = MotionEvent.obtain(
                touch,
                touch,
                MotionEvent.ACTION_DOWN,
                keyboardView.width / 3f,
                keyboardView.height / 3f,
                0
            )
            keyboardView.dispatchTouchEvent(downEvent)
            downEvent.recycle()
            delay(delay)

            val moveEvent = MotionEvent.obtain(
                touch,
                touch + delay,
                MotionEvent.ACTION_MOVE,
                keyboardView.width / 3f,
                keyboardView.height / 3f,
                0
            )
            keyboardView.dispatchTouchEvent(moveEvent)
            moveEvent.recycle()

            //抬起
            val upEvent = MotionEvent.obtain(
                touch,
                touch + delay,
                MotionEvent.ACTION_UP,
                keyboardView.width / 3f,
                keyboardView.height / 3f,
                0
            )
            keyboardView.dispatchTouchEvent(upEvent)
            upEvent.recycle()
            // Each tap is followed by three delete key codes sent through DisplayUtils.
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)

            // Waits 80 ms, then checks the keyboard again before the second tap.
            delay(80)

            val ime2 = LatinIME.getInstance()
            if (ime2?.isInputViewShown == false) return@launch
            // A fresh timestamp gives the second gesture its own downTime.
            touch = SystemClock.uptimeMillis()
            // The second tap is at x = width/4*2.9 and y = height/2; a 1080x600 view gives (783,
            // 300).
            MotionEvent.obtain(
                touch,
                touch,
                MotionEvent.ACTION_DOWN,
                keyboardView.width / 4f * 2.9f,
                keyboardView.height / 4f * 2f, 0
            ).let { event ->
                keyboardView.dispatchTouchEvent(event)
                event.recycle()
            }
            delay(30)
            MotionEvent.obtain(
                touch,
                touch + 30,
                MotionEvent.ACTION_MOVE,
                keyboardView.width / 4f * 2.9f,
                keyboardView.height / 4f * 2f,
                0
            ).let { event ->
                keyboardView.dispatchTouchEvent(event)
                event.recycle()
            }
            MotionEvent.obtain(
                touch,
                touch + 30,
                MotionEvent.ACTION_UP,
                keyboardView.width / 4f * 2.9f,
                keyboardView.height / 4f * 2f,
                0
            ).let { event ->
                keyboardView.dispatchTouchEvent(event)
                event.recycle()
            }
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            // Reached only when every step has finished, so the flag reset and the "simulate_done"
            // event happen only after a full run.
            TryState.active = false
            AnalyticsHelper.getInstance().logEvent("simulate_done", 2)

        }
    }
}
