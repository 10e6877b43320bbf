/*
 * Shows a dialog-styled page where the user tries the keyboard theme named by the "key_theme_name"
 * extra: it opens the soft keyboard on its edit text and, when the keyboard appears, plays two
 * scripted taps on the keyboard view, each followed by deletes. The theme view model's page state
 * picks which of the unlock panel, apply button and completed icon is visible. A rewarded ad or a
 * successful VIP result moves that state on, and onResume asks the view model to re-check it.
 * KeyboardHeightHelper reports keyboard show and hide to popupListener, which starts or clears the
 * simulation. InputState.isSimulating is set by the simulation and cleared by clearInput, onPause
 * and the end of a completed sequence.
 */
package com.bralerix.customize

import ads.AnalyticsHelper
import ads.AppForegroundState
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.inputmethodservice.Keyboard
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseBindActivity
import app.binding.ActivityKeyboardApplyBinding
import com.android.inputmethod.latin.LatinIME
import com.bralerix.vip.VipSquareActivity
import com.bralerix.widget.KeyBoardApplyEditText
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import event.MessageEvent
import helper.KeyboardHeightHelper
import helper.StatusBarHelper
import util.DisplayUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.prefs.AssetUtils
import touch.TouchSimulator as InputState
import app.customize.viewmodel.FontApplyViewModel
import app.customize.viewmodel.FontApplyViewModelFactory
import app.wallpaper.asset.ApplyStatus as PageState
import app.viewmodel.NativeAdViewModel
import app.viewmodel.RewardViewModel
import app.viewmodel.SlotAdViewModelFactory

/**
 * 主题特效键盘页面
 */
