/*
 * Shows one dinosaur live wallpaper, lets the user unlock it and set it as the device's live
 * wallpaper, and sends analytics events and shows a native ad along the way. When the activity
 * object is built it picks one of two layouts: a main one or a native-ad card one.
 * `inflateBinding` fills only one of `mainBinding` and `altBinding`, so every view access is
 * null-safe and most steps are written once per layout. `onCreate` reads the wallpaper from the
 * intent, then wires clicks, observers and the coin counter and starts the scene preview; the
 * preview's success callback enables the buttons through `setUnlockable`.
 * `DinosaurDetailViewModel` decides through `applyStatus` whether the unlock or the set button
 * shows, and through `showAd` whether an ad loads. If the user turns VIP while the card layout is
 * shown, the coin center result or `onResume` rebuilds the page once and runs the main-layout
 * setup, guarded by `viewsInitialized`.
 */
package com.bralerix.shader

import app.viewmodel.NativeAdViewModelFactory2
import androidx.lifecycle.LiveData
import jp.wasabeef.glide.transformations.BlurTransformation
import app.viewmodel.NativeAdViewModel3 as NativeAdViewModel
import ads.AnalyticsHelper as EventReporter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import net.ApiCallback as RequestCallback
import net.NetworkManager
import click.DebouncedClickListener as SingleClickListener
import app.gems.GemWalletImpl as CoinManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext as ApplicationHolder
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.DinosaurDetailViewModel
import com.bralerix.shader.service.DinosaurStore
import com.bralerix.shader.service.DinosaurWallpaperService
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.visible
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.ActivityDinosaurWallpaperBinding as ActivityDinosaurDetailBinding
import app.binding.ActivityDinosaurTestBinding as ActivityDinosaurDetailNativeBinding
import app.settings.UnlockCoinDialog
import kotlinx.coroutines.Dispatchers
import event.EventParams
import helper.StatusBarHelper
import app.util.LiveWallpaperUtils as WallpaperHelper
import kotlinx.coroutines.launch
import retrofit2.Response
import app.wallpaper.asset.ApplyStatus
import unnamed.DensityUtils as DimensUtils
import unnamed.DensityUtils as DisplayUtils
import app.prefs.Preferences as PrefUtils
import app.prefs.RemoteConfig
import app.prefs.Preferences
import com.bralerix.widget.hide
import unnamed.DensityUtils
import config.AdConfig as VipManager

class DinosaurWallpaperDetailActivity : BaseInterAdAct<ViewBinding>(), UnlockCoinDialog.UnlockListener {

    private var mainBinding: ActivityDinosaurDetailBinding? = null
    private var altBinding: ActivityDinosaurDetailNativeBinding? = null
    /**
     * Read once, when the activity object is built. The card layout is used only for a non-VIP
     * user whose remote value `"wallpaper_detail_native"` parses to 1. A later VIP change does not
     * alter this field; it is handled by the rebuild in `onResume` and `coinCenterLauncher`.
     */
    private var useNativeLayout = !VipManager.isVip() &&
        RemoteConfig.getInstance().getString("wallpaper_detail_native").toInt() == 1
    private var title: String? = null
    private var name: String? = null
    /**
     * Internal so that `emitCurrentWallpaper` can read it. It is null when the intent carried no
     * `"wallpaper"` extra; then the background, the scene start and the events that need a name
     * are skipped.
     */
    internal var wallpaper: Wallpaper? = null
    private var source: String? = null
    /**
     * The VIP state that `refreshAdState` last acted on. It starts false, so the first refresh
     * that sees a VIP user removes the ad and reapplies the VIP constraints. Later refreshes with
     * the same state do nothing.
     */
    private var cachedPremium = false
    private var unlockable = false

    /** The two layouts, the page's wallpaper and the unlock gate, for the guide helpers. */
    internal fun getBinding() = mainBinding

    internal fun getAltBinding() = altBinding

    /**
     * `showGuide` and `showCardGuide` call this with true, and nothing here sets it back to false.
     * Once a preview scene has started, the buttons stay live for the rest of the activity's life.
     */
    internal fun setUnlockable(value: Boolean) {
        unlockable = value
    }
    /**
     * Set by `overlayClosed` when the ad overlay is tapped, and cleared for non-VIP users by
     * `refreshAdState` on the next resume.
     */
    private var adAllowed = true
    private val adViewModel2: NativeAdViewModel by viewModels { NativeAdViewModelFactory2("detail_native") }
    private var paused = true

    // Coin count counter
    private var coinCount = CoinManager.getInstance().getBalance() as LiveData<Int>

    private val detailViewModel: DinosaurDetailViewModel by viewModels()
    /**
     * Marks that the VIP rebuild has run, so `coinCenterLauncher` and `onResume` do not both
     * rebuild. An activity result is delivered before `onResume`, so after a successful
     * coin-center visit the launcher normally rebuilds and `onResume` skips.
     */
    private var viewsInitialized = false

