/*
 * Screen for naming and applying a custom keyboard theme, with native, interstitial and reward ads
 * and a paid unlock path. ThemeViewModel drives the screen: its applyStatus, finish,
 * apply-complete and show-keyboard events are observed and mapped onto view visibility. Setup runs
 * once in onCreate. It wires the name field, starts the keyboard-height watcher and preloads ads
 * unless ads are removed. When the keyboard appears, simulateTouches dispatches synthetic taps and
 * delete keys to the keyboard view. Dismissing the keyboard resets that state through
 * clearInputState. The isBackPressed flag ties onBackPressed and onResume together, so the exit ad
 * shows once and a return to this screen finishes it.
 */
package com.bralerix.customize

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
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ads.AnalyticsHelper
import ads.AppForegroundState
import app.binding.CustomizeThemeSaveBinding
import app.wallpaper.asset.ApplyStatus
import customtheme.ThemeViewModel
import customtheme.ThemeViewModelFactory
import app.prefs.AssetUtils
import app.viewmodel.InterstitialAdViewModel
import app.viewmodel.NativeAdViewModel
import app.viewmodel.RewardViewModel
import app.viewmodel.SlotAdViewModelFactory
import base.BaseBindActivity
import com.android.inputmethod.latin.LatinIME
import com.bralerix.vip.VipSquareActivity
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import helper.KeyboardHeightHelper
import helper.ReturnFlagHelper
import helper.StatusBarHelper
import config.AdConfig
import org.greenrobot.eventbus.EventBus
import touch.TouchSimulator
import event.MessageEvent
import util.DisplayUtils

