/*
 * Shows one gravity wallpaper on a detail screen and lets the user unlock it, buy coins, report or
 * block it, and set it as the live wallpaper. inflateBinding fills one of two binding fields,
 * depending on the remote-config native flag and VIP state. Because the other binding stays null,
 * most UI code goes through both with safe calls. onCreate reads the intent extras before asking
 * GravityDetailViewModel to download. The view model's LiveData then drives the UI: the wallpaper
 * feeds the renderer, applyStatus picks the set or unlock button, and showAd controls the ad
 * container. Applying saves the renderer data for GravityWallpaperService, then either reports
 * success or opens the system live-wallpaper chooser.
 */
package com.bralerix.shader

import app.viewmodel.NativeAdViewModelFactory2
import app.viewmodel.NativeAdViewModel3 as DetailAdViewModel
import ads.AnalyticsHelper
import android.animation.ValueAnimator
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import net.ApiCallback
import net.NetworkManager as ApiManager
import click.DebouncedClickListener
import app.gems.GemWalletImpl as CoinManager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.BoxElements
import com.bralerix.application.AppContext
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.gravitywallpaper.GravityWallpaperManager
import com.bralerix.gravitywallpaper.GravityWallpaperService
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.GravityDetailViewModel
import com.bralerix.shader.model.toBoxElements
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.ViewUtils
import com.wallpaper.live.hd.theme.keyboard.R
import app.prefs.DimenUtils
import app.prefs.Preferences as PrefUtils
import app.prefs.RemoteConfig
import app.binding.WallpaperGravityBinding as ActivityGravityDetailBinding
import app.binding.ActivityGravityTestBinding as ActivityGravityDetailNativeBinding
import app.settings.UnlockCoinDialog
import app.wallpaper.asset.ApplyStatus
import app.wallpaper.asset.WallpaperAssetChecker as BoxElementsUtils
import app.util.LiveWallpaperUtils as LiveWallpaperHelper
import helper.StatusBarHelper
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import kotlinx.coroutines.launch
import retrofit2.Response
import config.AdConfig as FeatureFlags
import event.EventParams
import jp.wasabeef.glide.transformations.BlurTransformation as BlurImageTransform
import unnamed.DensityUtils
import kotlin.math.roundToInt

/**
 * Uses the plain ViewBinding type parameter so that either layout's binding fits. As
 * UnlockCoinDialog.UnlockListener, it receives the coin dialog's result in onUnlockResult.
 */
open class GravityWallpaperDetailActivity : BaseInterAdAct<ViewBinding>(), UnlockCoinDialog.UnlockListener {

    /**
     * Ad view model keyed "detail_native". The observers and updateLayoutForAd use its loadAd,
     * removeAd and adLoaded to fill or clear whichever adLayout is bound.
     */
    private val adViewModel: DetailAdViewModel by viewModels { NativeAdViewModelFactory2("detail_native") }

    // ==================== Screen state ====================
    private var paused = true
    /**
     * Guards the one-time rebuild for a native-mode user who has become VIP. It is set before
     * rebuilding, so onResume and the coin-center result cannot both rebuild the screen.
     */
    private var layoutInflated = false

    // ==================== Data ====================
    private var wallpaper: Wallpaper? = null
    /**
     * A value of "push" turns off the detail ad and changes the analytics event names. A value of
     * "home" lets a first success set the guide preference.
     */
    private var source: String? = null
    private var wallpaperTitle: String? = null
    /**
     * Set from the wallpaper's title in onCreate, the same as wallpaperTitle. It is passed to
     * initPageState and unlock as the key.
     */
    private var wallpaperKey: String? = null
    /**
     * Becomes true only in the renderer's load-end callback and false again on a load error. Every
     * set, tap-to-apply and unlock click is ignored while it is false.
     */
    private var loaded = false
    /**
     * Last VIP state seen by updateLayoutForAd. It starts false, so a non-VIP user never triggers
     * the change, while the first resume of a VIP user does.
     */
    private var adEnabledState = false
    /**
     * Coin balance LiveData from CoinManager, cast to LiveData<Int>. observePrice reads its
     * current value and then observes it.
     */
    private var priceData: LiveData<Int> = CoinManager.getInstance().getBalance() as LiveData<Int>
    /**
     * Renderer data built from the wallpaper's gravityImage. It stays null until the wallpaper
     * LiveData delivers one with that image. onResume feeds it back to the renderer, and
     * applyLiveWallpaper requires it to be ready.
     */
    private var boxElements: BoxElements? = null

    // Native-ad layout is used for non-VIP users when enabled by remote config
    private val nativeMode: Boolean =
        if (FeatureFlags.isVip()) false
        else RemoteConfig.getInstance().getString("wallpaper_detail_native").toInt() == 1