    /**
     * Receives the result of the system live-wallpaper picker opened by `launchWallpaperPicker`.
     * `RESULT_OK` continues to `navigateAfterSet`; cancelling or any other code shows the failure
     * toast and stays on this page.
     */
    private val setWallpaperLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            navigateAfterSet()
        } else {
            showWallpaperSetFailed()
        }
    }

    /**
     * Returning from the coin center with `RESULT_OK` does one of two things. If the user is now
     * VIP while the card layout is shown, it rebuilds the page; otherwise it refreshes the ad and
     * gems visibility. Any other result changes nothing.
     */
    private val coinCenterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (VipManager.isVip() && !viewsInitialized && useNativeLayout) {
                viewsInitialized = true
                setContentView(createRootView())
                setupStatusBar()
                loadBackground()
                adjustLayoutConstraints() // 布局约束
                bindClickListeners()
                setupBackgroundViews()
                observeViewModel()
            } else {
                updateUnlockVisibility()
            }
        }
    }

    override fun getPageName(): String = "dinosaur_wallpaper_detail"

    /**
     * Read by the base class; a page whose source is `"push"` reports the detail ad as disabled.
     */
    override fun isDetailAdEnabled(): Boolean = source != "push"

    private fun getPageViewModel(): NativeAdViewModel = adViewModel2

    /**
     * Also called again after the VIP rebuild. There the else branch runs, because the user is now
     * VIP: the base status bar setup plus a status bar hidden through ImmersionBar.
     */
    override fun setupStatusBar() {

        if (useNativeLayout && !VipManager.isVip()) {
            StatusBarHelper.setTransparent(this)
        } else {
            super.setupStatusBar()
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        }

    }

    /**
     * Uses the same test as `useNativeLayout` plus a fresh VIP check, and stores the inflated
     * binding in its own field. The other field stays null, so only the inflated layout reacts to
     * the `?.` calls elsewhere.
     */
    override fun inflateBinding(): ViewBinding {
        return if (useNativeLayout && !VipManager.isVip()) {
            ActivityDinosaurDetailNativeBinding.inflate(layoutInflater).also { altBinding = it }
        } else {
            ActivityDinosaurDetailBinding.inflate(layoutInflater).also { mainBinding = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compares the count saved by `onSaveInstanceState` with the current
        // `"application_create_count"`. Example: the guide was visible when state was saved at
        // count 3, so 3 is stored. When the count is later 4, 3 < 4 hides the guide and marks it
        // seen; while the count is still 3, 3 < 3 keeps it. A stored 0 means nothing was saved.
        if (PrefUtils.getInt("wallpaper_guide_save") != 0 && PrefUtils.getInt("wallpaper_guide_save") < PrefUtils.getInt("application_create_count")) {
            hideGuide()
        }


        // The extras must be read before the steps below. `loadBackground`,
        // `updateUnlockVisibility` (called from the click setup) and the preview all read
        // `wallpaper`, `title` or `name`. Both `name` and `title` come from the wallpaper's title.
        wallpaper = intent.getParcelableExtra("wallpaper")
        source = intent.getStringExtra("source")
        name = wallpaper?.title
        this.title = wallpaper?.title

        loadBackground() // background
        adjustLayoutConstraints() // 布局约束

        // Here `useNativeLayout` alone picks the branch. If the chosen set of listeners targets
        // the layout that was not inflated, it finds a null binding and sets nothing.
        if (useNativeLayout) {
            bindDinosaurClickListeners()
        } else {
            bindClickListeners()
        }

        observeViewModel()
        setupOverlayClick()
        showDetailAdIfReady()
        bindCoinCount() // 观察金币数量


        if (useNativeLayout) {
            setupDinosaurViews() // native
        } else {
            setupBackgroundViews()
        }
    }


    /**
     * Wires the main layout. Set and unlock taps are ignored until `unlockable` is true, that is
     * until the preview scene has started. The unlock dialog's price is the remote
     * `"wallpaper_low_price"` value, and this activity implements the dialog's `UnlockListener`
     * (`onUnlockResult` below).
     */
    private fun bindClickListeners() {
        mainBinding?.wallpaperClose?.setOnClickListener { onBackArrowClick(it) }
        updateUnlockVisibility()
        mainBinding?.setButton?.setOnClickListener(SingleClickListener {
            // Download analytics are sent before the picker opens, so a tap counts as a download
            // even if the user then cancels the picker.
            if (unlockable) {triggerDownload(); setLiveWallpaper()}
        })
        mainBinding?.unlockWallpaper?.setOnClickListener(SingleClickListener {
                if (unlockable) {UnlockCoinDialog.newInstance("wallpaper_dinosaur_detail", RemoteConfig.getInstance().getString("wallpaper_low_price").toInt()).showDialog(supportFragmentManager, "wallpaper_unlock")}
        })
        mainBinding?.includeGemsEntry?.llGemsEntry?.setOnClickListener(SingleClickListener {
            coinCenterLauncher.launch(
                CoinCenterActivity.newIntent(this, "click", true)
            )
        })
        // Opens the info overlay (mask, arrow and panel) with the author label. When the wallpaper
        // has no author, only the label shows. The overlay closes on a mask tap, on block or
        // report, on back, or in `onStop`.
        mainBinding?.contentInfo?.setOnClickListener(SingleClickListener {
            logDesignerShow()
            mainBinding?.contentMask?.visibility = View.VISIBLE
            mainBinding?.contentArrow?.visibility = View.VISIBLE
            mainBinding?.contentLayout?.visibility = View.VISIBLE
            mainBinding?.contentAuthor?.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })

        mainBinding?.contentMask?.setOnClickListener { onHideOverlayClick(it) }
        // A listener, even an empty one, makes the panel clickable, so taps on it are consumed
        // there instead of passing to views beneath it.
        mainBinding?.contentLayout?.setOnClickListener { onNoOpClick(it) }
        // Block and report close the overlay before opening their dialogs, so it is not left open
        // behind them.
        mainBinding?.contentBlock?.setOnClickListener(SingleClickListener {
            mainBinding?.contentMask?.visibility = View.INVISIBLE
            mainBinding?.contentArrow?.visibility = View.INVISIBLE
            mainBinding?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })
        mainBinding?.contentReport?.setOnClickListener(SingleClickListener {
            mainBinding?.contentMask?.visibility = View.INVISIBLE
            mainBinding?.contentArrow?.visibility = View.INVISIBLE
            mainBinding?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog()
        })
    }

    /**
     * The card-layout twin of `bindClickListeners`. The difference is the ad card's elevation.
     * Opening the info overlay sets it to 0; a mask tap (`onCardElevateClick`) or
     * `onDialogDismissed` puts it back to 2 dp. Block and report do not restore it themselves.
     */
    private fun bindDinosaurClickListeners() {
        altBinding?.wallpaperClose?.setOnClickListener { onBackNavClick(it) }
        updateUnlockVisibility()
        altBinding?.setButton?.setOnClickListener(SingleClickListener {
            if (unlockable) {triggerDownload(); setLiveWallpaper()}
        })
        altBinding?.unlockWallpaper?.setOnClickListener(SingleClickListener {
            if (unlockable) {
                UnlockCoinDialog.newInstance("wallpaper_dinosaur_detail", RemoteConfig.getInstance().getString("wallpaper_low_price").toInt()).showDialog(supportFragmentManager, "wallpaper_unlock")
            }
        })
        altBinding?.includeGemsEntry?.llGemsEntry?.setOnClickListener(SingleClickListener {
            coinCenterLauncher.launch(
                CoinCenterActivity.newIntent(this, "click", true)
            )
        })
        altBinding?.contentInfo?.setOnClickListener(SingleClickListener {
            logDesignerShow()
            altBinding?.contentMask?.visibility = View.VISIBLE
            altBinding?.contentArrow?.visibility = View.VISIBLE
            altBinding?.contentLayout?.visibility = View.VISIBLE
            altBinding?.contentAuthor?.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
            altBinding?.flAdContainer?.cardElevation = 0.0f
        })

        altBinding?.contentMask?.setOnClickListener { onCardElevateClick(it) }
        altBinding?.contentLayout?.setOnClickListener { onDownloadNoOp(it) }

        altBinding?.contentBlock?.setOnClickListener(SingleClickListener {
            altBinding?.contentMask?.visibility = View.INVISIBLE
            altBinding?.contentArrow?.visibility = View.INVISIBLE
            altBinding?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })
        altBinding?.contentReport?.setOnClickListener(SingleClickListener {
            altBinding?.contentMask?.visibility = View.INVISIBLE
            altBinding?.contentArrow?.visibility = View.INVISIBLE
            altBinding?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog()
        })

    }

    private fun onBackArrowClick(it: View) {
        onBackPressed()
    }

    private fun onNoOpClick(it: View) {

    }

    private fun onBackNavClick(it: View) {
        onBackPressed()
    }

    /**
     * Closes the overlay and restores the card elevation that was flattened when the overlay
     * opened.
     */
    private fun onCardElevateClick(it: View) {
        altBinding?.contentMask?.visibility = View.INVISIBLE
        altBinding?.contentArrow?.visibility = View.INVISIBLE
        altBinding?.contentLayout?.visibility = View.INVISIBLE
        altBinding?.flAdContainer?.cardElevation = DimensUtils.dpToPx(2)
    }

    private fun onDownloadNoOp(it: View) {

    }

    private fun onHideOverlayClick(view: View) {
        mainBinding?.contentMask?.visibility = View.INVISIBLE
        mainBinding?.contentArrow?.visibility = View.INVISIBLE
        mainBinding?.contentLayout?.visibility = View.INVISIBLE
    }

    /**
     * Runs only for VIP users with the main layout. It pins the set button 28 dp above the bottom
     * with 63 dp side margins, then starts the scene view and its blur layer 24 dp below the close
     * button. The set is applied twice; the second `applyTo` carries all five connections. Called
     * from `onCreate`, the VIP rebuild, and `refreshAdState` when the user turns VIP.
     */
    private fun adjustLayoutConstraints() {
        if (VipManager.isVip() && mainBinding != null) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(mainBinding!!.root)
            constraintSet.connect(
                mainBinding!!.setButton.id, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DisplayUtils.dp2px(ApplicationHolder.getInstance().getContext(), 28.0f)
            )
            constraintSet.connect(
                mainBinding!!.setButton.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, DisplayUtils.dp2px(ApplicationHolder.getInstance().getContext(), 63.0f)
            )
            constraintSet.connect(
                mainBinding!!.setButton.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, DisplayUtils.dp2px(ApplicationHolder.getInstance().getContext(), 63.0f)
            )
            constraintSet.applyTo(mainBinding!!.root)
            constraintSet.connect(
                mainBinding!!.wallpaperView.id, ConstraintSet.TOP,
                mainBinding!!.wallpaperClose.id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(ApplicationHolder.getInstance().getContext(), 24.0f)
            )
            constraintSet.connect(
                mainBinding!!.wallpaperBlur.id, ConstraintSet.TOP,
                mainBinding!!.wallpaperClose.id, ConstraintSet.BOTTOM, DisplayUtils.dp2px(ApplicationHolder.getInstance().getContext(), 24.0f)
            )
            constraintSet.applyTo(mainBinding!!.root)
        }
    }

    /**
     * Pauses the scene view of whichever layout exists; `onResume` resumes it and `onDestroy`
     * releases it.
     */
    override fun onPause() {
        super.onPause()
        mainBinding?.wallpaperView?.onPause()
        altBinding?.wallpaperView?.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Covers a user who turned VIP while the card layout was shown and whose rebuild has not
        // already run in `coinCenterLauncher`. It runs once, replaces the content view and runs
        // the main-layout setup.
        if (VipManager.isVip() && !viewsInitialized && useNativeLayout) {
            viewsInitialized = true
            setContentView(createRootView())
            setupStatusBar()
            loadBackground()
            Log.e("TAG", "initViews is 3")
            adjustLayoutConstraints() // 布局约束

            bindClickListeners()
            setupBackgroundViews()
            updateUnlockVisibility()
            observeViewModel()
        }

        // Resume DinosaurSurfaceView rendering
        mainBinding?.wallpaperView?.onResume()
        altBinding?.wallpaperView?.onResume()

        // Runs on every resume, so a VIP change made on another screen removes the ad here.
        refreshAdState() // 广告状态
        paused = false
    }

    /**
     * Records the current `"application_create_count"` whenever either guide is still on screen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val isMainGuideVisible = mainBinding?.wallpaperGuideGroup?.visibility == View.VISIBLE
        val isAltGuideVisible = altBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE

        if (isMainGuideVisible || isAltGuideVisible) {
            PrefUtils.putInt(
                "wallpaper_guide_save",
                PrefUtils.getInt("application_create_count")
            )
        }
    }

    /**
     * The view model is started only for non-VIP users, but `onStop` stops it for everyone.
     */
    override fun onStart() {
        super.onStart()
        if (!VipManager.isVip()) {
            detailViewModel.onStart()
        }
    }

    /**
     * Closes an open info overlay when the page leaves the screen. The main layout is checked
     * first, and at most one overlay is closed per call.
     */
    override fun onStop() {
        super.onStop()
        detailViewModel.onStop()
        if (mainBinding?.contentLayout?.visibility == View.VISIBLE) {
            mainBinding?.contentLayout?.visibility = View.INVISIBLE
            mainBinding?.contentMask?.visibility = View.INVISIBLE
            mainBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        if (altBinding?.contentLayout?.visibility == View.VISIBLE) {
            altBinding?.contentLayout?.visibility = View.INVISIBLE
            altBinding?.contentMask?.visibility = View.INVISIBLE
            altBinding?.contentArrow?.visibility = View.INVISIBLE
        }
    }

    /**
     * When `refresh` is true, only the buttons are updated: no unlock events are sent and the view
     * model's `unlock` is not called. When false, `reportUnlock` sends the events and calls
     * `detailViewModel.unlock`. The success toast shows in both cases.
     */
    override fun onUnlockResult(refresh: Boolean, byCoins: Boolean) {
        showUnlockedToast()
        if (refresh) {
            updateUnlockVisibility()
        } else {
            reportUnlock(byCoins)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainBinding?.wallpaperView?.release()
        altBinding?.wallpaperView?.release()
    }

    private fun loadBackground() {
        val dinosaurData = wallpaper?.content?.dinosaurWallpaper
        // With no background URL, this early return also skips the progress animations of both
        // layouts. Only the main layout gets the blurred, center-cropped background image.
        val bgUrl = dinosaurData?.background ?: return
        mainBinding?.wallpaperBg?.let { imageView ->
            Glide.with(this)
                .load(bgUrl)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8)))
                .dontAnimate()
                .into(imageView)
        }
        mainBinding?.progress?.playAnimation()
        altBinding?.progress?.playAnimation()
    }

    private fun updateUnlockVisibility() {
        // `lock?.type == 0` is false for a null lock or wallpaper, so the third argument is true
        // unless the type is exactly 0.
        val isDefaultWp = wallpaper?.lock?.type == 0
        detailViewModel.initPageState(title, name, !isDefaultWp)

        // For VIP users this hides the main layout's ad container and gems entry, and the card
        // layout's ad container. For a non-VIP user the layout's own visibility is left as it is.
        if (VipManager.isVip()) {
            mainBinding?.flAdContainer?.visibility = android.view.View.GONE
            mainBinding?.includeGemsEntry?.root?.visibility = android.view.View.GONE
            altBinding?.flAdContainer?.visibility = android.view.View.GONE

        }

    }

    /**
     * Nothing is logged when `name` is null. Example: source `"home"` sends
     * `"wallpaper_home_download"` with the name and `c_type` `"game"`. Source null or `"push"`
     * sends `"wallpaper_game_download"` with the name only. `"wallpaper_download"` then follows in
     * every case.
     */
    private fun triggerDownload() {
        val currentName = name ?: return
        val currentSource = source
        if (currentSource != null && currentSource != "push") {
            val params = EventParams.Builder()
            params.put("name", currentName)
            params.put("c_type", "game")
            EventReporter.getInstance().reportEvent("wallpaper_${source}_download", params.build(), 2)
        } else {
            val params = EventParams.Builder()
            params.put("name", currentName)
            EventReporter.getInstance().reportEvent("wallpaper_game_download", params.build(), 2)
        }
        val params = EventParams.Builder()
        params.put("name", currentName)
        params.put("c_type", "game")
        EventReporter.getInstance().reportEvent("wallpaper_download", params.build(), 2)
    }

    /**
     * The scene data is stored in `DinosaurStore` before any check, so it is set whether or not
     * the picker opens. The picker opens when no live wallpaper info is returned, when the info
     * names another package or another service, or when reading it throws. Only when this app's
     * `DinosaurWallpaperService` is already the live wallpaper does the page go straight to
     * `navigateAfterSet`.
     */
    private fun setLiveWallpaper() {
        val dinosaurData = wallpaper?.content?.dinosaurWallpaper
        dinosaurData?.let { DinosaurStore.setData(it) }
        val context = applicationContext
        val targetService = DinosaurWallpaperService::class
        try {
            val wallpaperInfo = WallpaperHelper.getWallpaperInfo(context)
            if (wallpaperInfo == null) {
                launchWallpaperPicker()
                return
            }
            if (!TextUtils.equals(wallpaperInfo.packageName, context.packageName)) {
                launchWallpaperPicker()
                return
            }
            if (!TextUtils.equals(wallpaperInfo.serviceName, targetService.qualifiedName)) {
                launchWallpaperPicker()
                return
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
            launchWallpaperPicker()
            return
        }
        navigateAfterSet()
    }

    /**
     * Asks the system picker to preview `DinosaurWallpaperService` directly; the outcome arrives
     * in `setWallpaperLauncher`.
     */
    private fun launchWallpaperPicker() {
        val component = ComponentName(applicationContext, DinosaurWallpaperService::class.java)
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
        setWallpaperLauncher.launch(intent)
    }

    /**
     * Reached after a successful picker result, or when the service was already active. The
     * `"pref_phone_guide"` flag is set on the first success from source `"home"`. The page
     * finishes only when `isSuccessBackBlocked` returns true; otherwise it stays under
     * `WallpapersActivity`.
     */
    private fun navigateAfterSet() {
        // Track download/set wallpaper analytics
        if (source == "push") {
            val params = EventParams.Builder()
            params.put("source", "push")
            name?.let { params.put("name", it) }
            EventReporter.getInstance().reportEvent("wallpaper_push_download", params.build(), 2)
        }

        // Update guide visibility for phone guide
        if (!PrefUtils.getBoolean("pref_phone_guide", false) && source == "home") {
            PrefUtils.putBoolean("pref_phone_guide", true)
        }

        // Navigate to wallpapers activity
        startActivity(WallpapersActivity.createIntent(this))
        if (isSuccessBackBlocked()) {
            finish()
        }
    }

    /**
     * With a non-null name, the source picks the event. Example: source `"home"` with `byCoins`
     * true sends `"wallpaper_home_coin_unlock"`, while source `"push"` or null sends
     * `"wallpaper_dinosaur_unlock"` or its coin variant. With a null name those events are
     * skipped, but `"wallpaper_unlock"` (name or empty) and `detailViewModel.unlock` always run.
     */
    private fun reportUnlock(byCoins: Boolean) {
        val currentName = name
        if (currentName != null) {
            val currentSource = source
            if (currentSource != null && currentSource != "push") {
                if (byCoins) {
                    val params = EventParams.Builder()
                    wallpaper?.title?.let { params.put("name", it) }
                    EventReporter.getInstance().reportEvent("wallpaper_${source}_coin_unlock", params.build(), 2)
                } else {
                    val params = EventParams.Builder()
                    params.put("name", currentName)
                    params.put("c_type", "game")
                    EventReporter.getInstance().reportEvent("wallpaper_${source}_unlock", params.build(), 2)
                }
            } else {
                val params = EventParams.Builder()
                params.put("name", currentName)
                if (byCoins) {
                    EventReporter.getInstance().reportEvent("wallpaper_dinosaur_coin_unlock", params.build(), 2)
                } else {
                    EventReporter.getInstance().reportEvent("wallpaper_dinosaur_unlock", params.build(), 2)
                }
            }
        }
        val params = EventParams.Builder()
        params.put("name", name ?: "")
        params.put("c_type", "game")
        source?.let { params.put("source", it) }
        EventReporter.getInstance().reportEvent("wallpaper_unlock", params.build(), 2)
        detailViewModel.unlock(title, name)
    }

    /**
     * Seeds the text from the current balance, then animates from the number on screen to each new
     * count. Example: with 120 shown, an emitted 150 counts up from 120 to 150. If the text is not
     * a number, such as `"null"` before the balance has a value, `toInt` throws and the catch
     * writes the count directly.
     */
    private fun bindCoinCount() {
        mainBinding?.includeGemsEntry?.tvGems?.text =
            coinCount.value.toString()

        altBinding?.includeGemsEntry?.tvGems?.text =
            coinCount.value.toString()

        coinCount.observe(this) { count ->
            if (mainBinding != null) {
                try {
                    val animator = ValueAnimator.ofInt(mainBinding!!.includeGemsEntry.tvGems.text.toString().toInt(), count)
                    animator.addUpdateListener { animation -> mainBinding!!.includeGemsEntry.tvGems.text = animation.animatedValue.toString() }
                    animator.start()
                } catch (e: Exception) {
                    mainBinding!!.includeGemsEntry.tvGems.text =
                        count.toString()
                }
            }
            if (altBinding != null) {
                try {
                    val animator = ValueAnimator.ofInt(altBinding!!.includeGemsEntry.tvGems.text.toString().toInt(), count)
                    animator.addUpdateListener { animation -> altBinding!!.includeGemsEntry.tvGems.text = animation.animatedValue.toString() }
                    animator.start()
                } catch (e: Exception) {
                    altBinding!!.includeGemsEntry.tvGems.text =
                        count.toString()
                }
            }


        }
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    private fun showWallpaperSetFailed() {
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show()
    }


    /**
     * `UNLOCK` and `APPLY` each show one of the two buttons and hide the other; any other status
     * leaves both unchanged. When `showAd` is true, a native ad is loaded into the ad layout, and
     * `adLoaded` later swaps the loading text for the ad.
     */
    private fun observeViewModel() {
        detailViewModel.applyStatus.observe(this) { applyStatus ->
            when (applyStatus) {

                ApplyStatus.UNLOCK -> {
                    // Needs unlocking
                    mainBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    mainBinding?.setButton?.visibility = View.GONE
                    altBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    altBinding?.setButton?.visibility = View.GONE
                }

                ApplyStatus.APPLY -> {
                    // Ready to apply
                    mainBinding?.setButton?.visibility = View.VISIBLE
                    mainBinding?.unlockWallpaper?.visibility = View.GONE
                    altBinding?.setButton?.visibility = View.VISIBLE
                    altBinding?.unlockWallpaper?.visibility = View.GONE
                }

                else -> {
                }

            }
        }

        detailViewModel.showAd.observe(this) { show ->
            if (show) {
                mainBinding?.adLayout?.let { (getPageViewModel()).loadAd(it) }
                altBinding?.adLayout?.let { (getPageViewModel()).loadAd(it) }
                altBinding?.tvAdLoading?.visibility = View.VISIBLE
            } else {
                mainBinding?.adLayout?.visibility = View.GONE
                mainBinding?.tvAdLoading?.visibility = View.VISIBLE
                altBinding?.adLayout?.visibility = View.GONE
                altBinding?.tvAdLoading?.visibility = View.GONE
            }
        }

        getPageViewModel().adLoaded.observe(this) { show ->
            if (show) {
                mainBinding?.adLayout?.visibility = View.VISIBLE
                mainBinding?.tvAdLoading?.visibility = View.INVISIBLE
                altBinding?.adLayout?.visibility = View.VISIBLE
                altBinding?.tvAdLoading?.visibility = View.INVISIBLE
            } else {
                mainBinding?.adLayout?.visibility = View.INVISIBLE
                mainBinding?.tvAdLoading?.visibility = View.VISIBLE
                altBinding?.adLayout?.visibility = View.INVISIBLE
                altBinding?.tvAdLoading?.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * Clears `adAllowed` for non-VIP users; a VIP user keeps the current value.
     */
    private fun isDetailAdEnabled0() {
        if (!VipManager.isVip()) {
            adAllowed = false
        }
    }

    private fun refreshAdState() {
        val premium = VipManager.isVip()

        // Non-VIP users keep the ad slot while it is allowed or still empty
        if ((adAllowed || mainBinding?.adLayout?.childCount == 0) && !premium) {
            isDetailAdEnabled0() // disable if necessary
            return
        }
        // Acts only on a change of VIP state. On turning VIP, the main ad is removed and the VIP
        // constraints are applied; turning back to non-VIP only updates `cachedPremium`.
        if (premium != cachedPremium) {
            cachedPremium = premium
            if (premium) {
                mainBinding?.adLayout?.let { getPageViewModel().removeAd(it) }
                Log.e("TAG", "initViews is 2")
                adjustLayoutConstraints() // 布局约束
            }
        }
    }

    /**
     * Hides both guide views and stores true under `"wallpaper_guide"`, the key that `showGuide`
     * and `showCardGuide` pass to `Preferences.isShown`. `PrefUtils` and `Preferences` are the
     * same object imported under two names.
     */
    internal fun hideGuide() {
        mainBinding?.wallpaperGuideGroup?.visibility = View.GONE
        altBinding?.wallpaperGuideLayout?.visibility = View.GONE
        PrefUtils.putBoolean("wallpaper_guide", true)
    }

    /**
     * Only the main layout's ad layout gets this callback; `overlayClosed` then forwards the tap.
     */
    private fun setupOverlayClick() {
        mainBinding?.let { binding ->
            binding.adLayout.setOnClickCallback {
                overlayClosed(binding)
            }
        }
    }

    /**
     * Re-allows the ad and forwards the tap to the ad's views. Children are tried in order, and
     * the loop stops at the first whose `performClick` reports a handled click. An empty layout
     * forwards nothing, but `adAllowed` is still set.
     */
    private fun overlayClosed(runBinding: ActivityDinosaurDetailBinding) {
        adAllowed = true
        if (runBinding.adLayout.childCount <= 0) {
            return
        }
        for (i in 0 until runBinding.adLayout.childCount) {
            val childAt = runBinding.adLayout.getChildAt(i)
            if (childAt != null && childAt.performClick()) {
                break
            }
        }
    }

    /**
     * Rounds the corners of the preview and starts the dinosaur scene in it.
     */
    private fun setupBackgroundViews() {
        // The outline is sized from the visible part of the view, with 14 dp corners. Example: a
        // fully visible view of 900 by 1600 px gives a rounded rect from 0,0 to 900,1600, while a
        // partly hidden view gets a smaller outline.
        mainBinding?.wallpaperView?.apply {
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: android.view.View?, outline: android.graphics.Outline?) {
                    val rect = android.graphics.Rect()
                    view?.getGlobalVisibleRect(rect)
                    outline?.setRoundRect(
                        android.graphics.Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top),
                        DisplayUtils.dp2px(this@DinosaurWallpaperDetailActivity, 14.0f).toFloat(),
                    )
                }
            }
            clipToOutline = true
        }
        val dinosaurData = wallpaper?.content?.dinosaurWallpaper

        // Without scene data nothing starts, the loading group is not shown and `unlockable` stays
        // false. Both callbacks launch on the main dispatcher through `lifecycleScope`, so they
        // touch views on the main thread and do not run once the activity is destroyed.
        dinosaurData?.let { dd ->
            mainBinding?.loadingGroup?.let { it.visible() }
            mainBinding?.wallpaperView?.start(
                dd,
                {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // unlockable gates the apply and unlock buttons. showGuide sets it, on a
                        // successful scene start. The error callback leaves it false, so both
                        // buttons stay inert.
                        showGuide()
                    }
                },
                { error ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        showNetworkError()
                    }
                },
            )
        }
    }

    /**
     * The card-layout twin of `setupBackgroundViews`. A successful start goes to `showCardGuide`;
     * an error hides the loading group and shows a toast through `showCardNetworkError`.
     */
    private fun setupDinosaurViews() {
        altBinding?.wallpaperView?.apply {
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: android.view.View?, outline: android.graphics.Outline?) {
                    val rect = android.graphics.Rect()
                    view?.getGlobalVisibleRect(rect)
                    outline?.setRoundRect(
                        android.graphics.Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top),
                        DisplayUtils.dp2px(this@DinosaurWallpaperDetailActivity, 14.0f).toFloat(),
                    )
                }
            }
            clipToOutline = true
        }
        val dinosaurData = wallpaper?.content?.dinosaurWallpaper
        dinosaurData?.let { dd ->
            altBinding?.loadingGroup?.let { it.visible() }
            altBinding?.wallpaperView?.start(
                dd,
                {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showCardGuide()
                    }
                },
                { error ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        showCardNetworkError()
                    }
                },
            )
        }
    }

    /**
     * Sends the block event, then asks the API to block the wallpaper's key through an enqueued
     * call. Success and error each show a toast. An exception while building or enqueuing the
     * request shows the network error toast instead.
     */
    override fun onBlockConfirmed() {
        // Block theme
        val blockParams = EventParams.Builder()
        name?.let { blockParams.put("name", it) }
        EventReporter.getInstance().reportEvent("i_block_click", blockParams.build(), 2)

        try {
            val blockKeys = listOf(wallpaper?.key) as List<String>
            val request = BlockThemeRequest(blockKeys)
            val user = NetworkManager.getApiService()
            val call = user.blockTheme(request)
            call.enqueue(object : RequestCallback<ResultData<Any>>() {
                override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                    Toast.makeText(this@DinosaurWallpaperDetailActivity, resources.getString(R.string.content_blocked), Toast.LENGTH_SHORT).show()
                    lifecycleScope.launch {
                    }
                }

                override fun onError() {
                    super.onError()
                    Toast.makeText(this@DinosaurWallpaperDetailActivity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                }
            })
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Restores the card-layout ad elevation that was flattened when the info overlay opened.
     */
    override fun onDialogDismissed() {
        altBinding?.flAdContainer?.cardElevation = DimensUtils.dpToPx(2)
    }

    /**
     * Only logs the chosen reason id as `"type"`; no request is sent here.
     */
    override fun onReportReasonSelected(id: Int) {
        val reportParams = EventParams.Builder()
        name?.let { reportParams.put("name", it) }
        reportParams.put("type", id.toString())
        EventReporter.getInstance().reportEvent("i_report_click", reportParams.build(), 2)
    }

    /**
     * Back closes one layer per press: first the guide (also marking it seen), then an open info
     * overlay, and only then the default back action.
     */
    override fun onBackPressed() {
        if (mainBinding?.wallpaperGuideGroup?.visibility == View.VISIBLE || altBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE) {
            hideGuide()
            return
        }
        if (mainBinding?.contentLayout?.visibility == View.VISIBLE) {
            mainBinding?.contentLayout?.visibility = View.INVISIBLE
            mainBinding?.contentMask?.visibility = View.INVISIBLE
            mainBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        if (altBinding?.contentLayout?.visibility == View.VISIBLE) {
            altBinding?.contentLayout?.visibility = View.INVISIBLE
            altBinding?.contentMask?.visibility = View.INVISIBLE
            altBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Logs `"wallpaper_click"` with the name, the source and `c_type` `"game"` before
         * launching. The wallpaper travels as the `"wallpaper"` extra that `onCreate` reads back,
         * and a null source is passed as a null extra.
         */
        fun start(
            context: Context,
            wallpaper: Wallpaper,
            source: String?,
        ) {
            val params = EventParams.Builder()
            wallpaper.title?.let { params.put("name", it) }
            source?.let { params.put("source", it) }
            params.put("c_type", "game")
            EventReporter.getInstance().reportEvent("wallpaper_click", params.build(), 2)
            val intent = Intent(context, DinosaurWallpaperDetailActivity::class.java)
            intent.putExtra("wallpaper", wallpaper)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }

    }


}

/**
 * The success callback of the main preview. It hides the loading group and shows the guide unless
 * `"wallpaper_guide"` is recorded as shown; a tap on the guide hides it through `hideGuide`.
 */
internal fun DinosaurWallpaperDetailActivity.showGuide() {
    getBinding()?.loadingGroup?.hide()
    if (!Preferences.isShown("wallpaper_guide")) {
        getBinding()?.wallpaperGuideGroup?.visibility = View.VISIBLE
        getBinding()?.wallpaperGuideLayout?.setOnClickListener { onGuideClicked(it) }
    }
    setUnlockable(true)
}

/**
 * The error path of the main preview: the loading group is hidden and a long toast is shown. The
 * preview is not started again.
 */
internal fun DinosaurWallpaperDetailActivity.showNetworkError() {
    getBinding()?.loadingGroup?.hide()
    Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
}

private fun DinosaurWallpaperDetailActivity.onGuideClicked(view: View) = hideGuide()

/**
 * The card-layout version of `showGuide`. Its guide click handler also restores the card
 * elevation.
 */
internal fun DinosaurWallpaperDetailActivity.showCardGuide() {
    getAltBinding()?.loadingGroup?.hide()
    if (!Preferences.isShown("wallpaper_guide")) {
        getAltBinding()?.wallpaperGuideLayout?.visibility = View.VISIBLE
        // Flatten the card while the guide overlay is shown
        getAltBinding()?.flAdContainer?.cardElevation = 0f
        getAltBinding()?.wallpaperGuideLayout?.setOnClickListener { onCardGuideClicked(it) }
    }
    setUnlockable(true)
}

internal fun DinosaurWallpaperDetailActivity.showCardNetworkError() {
    getAltBinding()?.loadingGroup?.hide()
    Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
}

/**
 * Puts back the 2 dp elevation that `showCardGuide` set to 0 while the guide was shown.
 */
private fun DinosaurWallpaperDetailActivity.onCardGuideClicked(view: View) {
    hideGuide()
    getAltBinding()?.flAdContainer?.cardElevation = DensityUtils.dp2px(2).toFloat()
}

/**
 * Suspends as the flow's `emit` requires. It does nothing when the activity has no wallpaper;
 * otherwise it emits that wallpaper to `EventFlowHolder.secondaryFlow`.
 */
internal suspend fun emitCurrentWallpaper(activity: DinosaurWallpaperDetailActivity) {
    val wallpaper = activity.wallpaper ?: return
    EventFlowHolder.secondaryFlow.emit(wallpaper)
}