class CustomizeManagementKeyboardActivity : BaseBindActivity<ActivityKeyboardApplyBinding>(), View.OnClickListener,
    TextView.OnEditorActionListener {

    // 广告
    private val adViewModel: NativeAdViewModel by viewModels(factoryProducer = {
        SlotAdViewModelFactory("themeNativeBanner")
    })
    // 主题
    private val themeViewModel: FontApplyViewModel by viewModels(factoryProducer = {
        FontApplyViewModelFactory(intent.getStringExtra("key_theme_name"))
    })
    // 激励广告
    private val applyViewModel: RewardViewModel by viewModels()
    // 模拟输入任务
    private var animationJob: Job? = null
    // 键盘弹起状态
    private var popupWindow: KeyboardHeightHelper? = null
    /**
     * Set by simulateTouchSequence; once true, later calls return without launching another job.
     */
    private var isAnimating = false

    /**
     * Request code for the VIP page; onActivityResult acts only on a result carrying this code.
     */
    private val requestCode = 5001

    /**
     * Listener registered in setupViews and removed in onDestroy.
     */
    private val popupListener = object : KeyboardHeightHelper.Listener {
        override fun onShown(height: Int) {
            // Content starts at alpha 0 (setupViews), so only the first show finds alpha other
            // than 1 and reveals the page.
            val state = binding.alpha != 1f
            if (state) {
                binding.alpha = 1f
            }
            val themeName = intent?.getStringExtra("key_theme_name")
            // Simulates when the theme name is non-blank, or on any show after the first. For
            // example, with a blank name the first show only reveals the page, and a second show
            // then runs the simulation.
            if (!themeName.isNullOrBlank() || !state) {
                simulateTouchSequence()// 模拟输入
            }
        }

        // Keyboard hidden: drop any simulated text and clear the simulation flag.
        override fun onDismiss() {
            clearInput()
        }
    }

    /**
     * Binds view model LiveData to view visibility; observers are tied to this activity's
     * lifecycle.
     */
    private fun observeData() {
        themeViewModel.pageState.observe(this) {
            when (it) {
                PageState.UNLOCK -> {
                    binding.unlockPanel.visibility = View.VISIBLE
                    binding.applyButton.visibility = View.GONE
                    binding.applyCompleteIcon.visibility = View.GONE
                }
                PageState.APPLY -> {
                    binding.unlockPanel.visibility = View.GONE
                    binding.applyButton.visibility = View.VISIBLE
                    binding.applyCompleteIcon.visibility = View.GONE
                }
                PageState.COMPLETE -> {
                    binding.unlockPanel.visibility = View.GONE
                    binding.applyButton.visibility = View.GONE
                    binding.applyCompleteIcon.visibility = View.VISIBLE
                }
                PageState.APPLIED -> {
                    binding.unlockPanel.visibility = View.GONE
                    binding.applyButton.visibility = View.GONE
                    binding.applyCompleteIcon.visibility = View.GONE
                }
                else -> {
                    binding.unlockPanel.visibility = View.GONE
                    binding.applyCompleteIcon.visibility = View.GONE
                    binding.applyButton.visibility = View.GONE
                    binding.applyCompleteIcon.visibility = View.GONE
                }
            }
        }
        // A true reward result counts as an unlock and moves the theme to the apply step.
        applyViewModel.rewardEarned.observe(this) {
            if (it) {
                onUnlockComplete()
            }
        }
        applyViewModel.adReady.observe(this) {
            if (it) {
                Toast.makeText(this, resources.getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
            }
        }
        // While loading, the progress bar replaces the apply text.
        applyViewModel.loading.observe(this) {
            binding.applyText.visibility = if (it) View.GONE else View.VISIBLE
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        themeViewModel.completed.observe(this) {
            if (it) {
                binding.applyButton.visibility = View.GONE
                binding.applyCompleteIcon.visibility = View.VISIBLE
            }
        }
        // Once the view model reports it is initialized, focus and show the keyboard after 500 ms.
        // The coroutine is in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        themeViewModel.initialized.observe(this) {
            if (it) {
                lifecycleScope.launch {
                    delay(500)
                    binding.applyEditText.requestFocus()
                    binding.applyEditText.performClick()
                    AssetUtils.showInput(this@CustomizeManagementKeyboardActivity, binding.applyEditText)
                }
            }
        }
    }

    /**
     * The text is cleared only if a simulation job was recorded. The flag is always reset, because
     * simulateTouchSequence skips its own reset when it returns early.
     */
    private fun clearInput() {
        if (animationJob != null) {
            binding.applyEditText.setText("")
            animationJob = null
        }
        InputState.isSimulating = false
    }

    /**
     * Builds the ad area, the keyboard watcher and the listeners; called from onCreate before
     * observeData.
     */
    private fun setupViews() {
        val adVisibility = if (AdConfig.isAdFree()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.adContainer.visibility = adVisibility
        // Hides the content until popupListener.onShown first sets alpha back to 1.
        binding.alpha = 0f
        binding.setClickListener(this)
        // The helper gets the root view and the screen height in pixels.
        val helper = KeyboardHeightHelper(binding.root, resources.displayMetrics.heightPixels)
        helper.addListener(popupListener)
        popupWindow = helper
        // Passing null still marks the panel clickable, so taps on it are consumed rather than
        // reaching the views beneath.
        binding.panelLayout.setOnClickListener(null)
        binding.applyEditText.setOnBackListener(object : KeyBoardApplyEditText.OnBackListener {
            override fun onBack() {
                AssetUtils.hideInput(this@CustomizeManagementKeyboardActivity)
                // Back from the edit text hides the keyboard and then closes the page through the
                // same path as the back button.
                onBackPressed()
            }
        })
        binding.applyEditText.setOnClickListener(this)
        binding.applyEditText.setOnEditorActionListener(this)
        // Posted so the keyboard is requested after the edit text is attached.
        binding.applyEditText.post { showKeyboard() }
        binding.applyEditText.setHint(R.string.try_keyboard)
        binding.rewardButton.setOnClickListener {
            onUnlockClick(it)
        }
        binding.vipButton.setOnClickListener {
            openVipSquare(it)
        }
    }

    private fun showKeyboard() {
        AssetUtils.showInput(this, binding.applyEditText)
    }

    private fun onUnlockClick(view: View) {
        applyViewModel.loadRewardAd(this)
    }

    /**
     * The result returns to onActivityResult, matched by requestCode.
     */
    private fun openVipSquare(view: View) {
        val intent = VipSquareActivity.createIntent(this, "diy_my")
        startActivityForResult(intent, requestCode)
    }

    /**
     * Dispatches synthetic touch events to the keyboard view and sends delete key codes so the
     * theme's effects show without real typing.
     */
    private fun simulateTouchSequence() {
        if (isAnimating) {
            return
        }
        val newJob = lifecycleScope.launch {
            isAnimating = true
            // Waits 200 ms, then aborts if the IME instance exists but its input view is hidden; a
            // null instance does not abort.
            delay(200)
            val ims = LatinIME.getInstance()
            if (ims != null && !ims.isInputViewShown) {
                return@launch
            }
            val inputView = DisplayUtils.getInputView()
            // Stop when there is no keyboard view to receive events.
            if (inputView == null) {
                return@launch
            }
            val time = SystemClock.uptimeMillis()
            // Set before the first event so other code reading InputState.isSimulating can tell
            // these touches apart from real ones.
            InputState.isSimulating = true
            // First tap at one third of width and height; a 1080 x 600 view gives (360, 200).
            // Down, move and up share one down time, and move and up are stamped 20 ms later,
            // matching the delay.
            var motionEvent =
                MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, inputView.width / 3F, inputView.height / 3F, 0)
            inputView.dispatchTouchEvent(motionEvent)
            motionEvent.recycle()
            delay(20)
            motionEvent = MotionEvent.obtain(
                time, time + 20,
                MotionEvent.ACTION_MOVE, inputView.width / 3F, inputView.height / 3F, 0
            )
            inputView.dispatchTouchEvent(motionEvent)
            motionEvent.recycle()
            motionEvent = MotionEvent.obtain(
                time, time + 20,
                MotionEvent.ACTION_UP, inputView.width / 3F, inputView.height / 3F, 0
            )
            inputView.dispatchTouchEvent(motionEvent)
            motionEvent.recycle()
            // Three delete key codes follow the first tap.
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            // Waits 80 ms, then checks again that the keyboard is still shown before the second
            // tap.
            delay(80)
            val inputMethodService = LatinIME.getInstance()
            if (inputMethodService != null && !inputMethodService.isInputViewShown) {
                return@launch
            }
            val downTime = SystemClock.uptimeMillis()
            // Second tap at 2.9/4 of the width and half the height; a 1080 x 600 view gives (783,
            // 300).
            motionEvent =
                MotionEvent.obtain(
                    downTime,
                    downTime,
                    MotionEvent.ACTION_DOWN,
                    inputView.width / 4f * 2.9f,
                    inputView.height / 4f * 2f,
                    0
                )
            inputView.dispatchTouchEvent(motionEvent)
            motionEvent.recycle()
            delay(30)
            motionEvent = MotionEvent.obtain(
                downTime, downTime + 30,
                MotionEvent.ACTION_MOVE, inputView.width / 4f * 2.9f, inputView.height / 4f * 2f, 0
            )
            inputView.dispatchTouchEvent(motionEvent)
            motionEvent.recycle()
            motionEvent = MotionEvent.obtain(
                downTime, downTime + 30,
                MotionEvent.ACTION_UP, inputView.width / 4f * 2.9f, inputView.height / 4f * 2f, 0
            )
            inputView.dispatchTouchEvent(motionEvent)
            motionEvent.recycle()
            // Three delete key codes follow the second tap as well.
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            // Reached only when both taps ran; early returns leave the flag for clearInput or
            // onPause to reset.
            InputState.isSimulating = false
        }
        // Recorded so clearInput knows a sequence was started and empties the edit text.
        animationJob = newJob
    }

    /**
     * Logs the unlock, then asks the view model to move the page to the apply step.
     */
    private fun onUnlockComplete() {
        AnalyticsHelper.getInstance().logEvent("diy_my_theme_unlock", 2)
        themeViewModel.applyPage()
    }

    /**
     * The status bar style follows the ad-free setting.
     */
    override fun setupStatusBar() {
        if (AdConfig.isAdFree()) {
            StatusBarHelper.setLightStatusBar(this)
        } else {
            StatusBarHelper.setDarkStatusBar(this)
        }
    }

    override fun getPageName(): String = "CustomizeManagementKeyboardActivity"

    override fun inflateBinding(): ActivityKeyboardApplyBinding = ActivityKeyboardApplyBinding.inflate(layoutInflater)

    /**
     * A successful VIP result hides the ad area and recomputes the page state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            binding.adContainer.visibility = View.GONE
            themeViewModel.initPageState()
        }
    }

    /**
     * Forces the decor view to fill the screen, centred. Activity attachment comes after onCreate,
     * so this width, height and gravity replace the top-left gravity set there.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window.decorView
        val attr = window.layoutParams as WindowManager.LayoutParams
        attr.gravity = Gravity.CENTER
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT
        windowManager.updateViewLayout(window, attr)
    }

    /**
     * Guard so that paths which call back more than once, such as done followed by back, finish
     * only once.
     */
    override fun onBackPressed() {
        if (isFinishing) {
            return
        }
        supportFinishAfterTransition()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The down arrow hides the keyboard if it is shown, then closes the page.
            R.id.iv_keyboard_apply_down -> {
                if (AssetUtils.isInputShown(this, binding.applyEditText)) {
                    AssetUtils.hideInput(this)
                }
                onBackPressed()
            }

            // The apply button logs the event and calls reset on the theme view model.
            R.id.tv_keyboard_apply -> {
                AnalyticsHelper.getInstance().logEvent("diy_my_theme_apply", 2)
                themeViewModel.reset()
            }
        }
    }

    /**
     * The window flags and theme must be set before super.onCreate. FLAG_NOT_TOUCH_MODAL passes
     * touches outside this window to the windows behind it, and FLAG_WATCH_OUTSIDE_TOUCH still
     * reports them here as ACTION_OUTSIDE.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
        setTheme(R.style.Night_Dialog)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Pins the window to the top-left with no padding or vertical margin.
        val lp = window.attributes
        window.decorView.setPadding(0, 0, 0, 0)
        lp.gravity = Gravity.TOP or Gravity.LEFT
        lp.verticalMargin = 0.0f
        window.attributes = lp
        setupViews()
        observeData()
        // The banner and rewarded ad are requested only when the user is not ad-free.
        if (!AdConfig.isAdFree()) {
            adViewModel.showAd(binding.adContainer)
            applyViewModel.showRewardAd()
        }
    }

    override fun onDestroy() {
        // Stops the helper from calling into this activity after destruction.
        popupWindow?.removeListener(popupListener)
        super.onDestroy()
    }

    /**
     * Done hides the keyboard and closes the page; returning false leaves the default
     * editor-action handling in place.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AssetUtils.hideInput(this)
            onBackPressed()
        }
        return false
    }

    /**
     * Leaving the page hides the keyboard, calls releaseHandle on the view model and clears the
     * simulation flag.
     */
    override fun onPause() {
        super.onPause()
        AssetUtils.hideInput(this)
        themeViewModel.releaseHandle()
        InputState.isSimulating = false
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the page state on every resume, including the return from a reward ad or the
        // VIP page.
        themeViewModel.initPageState()
    }

    override fun onStart() {
        super.onStart()
        AppForegroundState.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        AppForegroundState.setForeground(false)
        // Each stop posts a MessageEvent with code 23 to the default EventBus.
        EventBus.getDefault().post(MessageEvent(23))
    }

    companion object {
        /**
         * The theme key may be null; popupListener treats a null or blank name like a missing one.
         */
        fun newIntent(context: Context, themeKey: String?): Intent {
            return Intent(context, CustomizeManagementKeyboardActivity::class.java).apply {
                putExtra("key_theme_name", themeKey)
            }
        }
    }
}