    // ==================== ViewBindings ====================
    private var phoneBinding: ActivityGravityDetailBinding? = null
    /**
     * Binding of the native-ad layout, filled by inflateBinding only when nativeMode is on and the
     * user is not VIP. Its button for setting the wallpaper is named set.
     */
    private var landscapeBinding: ActivityGravityDetailNativeBinding? = null

    /**
     * Source of the download, page state and unlock calls, and of the applyStatus, wallpaper and
     * showAd LiveData observed in observeData.
     */
    private val detailViewModel: GravityDetailViewModel by viewModels()

    /**
     * Result of the system live-wallpaper chooser. RESULT_OK counts as success. Any other code,
     * including backing out of the chooser, shows the failure toast.
     */
    private val wallpaperChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onWallpaperSetSuccess()
            } else {
                showSetFailed()
            }
        }

    /**
     * On RESULT_OK, a user who became VIP while on the native layout gets the same rebuild
     * sequence as in onResume. Any other user only refreshes the lock state, since coins may have
     * changed.
     */
    private val coinCenterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // layoutInflated makes this branch and the one in onResume mutually exclusive, so
                // the screen is rebuilt at most once.
                if (FeatureFlags.isVip() && !layoutInflated && nativeMode) {
                    layoutInflated = true
                    setContentView(createRootView())
                    setupStatusBar()
                    applyBoxConstraints()
                    loadContentAndDownload()
                    refreshPageState()
                    bindPhoneClickListeners()
                    observeData()
                } else {
                    refreshPageState()
                }
            }
        }

    /**
     * Only the source "push" turns the detail ad off. Any other value, including null, leaves it
     * on.
     */
    override fun isDetailAdEnabled(): Boolean = source != "push"

    /**
     * Logs the block click, then sends a block request for this wallpaper. On success it shows a
     * toast and closes the screen; on failure it shows a network error toast.
     */
    override fun onBlockConfirmed() {
        AnalyticsHelper.getInstance().logEventInternal("i_block_click",
            EventParams.EventParamsBuilder().apply { wallpaperTitle?.let { put("name", it) } }.build(), 2)
        try {
            @Suppress("UNCHECKED_CAST")
            val keys = listOf(wallpaper?.key) as List<String>
            // The request body carries a list with just this wallpaper's key.
            BlockThemeRequest(keys).let { request ->
                ApiManager.getApiService().blockContent(request).enqueue(object : ApiCallback<ResultData<Any>>() {
                    override fun onFailure() {
                        super.onFailure()
                        Toast.makeText(this@GravityWallpaperDetailActivity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    }

                    override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                        Toast.makeText(this@GravityWallpaperDetailActivity, resources.getString(R.string.content_blocked), Toast.LENGTH_SHORT).show()
                        // Launched in lifecycleScope, so finish runs on the main thread and is
                        // dropped if the activity is already destroyed.
                        lifecycleScope.launch {
                            finish()
                        }
                    }
                })
            }
        } catch (e: java.lang.Exception) {
            // Any exception while building or enqueuing the request shows the same toast as a
            // failed call.
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    override fun onDialogDismissed() {
        // Puts back the 2dp ad card elevation that the info click on the native layout drops to 0.
        landscapeBinding?.flAdContainer?.cardElevation = DensityUtils.dp2px(2).toFloat()
    }

    /**
     * The selected report reason index is sent as the "type" parameter, converted to a string.
     */
    override fun onReportReasonSelected(i1: Int) {
        AnalyticsHelper.getInstance().logEventInternal("i_report_click",
            EventParams.EventParamsBuilder().apply {
                wallpaperTitle?.let { put("name", it) }
                put("type", i1.toString())
            }.build(), 2)
    }

    // ==================== Binding ====================

    override fun setupStatusBar() {
        // The native layout gets a transparent status bar. Otherwise the base setup runs first and
        // then ImmersionBar hides the status bar. The VIP rebuild calls this again, so the bar
        // matches the new layout.
        if (nativeMode && !FeatureFlags.isVip()) {
            StatusBarHelper.setTransparent(this)
        } else {
            super.setupStatusBar()
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        }
    }

    /**
     * Uses the same condition as the wallpaper observer, and stores the chosen binding so later
     * code knows which layout is active.
     */
    override fun inflateBinding(): ViewBinding {
        return if (nativeMode && !FeatureFlags.isVip()) {
            ActivityGravityDetailNativeBinding.inflate(layoutInflater).also { landscapeBinding = it }
        } else {
            ActivityGravityDetailBinding.inflate(layoutInflater).also { phoneBinding = it }
        }
    }

    override fun getPageName(): String = "gravity_detail"

    // ==================== Lifecycle ====================

    override fun onCreate(bundle: Bundle?) {
        // Intent extras are read before loadContentAndDownload and refreshPageState, because both
        // depend on wallpaper, key and title. Click listeners are chosen by nativeMode alone. At
        // construction nativeMode is already false for VIP users, so this matches the binding that
        // was inflated.
        super.onCreate(bundle)
        // A missing extra leaves wallpaper null. No download then starts, and refreshPageState
        // treats the page as locked.
        wallpaper = intent.getParcelableExtra<Wallpaper>("wallpaper")
        source = intent.getStringExtra("source")
        wallpaperTitle = wallpaper?.title
        wallpaperKey = wallpaper?.title
        loadContentAndDownload()
        applyBoxConstraints()
        refreshPageState()
        if (nativeMode) bindDetailClickListeners() else bindPhoneClickListeners()
        observeData()
        showDetailAdIfReady()
        observePrice()
    }

    /**
     * Loads the blurred preview image, starts the loading animations and downloads the wallpaper.
     */
    private fun loadContentAndDownload() {
        // Only the regular layout has the blurred preview behind the renderer; the native layout
        // just starts its progress animation.
        phoneBinding?.wallpaperBlur?.let { r ->
            Glide.with(this).load(wallpaper?.content?.imageUrl)
                .centerCrop()
                .apply(ImageRequestOptions.bitmapTransform(BlurImageTransform(5, 8)))
                .dontAnimate()
                .into(r)
        }
        phoneBinding?.progress?.playAnimation()
        landscapeBinding?.progress?.playAnimation()
        // The downloaded result comes back through detailViewModel.wallpaper, observed in
        // observeData, and that observer builds the renderer data.
        wallpaper?.let { detailViewModel.downloadWallpaper(it) }
    }

    /**
     * The first back press only closes whichever info panel is open. The activity leaves only when
     * no panel is visible.
     */
    override fun onBackPressed() {
        if (phoneBinding?.contentLayout?.visibility == View.VISIBLE) {
            phoneBinding?.contentLayout?.visibility = View.INVISIBLE
            phoneBinding?.contentMask?.visibility = View.INVISIBLE
            phoneBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        if (landscapeBinding?.contentLayout?.visibility == View.VISIBLE) {
            landscapeBinding?.contentLayout?.visibility = View.INVISIBLE
            landscapeBinding?.contentMask?.visibility = View.INVISIBLE
            landscapeBinding?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Rebuild with the regular layout once the user has become VIP
        if (FeatureFlags.isVip() && !layoutInflated && nativeMode) {
            layoutInflated = true
            setContentView(createRootView())
            setupStatusBar()
            applyBoxConstraints()
            loadContentAndDownload()
            refreshPageState()
            bindPhoneClickListeners()
            observeData()
        }
        // onPause paused the renderer, so it is given the elements again and restarted here. This
        // does nothing until the wallpaper has loaded.
        boxElements?.let {
            phoneBinding?.boxView?.setBoxElements(it)
            phoneBinding?.boxView?.resumeRender()
            landscapeBinding?.boxView?.setBoxElements(it)
            landscapeBinding?.boxView?.resumeRender()
        }
        // Applies the VIP layout changes once if the VIP state changed while the screen was away,
        // for example after a purchase.
        updateLayoutForAd()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        // Stops rendering while the screen is not in the foreground; onResume restarts it.
        phoneBinding?.boxView?.pauseRender()
        landscapeBinding?.boxView?.pauseRender()
        paused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The renderer is released only here, after super.onDestroy.
        phoneBinding?.boxView?.destroy()
        landscapeBinding?.boxView?.destroy()
    }

    override fun onStart() {
        super.onStart()
        // The view model's onStart runs only for non-VIP users, while onStop is called for
        // everyone.
        if (!FeatureFlags.isVip()) {
            detailViewModel.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        detailViewModel.onStop()
        // Closes an open info panel when the screen stops, so the user does not come back to it
        // open.
        if (phoneBinding?.contentLayout?.visibility == View.VISIBLE) {
            phoneBinding?.contentLayout?.visibility = View.INVISIBLE
            phoneBinding?.contentMask?.visibility = View.INVISIBLE
            phoneBinding?.contentArrow?.visibility = View.INVISIBLE
        } else if (landscapeBinding?.contentLayout?.visibility == View.VISIBLE) {
            landscapeBinding?.contentLayout?.visibility = View.INVISIBLE
            landscapeBinding?.contentMask?.visibility = View.INVISIBLE
            landscapeBinding?.contentArrow?.visibility = View.INVISIBLE
        }
    }

    // ==================== Observers ====================

    /**
     * Observes apply status, wallpaper data, ad visibility and ad loading state.
     */
    fun observeData() {

        // UNLOCK shows the unlock button in place of the set button, and APPLY does the reverse.
        // Any other status leaves both buttons as they are.
        detailViewModel.applyStatus.observe(this) { applyStatus ->
            when (applyStatus) {
                ApplyStatus.UNLOCK -> {
                    phoneBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    phoneBinding?.setButton?.visibility = View.GONE
                    landscapeBinding?.unlockWallpaper?.visibility = View.VISIBLE
                    landscapeBinding?.set?.visibility = View.GONE
                }
                ApplyStatus.APPLY -> {
                    phoneBinding?.setButton?.visibility = View.VISIBLE
                    phoneBinding?.unlockWallpaper?.visibility = View.GONE
                    landscapeBinding?.set?.visibility = View.VISIBLE
                    landscapeBinding?.unlockWallpaper?.visibility = View.GONE
                }
                else -> {}
            }
        }

        // Replaces the passed-in wallpaper with the downloaded one. The layout to bind is chosen
        // with the same condition as inflateBinding.
        detailViewModel.wallpaper.observe(this) { w ->
            wallpaper = w
            val wp = wallpaper
            if (wp != null) {
                if (nativeMode && !FeatureFlags.isVip()) {
                    bindGravityContent(wp)
                } else {
                    bindWallpaperContent(wp)
                }
            }
        }

        // When true, the ad is loaded into the bound container. When false, the regular layout
        // hides the container but keeps its loading text, while the native layout hides both the
        // container and its loading view.
        detailViewModel.showAd.observe(this) { show ->
            if (phoneBinding != null) {
                if (show) {
                    adViewModel.loadAd(phoneBinding!!.adLayout)
                } else {
                    phoneBinding!!.adLayout.visibility = View.GONE
                    phoneBinding!!.tvAdLoading.visibility = View.VISIBLE
                }
            }
            if (landscapeBinding != null) {
                if (show) {
                    adViewModel.loadAd(landscapeBinding!!.adLayout)
                    landscapeBinding?.adLoading?.visibility = View.VISIBLE
                } else {
                    landscapeBinding!!.adLayout.visibility = View.GONE
                    landscapeBinding!!.adLoading.visibility = View.GONE
                }
            }
        }

        // A loaded ad shows the container and hides the loading views. A failed or cleared ad
        // hides the container; the regular layout then shows its loading text and the native
        // layout hides its indicator.
        adViewModel.adLoaded.observe(this) { loaded ->
            if (loaded) {
                phoneBinding?.adLayout?.visibility = View.VISIBLE
                phoneBinding?.tvAdLoading?.visibility = View.INVISIBLE
                landscapeBinding?.adLayout?.visibility = View.VISIBLE
                landscapeBinding?.adLoading?.visibility = View.INVISIBLE
            } else {
                phoneBinding?.adLayout?.visibility = View.INVISIBLE
                phoneBinding?.tvAdLoading?.visibility = View.VISIBLE
                landscapeBinding?.adLayout?.visibility = View.INVISIBLE
                landscapeBinding?.adLoading?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Initializes the page state (free or locked) and hides coin views for VIP users.
     */
    private fun refreshPageState() {
        // The locked flag is true whenever lock.type differs from 0, which includes a null
        // wallpaper or lock. For example, type 0 gives false (free), while type 1 or a missing
        // lock gives true.
        detailViewModel.initPageState(
            wallpaperKey, wallpaperTitle,
            wallpaper?.lock?.type != 0
        )
        // VIP users do not see the gems entry.
        if (FeatureFlags.isVip()) {
            phoneBinding?.includeGemsEntry?.root?.visibility = View.GONE
            phoneBinding?.includeGemsEntry?.root?.visibility = View.GONE
        }
    }

    private fun trackDownload() {
        // Without a title no download event is logged, not even the generic one.
        if (wallpaperTitle == null) return

        // A source such as "home" gives "wallpaper_home_download" with c_type "gravity". A null or
        // "push" source gives "wallpaper_gravity_download" with only the name.
        if (source != null && source != "push") {
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_${source}_download",
                EventParams.EventParamsBuilder().apply {
                    put("name", wallpaperTitle ?: "")
                    put("c_type", "gravity")
                }.build(), 2)
        } else {
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_gravity_download",
                EventParams.EventParamsBuilder().apply {
                    put("name", wallpaperTitle ?: "")
                }.build(), 2)
        }
        // The generic download event is sent whenever a title exists, whatever the source.
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_download",
            EventParams.EventParamsBuilder().apply { put("name", wallpaperTitle ?: ""); put("c_type", "gravity") }.build(), 2)
    }

    /**
     * Applies only to VIP users on the regular layout. It moves the renderer and the loading
     * layout 24dp below the close button, and pins the set button 28dp above the bottom with 63dp
     * side margins. Cloning requires the root to be a ConstraintLayout.
     */
    private fun applyBoxConstraints() {
        if (FeatureFlags.isVip() && phoneBinding != null) {
            val cs = androidx.constraintlayout.widget.ConstraintSet()
            cs.clone(phoneBinding!!.root)
            cs.connect(phoneBinding!!.boxView.id, androidx.constraintlayout.widget.ConstraintSet.TOP, phoneBinding!!.wallpaperClose.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
            cs.connect(phoneBinding!!.loadingLayout.id, androidx.constraintlayout.widget.ConstraintSet.TOP, phoneBinding!!.wallpaperClose.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
            cs.connect(phoneBinding!!.setButton.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f))
            cs.connect(phoneBinding!!.setButton.id, androidx.constraintlayout.widget.ConstraintSet.START, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.START, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
            cs.connect(phoneBinding!!.setButton.id, androidx.constraintlayout.widget.ConstraintSet.END, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.END, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
            cs.applyTo(phoneBinding!!.root)
        }
    }

    private fun onPhoneBackClick(v: View) { onBackPressed() }

    private fun onBackClick(v: View) { onBackPressed() }

    /**
     * Registering a no-op listener makes the info panel clickable, so taps on it are consumed
     * instead of reaching the mask that would close it.
     */
    private fun ignoreClick(view: View) {}

    /**
     * Runs on each resume but acts only when the VIP state differs from the last one seen. On a
     * first resume as non-VIP, false equals false and it returns at once.
     */
    private fun updateLayoutForAd() {
        val adNow = FeatureFlags.isVip()
        if (adNow == adEnabledState) return
        adEnabledState = adNow
        // On becoming VIP it removes the ad, hides the gems entry and applies the same constraints
        // as applyBoxConstraints. Going back to non-VIP only records the new state.
        if (adNow) {
            phoneBinding?.adLayout?.let { adViewModel.removeAd(it) }
            phoneBinding?.includeGemsEntry?.root?.visibility = View.GONE
            if (phoneBinding != null) {
                val cs = androidx.constraintlayout.widget.ConstraintSet()
                cs.clone(phoneBinding!!.root)
                cs.connect(phoneBinding!!.boxView.id, androidx.constraintlayout.widget.ConstraintSet.TOP, phoneBinding!!.wallpaperClose.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
                cs.connect(phoneBinding!!.loadingLayout.id, androidx.constraintlayout.widget.ConstraintSet.TOP, phoneBinding!!.wallpaperClose.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
                cs.connect(phoneBinding!!.setButton.id, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f))
                cs.connect(phoneBinding!!.setButton.id, androidx.constraintlayout.widget.ConstraintSet.START, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.START, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
                cs.connect(phoneBinding!!.setButton.id, androidx.constraintlayout.widget.ConstraintSet.END, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.END, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
                cs.applyTo(phoneBinding!!.root)
            }
        }
    }

    // ==================== Content rendering ====================

    /**
     * Binds the gravity wallpaper to the regular layout: rounded outline, renderer data and load callbacks.
     */
    private fun bindWallpaperContent(w: Wallpaper) {
        // Null when the wallpaper has no gravityImage. The renderer is then not fed and no load
        // callback is expected from it.
        boxElements = w.content?.gravityImage?.toBoxElements()

        // Rounds the renderer's corners by 14dp. The outline is sized from the view's visible
        // rectangle, moved to the origin; at density 3.0 the radius is 42 pixels.
        phoneBinding?.boxView?.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: android.view.View?, outline: android.graphics.Outline?) {
                val rect = android.graphics.Rect()
                view?.getGlobalVisibleRect(rect)
                val radius = dpToPx(14)
                val outRect = android.graphics.Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top)
                outline?.setRoundRect(outRect, radius.toFloat())
            }
        }
        phoneBinding?.boxView?.clipToOutline = true
        boxElements?.let { elements ->
            phoneBinding?.boxView?.setBoxElements(elements)
            phoneBinding?.boxView?.resumeRender()
        }
        phoneBinding?.boxView?.let { renderer ->
            renderer.setOnLoadEnd {
                phoneBinding?.progress?.cancelAnimation()
                phoneBinding?.loadingLayout?.let { ViewUtils.hide(it) }
                loaded = true
            }
            // On error the loading layout stays visible but the spinner is hidden, and loaded
            // stays false, so clicks remain ignored.
            renderer.setOnLoadError {
                phoneBinding?.loadingLayout?.let { ViewUtils.show(it) }
                phoneBinding?.progress?.cancelAnimation()
                phoneBinding?.progress?.let { ViewUtils.hide(it) }
                loaded = false
            }
        }
    }

    /** Same as [bindWallpaperContent] for the native-ad layout. */
    private fun bindGravityContent(w: Wallpaper) {
        boxElements = w.content?.gravityImage?.toBoxElements()
        landscapeBinding?.boxView?.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: android.view.View?, outline: android.graphics.Outline?) {
                val rect = android.graphics.Rect()
                view?.getGlobalVisibleRect(rect)
                val radius = dpToPx(14)
                val outRect = android.graphics.Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top)
                outline?.setRoundRect(outRect, radius.toFloat())
            }
        }
        landscapeBinding?.boxView?.clipToOutline = true

        boxElements?.let { elements ->
            landscapeBinding?.boxView?.setBoxElements(elements)
            landscapeBinding?.boxView?.resumeRender()
        }
        // These callbacks share the loaded flag with the regular layout's callbacks, and the click
        // handlers of both layouts check it.
        landscapeBinding?.boxView?.let { renderer ->
            renderer.setOnLoadEnd {
                landscapeBinding?.progress?.cancelAnimation()
                landscapeBinding?.loadingLayout?.let { ViewUtils.hide(it) }
                loaded = true
            }
            renderer.setOnLoadError {
                landscapeBinding?.loadingLayout?.let { ViewUtils.show(it) }
                landscapeBinding?.progress?.cancelAnimation()
                landscapeBinding?.progress?.let { ViewUtils.hide(it) }
                loaded = false
            }
        }
    }

    /**
     * Tapping the mask closes the info panel of the regular layout.
     */
    private fun hideControls(v: View) {
        phoneBinding?.contentMask?.visibility = View.INVISIBLE
        phoneBinding?.contentArrow?.visibility = View.INVISIBLE
        phoneBinding?.contentLayout?.visibility = View.INVISIBLE
    }

    /**
     * Also restores the ad card elevation that the info click drops to 0.
     */
    private fun hideInfo(v: View) {
        landscapeBinding?.contentMask?.visibility = View.INVISIBLE
        landscapeBinding?.contentArrow?.visibility = View.INVISIBLE
        landscapeBinding?.contentLayout?.visibility = View.INVISIBLE
        landscapeBinding?.flAdContainer?.cardElevation = DensityUtils.dp2px(2).toFloat()
    }

    private fun ignoreInfoClick(v: View) {}

    // ==================== Wallpaper actions ====================

    private fun observePrice() {
        // If the balance has no value yet, the text becomes "null". The first parse in the
        // observer then throws, and the catch sets the number without animating.
        phoneBinding?.includeGemsEntry?.tvGems?.text = priceData.value.toString()
        priceData.observe(this) { coins ->
            phoneBinding?.let { binding ->
                try {
                    // Counts from the number shown to the new balance, for example from 120 to
                    // 150, over ValueAnimator's default duration. A label that is not a number
                    // skips the animation.
                    val from = binding.includeGemsEntry.tvGems.text.toString().toInt()
                    ValueAnimator.ofInt(from, coins)
                        .apply {
                            addUpdateListener { va ->
                                phoneBinding!!.includeGemsEntry.tvGems.text = va.animatedValue.toString()
                            }
                        }.start()
                } catch (e: Exception) {
                    binding.includeGemsEntry.tvGems.text = coins.toString()
                }
            }
            landscapeBinding?.let { binding ->
                try {
                    val from = binding.gemsEntry.tvGems.text.toString().toInt()
                    ValueAnimator.ofInt(from, coins)
                        .apply {
                            addUpdateListener { va ->
                                landscapeBinding!!.gemsEntry.tvGems.text = va.animatedValue.toString()
                            }
                        }.start()
                } catch (e: Exception) {
                    binding.gemsEntry.tvGems.text = coins.toString()
                }
            }
        }
    }

    /**
     * Refuses to apply until the renderer data is ready. It then saves the elements for
     * GravityWallpaperService and checks whether that service of this package is already the live
     * wallpaper. If so, it reports success directly; otherwise it opens the chooser.
     */
    private fun applyLiveWallpaper() {
        if (boxElements?.let { BoxElementsUtils.isDataReady(it) } != true) {
            showSetFailed()
            return
        }
        // Saves only when the wallpaper has a gravityImage. boxElements was already checked above.
        wallpaper?.content?.gravityImage?.let {
            val elements = boxElements ?: return@let
            GravityWallpaperManager.saveBoxElements(this, elements)
        }
        val ctx = applicationContext
        val svcCls = GravityWallpaperService::class
        val isApplied = try {
            val info = LiveWallpaperHelper.getWallpaperInfo(ctx)
            info != null && TextUtils.equals(info.packageName, ctx.packageName)
                && TextUtils.equals(info.serviceName, svcCls.qualifiedName)
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
        if (isApplied) {
            onWallpaperSetSuccess()
        } else {
            openWallpaperChooser()
        }
    }

    /**
     * Opens the system live-wallpaper screen with GravityWallpaperService preselected. Any
     * exception while launching, such as a device without that screen, shows the failure toast.
     */
    private fun openWallpaperChooser() {
        try {
            val name = ComponentName(applicationContext, GravityWallpaperService::class.java)
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, name)
            wallpaperChooserLauncher.launch(intent)
        } catch (e: Exception) {
            showSetFailed()
        }
    }

    /**
     * Reports the unlock events and unlocks the wallpaper through the view model.
     */
    private fun trackUnlock(isCoin: Boolean) {
        // With a title and a source other than "push", the event name is built from the source,
        // for example "wallpaper_home_coin_unlock". Otherwise fixed gravity names are used.
        if (wallpaperTitle != null) {
            if (source != null && source != "push") {
                if (isCoin) {
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_" + source + "_coin_unlock",
                        EventParams.EventParamsBuilder().apply { wallpaper?.title?.let { put("name", it) } }.build(), 2)
                } else {
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_" + source + "_unlock",
                        EventParams.EventParamsBuilder().apply {
                            put("name", wallpaperTitle ?: "")
                            put("c_type", "gravity")
                        }.build(), 2)
                }
            } else {
                val params = EventParams.EventParamsBuilder().apply { put("name", wallpaperTitle ?: "") }.build()
                if (isCoin) {
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_gravity_coin_unlock", params, 2)
                } else {
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_gravity_unlock", params, 2)
                }
            }
        }
        // The generic unlock event and the view model's unlock run whether or not a title exists.
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_unlock",
            EventParams.EventParamsBuilder().apply {
                put("name", wallpaperTitle ?: "")
                put("c_type", "gravity")
                source?.let { put("source", it) }
            }.build(), 2)
        detailViewModel.unlock(wallpaperKey, wallpaperTitle)
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    fun showSetFailed() {
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show()
    }

    fun onWallpaperSetSuccess() {
        // Only a push-sourced success logs the extra push download event.
        if (source == "push") {
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_push_download",
                EventParams.EventParamsBuilder().apply {
                    put("source", "push")
                    wallpaperTitle?.let { put("name", it) }
                }.build(), 2)
        }
        // The guide preference is set once, and only by the first success that comes from the home
        // source.
        if (!PrefUtils.getBoolean("pref_phone_guide", false)) {
            if (source == "home") {
                PrefUtils.putBoolean("pref_phone_guide", true)
            }
        }
        // Opens WallpapersActivity after each success. This screen finishes only when the base
        // class reports isSuccessBackBlocked.
        startActivity(WallpapersActivity.createIntent(this))
        if (isSuccessBackBlocked()) {
            finish()
        }
    }

    // ==================== Internals ====================

    override fun onUnlockResult(unlockSuccess: Boolean, isCoin: Boolean) {
        // The toast is shown for both outcomes. A success refreshes the lock state; any other
        // result logs the unlock events and calls the view model's unlock.
        showUnlockedToast()
        if (unlockSuccess) refreshPageState() else trackUnlock(isCoin)
    }

    /**
     * Converts a dp value to whole pixels.
     */
    fun dpToPx(dp: Int): Int = (resources.displayMetrics.density * dp).roundToInt()

    /**
     * Click handlers of the native-ad layout.
     */
    fun bindDetailClickListeners() {
        // Wires the native layout. Both the set button and a tap on the renderer apply the
        // wallpaper once it has loaded.
        landscapeBinding?.wallpaperClose?.setOnClickListener(::onBackClick)
        landscapeBinding?.set?.setOnClickListener(DebouncedClickListener {
            if (loaded) {
                trackDownload()
                applyLiveWallpaper()
            }
        })
        landscapeBinding?.boxView?.setOnClickListener(DebouncedClickListener {
            if (loaded) {
                // A tap on the renderer does nothing while the unlock button is showing, so a
                // locked wallpaper cannot be applied this way.
                if (landscapeBinding?.unlockWallpaper?.visibility == View.VISIBLE) return@DebouncedClickListener
                trackDownload()
                applyLiveWallpaper()
            }
        })
        landscapeBinding?.unlockWallpaper?.setOnClickListener(DebouncedClickListener {
            if (loaded) {
                // The price shown in the dialog comes from the "wallpaper_low_price" config string
                // parsed as an integer. The dialog's result returns through onUnlockResult.
                val dialog = UnlockCoinDialog.newInstance("wallpaper_gravity_detail", RemoteConfig.getInstance().getString("wallpaper_low_price").toInt())
                dialog.showDialog(supportFragmentManager, "wallpaper_unlock")
            }
        })
        landscapeBinding?.gemsEntry?.llGemsEntry?.setOnClickListener(DebouncedClickListener {
            // Goes through coinCenterLauncher so that returning with RESULT_OK refreshes the lock
            // state or rebuilds the layout.
            coinCenterLauncher.launch(CoinCenterActivity.newIntent(this, "click", true))
        })
        landscapeBinding?.contentInfo?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            landscapeBinding?.contentMask?.visibility = View.VISIBLE
            landscapeBinding?.contentArrow?.visibility = View.VISIBLE
            landscapeBinding?.contentLayout?.visibility = View.VISIBLE
            landscapeBinding?.contentAuthor?.let { it.text = getString(R.string.author) + (wallpaper?.author?.name ?: "") }
            // The ad card elevation drops to 0 while the panel is open. hideInfo and
            // onDialogDismissed restore it to 2dp.
            landscapeBinding?.flAdContainer?.cardElevation = 0f
        })
        landscapeBinding?.contentMask?.setOnClickListener(::hideInfo)
        landscapeBinding?.contentLayout?.setOnClickListener(::ignoreInfoClick)
        landscapeBinding?.contentReport?.setOnClickListener(DebouncedClickListener {
            // Report and block first close the panel and then open their dialogs, whose choices
            // return through onReportReasonSelected and onBlockConfirmed.
            landscapeBinding?.contentMask?.visibility = View.INVISIBLE
            landscapeBinding?.contentArrow?.visibility = View.INVISIBLE
            landscapeBinding?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog()
        })
        landscapeBinding?.contentBlock?.setOnClickListener(DebouncedClickListener {
            landscapeBinding?.contentMask?.visibility = View.INVISIBLE
            landscapeBinding?.contentArrow?.visibility = View.INVISIBLE
            landscapeBinding?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })
    }

    /**
     * Click handlers of the regular layout.
     */
    fun bindPhoneClickListeners() {
        // Mirrors bindDetailClickListeners for the regular layout, using setButton and
        // includeGemsEntry, but without any change to card elevation.
        phoneBinding?.wallpaperClose?.setOnClickListener(::onPhoneBackClick)
        phoneBinding?.setButton?.setOnClickListener(DebouncedClickListener {
            if (loaded) {
                trackDownload()
                applyLiveWallpaper()
            }
        })
        phoneBinding?.boxView?.setOnClickListener(DebouncedClickListener {
            if (loaded) {
                // Same rule as on the native layout: a tap on the renderer is ignored while the
                // wallpaper is locked.
                if (phoneBinding?.unlockWallpaper?.visibility == View.VISIBLE) return@DebouncedClickListener
                trackDownload()
                applyLiveWallpaper()
            }
        })
        phoneBinding?.unlockWallpaper?.setOnClickListener(DebouncedClickListener {
            if (loaded) {
                val dialog = UnlockCoinDialog.newInstance("wallpaper_gravity_detail", RemoteConfig.getInstance().getString("wallpaper_low_price").toInt())
                dialog.showDialog(supportFragmentManager, "wallpaper_unlock")
            }
        })
        phoneBinding?.includeGemsEntry?.llGemsEntry?.setOnClickListener(DebouncedClickListener {
            coinCenterLauncher.launch(CoinCenterActivity.newIntent(this, "click", true))
        })
        phoneBinding?.contentInfo?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            phoneBinding?.contentMask?.visibility = View.VISIBLE
            phoneBinding?.contentArrow?.visibility = View.VISIBLE
            phoneBinding?.contentLayout?.visibility = View.VISIBLE
            phoneBinding?.contentAuthor?.let { it.text = getString(R.string.author) + (wallpaper?.author?.name ?: "") }
        })
        phoneBinding?.contentMask?.setOnClickListener(::hideControls)
        phoneBinding?.contentLayout?.setOnClickListener(::ignoreClick)
        phoneBinding?.contentReport?.setOnClickListener(DebouncedClickListener {
            phoneBinding?.contentMask?.visibility = View.INVISIBLE
            phoneBinding?.contentArrow?.visibility = View.INVISIBLE
            phoneBinding?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog()
        })
        phoneBinding?.contentBlock?.setOnClickListener(DebouncedClickListener {
            phoneBinding?.contentMask?.visibility = View.INVISIBLE
            phoneBinding?.contentArrow?.visibility = View.INVISIBLE
            phoneBinding?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })
    }

    /**
     * Opens this screen. The extra keys "wallpaper" and "source" must match the keys onCreate
     * reads.
     */
    companion object Launcher {
        /** The page's wallpaper, for the blocked-wallpaper flow. */
        internal fun getWallpaper2(activity: GravityWallpaperDetailActivity): Wallpaper? = activity.wallpaper

        fun start(sp: Context, w: Wallpaper, source: String?) {
            // Logs the click with name, source and c_type "gravity" before starting, so the event
            // is recorded even if the screen never loads.
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_click",
                EventParams.EventParamsBuilder().apply {
                    w.title?.let { put("name", it) }
                    if (source != null) put("source", source)
                    put("c_type", "gravity")
                }.build(), 2)
            sp.startActivity(Intent(sp, GravityWallpaperDetailActivity::class.java).apply {
                putExtra("wallpaper", w)
                putExtra("source", source)
            })
        }
    }
}