class CustomizeThemeSaveActivity : BaseBindActivity<CustomizeThemeSaveBinding>(),
    View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    companion object Starter {
        /**
         * The extra key written here must match the one read in the themeViewModel factory, or the
         * view model receives a null theme name.
         */
        fun createIntent(context: Context, themeName: String): Intent {
            return Intent(context, CustomizeThemeSaveActivity::class.java).apply {
                putExtra("key_theme_name", themeName)
            }
        }
    }

    /**
     * Set on the first back action and never cleared. It stops the exit interstitial from showing
     * twice and makes onResume finish the screen instead of resuming the view model.
     */
    private var isBackPressed = false
    /**
     * Scoped to the native ad slot that is shown in adContainer during setupViews.
     */
    private val adViewModel: NativeAdViewModel by viewModels(factoryProducer = {
        SlotAdViewModelFactory("themeNativeBanner")
    })
    private val exitViewModel: InterstitialAdViewModel by viewModels()
    private val vipViewModel: RewardViewModel by viewModels()
    private val themeViewModel by viewModels<ThemeViewModel> {
        ThemeViewModelFactory(intent.getStringExtra("key_theme_name"))
    }

    /**
     * Pairs the VIP screen launch in setupViews with the check in onActivityResult.
     */
    private val vipRequestCode = 5001

    override fun getPageName(): String
        = "CustomizeThemeSaveActivity"

    /**
     * Bridges KeyboardHeightHelper callbacks: a shown keyboard starts the touch simulation, and a
     * dismissed one resets the text and simulation flags.
     */
    private val popupListener = object : KeyboardHeightHelper.Listener {
        override fun onShown(height: Int) {
            simulateTouches()
        }

        override fun onDismiss() {
            clearInputState()
        }
    }

    private var popup: KeyboardHeightHelper? = null

    /**
     * Guards simulateTouches against starting a second run. It is set inside the coroutine and is
     * not cleared anywhere in this class.
     */
    private var isSimulating = false

    /**
     * Non-null once a simulation has been launched. clearInputState uses it to decide whether the
     * field's text must be wiped.
     */
    private var simulateJob: Job? = null


    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun inflateBinding(): CustomizeThemeSaveBinding {
        return CustomizeThemeSaveBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViews()
        observeViewModels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful VIP purchase hides the native ad and re-evaluates the page state. A
        // cancelled result leaves the screen unchanged.
        if (requestCode == vipRequestCode && resultCode == RESULT_OK) {
            binding.adContainer.visibility = View.GONE
            themeViewModel.initPageState()
        }
    }

    override fun onBackPressed() {
        // Close, Done, the field's back listener and the system back all route here, so only the
        // first of them shows the exit interstitial. Each call still finishes the screen.
        if (!this.isBackPressed) {
            exitViewModel.showAd(this)
        }
        this.isBackPressed = true
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_customize_theme_save_close -> onBackPressed()

            R.id.iv_customize_theme_save_clear -> {
                // Clearing the text triggers onTextChanged with length 0, which turns the
                // binding's vip flag off.
                binding.etCustomizeThemeSave.setText("")
                binding.etCustomizeThemeSave.setSelection(0)
            }

            R.id.tv_customize_theme_save_apply -> {
                AnalyticsHelper.getInstance().logEvent("diy_theme_apply", 2)
                themeViewModel.applyTheme()
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        binding.etCustomizeThemeSave.setOnEditorActionListener(null)
        binding.etCustomizeThemeSave.removeTextChangedListener(this)
        popup?.removeListener(popupListener)
        super.onDestroy()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence counts as empty. For example, typing "abc" gives length 3, so
        // setVip(true) is called, and clearing the field gives setVip(false).
        val length = s?.length ?: 0
        binding.setVip(length > 0)
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done acts like a back press. Returning false still lets the default editor action
            // run.
            onBackPressed()
        }
        return false
    }

    /**
     * Hides the keyboard first, so leaving the screen also triggers the KeyboardHeightHelper
     * dismiss path. The foreground flag and the EventBus message tell other components that this
     * screen is no longer in front.
     */
    override fun onPause() {
        super.onPause()
        AssetUtils.hideKeyboard(this)
        themeViewModel.onPause()
        AppForegroundState.setForeground(false)
        EventBus.getDefault().post(MessageEvent(23))
    }

    override fun onResume() {
        super.onResume()
        AppForegroundState.setForeground(true)
        // After a back press the interstitial may have covered the screen. Coming back therefore
        // marks the return and finishes the screen if it is not already finishing, and the view
        // model is not resumed.
        if (isBackPressed) {
            ReturnFlagHelper.markReturned(true)
            if (!isFinishing) {
                finish()
            }
            return
        }
        themeViewModel.onResume()
    }

    private fun observeViewModels() {
        themeViewModel.finishEvent.observe(this) {
            if (it) {
                finish()
            }
        }
        themeViewModel.applyCompleteEvent.observe(this) {
            if (it) {
                binding.tvCancel.visibility = View.GONE
                binding.ivApplyComplete.visibility = View.VISIBLE
            }
        }
        themeViewModel.showKeyboardEvent.observe(this) {
            if (it) {
                // The 500 ms delay runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed. The focus and click come before the call that shows the soft keyboard
                // for the field.
                lifecycleScope.launch {
                    delay(500)
                    binding.etCustomizeThemeSave.requestFocus()
                    binding.etCustomizeThemeSave.performClick()
                    AssetUtils.showKeyboard(
                        this@CustomizeThemeSaveActivity,
                        binding.etCustomizeThemeSave
                    )
                }
            }
        }
        vipViewModel.rewardEarned.observe(this) {
            if (it) {
                unlockTheme()
            }
        }
        vipViewModel.adReady.observe(this) {
            if (it) {
                Toast.makeText(this, resources.getString(R.string.load_failed), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Swaps the apply label for the progress bar while a reward ad loads, and swaps them back
        // when loading ends.
        vipViewModel.loading.observe(this) { isLoading ->
            binding.tvApply.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        // Each known status sets all four views so that they stay consistent. Any other status
        // hides only the unlock panel and the done icon, leaving the cancel text and the apply
        // background as they were.
        themeViewModel.applyStatus.observe(this) {
            when (it) {
                ApplyStatus.UNLOCK -> {
                    binding.llUnlockPanel.visibility = View.VISIBLE
                    binding.viewApplyActionBg.visibility = View.INVISIBLE
                    binding.tvCancel.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.GONE
                }

                ApplyStatus.APPLY -> {
                    binding.llUnlockPanel.visibility = View.GONE
                    binding.tvCancel.visibility = View.VISIBLE
                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.ivApplyComplete.visibility = View.GONE
                }

                ApplyStatus.COMPLETE -> {
                    binding.llUnlockPanel.visibility = View.GONE
                    binding.viewApplyActionBg.visibility = View.VISIBLE
                    binding.tvCancel.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.VISIBLE
                }

                else -> {
                    binding.llUnlockPanel.visibility = View.GONE
                    binding.ivApplyComplete.visibility = View.GONE
                }
            }
        }

    }

    private fun clearInputState() {
        // Text is wiped only if a simulation was launched, because its synthetic input may have
        // reached the field. The global TouchSimulator flag is reset here as well, since a run
        // that stops at the second IME check never clears it itself.
        if (simulateJob != null) binding.etCustomizeThemeSave.setText("")
        simulateJob = null
        TouchSimulator.isSimulating = false
    }

    private fun setupViews() {
        binding.setClickListener(this)
        binding.etCustomizeThemeSave.isFocusable = true
        binding.etCustomizeThemeSave.isFocusableInTouchMode = true
        binding.etCustomizeThemeSave.setOnBackListener {
            onBackPressed()
        }
        binding.etCustomizeThemeSave.addTextChangedListener(this)
        binding.etCustomizeThemeSave.setOnEditorActionListener(this)
        binding.tvCancel.visibility = View.VISIBLE
        binding.ivApplyComplete.visibility = View.GONE
        // The helper is given the screen height, measured in pixels, to compare against the root
        // view's layout. Its listener is removed in onDestroy.
        popup = KeyboardHeightHelper(binding.root, resources.displayMetrics.heightPixels)
        popup?.addListener(popupListener)
        binding.rewardBtn.setOnClickListener {
            vipViewModel.loadRewardAd(this)
        }
        binding.vipBtn.setOnClickListener {
            startActivityForResult(
                VipSquareActivity.createIntent(this, "diy_theme"),
                vipRequestCode
            )
        }
        // Page state is set up before the ad check, so the screen is initialised even when ads are
        // removed.
        themeViewModel.initPageState()
        // With ads removed, the native banner and the reward preload are skipped. The reward and
        // VIP buttons stay wired.
        if (AdConfig.isAdRemoved()) return
        adViewModel.showAd(binding.adContainer)
        vipViewModel.showRewardAd()
    }

    // Simulates two taps on the keyboard view, each followed by three key codes of -5
    private fun simulateTouches() {
        // Once a run has started, later onShown callbacks return here without simulating again.
        if (isSimulating) return
        simulateJob = lifecycleScope.launch {
            isSimulating = true
            val ime = LatinIME.getInstance()
            // A missing IME instance does not stop the run. It stops only when an instance exists
            // and its input view is hidden.
            if (ime != null && !ime.isInputViewShown) return@launch
            val keyboardView = DisplayUtils.getKeyboardView() ?: return@launch
            var time = SystemClock.uptimeMillis()
            // The flag is raised before any event is dispatched, so other code can tell synthetic
            // input from real input while the run lasts.
            TouchSimulator.isSimulating = true
            delay(200)
            // The first tap lands at one third of the view's width and height. For example, a
            // 1080x600 keyboard view is tapped at (360, 200). DOWN uses time as both the down time
            // and the event time.
            MotionEvent.obtain(
                time,
                time,
                MotionEvent.ACTION_DOWN,
                keyboardView.width / 3.0f,
                keyboardView.height / 3.0f,
                0
            ).also { keyboardView.dispatchTouchEvent(it) }.recycle()

            delay(20)
            // MOVE and UP share the original down time (time - 20) and an event time 20 ms later,
            // so they form a single gesture with the DOWN.
            time += 20
            MotionEvent.obtain(
                time - 20,
                time,
                MotionEvent.ACTION_MOVE,
                keyboardView.width / 3.0f,
                keyboardView.height / 3.0f,
                0
            ).also { keyboardView.dispatchTouchEvent(it) }.recycle()
            MotionEvent.obtain(
                time - 20,
                time,
                MotionEvent.ACTION_UP,
                keyboardView.width / 3.0f,
                keyboardView.height / 3.0f,
                0
            ).also { keyboardView.dispatchTouchEvent(it) }.recycle()

            // Three delete key codes follow the tap, to remove what it may have typed.
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            delay(80)
            // The IME is checked again after 80 ms, because the keyboard may have closed during
            // the first gesture.
            val ime2 = LatinIME.getInstance()
            if (ime2 != null && !ime2.isInputViewShown) return@launch
            val downTime = SystemClock.uptimeMillis()
            // The second tap lands at 0.725 of the width and half the height. On a 1080x600 view
            // that is (783, 300), and MOVE and UP come 30 ms after its DOWN.
            MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_DOWN,
                keyboardView.width / 4.0f * 2.9f,
                keyboardView.height / 4.0f * 2,
                0
            ).also { keyboardView.dispatchTouchEvent(it) }.recycle()
            delay(30)
            MotionEvent.obtain(
                downTime,
                downTime + 30,
                MotionEvent.ACTION_MOVE,
                keyboardView.width / 4.0f * 2.9f,
                keyboardView.height / 4.0f * 2,
                0
            ).also { keyboardView.dispatchTouchEvent(it) }.recycle()
            MotionEvent.obtain(
                downTime,
                downTime + 30,
                MotionEvent.ACTION_UP,
                keyboardView.width / 4.0f * 2.9f,
                keyboardView.height / 4.0f * 2,
                0
            ).also { keyboardView.dispatchTouchEvent(it) }.recycle()
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            DisplayUtils.sendKeyCode(Keyboard.KEYCODE_DELETE)
            TouchSimulator.isSimulating = false
        }

    }

    /**
     * Called when the reward ad reports that the reward was earned. It logs the unlock and lets
     * the view model update applyStatus.
     */
    private fun unlockTheme() {
        AnalyticsHelper.getInstance().logEvent("diy_theme_unlock", 2)
        themeViewModel.unlock()
    }
}
