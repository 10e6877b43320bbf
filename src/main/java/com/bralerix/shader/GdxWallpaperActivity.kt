/*
 * Shows one live wallpaper's detail page. It reads a Wallpaper from the intent, points the
 * wallpaper's widget and background configs at a folder named after its title, and asks
 * GdxWallpaperViewModel to download the assets. When the view model reports success, it attaches a
 * preview fragment and enables the set and unlock buttons. The page runs on one of two layouts:
 * phoneBinding when the remote native flag is on for a non-VIP user, and binding2 otherwise; many
 * methods touch both through safe calls, so only the inflated one reacts. Setting the wallpaper
 * checks that the assets are ready, then either opens the system live-wallpaper chooser or pushes
 * the config to the running wallpaper and opens WallpapersActivity.
 */
package com.bralerix.shader

import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.request.RequestOptions
import app.viewmodel.NativeAdViewModel3
import app.viewmodel.NativeAdViewModelFactory2
import config.AdConfig
import ads.AnalyticsHelper
import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.wallpaper.asset.ApplyStatus
import app.wallpaper.asset.WallpaperAssetChecker
import click.DebouncedClickListener
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext as ApplicationHolder
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.GdxWallpaperViewModel
import com.bralerix.shader.service.GdxWallpaperService
import com.bralerix.ui.BaseInterAdAct
import com.dalbenex.wallpaper.GdxWidgetWallpaperService
import com.dalbenex.wallpaper.widget.GdxWidget
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.ActivityGdxTestBinding
import app.binding.ActivityWallpaperGdxBinding
import app.settings.UnlockCoinDialog
import event.EventParams
import kotlinx.coroutines.launch
import net.NetworkManager
import net.ApiCallback as RequestCallback
import preview.GdxPreviewFragment
import preview.GdxPreviewManager
import retrofit2.Response
import helper.StatusBarHelper
import app.util.LiveWallpaperUtils as WallpaperUtils
import unnamed.DensityUtils
import app.prefs.DimenUtils
import app.prefs.FileUtils
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.gems.GemWalletImpl
import kotlin.math.roundToInt

/**
 * Implements AndroidFragmentApplication.Callbacks for the libGDX preview fragments, and
 * UnlockCoinDialog.UnlockListener, whose onUnlockResult arrives after an unlock.
 */
