/*
 * Shows the detail page for one wallpaper and lets the user unlock it, set it, open the coin
 * center, or report and block it. The preview is a parallax surface on devices where
 * ParallaxSupport reports support, and a plain image otherwise. One of two root bindings is
 * inflated: a plain one or one with a native ad slot. Every UI helper reaches both through safe
 * calls, so only the inflated one reacts. Wallpaper data comes from the launching intent or is
 * fetched by key through ParallaxViewModel, whose wallpaper, applyStatus and showAd LiveData, with
 * the ad view model's adLoaded, drive the preview and the visible button. Setting a parallax
 * wallpaper stores it in ParallaxStore and then either opens the wallpapers list or asks the
 * system to switch live wallpaper.
 */
package com.bralerix.shader

import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.kika.parallax.image.feature.parallax.view.ParallaxSurfaceView
import com.bralerix.application.AppContext
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.ParallaxViewModel
import com.bralerix.shader.service.ParallaxStore
import com.bralerix.shader.service.ParallaxWallpaperService
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.ViewUtils
import com.wallpaper.live.hd.theme.keyboard.R
import click.DebouncedClickListener
import ads.AnalyticsHelper
import event.EventParams
import app.binding.ParallaxTestBinding
import app.binding.LayoutWallpaperParallaxBinding
import app.binding.ActivityWallpaperParallaxBinding
import app.binding.LayoutWallpaperStaticBinding
import config.AdConfig
import app.device.ParallaxSupport
import app.wallpaper.asset.ApplyStatus
import app.wallpaper.asset.WallpaperAssetChecker
import app.settings.SetWallpaperDialog
import app.settings.UnlockCoinDialog
import jp.wasabeef.glide.transformations.BlurTransformation as BackgroundTransformation
import app.util.LiveWallpaperUtils
import helper.StatusBarHelper
import app.viewmodel.NativeAdViewModel3
import app.viewmodel.NativeAdViewModelFactory2
import app.prefs.DimenUtils
import app.prefs.RemoteConfig
import app.prefs.Preferences
import app.gems.GemWalletImpl
import kotlinx.coroutines.launch
import net.ApiCallback
import net.NetworkManager
import retrofit2.Response
import unnamed.DensityUtils
import kotlin.math.roundToInt

/**
 * Gets callbacks from SetWallpaperDialog and UnlockCoinDialog. It overrides inflateBinding,
 * setupStatusBar, isDetailAdEnabled and getPageName to pick the layout, the status bar style, the
 * detail ad rule and the page name.
 */
class ParallaxWallpaperActivity : BaseInterAdAct<ViewBinding>(), SetWallpaperDialog.DismissListener, UnlockCoinDialog.UnlockListener {

    /**
     * Read from the "wallpaper_key" extra. It is used to fetch the wallpaper when no parcel was
     * passed, to build page state, to unlock, and as the only id sent in a block request.
     */
    internal var wallpaperKey: String? = null
    /**
     * Used only as the analytics "name" parameter; when it is null, trackDownload and the
     * name-scoped part of trackUnlock log nothing.
     */
    private var wallpaperName: String? = null
    /**
     * Defaults to true when the launching intent has no "wallpaper_unlock" extra; it is handed to
     * the view model in initPageState.
     */
    private var unlockRequired = true
    /**
     * The value "push" changes analytics event names and turns off the detail ad; the value "home"
     * lets openWallpapersList set the phone guide preference.
     */
    private var source: String? = null
    
    // 普通布局与带原生广告的布局，两者只会创建其一
    private var staticBinding: ActivityWallpaperParallaxBinding? = null
    /**
     * Root binding of the ad layout; it is null whenever staticBinding was inflated instead.
     */
    private var parallaxBindingPage: ParallaxTestBinding? = null
    /**
     * Parallax preview layout, inflated into the previewContainer of whichever root exists, and
     * only when is4D is true.
     */
    private var parallaxBinding: LayoutWallpaperParallaxBinding? = null
    /**
     * The surface taken from parallaxBinding; its load callbacks are cleared and it is released in
     * onDestroy and before bindParallaxPreview replaces it.
     */
    private var parallaxView: ParallaxSurfaceView? = null
    /**
     * Static preview layout, inflated only when the device has no parallax support.
     */
    private var staticPreviewView: LayoutWallpaperStaticBinding? = null
    
    /**
     * Starts as the intent parcel. It is then overwritten by every emission of
     * parallaxViewModel.wallpaper, including null.
     */
    private var wallpaper: Wallpaper? = null
    /**
     * Gate checked first by every set, unlock and preview tap handler. It becomes true when the
     * parallax surface reports load end or error, or at once for a static preview, so taps during
     * loading are ignored.
     */
    private var wallpaperLoaded = false
    /**
     * Set once in onCreate. It selects the parallax or static preview, and the live-wallpaper or
     * dialog path when setting.
     */
    private var is4D = false
    /**
     * Makes the switch from the ad layout to the plain layout run at most once; onResume and
     * onCoinCenterLauncherResult share it.
     */
    private var initialized = false
    
    // 广告与状态
    private var lastVipState = false
    private var paused = true
    
    // ViewModel
    private val parallaxViewModel by viewModels<ParallaxViewModel>()
    /**
     * Supplies loadAd, removeAd and the adLoaded LiveData for the native ad slot, built by its
     * factory with the "detail_native" key.
     */
    private val viewModel by viewModels<NativeAdViewModel3> { NativeAdViewModelFactory2("detail_native") }
    
    // Gems余额
    private var coinsLiveData: LiveData<Int> = GemWalletImpl.getInstance().getBalance() as LiveData<Int>

    // 非免广告且远程配置开启时使用带原生广告的布局
    private var nativeAdEnabled = !AdConfig.isAdFree() &&
        RemoteConfig.getInstance().getString("wallpaper_detail_native").toInt() == 1

    /**
     * Receives the result of the system live-wallpaper chooser started in
     * requestLiveWallpaperChange. It must be registered at construction, before the activity is
     * created, as the Activity Result API requires.
     */
    private val unlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onUnlockLauncherResult(result)
    }

    /**
     * Receives the return from CoinCenterActivity and hands it to onCoinCenterLauncherResult.
     */
    private val coinCenterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCoinCenterLauncherResult(result)
    }

    companion object {
        /**
         * Starts the page without a wallpaper parcel, so onCreate fetches the wallpaper by key
         * through the view model.
         */
        fun launch(
            context: Context,
            wallpaperKey: String,
            url: String,
            unlock: Boolean,
            name: String,
            source: String?
        ) {
            // All extras are read back in onCreate and initViewsStatic under these same keys, so
            // any rename must change both sides.
            val intent = Intent(context, ParallaxWallpaperActivity::class.java)
            intent.putExtra("wallpaper_key", wallpaperKey)
            intent.putExtra("wallpaper_bg_url", url)
            intent.putExtra("wallpaper_unlock", unlock)
            intent.putExtra("wallpaper_name", name)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
        
        /**
         * Variant that also passes the wallpaper parcel, so onCreate hands it straight to the view
         * model instead of fetching it.
         */
        fun launch(
            context: Context,
            wallpaperKey: String,
            url: String,
            unlock: Boolean,
            name: String,
            source: String?,
            wallpaper: Wallpaper
        ) {
            val intent = Intent(context, ParallaxWallpaperActivity::class.java)
            intent.putExtra("wallpaper_key", wallpaperKey)
            intent.putExtra("wallpaper_bg_url", url)
            intent.putExtra("wallpaper_unlock", unlock)
            intent.putExtra("wallpaper_name", name)
            intent.putExtra("source", source)
            intent.putExtra("wallpaper", wallpaper)
            context.startActivity(intent)
        }
    }

    /**
     * Sets exactly one of parallaxBindingPage or staticBinding and returns it as the root; the
     * other stays null, so calls on it become no-ops.
     */
    override fun inflateBinding(): ViewBinding {
        return when {
            (nativeAdEnabled && !AdConfig.isAdFree()) -> {
                parallaxBindingPage = ParallaxTestBinding.inflate(layoutInflater)
                parallaxBindingPage!!
            }
            else -> {
                staticBinding = ActivityWallpaperParallaxBinding.inflate(layoutInflater)
                staticBinding!!
            }
        }
    }

    /**
     * The ad layout gets a transparent status bar; the plain layout hides the status bar through
     * ImmersionBar.
     */
    override fun setupStatusBar() {
        super.setupStatusBar()
        if (nativeAdEnabled && !AdConfig.isAdFree()) {
            StatusBarHelper.setTransparent(this)
        } else {
            super.setupStatusBar()
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        }
    }

    /**
     * Reads the extras, starts loading the wallpaper, and logs the open event. It then sets up
     * views in a fixed order: background, constraints, click wiring, page state, observers, detail
     * ad and coin counter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before the analytics event and before any wallpaper emission, because both
        // read it.
        is4D = ParallaxSupport.isSupported(this)

        // Pairs with onSaveInstanceState, which stores the create count while a guide is visible.
        // For example, a stored 3 with a current count of 4 hides the guide and marks it seen,
        // while a current count of 3 leaves it alone; 0 means nothing was stored.
        if (Preferences.getInt("parallax_guide_save") != 0 &&
            (Preferences.getInt("parallax_guide_save") < Preferences.getInt("application_create_count"))) {
            hideGuideAndMark()
        }

        // Extras are read before the fetch below, because fetchWallpaper needs wallpaperKey.
        wallpaperKey = intent.getStringExtra("wallpaper_key")
        wallpaperName = intent.getStringExtra("wallpaper_name")
        unlockRequired = intent.getBooleanExtra("wallpaper_unlock", true)
        source = intent.getStringExtra("source")
        wallpaper = intent.getParcelableExtra("wallpaper")
        
        // Without a parcel the wallpaper is fetched by key, and a null key fetches nothing. Either
        // way the result arrives through the wallpaper LiveData observed below.
        if (wallpaper == null) {
            wallpaperKey?.let { parallaxViewModel.fetchWallpaper(it) }
        } else {
            parallaxViewModel.setRealWallpaper(this, wallpaper!!)
        }
        
        // c_type records whether the device supports parallax, not what type the wallpaper is.
        val param = EventParams.EventParamsBuilder()
        wallpaperName?.let { param.put("name", it) }
        param.put("c_type", if (is4D) "4d" else "static")
        source?.let { param.put("source", it) }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_click", param.build(), 2)

        initViewsStatic()
        applyLayoutConstraints()

        // Wires the same layout that inflateBinding chose, because only that binding is non-null.
        if (nativeAdEnabled) {
            bindPreviewClicks()
        } else {
            bindActionButtons()
        }

        // Page state comes before observeViewModel, so the first applyStatus and showAd values are
        // ready when the observers attach.
        initPageState()
        observeViewModel()
        showDetailAdIfReady()
        bindCoinCounter()
    }

    // 加载背景图
    private fun initViewsStatic() {
        // Only the plain layout has backgroundImage, so this does nothing on the ad layout.
        val bgUrl = intent.getStringExtra("wallpaper_bg_url")
        // The background is a center-cropped, blurred copy of the passed image URL, with no
        // crossfade.
        staticBinding?.backgroundImage?.let {
            Glide.with(this)
                .load(bgUrl)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(BackgroundTransformation(5, 8)))
                .dontAnimate()
                .into(it)
        }
    }

    /**
     * Runs only for the plain layout when ad-free. It re-anchors the preview and loading views
     * 24dp below the close button and pins the set button 28dp from the bottom with 63dp side
     * margins, so they take the space of the missing ad. updateBlockLayout repeats the same
     * constraints, so keep both in step.
     */
    private fun applyLayoutConstraints() {
        if (AdConfig.isAdFree() && staticBinding != null) {
            val constraints = ConstraintSet()
            constraints.clone(staticBinding!!.root)
            constraints.connect(staticBinding!!.previewContainer.id, ConstraintSet.TOP, staticBinding!!.closeButton.id, ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
            constraints.connect(staticBinding!!.loadingLayout.id, ConstraintSet.TOP, staticBinding!!.closeButton.id, ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
            constraints.connect(staticBinding!!.setButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f))
            constraints.connect(staticBinding!!.setButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
            constraints.connect(staticBinding!!.setButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
            constraints.applyTo(staticBinding!!.root)
        }
    }

    /**
     * Wires the plain layout. Loading stays visible with its animation running until the parallax
     * load callback or the static binder hides it.
     */
    fun bindActionButtons() {
        staticBinding?.loadingLayout?.let { ViewUtils.show(it) }
        staticBinding?.progress?.playAnimation()
        staticBinding?.closeButton?.setOnClickListener { onBackClick(it) }
        staticBinding?.setButton?.setOnClickListener(DebouncedClickListener {
            // Taps before the preview finishes loading are ignored.
            if (!wallpaperLoaded) return@DebouncedClickListener
            trackDownload()
            // A null wallpaper means the fetch gave nothing, so a long network error toast is
            // shown.
            if (wallpaper == null) {
                Toast.makeText(this, getString(R.string.error_internet), 1).show()
                return@DebouncedClickListener
            }
            // The asset check needs wallpaper content and its parallax part, and it runs before
            // any set attempt.
            if (!WallpaperAssetChecker.isParallaxReady(wallpaper!!.content!!.parallax!!)) {
                showSetFailedToast()
                return@DebouncedClickListener
            }
            // On parallax devices applyLiveWallpaper is tried twice, and only a second exception
            // shows the failure toast. Other devices get the set-as dialog with the image URL.
            if (is4D) {
                if (wallpaper != null) {
                    try {
                        applyLiveWallpaper()
                    } catch (e: Exception) {
                        try {
                            applyLiveWallpaper()
                        } catch (e2: Exception) {
                            showSetFailedToast()
                        }
                    }
                }
            } else {
                val setWallpaperDialog = SetWallpaperDialog.newInstance(wallpaper?.content?.imageUrl, "4D", source)
                setWallpaperDialog.showDialog(supportFragmentManager, "set_as")
            }
        })
        // The price is the remote "wallpaper_high_price" value read as an Int each time it is
        // tapped. The dialog's outcome comes back through onUnlockResult.
        staticBinding?.unlockWallpaper?.setOnClickListener(DebouncedClickListener {
            if (!wallpaperLoaded) return@DebouncedClickListener
            val price = RemoteConfig.getInstance().getString("wallpaper_high_price")
            val unlockDialog = UnlockCoinDialog.newInstance("wallpaper_4d_detail", price.toInt())
            unlockDialog.showDialog(supportFragmentManager, "wallpaper_unlock")
        })
        // The return from the coin center is handled in onCoinCenterLauncherResult.
        staticBinding?.includeGemsEntry?.llGemsEntry?.setOnClickListener(DebouncedClickListener {
            coinCenterLauncher.launch(CoinCenterActivity.newIntent(this, "click", true))
        })
        // Opens the info panel with its mask and arrow. The author line is the author label plus
        // the author's name, or the label alone when there is no author.
        staticBinding?.infoButton?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            staticBinding?.contentMask?.isVisible = true
            staticBinding?.contentArrow?.isVisible = true
            staticBinding?.contentLayout?.isVisible = true
            staticBinding?.authorText?.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })
        // Tapping the mask closes the panel; the panel's own no-op listener keeps taps inside it
        // from reaching the mask.
        staticBinding?.contentMask?.setOnClickListener { onGuideHideClick(it) }
        staticBinding?.contentLayout?.setOnClickListener { onEmptyClick(it) }
        // The report and block buttons close the panel before opening their dialog, so the dialog
        // is not covered by it.
        staticBinding?.reportButton?.setOnClickListener(DebouncedClickListener {
            staticBinding?.contentMask?.isInvisible = true
            staticBinding?.contentArrow?.isInvisible = true
            staticBinding?.contentLayout?.isInvisible = true
            showReportDialog()
        })
        staticBinding?.blockButton?.setOnClickListener(DebouncedClickListener {
            staticBinding?.contentMask?.isInvisible = true
            staticBinding?.contentArrow?.isInvisible = true
            staticBinding?.contentLayout?.isInvisible = true
            showBlockDialog()
        })
    }

    /**
     * Mirror of bindActionButtons for the ad layout. Differences: the arrow view is arrowIcon,
     * back goes through onParallaxBackClick, and opening the info panel drops the ad card's
     * elevation.
     */
    fun bindPreviewClicks() {
        parallaxBindingPage?.loadingLayout?.let { ViewUtils.show(it) }
        parallaxBindingPage?.progress?.playAnimation()
        parallaxBindingPage?.closeButton?.setOnClickListener { onParallaxBackClick(it) }
        parallaxBindingPage?.setButton?.setOnClickListener(DebouncedClickListener {
            if (!wallpaperLoaded) return@DebouncedClickListener
            trackDownload()
            if (wallpaper == null) {
                Toast.makeText(this, getString(R.string.error_internet), 1).show()
                return@DebouncedClickListener
            }
            if (!WallpaperAssetChecker.isParallaxReady(wallpaper!!.content!!.parallax!!)) {
                showSetFailedToast()
                return@DebouncedClickListener
            }
            if (is4D) {
                if (wallpaper != null) {
                    try {
                        applyLiveWallpaper()
                    } catch (e: Exception) {
                        try {
                            applyLiveWallpaper()
                        } catch (e2: Exception) {
                            showSetFailedToast()
                        }
                    }
                }
            } else {
                val setWallpaperDialog = SetWallpaperDialog.newInstance(wallpaper?.content?.imageUrl, "4D", source)
                setWallpaperDialog.showDialog(supportFragmentManager, "set_as")
            }
        })
        parallaxBindingPage?.unlockWallpaper?.setOnClickListener(DebouncedClickListener {
            if (!wallpaperLoaded) return@DebouncedClickListener
            val price = RemoteConfig.getInstance().getString("wallpaper_high_price")
            val unlockDialog = UnlockCoinDialog.newInstance("wallpaper_4d_detail", price.toInt())
            unlockDialog.showDialog(supportFragmentManager, "wallpaper_unlock")
        })
        parallaxBindingPage?.includeGemsEntry?.llGemsEntry?.setOnClickListener(DebouncedClickListener {
            coinCenterLauncher.launch(CoinCenterActivity.newIntent(this, "click", true))
        })
        parallaxBindingPage?.infoButton?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            parallaxBindingPage?.contentMask?.isVisible = true
            parallaxBindingPage?.arrowIcon?.isVisible = true
            parallaxBindingPage?.contentLayout?.isVisible = true
            parallaxBindingPage?.authorText?.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
            // Elevation 0 keeps the ad card from drawing above the panel; onParallaxGuideHideClick
            // and onDialogDismissed restore it to 2dp.
            parallaxBindingPage?.adContainer?.setCardElevation(0f)
        })
        parallaxBindingPage?.contentMask?.setOnClickListener { onParallaxGuideHideClick(it) }
        parallaxBindingPage?.contentLayout?.setOnClickListener { onParallaxEmptyClick(it) }
        parallaxBindingPage?.reportButton?.setOnClickListener(DebouncedClickListener {
            parallaxBindingPage?.contentMask?.isInvisible = true
            parallaxBindingPage?.arrowIcon?.isInvisible = true
            parallaxBindingPage?.contentLayout?.isInvisible = true
            showReportDialog()
        })
        parallaxBindingPage?.blockButton?.setOnClickListener(DebouncedClickListener {
            parallaxBindingPage?.contentMask?.isInvisible = true
            parallaxBindingPage?.arrowIcon?.isInvisible = true
            parallaxBindingPage?.contentLayout?.isInvisible = true
            showBlockDialog()
        })
    }

    /**
     * Used by static preview taps. Unlike the button handlers, the download is tracked only after
     * the asset check passes.
     */
    private fun setWallpaper(wallpaper: Wallpaper) {
        if (!WallpaperAssetChecker.isParallaxReady(wallpaper.content!!.parallax!!)) {
            showSetFailedToast()
        } else {
            trackDownload()
            val setWallpaperDialog = SetWallpaperDialog.newInstance(wallpaper.content?.imageUrl, "4D", source)
            setWallpaperDialog.showDialog(supportFragmentManager, "set_as")
        }
    }

    /**
     * Goes through onBackPressed, so open overlays close one at a time before the page itself.
     */
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Closes the plain layout's info panel without changing the guide preference.
     */
    private fun onGuideHideClick(view: View) {
        staticBinding?.contentMask?.isInvisible = true
        staticBinding?.contentArrow?.isInvisible = true
        staticBinding?.contentLayout?.isInvisible = true
    }

    private fun onEmptyClick(view: View) {
        // 仅消费点击
    }

    private fun onParallaxBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Also restores the 2dp ad card elevation that was removed when the panel opened.
     */
    private fun onParallaxGuideHideClick(view: View) {
        parallaxBindingPage?.contentMask?.isInvisible = true
        parallaxBindingPage?.arrowIcon?.isInvisible = true
        parallaxBindingPage?.contentLayout?.isInvisible = true
        parallaxBindingPage?.adContainer?.setCardElevation(DensityUtils.dpToPx(2).toFloat())
    }

    private fun onParallaxEmptyClick(view: View) {
        // 仅消费点击
    }

    /**
     * Restores the ad card elevation after a dialog closes; on the plain layout
     * parallaxBindingPage is null, so nothing happens.
     */
    override fun onDialogDismissed() {
        parallaxBindingPage?.adContainer?.setCardElevation(DensityUtils.dpToPx(2).toFloat())
    }

    /**
     * Each press closes one layer: first the guide (which is also marked seen), then the info
     * panel, and only then the default back behavior.
     */
    override fun onBackPressed() {
        // 引导层优先处理
        if (staticBinding?.wallpaperGuideLayout?.isVisible == true) {
            hideGuideAndMark()
            return
        }
        if (parallaxBindingPage?.guideLayout?.isVisible == true) {
            hideGuideAndMark()
            return
        }
        // Info panel checks come after the guide checks, so a guide over an open panel is
        // dismissed first.
        if (staticBinding?.contentLayout?.isVisible == true) {
            staticBinding?.contentLayout?.isInvisible = true
            staticBinding?.contentMask?.isInvisible = true
            staticBinding?.contentArrow?.isInvisible = true
            return
        }
        if (parallaxBindingPage?.contentLayout?.isVisible == true) {
            parallaxBindingPage?.contentLayout?.isInvisible = true
            parallaxBindingPage?.contentMask?.isInvisible = true
            parallaxBindingPage?.arrowIcon?.isInvisible = true
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Listeners are cleared before release() so that no load callback touches this activity's views
        // after destruction.
        parallaxView?.run {
            // 取消监听
            setOnLoadStart(null)
            setOnLoadEnd(null)
            setOnLoadError(null)
            release()
        }
    }

    /**
     * 若当前动态壁纸已是本应用的 Parallax 服务则直接进入壁纸列表，否则请求系统切换动态壁纸。
     */
    private fun applyLiveWallpaper() {
        // The parallax is stored before either branch below, so it is set whether the app's
        // service is already active or about to be chosen.
        wallpaper?.content?.parallax?.run {
            ParallaxStore.setParallax(this)
        }
        val context = applicationContext
        val serviceClass = ParallaxWallpaperService::class
        // Any Throwable while reading the current wallpaper info counts as not current, which
        // falls back to the system change request.
        val isCurrentService = try {
            val info = LiveWallpaperUtils.getWallpaperInfo(context)
            // Both the package name and the fully qualified ParallaxWallpaperService class name
            // must match; a null info means no live wallpaper is set.
            info != null &&
                TextUtils.equals(info.packageName, context.packageName) &&
                TextUtils.equals(info.serviceName, serviceClass.qualifiedName)
        } catch (th: Throwable) {
            th.printStackTrace()
            false
        }
        // When this app's service is already the live wallpaper, the stored parallax is the only
        // change needed, so the page goes straight to the list.
        if (isCurrentService) {
            openWallpapersList()
            return
        }
        requestLiveWallpaperChange()
    }

    /**
     * Opens the system live-wallpaper change screen with ParallaxWallpaperService preselected.
     * RESULT_OK opens the list; anything else, including backing out, shows the failure toast.
     */
    private fun requestLiveWallpaperChange() {
        val componentName = ComponentName(applicationContext, ParallaxWallpaperService::class.java)
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
        unlockLauncher.launch(intent)
    }

    /**
     * Logs two events, and only when wallpaperName is non-null. For example, source "home" gives
     * "wallpaper_home_download" with c_type 4d, while a null or "push" source gives
     * "wallpaper_4d_download". A general "wallpaper_download" follows in every case.
     */
    private fun trackDownload() {
        wallpaperName?.let { name ->
            if (source != null && source != "push") {
                val param = EventParams.EventParamsBuilder()
                param.put("name", wallpaperName ?: "")
                param.put("c_type", "4d")
                AnalyticsHelper.getInstance().logEventInternal("wallpaper_${source}_download", param.build(), 2)
            } else {
                val param = EventParams.EventParamsBuilder()
                param.put("name", wallpaperName ?: "")
                AnalyticsHelper.getInstance().logEventInternal("wallpaper_4d_download", param.build(), 2)
            }
            // c_type here follows device support, while the source-scoped event above always says
            // 4d.
            val param = EventParams.EventParamsBuilder()
            param.put("name", name)
            param.put("c_type", if (is4D) "4d" else "static")
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_download", param.build(), 2)
        }
    }

    /**
     * After the set-as dialog closes, the page continues the same way as a successful
     * live-wallpaper set.
     */
    override fun onDismissed() {
        openWallpapersList()
    }

    /**
     * Logs an extra event for push sources and sets "pref_phone_guide" only for the "home" source
     * when it is not set yet. It then opens WallpapersActivity.
     */
    fun openWallpapersList() {
        if (source == "push") {
            val param = EventParams.EventParamsBuilder()
            param.put("source", "push")
            wallpaperName?.let { param.put("name", it) }
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_push_download", param.build(), 2)
        }
        if (!Preferences.getBoolean("pref_phone_guide", false) && source != null) {
            if (source == "home") {
                Preferences.putBoolean("pref_phone_guide", true)
            }
        }
        startActivity(WallpapersActivity.createIntent(this))
        // This page finishes only when isSuccessBackBlocked returns true; otherwise it stays under
        // the list.
        if (isSuccessBackBlocked()) {
            finish()
        }
    }

    /**
     * The toast always shows. reloadState re-reads page state from the view model; otherwise the
     * unlock is logged and passed on to the view model.
     */
    override fun onUnlockResult(reloadState: Boolean, byCoin: Boolean) {
        showUnlockedToast()
        if (reloadState) {
            initPageState()
        } else {
            trackUnlock(byCoin)
        }
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, 0).show()
    }

    /**
     * With a non-push source, a coin unlock names the wallpaper by its title, while other unlocks
     * use wallpaperName. With a null or push source, the fixed "wallpaper_4d_*" names are used.
     */
    private fun trackUnlock(isCoin: Boolean) {
        wallpaperName?.let { name ->
            if (source != null && source != "push") {
                if (isCoin) {
                    val param = EventParams.EventParamsBuilder()
                    wallpaper?.title?.let { param.put("name", it) }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_${source}_coin_unlock", param.build(), 2)
                } else {
                    val param = EventParams.EventParamsBuilder()
                    param.put("name", wallpaperName ?: "")
                    param.put("c_type", "4d")
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_${source}_unlock", param.build(), 2)
                }
            } else {
                val param = EventParams.EventParamsBuilder()
                param.put("name", wallpaperName ?: "")
                if (isCoin) {
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_4d_coin_unlock", param.build(), 2)
                } else {
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_4d_unlock", param.build(), 2)
                }
            }

            // The general "wallpaper_unlock" event is logged for every unlock, with c_type from
            // device support and the source when present.
            val param = EventParams.EventParamsBuilder()
            param.put("name", name)
            param.put("c_type", if (is4D) "4d" else "static")
            source?.let { param.put("source", it) }
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_unlock", param.build(), 2)
        }
        // This runs even when wallpaperName is null, so the analytics guard never blocks the
        // unlock itself.
        parallaxViewModel.unlock(
            wallpaperKey,
            wallpaperName
        )
    }

    /**
     * The view model gets key, name and unlock flag and reports the result through applyStatus and
     * showAd. When ad-free, the plain layout's gems entry is hidden; the ad layout is not touched.
     */
    private fun initPageState() {
        parallaxViewModel.initPageState(wallpaperKey, wallpaperName, unlockRequired)
        if (AdConfig.isAdFree()) {
            staticBinding?.includeGemsEntry?.root?.isVisible = false
        }
    }

    private fun onUnlockLauncherResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            openWallpapersList()
        } else {
            showSetFailedToast()
        }
    }

    fun showSetFailedToast() {
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), 0).show()
    }

    /**
     * Called from onCreate and again when the layout is rebuilt, so every UI update below goes
     * through both bindings with safe calls.
     */
    fun observeViewModel() {
        // Observers from an earlier call are dropped so each LiveData has only one observer here.
        parallaxViewModel.wallpaper.removeObservers(this)
        parallaxViewModel.applyStatus.removeObservers(this)
        parallaxViewModel.showAd.removeObservers(this)
        viewModel.adLoaded.removeObservers(this)
        // Every non-null emission rebinds the preview. A null emission clears the wallpaper field
        // but leaves the current preview in place.
        parallaxViewModel.wallpaper.observe(this) { wallpaper: Wallpaper? ->
            this.wallpaper = wallpaper
            if (this.wallpaper != null) {
                bindWallpaperData(this.wallpaper!!)
            }
        }
        // UNLOCK shows the unlock button and removes the set button, APPLY does the reverse, and
        // any other status leaves both as they are.
        parallaxViewModel.applyStatus.observe(this) { applyStatus: ApplyStatus? ->
            when (applyStatus) {
                ApplyStatus.UNLOCK -> {
                    staticBinding?.unlockWallpaper?.isVisible = true
                    staticBinding?.setButton?.isGone = true
                    parallaxBindingPage?.unlockWallpaper?.isVisible = true
                    parallaxBindingPage?.setButton?.isGone = true
                }
                ApplyStatus.APPLY -> {
                    staticBinding?.setButton?.isVisible = true
                    staticBinding?.unlockWallpaper?.isGone = true
                    parallaxBindingPage?.setButton?.isVisible = true
                    parallaxBindingPage?.unlockWallpaper?.isGone = true
                }
                else -> {}
            }
        }
        // When no ad should show, the plain layout shows its placeholder and the ad layout hides
        // its badge. The value is treated as non-null.
        parallaxViewModel.showAd.observe(this) { shouldShowAd: Boolean? ->
            staticBinding?.apply {
                if (shouldShowAd!!) {
                    viewModel.loadAd(adLayout)
                } else {
                    adLayout.isGone = true
                    adPlaceholder.isVisible = true
                }
            }
            parallaxBindingPage?.apply {
                if (shouldShowAd!!) {
                    viewModel.loadAd(adLayout)
                    parallaxBindingPage?.adBadge?.isVisible = true
                } else {
                    adLayout.isGone = true
                    adBadge.isGone = true
                }
            }
        }
        // On load failure the ad view goes INVISIBLE rather than GONE, so it keeps its space and
        // the surrounding layout does not shift.
        viewModel.adLoaded.observe(this) { isAdLoaded: Boolean? ->
            val loaded = isAdLoaded!!
            if (loaded) {
                staticBinding?.adLayout?.isVisible = true
                staticBinding?.adPlaceholder?.isInvisible = true
                parallaxBindingPage?.adLayout?.isVisible = true
                parallaxBindingPage?.adBadge?.isInvisible = true
            } else {
                staticBinding?.adLayout?.isInvisible = true
                staticBinding?.adPlaceholder?.isVisible = true
                parallaxBindingPage?.adLayout?.isInvisible = true
                parallaxBindingPage?.adBadge?.isInvisible = true
            }
        }
    }

    /**
     * Runs on every resume but acts only when the ad-free state differs from the last one seen.
     * Becoming ad-free removes the ad, hides its container and applies the same constraints as
     * applyLayoutConstraints. Going back only updates lastVipState.
     */
    private fun updateBlockLayout() {
        val currentVipState = AdConfig.isAdFree()
        if (currentVipState != lastVipState) {
            lastVipState = currentVipState
            if (currentVipState) {
                staticBinding?.adLayout?.let { viewModel.removeAd(it) }
                staticBinding?.adContainer?.isGone = true
                if (staticBinding != null) {
                    val constraints = ConstraintSet()
                    constraints.clone(staticBinding!!.root)
                    constraints.connect(staticBinding!!.previewContainer.id, ConstraintSet.TOP, staticBinding!!.closeButton.id, ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
                    constraints.connect(staticBinding!!.loadingLayout.id, ConstraintSet.TOP, staticBinding!!.closeButton.id, ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f))
                    constraints.connect(staticBinding!!.setButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f))
                    constraints.connect(staticBinding!!.setButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
                    constraints.connect(staticBinding!!.setButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f))
                    constraints.applyTo(staticBinding!!.root)
                }
            }
        }
    }

    /**
     * Four cases. On a parallax device, the ad layout gets bindParallaxPage and the plain one
     * bindParallaxPreview. Otherwise they get bindStaticPreviewPage and bindStaticPreview. The
     * ad-free check is made at call time.
     */
    fun bindWallpaperData(wallpaper: Wallpaper) {
        if (is4D) {
            if (nativeAdEnabled && !AdConfig.isAdFree()) {
                bindParallaxPage(wallpaper)
            } else {
                bindParallaxPreview(wallpaper)
            }
        } else {
            if (nativeAdEnabled && !AdConfig.isAdFree()) {
                bindStaticPreviewPage()
            } else {
                bindStaticPreview()
            }
        }
    }

    private fun bindParallaxPage(wallpaper: Wallpaper) {
        // Attaches the parallax layout directly into the ad layout's preview container.
        parallaxBinding = LayoutWallpaperParallaxBinding.inflate(layoutInflater, parallaxBindingPage!!.previewContainer, true)
        parallaxView = parallaxBinding?.parallaxView
        // A preview tap sets the wallpaper directly. It is ignored while the unlock button is
        // visible, that is, while the wallpaper is still locked.
        parallaxBinding?.parallaxView?.setOnClickListener(DebouncedClickListener {
            if (!wallpaperLoaded) return@DebouncedClickListener
            if (this.wallpaper == null) {
                Toast.makeText(this, getString(R.string.error_internet), 1).show()
                return@DebouncedClickListener
            }
            if (parallaxBindingPage?.unlockWallpaper?.isVisible == true) return@DebouncedClickListener
            trackDownload()
            if (!WallpaperAssetChecker.isParallaxReady(this.wallpaper!!.content!!.parallax!!)) {
                showSetFailedToast()
                return@DebouncedClickListener
            }
            if (this.wallpaper != null) {
                try {
                    applyLiveWallpaper()
                } catch (e: Exception) {
                    try {
                        applyLiveWallpaper()
                    } catch (e2: Exception) {
                        showSetFailedToast()
                    }
                }
            }
        })
        // The outline takes its size from the view's on-screen visible rectangle and has 14dp
        // corners. For example, at density 3 the radius is 42px.
        parallaxView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val rect = Rect()
                view?.getGlobalVisibleRect(rect)
                val corner = dpToPx(14)
                outline?.setRoundRect(Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top), corner.toFloat())
            }
        }
        parallaxView?.clipToOutline = true
        // Load end hides the loading view and marks the page loaded. It shows the guide only while
        // the "parallax_guide" preference is unset, lowering the ad card elevation until the guide
        // is tapped.
        parallaxView?.setOnLoadEnd {
            parallaxBindingPage?.loadingLayout?.let { ViewUtils.hide(it) }
            parallaxBindingPage?.progress?.cancelAnimation()
            if (!Preferences.getBoolean("parallax_guide")) {
                parallaxBindingPage?.guideLayout?.isVisible = true
                parallaxBindingPage?.adContainer?.setCardElevation(0f)
                parallaxBindingPage?.guideLayout?.setOnClickListener {
                    hideGuideAndMark()
                    parallaxBindingPage?.adContainer?.setCardElevation(DensityUtils.dpToPx(2).toFloat())
                }
            }
            wallpaperLoaded = true
        }
        // On error the loading view stays up without its spinner, yet wallpaperLoaded still
        // becomes true, so taps go on to the asset check.
        parallaxView?.setOnLoadError {
            parallaxBindingPage?.loadingLayout?.let { ViewUtils.show(it) }
            parallaxBindingPage?.progress?.cancelAnimation()
            parallaxBindingPage?.progress?.let { ViewUtils.hide(it) }
            wallpaperLoaded = true
        }
        // Rendering starts only after the callbacks are set, so the first load end or error is not
        // missed.
        applyParallax(wallpaper)
    }

    private fun bindParallaxPreview(wallpaper: Wallpaper) {
        // The previous preview surface is detached from its callbacks and released before a new
        // one replaces it.
        parallaxView?.run {
            onPause()
            setOnLoadStart(null)
            setOnLoadEnd(null)
            setOnLoadError(null)
            release()
        }
        // Attaches the new parallax layout into the plain layout's preview container after the old
        // surface is released.
        parallaxBinding = LayoutWallpaperParallaxBinding.inflate(layoutInflater, staticBinding!!.previewContainer, true)
        parallaxView = parallaxBinding?.parallaxView
        parallaxBinding?.parallaxView?.setOnClickListener(DebouncedClickListener {
            if (!wallpaperLoaded) return@DebouncedClickListener
            if (this.wallpaper == null) {
                Toast.makeText(this, getString(R.string.error_internet), 1).show()
                return@DebouncedClickListener
            }
            // Taps are ignored while the wallpaper is still locked, as the visible unlock button
            // shows.
            if (staticBinding?.unlockWallpaper?.isVisible == true) return@DebouncedClickListener
            trackDownload()
            if (!WallpaperAssetChecker.isParallaxReady(this.wallpaper!!.content!!.parallax!!)) {
                showSetFailedToast()
                return@DebouncedClickListener
            }
            if (this.wallpaper != null) {
                try {
                    applyLiveWallpaper()
                } catch (e: Exception) {
                    try {
                        applyLiveWallpaper()
                    } catch (e2: Exception) {
                        showSetFailedToast()
                    }
                }
            }
        })
        parallaxView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val rect = Rect()
                view?.getGlobalVisibleRect(rect)
                val corner = dpToPx(14)
                outline?.setRoundRect(Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top), corner.toFloat())
            }
        }
        parallaxView?.clipToOutline = true
        // The plain layout's guide does not touch elevation, unlike the ad layout's guide.
        parallaxView?.setOnLoadEnd {
            staticBinding?.loadingLayout?.let { ViewUtils.hide(it) }
            staticBinding?.progress?.cancelAnimation()
            if (!Preferences.getBoolean("parallax_guide")) {
                staticBinding?.wallpaperGuideLayout?.isVisible = true
                staticBinding?.wallpaperGuideLayout?.setOnClickListener { hideGuideAndMark() }
            }
            wallpaperLoaded = true
        }
        parallaxView?.setOnLoadError {
            staticBinding?.loadingLayout?.let { ViewUtils.show(it) }
            staticBinding?.progress?.cancelAnimation()
            staticBinding?.progress?.let { ViewUtils.hide(it) }
            wallpaperLoaded = true
        }
        applyParallax(wallpaper)
    }

    /**
     * Does nothing when the wallpaper has no parallax content. onResume calls it again, so the
     * parallax is set again and rendering resumes on each return to the page.
     */
    private fun applyParallax(wallpaper: Wallpaper) {
        wallpaper.content?.parallax?.let { parallax ->
            parallaxView?.setParallax(parallax)
            parallaxView?.onResume()
        }
    }

    /**
     * A static preview needs no surface load, so loading is hidden and the page is marked loaded
     * at once. Glide shows the thumbnail URL first, then the full image, over a placeholder color.
     */
    private fun bindStaticPreviewPage() {
        staticPreviewView = LayoutWallpaperStaticBinding.inflate(layoutInflater, parallaxBindingPage!!.previewContainer, true)
        parallaxBindingPage?.loadingLayout?.let { ViewUtils.hide(it) }
        parallaxBindingPage?.progress?.cancelAnimation()
        wallpaperLoaded = true
        staticPreviewView?.previewImage?.let {
            Glide.with(this)
                .load(wallpaper!!.content?.imageUrl)
                .thumbnail(Glide.with(this).load(wallpaper!!.thumbUrl))
                .placeholder(R.color.sticker_image_place_holder)
                .dontAnimate()
                .into(it)
        }
        staticPreviewView?.previewImage?.setOnClickListener(DebouncedClickListener {
            if (!wallpaperLoaded) return@DebouncedClickListener
            if (wallpaper == null) {
                Toast.makeText(this, getString(R.string.error_internet), 1).show()
                return@DebouncedClickListener
            }
            // Taps are ignored while the wallpaper is still locked; setWallpaper runs the asset
            // check and opens the set-as dialog.
            if (parallaxBindingPage?.unlockWallpaper?.isVisible == true) return@DebouncedClickListener
            setWallpaper(wallpaper!!)
        })
    }

    /**
     * Same as bindStaticPreviewPage, but inside the plain layout's preview container and gated by
     * the plain layout's unlock button.
     */
    private fun bindStaticPreview() {
        staticPreviewView = LayoutWallpaperStaticBinding.inflate(layoutInflater, staticBinding!!.previewContainer, true)
        staticBinding?.loadingLayout?.let { ViewUtils.hide(it) }
        staticBinding?.progress?.cancelAnimation()
        wallpaperLoaded = true
        staticPreviewView?.previewImage?.let {
            Glide.with(this)
                .load(wallpaper!!.content?.imageUrl)
                .thumbnail(Glide.with(this).load(wallpaper!!.thumbUrl))
                .placeholder(R.color.sticker_image_place_holder)
                .dontAnimate()
                .into(it)
        }
        staticPreviewView?.previewImage?.setOnClickListener(DebouncedClickListener {
            if (!wallpaperLoaded) return@DebouncedClickListener
            if (wallpaper == null) {
                Toast.makeText(this, getString(R.string.error_internet), 1).show()
                return@DebouncedClickListener
            }
            if (staticBinding?.unlockWallpaper?.isVisible == true) return@DebouncedClickListener
            setWallpaper(wallpaper!!)
        })
    }

    /**
     * Rounds density times dp; for example, density 2.75 and 14dp give 38.5, which rounds to 39.
     */
    fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (scale * dp).roundToInt()
    }

    /**
     * Hides the guide in both layouts and records it as seen, so later load-end callbacks do not
     * show it again.
     */
    private fun hideGuideAndMark() {
        staticBinding?.wallpaperGuideLayout?.isGone = true
        parallaxBindingPage?.guideLayout?.isGone = true
        Preferences.putBoolean("parallax_guide", true)
    }

    /**
     * Logs the block tap and posts a block request holding only wallpaperKey. Success shows a
     * short toast and finishes the page; a callback error or an exception while building the call
     * shows the network error toast.
     */
    override fun onBlockConfirmed() {
        val paramsBuilder = EventParams.EventParamsBuilder()
        wallpaperName?.let { paramsBuilder.put("name", it) }
        AnalyticsHelper.getInstance().logEventInternal("i_block_click", paramsBuilder.build(), 2)
        try {
            @Suppress("UNCHECKED_CAST")
            val categoryIds = listOf(this.wallpaperKey) as List<String>
            val blockThemeRequest = BlockThemeRequest(categoryIds)
            NetworkManager.getWallpaperService().postBlockTheme(blockThemeRequest).enqueue(object : ApiCallback<ResultData<Wallpaper>>() {
                override fun onError() {
                    super.onError()
                    Toast.makeText(this@ParallaxWallpaperActivity, getString(R.string.error_internet), 1).show()
                }

                override fun onSuccess(response: Response<ResultData<Wallpaper>>, data: ResultData<Wallpaper>?) {
                    Toast.makeText(this@ParallaxWallpaperActivity, resources.getString(R.string.content_blocked), 0).show()
                    // finish runs through lifecycleScope, so it is skipped if the activity's
                    // lifecycle has already ended.
                    lifecycleScope.launch {
                        finish()
                    }
                }
            })
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_internet), 1).show()
        }
    }

    /**
     * Only logs the chosen report type, as a string, with the wallpaper name when known.
     */
    override fun onReportReasonSelected(reportType: Int) {
        val paramsBuilder = EventParams.EventParamsBuilder()
        wallpaperName?.let { paramsBuilder.put("name", it) }
        paramsBuilder.put("type", reportType.toString())
        AnalyticsHelper.getInstance().logEventInternal("i_report_click", paramsBuilder.build(), 2)
    }

    /**
     * Pauses the parallax surface's rendering while the page is not in the foreground.
     */
    override fun onPause() {
        super.onPause()

        parallaxView?.onPause()
        paused = true
    }

    /**
     * The rebuild condition holds only when the page was built with the ad layout and the user is
     * now ad-free. It repeats the onCreate setup with a new root view and status bar.
     */
    override fun onResume() {
        super.onResume()
        // 变为免广告后切换回普通布局
        if (AdConfig.isAdFree() && !initialized && nativeAdEnabled) {
            initialized = true
            setContentView(createRootView())
            setupStatusBar()
            initViewsStatic()
            applyLayoutConstraints()
            bindActionButtons()
            initPageState()
            observeViewModel()
        }

        // Runs on every resume, including the first, after the layout switch above, so rendering
        // targets the current surface.
        if (is4D) wallpaper?.let { applyParallax(it) }
        updateBlockLayout()

        paused = false
    }

    /**
     * Records the current create count while a guide is visible; onCreate compares it on a later
     * run to decide whether to hide the guide.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if ((staticBinding?.wallpaperGuideLayout?.isVisible == true) ||
            (parallaxBindingPage?.guideLayout?.isVisible == true)) {
            Preferences.putInt("parallax_guide_save", Preferences.getInt("application_create_count"))
        }
    }

    /**
     * Forwards start and stop to the view model so its work follows the visible lifecycle.
     */
    override fun onStart() {
        super.onStart()
        parallaxViewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        parallaxViewModel.onStop()
        // Leaving the page closes whichever info panel is open, so it is closed when the user
        // returns.
        if (staticBinding?.contentLayout?.isVisible == true) {
            staticBinding?.contentLayout?.isInvisible = true
            staticBinding?.contentMask?.isInvisible = true
            staticBinding?.contentArrow?.isInvisible = true
        } else if (parallaxBindingPage?.contentLayout?.isVisible == true) {
            parallaxBindingPage?.contentLayout?.isInvisible = true
            parallaxBindingPage?.contentMask?.isInvisible = true
            parallaxBindingPage?.arrowIcon?.isInvisible = true
        }
    }

    /**
     * Sets both counters from the current balance, then animates each existing counter from its
     * displayed number to every new value. For example, showing 120 and receiving 150 counts up
     * through the values between.
     */
    private fun bindCoinCounter() {
        val counter = staticBinding?.includeGemsEntry?.tvGems
        val gems = coinsLiveData.value
        counter?.text = gems.toString()
        val parallaxCounter = parallaxBindingPage?.includeGemsEntry?.tvGems
        parallaxCounter?.text = gems.toString()
        coinsLiveData.observe(this) { value ->
            if (staticBinding != null) {
                try {
                    // If the displayed text is not a number, toInt throws and the new value is
                    // written directly.
                    ValueAnimator.ofInt(staticBinding!!.includeGemsEntry.tvGems.text.toString().toInt(), value).apply {
                        addUpdateListener { animation -> staticBinding!!.includeGemsEntry.tvGems.text = animation.animatedValue.toString() }
                    }.start()
                } catch (e: Exception) {
                    staticBinding!!.includeGemsEntry.tvGems.text = value.toString()
                }
            }
            if (parallaxBindingPage != null) {
                try {
                    ValueAnimator.ofInt(parallaxBindingPage!!.includeGemsEntry.tvGems.text.toString().toInt(), value).apply {
                        addUpdateListener { animation -> parallaxBindingPage!!.includeGemsEntry.tvGems.text = animation.animatedValue.toString() }
                    }.start()
                } catch (e: Exception) {
                    parallaxBindingPage!!.includeGemsEntry.tvGems.text = value.toString()
                }
            }
        }
    }

    /**
     * Only RESULT_OK counts. If the user became ad-free on the ad layout, the page switches to the
     * plain layout once; otherwise page state is re-read, which covers unlocks or balance changes
     * made in the coin center.
     */
    private fun onCoinCenterLauncherResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            if (AdConfig.isAdFree() && !initialized && nativeAdEnabled) {
                initialized = true
                setContentView(createRootView())
                setupStatusBar()
                initViewsStatic()
                applyLayoutConstraints()
                bindActionButtons()
                initPageState()
                observeViewModel()
            } else {
                initPageState()
            }
        }
    }

    /**
     * Pages opened from a push source do not get the detail ad.
     */
    override fun isDetailAdEnabled(): Boolean {
        return source != "push"
    }

    override fun getPageName(): String {
        return "ParallaxWallpaperActivity"
    }
}