class GdxWallpaperActivity : BaseInterAdAct<ViewBinding>(),
    com.badlogic.gdx.backends.android.AndroidFragmentApplication.Callbacks, UnlockCoinDialog.UnlockListener {
    /**
     * Read from the "gdx_wallpaper" extra in onCreate. If it is null, prepareWallpaperPaths
     * requests no download.
     */
    private var wallpaper: Wallpaper? = null
    /**
     * Set by inflateBinding when the standard layout is chosen; it is null while the native layout
     * is shown.
     */
    private var binding2: ActivityWallpaperGdxBinding? = null
    /**
     * Guards the one-time switch from the native to the standard layout. onResume and
     * onSetupResult share it, so the swap runs at most once.
     */
    private var hasRecreated = false
    /**
     * The native-layout binding. It is cleared to null when the page switches to the standard
     * layout, and every phoneBinding branch does nothing after that.
     */
    private var phoneBinding: ActivityGdxTestBinding? = null
    /**
     * The widget configs taken from the wallpaper in prepareWallpaperPaths, already carrying the
     * local root path. The set actions check them and the preview receives them.
     */
    var gdxWidgets: List<GdxWidget>? = null
        private set

    /**
     * The background config from the same wallpaper, with its root path set in
     * prepareWallpaperPaths.
     */
    var wallpaperConfig: WallpaperBGConfig? = null
        private set
    /**
     * Full path of the background's static image, used as the source of the blurred backdrop on
     * the standard layout.
     */
    private var staticPath: String? = null
    private var wallpaperTitle: String? = null
    private var source: String? = null
    /**
     * Holds the VIP flag seen by the last refreshAdVisibility call. It starts false, so a user who
     * is already VIP has the ads removed on the first resume.
     */
    private var adVisible = false
    /**
     * Preview for the standard layout; widgetPreviewFragment is the native layout's counterpart.
     * The wallpaperSuccess observer adds each into R.id.gdx_preview only when it is not yet added.
     */
    val previewFragment: GdxPreviewFragment = GdxPreviewFragment()
    val widgetPreviewFragment: GdxPreviewFragment = GdxPreviewFragment()
    /**
     * Drives the native ad in adLayout and reports load results through adLoaded.
     */
    private val coinViewModel: NativeAdViewModel3 by viewModels { NativeAdViewModelFactory2("detail_native") }
    private var paused = true
    private val wallpaperViewModel: GdxWallpaperViewModel by viewModels()
    /**
     * Wallet balance shown in the gems entry and animated by setupPriceLabels.
     */
    private val coinLiveData: LiveData<Int> = GemWalletImpl.getInstance().getBalance() as LiveData<Int>
    /**
     * Computed once at construction, so it keeps its value after the user becomes VIP. onResume
     * and onSetupResult compare it with AdConfig.isVip() to detect that change. Only a remote
     * value of 1 selects the native layout.
     */
    private val useNativeLayout: Boolean =
        !AdConfig.isVip() && RemoteConfig.getInstance().getString("wallpaper_detail_native")
            .toInt() == 1

    /**
     * Receives the result of the coin center opened from the gems entry and passes it to
     * onSetupResult. It is registered as a field initializer because the activity result API needs
     * registration before the activity starts.
     */
    private val setResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSetupResult(this, result)
        }

    /**
     * Receives the result of the system live-wallpaper chooser launched by the set buttons and
     * passes it to onWallpaperPickResult.
     */
    private val changeWallpaperLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onWallpaperPickResult(this, result)
        }

    companion object {
        /** The page's wallpaper, for the blocked-wallpaper flow. */
        internal fun getWallpaper(activity: GdxWallpaperActivity): Wallpaper? = activity.wallpaper

        /**
         * Builds the launch intent and, as a side effect, reports a wallpaper_click event, so
         * calling it counts a click even if the intent is never started. onCreate and
         * loadPageState read the three extras back under the same keys.
         */
        fun newIntent(context: Context, isVip: Boolean, source: String?, wallpaper: Wallpaper): Intent {
            val params = EventParams.Builder()
            val title = wallpaper.title
            if (title != null) {
                params.put("name", title)
            }
            params.put("c_type", "live")
            AnalyticsHelper.getInstance().reportEvent("wallpaper_click", params.build(), 2)
            val intent = Intent(context, GdxWallpaperActivity::class.java)
            intent.putExtra("VIP_RESOURCE", isVip)
            intent.putExtra("source", source)
            intent.putExtra("gdx_wallpaper", wallpaper)
            return intent
        }
    }

    /**
     * Closes the designer panel on the standard layout. It is bound to contentMask, so a tap on
     * the mask dismisses the panel.
     */
    private fun hideOverlayViews(activity: GdxWallpaperActivity, view: View) {
        activity.binding2?.apply {
            contentMask.visibility = View.INVISIBLE
            contentArrow.visibility = View.INVISIBLE
            contentLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Gives contentLayout a listener so the panel becomes clickable and consumes its own taps
     * instead of passing them to views beneath it.
     */
    private fun noOpClick(view: View) {}
    private fun onBackButtonClick(activity: GdxWallpaperActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Set action for the standard layout. It reports the download, and shows a toast and stops if
     * either config is missing or its assets are not ready. Otherwise it saves the wallpaper
     * through GdxWallpaperService, then chooses between the system chooser and a direct update.
     */
    private fun onSetWallpaperClick(activity: GdxWallpaperActivity, view: View) {
        activity.reportDownload()
        val widgets = activity.gdxWidgets
        val config = activity.wallpaperConfig
        if (widgets == null || config == null) {
            activity.showSetFailedToast()
        } else if (!WallpaperAssetChecker.isWidgetListReady(widgets) || !WallpaperAssetChecker.isBgConfigReady(config)) {
            activity.showSetFailedToast()
        } else {
            if (activity.wallpaper != null) {
                GdxWallpaperService.saveWallpaper(activity.wallpaper!!)
            }
            val context = activity.applicationContext
            val serviceClazz = GdxWallpaperService::class
            var alreadySet = false
            // alreadySet becomes true only when the current live wallpaper's package and service
            // class both match this app's GdxWallpaperService. An error while reading leaves it
            // false, which leads to the chooser unless GdxWidgetWallpaperService is active.
            try {
                val info = WallpaperUtils.getWallpaperInfo(context)
                if (info != null && TextUtils.equals(
                        info.packageName,
                        context.packageName
                    ) && TextUtils.equals(info.serviceName, serviceClazz.qualifiedName)
                ) {
                    alreadySet = true
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // Unless this service already runs as the live wallpaper, let the system chooser set it
            if (!alreadySet && !GdxWidgetWallpaperService.isActive()) {
                try {
                    val component = ComponentName(
                        activity.applicationContext,
                        GdxWallpaperService::class.java
                    )
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                        putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                    }
                    // The chooser result comes back in onWallpaperPickResult. If the launch
                    // throws, the failure toast is shown and the method still returns.
                    activity.changeWallpaperLauncher.launch(intent)
                } catch (e: Exception) {
                    activity.showSetFailedToast()
                }
                return
            }
            // Reached when this service is the current wallpaper or GdxWidgetWallpaperService is
            // active, so the config goes straight to the running wallpaper.
            applyConfigAndOpen(activity)
        }
    }

    /**
     * Pushes the current widgets and background config to the wallpaper listener registered with
     * GdxPreviewManager, if there is one, then opens the wallpapers list.
     */
    private fun applyConfigAndOpen(activity: GdxWallpaperActivity) {
        GdxPreviewManager.getWallpaperListener()?.updateConfig(activity.gdxWidgets, activity.wallpaperConfig)
        activity.openWallpapers()
    }

    /**
     * On RESULT_OK only the wallpapers list is opened and no config is pushed here; any other
     * result shows the failure toast.
     */
    private fun onWallpaperPickResult(activity: GdxWallpaperActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            activity.openWallpapers()
        } else {
            activity.showSetFailedToast()
        }
    }

    /**
     * Sets pref_phone_guide once, and only for a page opened with source "home". The page finishes
     * after starting WallpapersActivity only when isSuccessBackBlocked() returns true.
     */
    private fun openWallpapers() {
        if (!Preferences.getBoolean("pref_phone_guide", false)) {
            val src = source
            if (src != null && src == "home") {
                Preferences.putBoolean("pref_phone_guide", true)
            }
        }
        startActivity(WallpapersActivity.createIntent(this))
        if (isSuccessBackBlocked()) finish()
    }

    /**
     * Sends nothing without a title. Otherwise it sends one source-specific event, then always the
     * general wallpaper_download event. For source "home" that event is wallpaper_home_download
     * with c_type live; with a null source it is wallpaper_live_download without c_type.
     */
    private fun reportDownload() {
        val title = wallpaperTitle ?: return
        if (source == null) {
            val eb = EventParams.Builder()
            eb.put("name", wallpaperTitle ?: "")
            AnalyticsHelper.getInstance().reportEvent("wallpaper_live_download", eb.build(), 2)
        } else {
            val eb = EventParams.Builder()
            eb.put("name", wallpaperTitle ?: "")
            eb.put("c_type", "live")
            AnalyticsHelper.getInstance().reportEvent("wallpaper_" + source + "_download", eb.build(), 2)
        }
        val eb2 = EventParams.Builder()
        eb2.put("name", title)
        eb2.put("c_type", "live")
        AnalyticsHelper.getInstance().reportEvent("wallpaper_download", eb2.build(), 2)
    }

    /**
     * Back arrow on the native layout. It goes through onBackPressed, so an open guide or panel
     * closes before the page does.
     */
    private fun onBackPressedClick(activity: GdxWallpaperActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Set action for the native layout, with the same steps as onSetWallpaperClick: the readiness
     * checks, saving the wallpaper, then the chooser or a direct update.
     */
    private fun onApplyClick(activity: GdxWallpaperActivity, view: View) {
        activity.reportDownload()
        val widgets = activity.gdxWidgets
        val config = activity.wallpaperConfig
        if (widgets == null || config == null) {
            activity.showSetFailedToast()
        } else if (!WallpaperAssetChecker.isWidgetListReady(widgets) || !WallpaperAssetChecker.isBgConfigReady(config)) {
            activity.showSetFailedToast()
        } else {
            if (activity.wallpaper != null) {
                GdxWallpaperService.saveWallpaper((activity.wallpaper)!!)
            }
            val context = activity.applicationContext
            val serviceClazz = GdxWallpaperService::class
            var alreadySet = false
            try {
                val info = WallpaperUtils.getWallpaperInfo(context)
                if (info != null && TextUtils.equals(
                        info.packageName,
                        context.packageName
                    ) && TextUtils.equals(info.serviceName, serviceClazz.qualifiedName)
                ) {
                    alreadySet = true
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // Launches the chooser only when neither live wallpaper service is in place. The
            // method returns either way, so in this branch the direct update below never runs.
            if (!alreadySet && !GdxWidgetWallpaperService.isActive()) {
                try {
                    val component = ComponentName(
                        activity.applicationContext,
                        GdxWallpaperService::class.java
                    )
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                        putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                    }
                    activity.changeWallpaperLauncher.launch(intent)
                } catch (e: Exception) {
                    activity.showSetFailedToast()
                }
                return
            }
            applyConfigAndOpen(activity)
        }
    }

    /**
     * Closes the designer panel on the native layout and puts the ad card's elevation back to 2dp;
     * it is 0 while the panel is shown.
     */
    private fun onPhoneCardClick(activity: GdxWallpaperActivity, view: View) {
        activity.phoneBinding?.apply {
            contentMask.visibility = View.INVISIBLE
            contentArrow.visibility = View.INVISIBLE
            contentLayout.visibility = View.INVISIBLE
            adCard.cardElevation = DensityUtils.dpToPx(2)
        }
    }

    /**
     * Does the same as noOpClick, for the native layout's panel.
     */
    private fun onEmptyClick(view: View) {}

    /**
     * Runs on return from the coin center and ignores any result other than RESULT_OK. A VIP user
     * on the native layout gets the layout rebuilt as in onResume, with prepareWallpaperPaths run
     * again as well. Otherwise loadPageState reloads the lock state.
     */
    private fun onSetupResult(activity: GdxWallpaperActivity, result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // A VIP user no longer gets the native-ad layout; switch to the standard one
            if (AdConfig.isVip() && !activity.hasRecreated && activity.useNativeLayout) {
                activity.hasRecreated = true
                try {
                    // Removes the native preview before the content view is replaced, so it does
                    // not stay attached. commitAllowingStateLoss lets this run even after state
                    // has been saved, and any exception is swallowed.
                    activity.supportFragmentManager.beginTransaction()
                        .remove(activity.widgetPreviewFragment).commitAllowingStateLoss()
                    Log.e("TAG", "2")
                } catch (e: Exception) {
                }
                // phoneBinding is cleared before the new root view is set, so the calls that
                // follow can act only through binding2.
                activity.phoneBinding = null
                activity.setContentView(activity.createRootView())
                activity.prepareWallpaperPaths()
                activity.setupStatusBar()
                activity.applyLayoutConstraints()
                activity.bindClickListeners()
                activity.setupViewModelObservers()
                Log.e("TAG", "3")
            } else {
                activity.loadPageState()
            }
        }
    }

    /**
     * A gems unlock reloads the page state through loadPageState. The other path records analytics
     * and asks the view model to unlock.
     */
    override fun onUnlockResult(isGems: Boolean, isVip: Boolean) {
        showUnlockedToast()
        if (isGems) loadPageState() else reportUnlock(isVip)
    }

    /**
     * With a title, one source-specific event is sent, then the general wallpaper_unlock. For
     * source "home" with isVip true, that event is wallpaper_home_coin_unlock. The view model's
     * unlock runs whether or not there is a title, and the title is passed for both of its
     * arguments.
     */
    private fun reportUnlock(isVip: Boolean) {
        val title = wallpaperTitle
        if (title != null) {
            val tag = source
            if (tag == null) {
                val builder = EventParams.Builder()
                builder.put("name", wallpaperTitle ?: "")
                if (isVip) {
                    AnalyticsHelper.getInstance().reportEvent("wallpaper_live_coin_unlock", builder.build(), 2)
                } else {
                    AnalyticsHelper.getInstance().reportEvent("wallpaper_live_unlock", builder.build(), 2)
                }
            } else if (isVip) {
                val builder = EventParams.Builder()
                wallpaperTitle?.let { builder.put("name", it) }
                AnalyticsHelper.getInstance().reportEvent("wallpaper_${source}_coin_unlock", builder.build(), 2)
            } else {
                val builder = EventParams.Builder()
                builder.put("name", wallpaperTitle ?: "")
                builder.put("c_type", "live")
                AnalyticsHelper.getInstance().reportEvent("wallpaper_${source}_unlock", builder.build(), 2)
            }
            val builder2 = EventParams.Builder()
            builder2.put("name", title)
            builder2.put("c_type", "live")
            AnalyticsHelper.getInstance().reportEvent("wallpaper_unlock", builder2.build(), 2)
        }
        wallpaperViewModel.unlock(wallpaperTitle, wallpaperTitle)
    }

    /**
     * Sends configs to the preview listener, whereas applyConfigAndOpen sends them to the
     * wallpaper listener. The wallpaperSuccess observer calls this after adding the preview
     * fragment.
     */
    fun applyWallpaperConfig(widgets: List<GdxWidget>?, config: WallpaperBGConfig?) {
        GdxPreviewManager.getPreviewListener()?.updateConfig(widgets, config)
    }

    fun showSetFailedToast() {
        Toast.makeText(
            this,
            getString(R.string.wallpaper_set_failed),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Builds the folder path as the wallpaper directory, the title and a slash: a directory
     * /files/wp and the title Ocean give /files/wp/Ocean/. The path goes into every widget config
     * and the background config before downloadZip is requested.
     */
    private fun prepareWallpaperPaths() {
        val rootPath = FileUtils.getWallpaperDir(this).absolutePath + "/" + wallpaper?.title + "/"
        if (wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs != null) {
            val configs = wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs
            for (config in configs!!) {
                config.rootPath = rootPath
            }
        }
        val wConfig = wallpaper?.content?.gdxWallpaper?.wallpaperConfig
        wConfig?.rootPath = rootPath
        wallpaper?.let {
            wallpaperViewModel.downloadZip(it)
        }

        // Cached after the root paths are set. staticPath joins the same folder with the
        // background's staticImage name, for example /files/wp/Ocean/bg.jpg.
        gdxWidgets = this.wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs
        wallpaperConfig = this.wallpaper?.content?.gdxWallpaper?.wallpaperConfig
        staticPath = rootPath + this.wallpaper?.content?.gdxWallpaper?.wallpaperConfig?.staticImage
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * Dismisses the guide overlays: it stops the animation, hides the overlay on both layouts and
     * stores the guide's flag. Only the first widget config decides which guide: type 8 means the
     * glass guide, anything else the general guide.
     */
    private fun showGuideOverlays() {
        val widget = wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs?.get(0)
        if (widget != null && widget.type == 8) {
            if (binding2?.glassGuideLottie?.isAnimating == true) {
                binding2?.glassGuideLottie?.cancelAnimation()
            } else if (phoneBinding?.glassGuideLottie?.isAnimating == true) {
                phoneBinding?.glassGuideLottie?.cancelAnimation()
            }
            binding2?.wallpaperGlassLayout?.visibility = View.GONE
            phoneBinding?.wallpaperGlassLayout?.visibility = View.GONE
            phoneBinding?.adCard?.cardElevation = DensityUtils.dpToPx(2)
            // The wallpaperSuccess observer checks this flag, so once it is stored the glass guide
            // is not shown again.
            Preferences.putBoolean("wallpaper_glass_guide", true)
        } else {
            binding2?.wallpaperGuideLayout?.visibility = View.GONE
            phoneBinding?.wallpaperGuideLayout?.visibility = View.GONE
            Preferences.putBoolean("wallpaper_guide", true)
        }
    }

    /**
     * Acts only when the VIP flag differs from the last one seen; a change back to non-VIP only
     * updates the flag. On becoming VIP it removes the ad views on both layouts and rewires the
     * standard layout. Side codes 3, 4, 6 and 7 are ConstraintSet TOP, BOTTOM, START and END, and
     * 0 is PARENT_ID. The preview and loading views move 24dp below the back button, and the set
     * button sits 28dp above the parent's bottom with 63dp side margins.
     */
    private fun refreshAdVisibility() {
        val adConfig = AdConfig.isVip()
        if (adConfig != adVisible) {
            adVisible = adConfig
            if (adConfig) {
                binding2?.adLayout?.let { coinViewModel.removeAd(it) }
                phoneBinding?.adLayout?.let { coinViewModel.removeAd(it) }
                binding2?.adContainer?.visibility = View.GONE
                phoneBinding?.adCard?.visibility = View.GONE
                if (binding2 != null) {
                    val cs = ConstraintSet()
                    cs.clone(binding2!!.root)
                    cs.connect(
                        binding2!!.gdxPreview.id, 3, binding2!!.back.id, 4,
                        DimenUtils.dp2px(ApplicationHolder.getInstance().getContext(), 24f)
                    )
                    cs.connect(
                        binding2!!.loadingLayout.id, 3, binding2!!.back.id, 4,
                        DimenUtils.dp2px(ApplicationHolder.getInstance().getContext(), 24f)
                    )
                    cs.connect(
                        binding2!!.setButton.id, 4, 0, 4, DimenUtils.dp2px(
                            ApplicationHolder.getInstance().getContext(),
                            28f
                        )
                    )
                    cs.connect(
                        binding2!!.setButton.id, 6, 0, 6, DimenUtils.dp2px(
                            ApplicationHolder.getInstance().getContext(),
                            63f
                        )
                    )
                    cs.connect(
                        binding2!!.setButton.id, 7, 0, 7, DimenUtils.dp2px(
                            ApplicationHolder.getInstance().getContext(),
                            63f
                        )
                    )
                    cs.applyTo(binding2!!.root)
                }
            }
        }
    }

    /**
     * Shows the current balance, then animates each later balance from the number on screen to the
     * new value, for example from 120 to 150. If the shown text does not parse, as with the text
     * null written when no balance was known yet, the new value is written directly.
     */
    private fun setupPriceLabels() {
        binding2?.includeGemsEntry?.tvGems?.text =
            coinLiveData.value.toString()
        phoneBinding?.gemsEntry?.tvGems?.text = coinLiveData.value.toString()
        coinLiveData.observe(this) { gems ->
            if (binding2 != null) {
                try {
                    val value = ValueAnimator.ofInt(
                        binding2!!.includeGemsEntry.tvGems.text.toString().toInt(),
                        gems
                    )
                    value.addUpdateListener { animation: ValueAnimator ->
                        binding2!!.includeGemsEntry.tvGems.text =
                            animation.animatedValue.toString()
                    }
                    value.start()
                } catch (e: Exception) {
                    binding2!!.includeGemsEntry.tvGems.text =
                        gems.toString()
                }
            }

            if (phoneBinding != null) {
                try {
                    val value = ValueAnimator.ofInt(
                        phoneBinding!!.gemsEntry.tvGems.text.toString().toInt(), gems
                    )
                    value.addUpdateListener { animation: ValueAnimator ->
                        phoneBinding!!.gemsEntry.tvGems.text =
                            animation.animatedValue.toString()
                    }
                    value.start()
                } catch (e: Exception) {
                    phoneBinding!!.gemsEntry.tvGems.text =
                        gems.toString()
                }
            }
        }
    }

    /**
     * Passes the title, used for both arguments, and the VIP_RESOURCE extra to the view model. For
     * VIP users it also hides the gems entry on the standard layout.
     */
    private fun loadPageState() {
        val vipResource = intent.getBooleanExtra("VIP_RESOURCE", false)
        wallpaperViewModel.initPageState(
            wallpaperTitle,
            wallpaperTitle,
            vipResource
        )
        if (AdConfig.isVip()) {
            binding2?.includeGemsEntry?.root?.visibility = View.GONE
        }
    }

    override fun getPageName(): String {
        return "GdxWallpaperActivity"
    }

    /**
     * Uses the same condition as inflateBinding. The native layout gets a transparent status bar;
     * the standard one gets the base setup and then has its status bar hidden.
     */
    override fun setupStatusBar() {
        if (useNativeLayout && !AdConfig.isVip()) {
            StatusBarHelper.setTransparent(this)
        } else {
            super.setupStatusBar()
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        }
    }

    /**
     * Wires the native layout. The gems entry opens the coin center through setResultLauncher, and
     * its result reaches onSetupResult.
     */
    fun bindPhoneClickListeners() {
        phoneBinding?.back?.setOnClickListener { v ->
            onBackPressedClick(
                this,
                v
            )
        }
        // The binding step starts the view model's page-state load, so the standard layout built
        // by a layout switch gets the same load through bindClickListeners.
        loadPageState()
        phoneBinding?.setButton?.setOnClickListener { v ->
            onApplyClick(
                this,
                v
            )
        }
        phoneBinding?.unlockButton?.setOnClickListener(
            DebouncedClickListener {
                // The unlock price comes from the remote key wallpaper_high_price, parsed as an
                // integer at the moment of the tap.
                val dialog = UnlockCoinDialog.newInstance(
                    "wallpaper_live_detail",
                    RemoteConfig.getInstance().getString("wallpaper_high_price").toInt()
                )
                dialog.showDialog(supportFragmentManager, "wallpaper_unlock")
            }
        )
        phoneBinding?.gemsEntry?.llGemsEntry?.setOnClickListener(
            DebouncedClickListener {
                setResultLauncher.launch(
                    CoinCenterActivity.newIntent(
                        this,
                        "click", true
                    )
                )
            }
        )
        // These are cleared after the listeners are set, because setOnClickListener makes a view
        // clickable again. The buttons stay inert until the wallpaperSuccess observer sees a
        // successful load.
        phoneBinding?.setButton?.isClickable = false
        phoneBinding?.unlockButton?.isClickable = false
        // Opens the designer panel and shows the author name after the author label. The ad card
        // drops to 0 elevation while the panel is open and gets it back when the panel closes.
        phoneBinding?.contentInfo?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            phoneBinding?.contentMask?.visibility = View.VISIBLE
            phoneBinding?.contentArrow?.visibility = View.VISIBLE
            phoneBinding?.contentLayout?.visibility = View.VISIBLE
            phoneBinding?.contentAuthor?.text =
                getString(R.string.author) + (wallpaper?.author?.name ?: "")
            phoneBinding?.adCard?.cardElevation = 0f
        })
        phoneBinding?.contentMask?.setOnClickListener { v ->
            onPhoneCardClick(
                this,
                v
            )
        }
        phoneBinding?.contentLayout?.setOnClickListener { v ->
            onEmptyClick(
                v
            )
        }
        // Report and block both close the panel first, then open their dialog.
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
     * Picks exactly one binding. The VIP check is repeated here as well as in useNativeLayout, so
     * a user who became VIP after construction still gets the standard layout.
     */
    override fun inflateBinding(): ViewBinding {
        // This condition must stay in step with setupStatusBar. Only the binding chosen here is
        // assigned.
        val isTestLayout = useNativeLayout && !AdConfig.isVip()
        return if (isTestLayout) {
            val binding = ActivityGdxTestBinding.inflate(layoutInflater)
            phoneBinding = binding
            binding
        } else {
            val binding = ActivityWallpaperGdxBinding.inflate(layoutInflater)
            binding2 = binding
            binding
        }
    }

    /**
     * Detaches the preview fragments and hides their containers before the activity finishes. The
     * native fragment is removed only while phoneBinding is set, because the layout switch has
     * already removed it otherwise. Exceptions are logged, so finishing goes ahead.
     */
    override fun finish() {
        if (previewFragment.isAdded) {
            try {
                supportFragmentManager.beginTransaction()
                    .remove(previewFragment).commitAllowingStateLoss()
            } catch (e: Exception) {
                Log.e("TAG", "finish $e")
            }
        }
        binding2?.gdxPreview?.visibility = View.GONE
        if (widgetPreviewFragment.isAdded && phoneBinding != null) {
            try {
                supportFragmentManager.beginTransaction()
                    .remove(widgetPreviewFragment).commitAllowingStateLoss()
            } catch (e: Exception) {
                Log.e("TAG", "previewFragmentTest $e")
            }
        }
        phoneBinding?.gdxPreview?.visibility = View.GONE
        super.finish()
    }

    /**
     * Reports the block click and asks the server to block this wallpaper by its key. Success
     * shows a toast and finishes the page. A network failure, or any exception while building or
     * sending the request, shows the internet error toast and leaves the page open.
     */
    override fun onBlockConfirmed() {
        val params = EventParams.Builder()
        wallpaperTitle?.let { params.put("name", it) }
        AnalyticsHelper.getInstance().reportEvent("i_block_click", params.build(), 2)
        try {
            // The request carries a single key, the current wallpaper's.
            val keys = listOf(wallpaper?.key) as List<String>
            val request = BlockThemeRequest(keys)
            NetworkManager.getApiService().blockTheme(request).enqueue(object : RequestCallback<ResultData<Any>>() {
                override fun onFailure() {
                    super.onFailure()
                    val context: Context = this@GdxWallpaperActivity
                    Toast.makeText(context, context.getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                }

                override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                    val activity = this@GdxWallpaperActivity
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.content_blocked),
                        Toast.LENGTH_SHORT
                    ).show()
                    // lifecycleScope ties the finish call to the activity's lifecycle, so it is
                    // cancelled if the activity is already destroyed.
                    lifecycleScope.launch {
                        finish()
                    }
                }
            })
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Registers the page observers. applyStatus switches between the unlock and set buttons on
     * both layouts and ignores other values. wallpaperSuccess completes loading: true attaches the
     * preview, and false only hides the loading animation, so the set and unlock buttons stay
     * unclickable. The ad observers switch between the ad view and its placeholder.
     */
    fun setupViewModelObservers() {
        wallpaperViewModel.applyStatus.observe(this) { status ->
            when (status) {
                ApplyStatus.UNLOCK -> {
                    binding2?.unlockButton?.visibility = View.VISIBLE
                    binding2?.setButton?.visibility = View.GONE
                    phoneBinding?.unlockButton?.visibility = View.VISIBLE
                    phoneBinding?.setButton?.visibility = View.GONE
                }
                ApplyStatus.APPLY -> {
                    binding2?.setButton?.visibility = View.VISIBLE
                    binding2?.unlockButton?.visibility = View.GONE
                    phoneBinding?.setButton?.visibility = View.VISIBLE
                    phoneBinding?.unlockButton?.visibility = View.GONE
                }
                else -> {}
            }
        }
        wallpaperViewModel.wallpaperSuccess.observe(this) { success ->
            Log.e("TAG", "wallpaperSuccess is running")
            if (success) {
                // A new observer receives the current value on registration. Returning here when
                // the current layout's fragment is already added keeps the same fragment from
                // being added twice.
                if (previewFragment.isAdded && binding2 != null
                    || widgetPreviewFragment.isAdded && phoneBinding != null
                ) {
                    return@observe
                }
                binding2?.loadingLottie?.cancelAnimation()
                binding2?.loadingLayout?.visibility = View.GONE
                phoneBinding?.loadingLottie?.cancelAnimation()
                phoneBinding?.loadingLayout?.visibility = View.GONE
                val firstWidget = wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs?.get(0)
                // The general guide appears when the first widget is missing or not type 8 and its
                // flag is unset. The glass guide, with its animation, appears when the first
                // widget is type 8 and the glass flag is unset. Tapping either overlay dismisses
                // it through showGuideOverlays.
                if ((firstWidget == null || firstWidget.type != 8) && !Preferences.getFlag("wallpaper_guide")) {
                    binding2?.wallpaperGuideLayout?.visibility = View.VISIBLE
                    binding2?.wallpaperGuideLayout?.setOnClickListener { showGuideOverlays() }
                    phoneBinding?.wallpaperGuideLayout?.visibility = View.VISIBLE
                    phoneBinding?.adCard?.cardElevation = 0f
                    phoneBinding?.wallpaperGuideLayout?.setOnClickListener {
                        showGuideOverlays()
                        phoneBinding?.adCard?.cardElevation = DensityUtils.dpToPx(2)
                    }
                } else {
                    val glassWidget = wallpaper?.content?.gdxWallpaper?.gdxWidgetConfigs?.get(0)
                    if (glassWidget != null && glassWidget.type == 8 && !Preferences.getFlag("wallpaper_glass_guide")) {
                        binding2?.wallpaperGlassLayout?.visibility = View.VISIBLE
                        binding2?.glassGuideLottie?.playAnimation()
                        phoneBinding?.adCard?.cardElevation = 0f
                        binding2?.wallpaperGlassLayout?.setOnClickListener { showGuideOverlays() }
                        phoneBinding?.wallpaperGlassLayout?.visibility = View.VISIBLE
                        phoneBinding?.glassGuideLottie?.playAnimation()
                        phoneBinding?.wallpaperGlassLayout?.setOnClickListener { showGuideOverlays() }
                    }
                }
                // Rounds the preview container's corners to 16dp. clipToOutline makes the
                // preview's content follow that shape.
                binding2?.gdxPreview?.visibility = View.VISIBLE
                binding2?.gdxPreview?.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16).toFloat())
                    }
                }
                binding2?.gdxPreview?.clipToOutline = true
                phoneBinding?.gdxPreview?.visibility = View.VISIBLE
                phoneBinding?.gdxPreview?.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16).toFloat())
                    }
                }
                phoneBinding?.gdxPreview?.clipToOutline = true
                // binding2 decides which fragment is used: previewFragment on the standard layout,
                // widgetPreviewFragment on the native one. Each is registered with
                // GdxPreviewManager before it is added.
                if (binding2 != null) {
                    GdxPreviewManager.setPreviewFragment(previewFragment)
                    try {
                        supportFragmentManager.beginTransaction()
                            .add(R.id.gdx_preview, previewFragment).commitAllowingStateLoss()
                    } catch (e: Exception) {
                        Log.e("TAG", "crash is $e")
                    }
                } else {
                    GdxPreviewManager.setPreviewFragment(widgetPreviewFragment)
                    try {
                        supportFragmentManager.beginTransaction()
                            .add(R.id.gdx_preview, widgetPreviewFragment).commitAllowingStateLoss()
                    } catch (e: Exception) {
                        Log.e("TAG", "Exception is $e")
                    }
                }
                // Blurs the static image, radius 5 with sampling 8, as the standard layout's
                // background.
                binding2?.blurBackground?.let { imageView ->
                    Glide.with(this).load(staticPath).centerCrop()
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8))).dontAnimate()
                        .into(imageView)
                }
                // Pushes the configs to the preview, then makes clickable the buttons that the
                // click-binding methods left inert.
                applyWallpaperConfig(gdxWidgets, wallpaperConfig)
                binding2?.setButton?.isClickable = true
                binding2?.unlockButton?.isClickable = true
                phoneBinding?.setButton?.isClickable = true
                phoneBinding?.unlockButton?.isClickable = true
            } else {
                binding2?.loadingLottie?.cancelAnimation()
                binding2?.loadingLottie?.visibility = View.GONE
                phoneBinding?.loadingLottie?.cancelAnimation()
                phoneBinding?.loadingLottie?.visibility = View.GONE
            }
        }
        // When an ad should show, it is loaded into adLayout, and the adLoaded observer below sets
        // its final visibility. On the native layout the placeholder shows while loading, and both
        // views hide when no ad is wanted.
        wallpaperViewModel.showAd.observe(this) { show ->
            if (binding2 != null) {
                if (show) {
                    coinViewModel.loadAd(binding2!!.adLayout)
                } else {
                    binding2?.adLayout?.visibility = View.GONE
                    binding2?.adPlaceholder?.visibility = View.VISIBLE
                }
            }
            if (phoneBinding != null) {
                if (show) {
                    coinViewModel.loadAd(phoneBinding!!.adLayout)
                    phoneBinding?.adPlaceholder?.visibility = View.VISIBLE
                } else {
                    phoneBinding?.adLayout?.visibility = View.GONE
                    phoneBinding?.adPlaceholder?.visibility = View.GONE
                }
            }
        }
        // On the native layout the placeholder stays invisible whether or not the ad loaded; on
        // the standard layout it shows when loading fails.
        coinViewModel.adLoaded.observe(this) { loaded ->
            binding2?.let {
                if (loaded) {
                    it.adLayout.visibility = View.VISIBLE
                    it.adPlaceholder.visibility = View.INVISIBLE
                } else {
                    it.adLayout.visibility = View.INVISIBLE
                    it.adPlaceholder.visibility = View.VISIBLE
                }
            }
            phoneBinding?.let {
                if (loaded) {
                    it.adLayout.visibility = View.VISIBLE
                    it.adPlaceholder.visibility = View.INVISIBLE
                } else {
                    it.adLayout.visibility = View.INVISIBLE
                    it.adPlaceholder.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Puts the native layout's ad card back to 2dp elevation.
     */
    override fun onDialogDismissed() {
        phoneBinding?.adCard?.cardElevation = DensityUtils.dpToPx(2)
    }

    /**
     * Records the chosen report reason, as a number in text form, along with the title.
     */
    override fun onReportReasonSelected(type: Int) {
        val params = EventParams.Builder()
        wallpaperTitle?.let { params.put("name", it) }
        params.put("type", type.toString())
        AnalyticsHelper.getInstance().reportEvent("i_report_click", params.build(), 2)
    }

    /**
     * Rounds density times dp: 16dp at density 2.75 gives 44 pixels.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (density * dp).roundToInt()
    }

    /**
     * Closes overlays in priority order: any visible guide first, marking it as seen, then the
     * standard layout's panel, then the native one, whose ad elevation is restored. The base back
     * handling runs only when none of these is open.
     */
    override fun onBackPressed() {
        if (binding2?.wallpaperGuideLayout?.visibility == View.VISIBLE
            || binding2?.wallpaperGlassLayout?.visibility == View.VISIBLE
            || phoneBinding?.wallpaperGuideLayout?.visibility == View.VISIBLE
            || phoneBinding?.wallpaperGlassLayout?.visibility == View.VISIBLE
        ) {
            showGuideOverlays()
            return
        }
        if (binding2?.contentLayout?.visibility == View.VISIBLE) {
            binding2?.contentLayout?.visibility = View.INVISIBLE
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
            return
        }
        if (phoneBinding?.contentLayout?.visibility == View.VISIBLE) {
            phoneBinding?.contentLayout?.visibility = View.INVISIBLE
            phoneBinding?.contentMask?.visibility = View.INVISIBLE
            phoneBinding?.contentArrow?.visibility = View.INVISIBLE
            phoneBinding?.adCard?.cardElevation = DensityUtils.dpToPx(2)
            return
        }
        super.onBackPressed()
    }

    /**
     * The wallpaper is read before the guide check and the path setup. The title and source are
     * stored before any listener that reports events is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wallpaper = intent.getParcelableExtra("gdx_wallpaper")
        // While a guide is visible, saving state stores the application_create_count of that
        // moment. Once the count has grown, for example a saved 5 against a current 6, the guide
        // counts as seen. A saved 0 means nothing was stored.
        if (Preferences.getInt("wallpaper_guide_save") != 0 && Preferences
                .getInt("wallpaper_guide_save") < Preferences
                .getInt("application_create_count")
        ) {
            // The wallpaper is already read here, so the matching guide flag is stored.
            showGuideOverlays()
        }
        applyLayoutConstraints()
        wallpaperTitle = wallpaper?.title
        source = intent.getStringExtra("source")
        binding2?.loadingLottie?.playAnimation()
        phoneBinding?.loadingLottie?.playAnimation()

        // Sets the paths and starts the download before the observers are registered. A result
        // posted in between still arrives, because LiveData hands its latest value to a new
        // observer.
        prepareWallpaperPaths()
        if (useNativeLayout) {
            bindPhoneClickListeners()
        } else {
            bindClickListeners()
        }
        setupViewModelObservers()
        showDetailAdIfReady()
        setupPriceLabels()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * If the user has become VIP since construction and the native layout is up, the standard
     * layout replaces it once. The steps match onSetupResult except that prepareWallpaperPaths is
     * not run. refreshAdVisibility runs on every resume.
     */
    override fun onResume() {
        super.onResume()
        val coin = AdConfig.isVip()
        if (coin && !hasRecreated && useNativeLayout) {
            hasRecreated = true
            try {
                supportFragmentManager.beginTransaction()
                    .remove(widgetPreviewFragment).commitAllowingStateLoss()
                Log.e("TAG", "2")
            } catch (e: Exception) {
            }
            phoneBinding = null
            setContentView(createRootView())
            setupStatusBar()
            applyLayoutConstraints()
            bindClickListeners()
            setupViewModelObservers()
        }
        refreshAdVisibility()
        paused = false
    }

    /**
     * Only while a guide overlay is visible, stores the current application_create_count under
     * wallpaper_guide_save, which onCreate checks on a later start.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (binding2?.wallpaperGuideLayout?.visibility != View.VISIBLE
            && binding2?.wallpaperGlassLayout?.visibility != View.VISIBLE
            && phoneBinding?.wallpaperGuideLayout?.visibility != View.VISIBLE
            && phoneBinding?.wallpaperGlassLayout?.visibility != View.VISIBLE
        ) {
            return
        }
        Preferences.putInt(
            "wallpaper_guide_save",
            Preferences.getInt("application_create_count")
        )
    }

    /**
     * Calls the view model's start hook only for non-VIP users, while onStop always calls its stop
     * hook.
     */
    override fun onStart() {
        super.onStart()
        if (!AdConfig.isVip()) {
            wallpaperViewModel.onStart()
        }
    }

    /**
     * Closes an open designer panel when the page stops, restoring the native ad card's elevation,
     * so the page comes back without the panel.
     */
    override fun onStop() {
        super.onStop()
        wallpaperViewModel.onStop()
        if (binding2?.contentLayout?.visibility == View.VISIBLE) {
            binding2?.contentLayout?.visibility = View.INVISIBLE
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
        } else if (phoneBinding?.contentLayout?.visibility == View.VISIBLE) {
            phoneBinding?.contentLayout?.visibility = View.INVISIBLE
            phoneBinding?.contentMask?.visibility = View.INVISIBLE
            phoneBinding?.contentArrow?.visibility = View.INVISIBLE
            phoneBinding?.adCard?.cardElevation = DensityUtils.dpToPx(2)
        }
    }

    /**
     * Applies the same VIP constraint set as refreshAdVisibility, here at creation and at the
     * layout switch. It acts only on the standard layout; for non-VIP users the layout's own
     * constraints stay.
     */
    private fun applyLayoutConstraints() {
        val adConfig = AdConfig.isVip()
        if (adConfig && binding2 != null) {
            val cs = ConstraintSet()
            cs.clone(binding2!!.root)
            cs.connect(
                binding2!!.gdxPreview.id,
                3,
                binding2!!.back.id,
                4,
                DimenUtils.dp2px(ApplicationHolder.getInstance().getContext(), 24f)
            )
            cs.connect(
                binding2!!.loadingLayout.id,
                3,
                binding2!!.back.id,
                4,
                DimenUtils.dp2px(ApplicationHolder.getInstance().getContext(), 24f)
            )
            cs.connect(
                binding2!!.setButton.id,
                4,
                0,
                4,
                DimenUtils.dp2px(ApplicationHolder.getInstance().getContext(), 28f)
            )
            cs.connect(
                binding2!!.setButton.id, 6, 0, 6, DimenUtils.dp2px(
                    ApplicationHolder.getInstance().getContext(),
                    63f
                )
            )
            cs.connect(
                binding2!!.setButton.id, 7, 0, 7, DimenUtils.dp2px(
                    ApplicationHolder.getInstance().getContext(),
                    63f
                )
            )
            cs.applyTo(binding2!!.root)
        }
    }

    /**
     * Wires the standard layout the way bindPhoneClickListeners wires the native one: the same
     * early loadPageState, the same inert set and unlock buttons and the same coin center launch.
     * Closing the panel here touches no ad card.
     */
    fun bindClickListeners() {
        binding2?.back?.setOnClickListener { v ->
            onBackButtonClick(
                this,
                v
            )
        }
        loadPageState()
        binding2?.setButton?.setOnClickListener { v ->
            onSetWallpaperClick(
                this,
                v
            )
        }
        binding2?.unlockButton?.setOnClickListener(
            DebouncedClickListener {
                val dialog = UnlockCoinDialog.newInstance(
                    "wallpaper_live_detail",
                    RemoteConfig.getInstance().getString("wallpaper_high_price").toInt()
                )
                dialog.showDialog(supportFragmentManager, "wallpaper_unlock")
            }
        )
        binding2?.includeGemsEntry?.llGemsEntry?.setOnClickListener(
            DebouncedClickListener {
                setResultLauncher.launch(
                    CoinCenterActivity.newIntent(
                        this,
                        "click", true
                    )
                )
            }
        )
        binding2?.setButton?.isClickable = false
        binding2?.unlockButton?.isClickable = false
        binding2?.contentInfo?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            binding2?.contentMask?.visibility = View.VISIBLE
            binding2?.contentArrow?.visibility = View.VISIBLE
            binding2?.contentLayout?.visibility = View.VISIBLE
            binding2?.contentAuthor?.text =
                getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })
        binding2?.contentMask?.setOnClickListener { v ->
            hideOverlayViews(
                this,
                v
            )
        }
        binding2?.contentLayout?.setOnClickListener { v ->
            noOpClick(
                v
            )
        }
        binding2?.contentReport?.setOnClickListener(DebouncedClickListener {
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
            binding2?.contentLayout?.visibility = View.INVISIBLE
            showReportDialog()
        })
        binding2?.contentBlock?.setOnClickListener(DebouncedClickListener {
            binding2?.contentMask?.visibility = View.INVISIBLE
            binding2?.contentArrow?.visibility = View.INVISIBLE
            binding2?.contentLayout?.visibility = View.INVISIBLE
            showBlockDialog()
        })
    }
}
