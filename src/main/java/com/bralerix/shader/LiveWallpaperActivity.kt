/*
 * Shows a full-screen preview of one shader live wallpaper, lets the user unlock it, and hands the
 * shader to the live wallpaper service and the system chooser. The activity inflates one of two
 * layouts, a standard one or a native-ad one, and keeps a binding field for each; only the
 * inflated one is non-null, so every UI write goes to both through safe calls. onCreate reads the
 * wallpaper extras, starts the shader download and binds clicks, and ShaderViewModel LiveData then
 * drives the loading view, guide, apply/unlock buttons and ad slot. Premium status is rechecked on
 * resume and after the coin screen, which can rebuild the page as the standard layout and strip
 * the ads.
 */
package com.bralerix.shader

import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.ShaderViewModel
import com.bralerix.shader.service.LiveShaderWallpaperService
import com.bralerix.ui.BaseInterAdAct
import com.dalbenex.fluid.gl.ShaderWallpaperService
import com.wallpaper.live.hd.theme.keyboard.R
import click.DebouncedClickListener
import ads.AnalyticsHelper
import app.binding.ActivityWallpaperLiveBinding
import app.binding.LiveTestBinding
import app.settings.UnlockCoinDialog
import app.viewmodel.NativeAdViewModel3
import app.viewmodel.NativeAdViewModelFactory2
import app.wallpaper.asset.ApplyStatus
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.prefs.DimenUtils
import net.ApiCallback
import net.NetworkManager
import config.AdConfig
import helper.StatusBarHelper
import unnamed.DensityUtils
import event.EventParams
import app.gems.GemWalletImpl as CoinManager
import kotlinx.coroutines.launch
import retrofit2.Response
import kotlin.math.roundToInt

/**
 * Shader live wallpaper preview activity.
 */
class LiveWallpaperActivity : BaseInterAdAct<ViewBinding>(),
    UnlockCoinDialog.UnlockListener {

    /**
     * Supplies the shader text, the apply/unlock state and ad visibility that observeViewModel
     * reacts to; downloadShader in onCreate starts the flow.
     */
    private val shaderViewModel: ShaderViewModel by viewModels()
    /**
     * Loads ads into the inflated layout's adLayout and reports the outcome through adLoaded;
     * removeAd clears them once the user turns premium.
     */
    private val adViewModel3: NativeAdViewModel3 by viewModels { NativeAdViewModelFactory2("detail_native") }
    /**
     * Coin balance from the shared wallet; its value can be null before the first emission, and
     * refreshCoinBalance then shows it as the text "null".
     */
    private val coinBalance = CoinManager.getInstance().getBalance() as LiveData<Int>
    /**
     * Standard layout binding. Each inflateBinding call sets exactly one of binding3 and
     * nativeBinding.
     */
    private var binding3: ActivityWallpaperLiveBinding? = null
    private var nativeBinding: LiveTestBinding? = null
    /**
     * Decided once at construction: true only for non-premium users when remote config
     * "wallpaper_detail_native" is 1. It stays true after the user goes premium, which is why
     * later checks also test isPremium.
     */
    private var useNativeLayout = !AdConfig.isPremium() &&
        RemoteConfig.getInstance().getString("wallpaper_detail_native").toInt() == 1
    /**
     * Set once the page has been rebuilt as the standard layout after a premium switch, so the
     * rebuild in onResume or in the coin-screen callback runs at most once.
     */
    private var contentReady = false

    /**
     * Wallpaper from the "wallpaper" intent extra; its author, editor, key and VIP flag are read
     * later.
     */
    internal var wallpaper: Wallpaper? = null
    private var thumbUrl: String? = null
    private var shaderUrl: String? = null
    /**
     * wallpaperName is the wallpaper id, or the title when the id is null, and serves as the
     * analytics name and the argument of the view model's page and unlock calls.
     */
    private var wallpaperName: String? = null
    private var source: String? = null
    /**
     * Shader text delivered by the view model; while it is null or empty the apply button only
     * shows the network error toast.
     */
    private var shaderKey: String? = null
    /**
     * Premium state last handled by updateProState; starting at false means nothing happens there
     * until premium first turns true.
     */
    private var lastProState = false
    private var paused = true

    /**
     * Launcher chooser — returnează OK dacă user-ul a aplicat wallpaper-ul.
     */
    private val setWallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // RESULT_OK means the chooser applied the wallpaper; any other code, including
                // backing out, is reported as a failure.
                openWallpapersList()
            } else {
                showSetFailed()
            }
        }

    /**
     * Launcher pentru ecranul de coins (când user-ul apasă pe coin icon).
     */
    private val unlockLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // If the user became premium on the coin screen while the native layout was shown,
                // the page is rebuilt once. inflateBinding's condition now selects the standard
                // layout, so the standard setup steps and click set run here in the same order as
                // in onCreate.
                if (AdConfig.isPremium() && !contentReady && useNativeLayout) {
                    contentReady = true
                    setContentView(createRootView())
                    setupStatusBar()
                    setupRoundedOutlines()
                    applyLayoutConstraints()
                    bindNormalClicks()
                    observeViewModel()
                } else {
                    // Otherwise only the page state is refreshed, which also hides the coin entry
                    // for premium users.
                    checkStatus()
                }
            }
        }

    override fun getPageName(): String = "ShaderActivity"

    override fun inflateBinding(): ViewBinding {
        // Both conditions are checked because useNativeLayout is fixed at construction while
        // premium can change; once premium, any later inflation uses the standard layout.
        return if (useNativeLayout && !AdConfig.isPremium()) {
            LiveTestBinding.inflate(layoutInflater).also { nativeBinding = it }
        } else {
            ActivityWallpaperLiveBinding.inflate(layoutInflater).also { binding3 = it }
        }
    }

    override fun setupStatusBar() {
        // The native layout for free users leaves the status bar to StatusBarHelper; every other
        // case runs the base setup and then hides the status bar through ImmersionBar.
        if (useNativeLayout) {
            if (!AdConfig.isPremium()) {
                StatusBarHelper.setup(this)
            } else {
                super.setupStatusBar()
                ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .init()
            }
        } else {
            super.setupStatusBar()
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        }
    }

    private fun checkStatus() {
        // A missing wallpaper counts as not VIP.
        val isVip = wallpaper?.isVip ?: false
        shaderViewModel.initPageState(wallpaperName, wallpaperName, isVip)
        // Premium users never see the coin entry, on either layout.
        if (AdConfig.isPremium()) {
            binding3?.includeGemsEntry?.root?.visibility = View.GONE
            nativeBinding?.includeGemsEntry?.root?.visibility = View.GONE
        }
    }

    private fun updateProState() {
        val isPro = AdConfig.isPremium()
        // Acts only on a change of premium state; because lastProState starts false, a free user
        // returns here on every resume.
        if (isPro == lastProState) return
        lastProState = isPro
        // Going from premium back to free only records the new state; ads are not restored here.
        if (!isPro) return

        // Ad views are removed on both layouts, but only the inflated binding is non-null.
        binding3?.adLayout?.let { adViewModel3.removeAd(it) }
        binding3?.adCard?.visibility = View.GONE
        nativeBinding?.adLayout?.let { adViewModel3.removeAd(it) }
        nativeBinding?.adCard?.visibility = View.GONE

        // Only rebind constraints if binding3 exists
        binding3?.let { b3 ->
            val set3 = ConstraintSet()
            // With the ad card gone, the preview and placeholder are pinned 24dp under the back
            // button and the apply button 28dp above the bottom with 63dp side margins, the same
            // set applyLayoutConstraints applies at setup. clone must run first so every other
            // constraint of the root is kept when applyTo runs.
            set3.clone(b3.root)
            val dp24 = DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f)
            set3.connect(b3.shaderView.id, ConstraintSet.TOP, b3.backButton.id, ConstraintSet.BOTTOM, dp24)
            set3.connect(b3.previewPlaceholder.id, ConstraintSet.TOP, b3.backButton.id, ConstraintSet.BOTTOM, dp24)
            val dp28 = DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f)
            set3.connect(b3.applyButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp28)
            val dp63 = DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f)
            set3.connect(b3.applyButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp63)
            set3.connect(b3.applyButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp63)
            set3.applyTo(b3.root)
        }
    }

    fun refreshShaderPreview() {
        // Only the inflated layout's view receives the shader; observeViewModel calls this after
        // each non-empty shader arrives.
        binding3?.shaderView?.loadShader(shaderKey, 0.5f)
        nativeBinding?.shaderView?.loadShader(shaderKey, 0.5f)
    }

    private fun refreshCoinBalance() {
        // Writes the balance at once so the counter has a value before the first observer call; a
        // null value shows as "null".
        binding3?.includeGemsEntry?.tvGems?.text = coinBalance.value.toString()
        nativeBinding?.includeGemsEntry?.tvGems?.text = coinBalance.value.toString()
    }

    /** Shows the coin balance and animates it on every change. */
    private fun observeCoins() {
        // The first refresh gives the animator a start value; each later balance change animates
        // from the number on screen to the new one.
        refreshCoinBalance()
        coinBalance.observe(this) { coins: Int ->
            if (binding3 != null) {
                try {
                    // Example: shown 120, new balance 150, the text counts up from 120 to 150. If
                    // the text is not a number, such as "null", toInt throws and the catch shows
                    // the new balance at once.
                    val animator = ValueAnimator.ofInt(binding3!!.includeGemsEntry.tvGems.text.toString().toInt(), coins)
                    animator.addUpdateListener { binding3!!.includeGemsEntry.tvGems.text = it.animatedValue.toString() }
                    animator.start()
                } catch (e: Exception) {
                    binding3?.includeGemsEntry?.tvGems?.text = coins.toString()
                }
            }
            if (nativeBinding != null) {
                try {
                    // Same animation and fallback for the native layout's counter.
                    val animator = ValueAnimator.ofInt(nativeBinding!!.includeGemsEntry.tvGems.text.toString().toInt(), coins)
                    animator.addUpdateListener { nativeBinding!!.includeGemsEntry.tvGems.text = it.animatedValue.toString() }
                    animator.start()
                } catch (e: Exception) {
                    nativeBinding?.includeGemsEntry?.tvGems?.text = coins.toString()
                }
            }
        }
    }

    private fun setupRoundedOutlines() {
        // Only the standard layout has a thumbnail view; it shows the thumbnail center-cropped,
        // blurred with BlurTransformation and without a fade-in.
        binding3?.thumbImage?.let { iv ->
            Glide.with(this)
                .load(thumbUrl)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8)))
                .dontAnimate()
                .into(iv)
        }
        // Rounds the preview's corners: the outline is a 14dp-radius rectangle sized to the view's
        // visible area on screen and placed at 0,0 in the view's own coordinates.
        binding3?.shaderView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val r = Rect()
                view?.getGlobalVisibleRect(r)
                // Example: at density 2.0, dpToPx(14) gives 28px.
                val radius = dpToPx(14)
                outline?.setRoundRect(Rect(0, 0, r.right - r.left, r.bottom - r.top), radius.toFloat())
            }
        }
        // clipToOutline makes the view's drawing follow the rounded outline, not only its shadow.
        binding3?.shaderView?.clipToOutline = true
        // The native layout's preview gets the same rounded clip.
        nativeBinding?.shaderView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val r = Rect()
                view?.getGlobalVisibleRect(r)
                val radius = dpToPx(14)
                outline?.setRoundRect(Rect(0, 0, r.right - r.left, r.bottom - r.top), radius.toFloat())
            }
        }
        nativeBinding?.shaderView?.clipToOutline = true
    }

    private fun applyLayoutConstraints() {
        // Only adjust constraints if binding3 exists
        if (AdConfig.isPremium() && binding3 != null) {
            val b3 = binding3!!
            val set = ConstraintSet()
            set.clone(b3.root)
            val dp24a = DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f)
            set.connect(b3.shaderView.id, ConstraintSet.TOP, b3.backButton.id, ConstraintSet.BOTTOM, dp24a)
            set.connect(b3.previewPlaceholder.id, ConstraintSet.TOP, b3.backButton.id, ConstraintSet.BOTTOM, dp24a)
            val dp28b = DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f)
            set.connect(b3.applyButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp28b)
            val dp63c = DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f)
            set.connect(b3.applyButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dp63c)
            set.connect(b3.applyButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dp63c)
            set.applyTo(b3.root)
        }
    }

    private fun emitUnlockEvent(fromCoins: Boolean) {
        // Unlock analytics are logged only when the wallpaper has a name; the view model unlock
        // below runs either way.
        val itemName = wallpaperName
        if (itemName != null) {
            // Without a source page, coin unlocks log "wallpaper_live_coin_unlock" with no
            // parameters, and other unlocks log "wallpaper_live_unlock" with the name.
            if (source == null) {
                val paramsBuilder = EventParams.EventParamsBuilder()
                if (fromCoins) {
                    AnalyticsHelper.getInstance().logEvent("wallpaper_live_coin_unlock", paramsBuilder.build(), 2)
                } else {
                    paramsBuilder.put("name", itemName)
                    AnalyticsHelper.getInstance().logEvent("wallpaper_live_unlock", paramsBuilder.build(), 2)
                }
            } else if (fromCoins) {
                val paramsBuilder = EventParams.EventParamsBuilder()
                paramsBuilder.put("name", itemName)
                AnalyticsHelper.getInstance().logEvent("wallpaper_" + source + "_coin_unlock", paramsBuilder.build(), 2)
            } else {
                val paramsBuilder = EventParams.EventParamsBuilder()
                paramsBuilder.put("name", itemName)
                paramsBuilder.put("c_type", "live")
                AnalyticsHelper.getInstance().logEvent("wallpaper_" + source + "_unlock", paramsBuilder.build(), 2)
            }
            // Every named unlock also logs the generic "wallpaper_unlock" event.
            AnalyticsHelper.getInstance().logEvent(
                "wallpaper_unlock",
                EventParams.EventParamsBuilder()
                    .apply {
                        put("name", itemName)
                        put("c_type", "live")
                    }
                    .build(),
                2
            )
        }

        // Runs even when wallpaperName is null, passing null for both arguments.
        shaderViewModel.unlock(wallpaperName, wallpaperName)
    }

    private fun emitDownloadEvent() {
        // With no name, no download event is logged at all.
        val itemName = wallpaperName ?: return
        // Same split as emitUnlockEvent: "wallpaper_live_download" without a source, and
        // "wallpaper_<source>_download" with c_type "live" when there is one.
        if (source == null) {
            AnalyticsHelper.getInstance().logEvent(
                "wallpaper_live_download",
                EventParams.EventParamsBuilder().apply { put("name", itemName) }.build(),
                2
            )
        } else {
            AnalyticsHelper.getInstance().logEvent(
                "wallpaper_" + source + "_download",
                EventParams.EventParamsBuilder()
                    .apply {
                        put("name", itemName)
                        put("c_type", "live")
                    }
                    .build(),
                2
            )
        }
        // The generic download event is logged in both cases.
        AnalyticsHelper.getInstance().logEvent(
            "wallpaper_download",
            EventParams.EventParamsBuilder()
                .apply {
                    put("name", itemName)
                    put("c_type", "live")
                }
                .build(),
            2
        )
    }

    fun openWallpapersList() {
        // The phone guide flag is set once, and only when the user came from the "home" page.
        if (!Preferences.getBoolean("pref_phone_guide", false) && source != null && source == "home") {
            Preferences.putBoolean("pref_phone_guide", true)
        }
        // Reached after a successful apply, or directly when the shader service is already
        // running.
        startActivity(WallpapersActivity.createIntent(this))
        // The preview stays on the back stack unless isSuccessBackBlocked() returns true, in which
        // case it finishes.
        if (isSuccessBackBlocked()) finish()
    }

    private fun hideOverlayClick(view: View) {
        // Closes the standard layout's overflow menu by hiding its mask, arrow and panel together.
        binding3?.menuMask?.visibility = View.INVISIBLE
        binding3?.menuArrow?.visibility = View.INVISIBLE
        binding3?.menuPanel?.visibility = View.INVISIBLE
    }

    /**
     * Installed on the menu panel so taps on the panel are consumed by it instead of reaching
     * views behind it, such as the mask that closes the menu.
     */
    private fun ignoreClick(view: View) { /* no-op, absorbă click-ul */ }

    fun showSetFailed() {
        Toast.makeText(this, getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show()
    }

    private fun showUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reutilizat de binding standard și nativ.
     */
    private fun dismissGuide() {
        // Hides the guide on whichever layout exists and records it as seen, so observeViewModel
        // does not show it on later visits.
        binding3?.guideView?.visibility = View.GONE
        nativeBinding?.guideView?.visibility = View.GONE
        Preferences.putBoolean("wallpaper_guide", true)
    }

    override fun onUnlockResult(isVipWallpaper: Boolean, fromCoins: Boolean) {
        // VIP wallpapers only refresh the page state; other unlocks log analytics and call the
        // view model's unlock through emitUnlockEvent.
        showUnlockedToast()
        if (isVipWallpaper) {
            checkStatus()
        } else {
            emitUnlockEvent(fromCoins)
        }
    }

    /**
     * Rounds density times dp to the nearest pixel; example: density 2.75 and 14dp give 38.5,
     * which rounds to 39.
     */
    fun dpToPx(dp: Int): Int = (resources.displayMetrics.density * dp).roundToInt()

    fun observeViewModel() {
        // Each shader emission, even a null or empty one, ends the loading state and re-enables
        // the apply and unlock buttons that the click binders disabled.
        shaderViewModel.shader.observe(this) { shader: String? ->
            binding3?.loadingView?.cancelAnimation()
            binding3?.loadingView?.visibility = View.GONE
            nativeBinding?.loadingView?.cancelAnimation()
            nativeBinding?.loadingView?.visibility = View.GONE
            // Only a non-empty shader hides the placeholder, may show the first-run guide, and is
            // stored and previewed.
            if (!shader.isNullOrEmpty()) {
                binding3?.previewPlaceholder?.visibility = View.GONE
                nativeBinding?.previewPlaceholder?.visibility = View.GONE
                if (!Preferences.getFlag("wallpaper_guide")) {
                    binding3?.guideView?.visibility = View.VISIBLE
                    binding3?.guideView?.setOnClickListener { dismissGuide() }
                    nativeBinding?.guideView?.visibility = View.VISIBLE
                    // The ad card's elevation drops to 0 while the guide shows and returns to 2dp
                    // when the guide is dismissed, since elevation raises a view's drawing order
                    // above the guide.
                    nativeBinding?.adCard?.setCardElevation(0f)
                    nativeBinding?.guideView?.setOnClickListener {
                        dismissGuide()
                        nativeBinding?.adCard?.setCardElevation(DensityUtils.dpToPx(2).toFloat())
                    }
                }
                shaderKey = shader
                refreshShaderPreview()
            }
            binding3?.applyButton?.isClickable = true
            binding3?.unlockButton?.isClickable = true
            nativeBinding?.applyButton?.isClickable = true
            nativeBinding?.unlockButton?.isClickable = true
        }
        // UNLOCK shows the unlock button and keeps the apply button's space with INVISIBLE; APPLY
        // removes the unlock button with GONE; null or any other state changes nothing.
        shaderViewModel.applyStatus.observe(this) { status: ApplyStatus? ->
            when (status) {
                ApplyStatus.UNLOCK -> {
                    binding3?.unlockButton?.visibility = View.VISIBLE
                    binding3?.applyButton?.visibility = View.INVISIBLE
                    nativeBinding?.unlockButton?.visibility = View.VISIBLE
                    nativeBinding?.applyButton?.visibility = View.INVISIBLE
                }
                ApplyStatus.APPLY -> {
                    binding3?.unlockButton?.visibility = View.GONE
                    binding3?.applyButton?.visibility = View.VISIBLE
                    nativeBinding?.unlockButton?.visibility = View.GONE
                    nativeBinding?.applyButton?.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
        // On the native layout the placeholder is shown while an ad loads and is hidden with the
        // slot when no ad is wanted; the standard layout shows its noAdPlaceholder instead.
        shaderViewModel.showAd.observe(this) { show: Boolean? ->
            if (binding3 != null) {
                if (show!!) {
                    binding3?.adLayout?.let { adViewModel3.loadAd(it) }
                } else {
                    binding3?.adLayout?.visibility = View.GONE
                    binding3?.noAdPlaceholder?.visibility = View.VISIBLE
                }
            }
            if (nativeBinding != null) {
                if (show!!) {
                    nativeBinding?.adLayout?.let { adViewModel3.loadAd(it) }
                    nativeBinding?.adPlaceholder?.visibility = View.VISIBLE
                } else {
                    nativeBinding?.adLayout?.visibility = View.GONE
                    nativeBinding?.adPlaceholder?.visibility = View.GONE
                }
            }
        }
        // adLoaded settles the final state: a loaded ad replaces the placeholder, and a failed one
        // leaves only the standard layout's noAdPlaceholder visible.
        adViewModel3.adLoaded.observe(this) { hasAd: Boolean? ->
            if (hasAd!!) {
                binding3?.adLayout?.visibility = View.VISIBLE
                binding3?.noAdPlaceholder?.visibility = View.INVISIBLE
                nativeBinding?.adLayout?.visibility = View.VISIBLE
                nativeBinding?.adPlaceholder?.visibility = View.INVISIBLE
            } else {
                binding3?.adLayout?.visibility = View.INVISIBLE
                binding3?.noAdPlaceholder?.visibility = View.VISIBLE
                nativeBinding?.adLayout?.visibility = View.INVISIBLE
                nativeBinding?.adPlaceholder?.visibility = View.INVISIBLE
            }
        }
    }

    /** Standard layout click handlers. */
    fun bindNormalClicks() {
        // Wires the standard layout; when the native layout is inflated, every call here except
        // checkStatus does nothing.
        binding3?.backButton?.setOnClickListener { onBackPressed() }

        checkStatus()

        binding3?.applyButton?.setOnClickListener(DebouncedClickListener {
            emitDownloadEvent()
            // A null or empty shaderKey is reported with the network error toast, after the
            // download event has already been logged.
            if (shaderKey.isNullOrEmpty()) {
                Toast.makeText(
                    this,
                    getString(R.string.error_internet),
                    Toast.LENGTH_LONG
                ).show()
                return@DebouncedClickListener
            }
            // The shader is saved before the running check, so it is stored whether the list opens
            // directly or the chooser is launched.
            shaderKey?.let { LiveShaderWallpaperService.saveShader(it) }
            // When the shader wallpaper service is already running, no chooser is needed.
            if (ShaderWallpaperService.isRunning()) {
                openWallpapersList()
                return@DebouncedClickListener
            }
            val component = ComponentName(applicationContext, LiveShaderWallpaperService::class.java)
            // First asks the system to preview this app's service directly. If that launch throws,
            // for example when no activity handles the action, the generic live wallpaper chooser
            // is tried, and if that also throws a failure toast is shown.
            try {
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                }
                setWallpaperLauncher.launch(intent)
            } catch (eManager: Exception) {
                try {
                    val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).apply {
                        putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                    }
                    setWallpaperLauncher.launch(intent)
                } catch (eChooser: Exception) {
                    showSetFailed()
                }
            }
        })

        binding3?.unlockButton?.setOnClickListener(DebouncedClickListener {
            // The unlock price is remote config "wallpaper_low_price" read as an integer; the
            // activity implements the dialog's UnlockListener.
            val dialog = UnlockCoinDialog.newInstance("wallpaper_live_detail",
                RemoteConfig.getInstance().getString("wallpaper_low_price").toInt()
            )
            dialog.showDialog(supportFragmentManager, "wallpaper_unlock")
        })

        // The coin entry opens the coin center for a result handled by unlockLauncher.
        binding3?.includeGemsEntry?.llGemsEntry?.setOnClickListener(DebouncedClickListener {
            unlockLauncher.launch(
                CoinCenterActivity.newIntent(this, "click", true)
            )
        })

        // Apply and unlock stay disabled until the first shader emission in observeViewModel turns
        // them back on.
        binding3?.applyButton?.isClickable = false
        binding3?.unlockButton?.isClickable = false

        // The overflow menu shows the author name, falling back to the editor when the wallpaper
        // has no author name.
        binding3?.moreButton?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            binding3?.menuMask?.visibility = View.VISIBLE
            binding3?.menuArrow?.visibility = View.VISIBLE
            binding3?.menuPanel?.visibility = View.VISIBLE
            val authorName = wallpaper?.author?.name ?: wallpaper?.editor
            binding3?.authorText?.text = getString(R.string.author) + authorName
        })

        binding3?.menuMask?.setOnClickListener { hideOverlayClick(it) }

        binding3?.menuPanel?.setOnClickListener { ignoreClick(it) }

        // Block and report close the menu before opening their dialogs; a confirmed block and a
        // chosen report reason are handled in onBlockConfirmed and onReportReasonSelected.
        binding3?.blockButton?.setOnClickListener(DebouncedClickListener {
            binding3?.menuMask?.visibility = View.INVISIBLE
            binding3?.menuArrow?.visibility = View.INVISIBLE
            binding3?.menuPanel?.visibility = View.INVISIBLE
            showBlockDialog()
        })

        binding3?.reportButton?.setOnClickListener(DebouncedClickListener {
            binding3?.menuMask?.visibility = View.INVISIBLE
            binding3?.menuArrow?.visibility = View.INVISIBLE
            binding3?.menuPanel?.visibility = View.INVISIBLE
            showReportDialog()
        })
    }

    /** Native layout: mirror of bindNormalClicks. */
    fun bindNativeClicks() {
        // Same wiring for the native layout. It differs only in lowering the ad card's elevation
        // while the menu is open and in closing the menu with its own mask handler.
        nativeBinding?.backButton?.setOnClickListener { onBackPressed() }

        checkStatus()

        nativeBinding?.applyButton?.setOnClickListener(DebouncedClickListener {
            emitDownloadEvent()
            if (shaderKey.isNullOrEmpty()) {
                Toast.makeText(
                    this,
                    getString(R.string.error_internet),
                    Toast.LENGTH_LONG
                ).show()
                return@DebouncedClickListener
            }
            shaderKey?.let { LiveShaderWallpaperService.saveShader(it) }
            if (ShaderWallpaperService.isRunning()) {
                openWallpapersList()
                return@DebouncedClickListener
            }
            val component = ComponentName(applicationContext, LiveShaderWallpaperService::class.java)
            try {
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                }
                setWallpaperLauncher.launch(intent)
            } catch (eManager: Exception) {
                try {
                    val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).apply {
                        putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                    }
                    setWallpaperLauncher.launch(intent)
                } catch (eChooser: Exception) {
                    showSetFailed()
                }
            }
        })

        nativeBinding?.unlockButton?.setOnClickListener(DebouncedClickListener {
            val dialog = UnlockCoinDialog.newInstance("wallpaper_live_detail",
                RemoteConfig.getInstance().getString("wallpaper_low_price").toInt()
            )
            dialog.showDialog(supportFragmentManager, "wallpaper_unlock")
        })

        nativeBinding?.includeGemsEntry?.llGemsEntry?.setOnClickListener(DebouncedClickListener {
            unlockLauncher.launch(
                CoinCenterActivity.newIntent(this, "click", true)
            )
        })

        nativeBinding?.applyButton?.isClickable = false
        nativeBinding?.unlockButton?.isClickable = false

        nativeBinding?.moreButton?.setOnClickListener(DebouncedClickListener {
            logDesignerShow()
            nativeBinding?.menuMask?.visibility = View.VISIBLE
            nativeBinding?.menuArrow?.visibility = View.VISIBLE
            nativeBinding?.menuPanel?.visibility = View.VISIBLE
            val authorName = wallpaper?.author?.name ?: wallpaper?.editor
            nativeBinding?.authorText?.text = getString(R.string.author) + authorName
            // Elevation 0 keeps the ad card from drawing over the open menu; the mask tap and
            // onDialogDismissed restore 2dp.
            nativeBinding?.adCard?.setCardElevation(0f)
        })

        nativeBinding?.menuMask?.setOnClickListener {
            nativeBinding?.menuMask?.visibility = View.INVISIBLE
            nativeBinding?.menuArrow?.visibility = View.INVISIBLE
            nativeBinding?.menuPanel?.visibility = View.INVISIBLE
            nativeBinding?.adCard?.setCardElevation(DensityUtils.dpToPx(2).toFloat())
        }

        nativeBinding?.menuPanel?.setOnClickListener { ignoreClick(it) }

        nativeBinding?.blockButton?.setOnClickListener(DebouncedClickListener {
            nativeBinding?.menuMask?.visibility = View.INVISIBLE
            nativeBinding?.menuArrow?.visibility = View.INVISIBLE
            nativeBinding?.menuPanel?.visibility = View.INVISIBLE
            showBlockDialog()
        })

        nativeBinding?.reportButton?.setOnClickListener(DebouncedClickListener {
            nativeBinding?.menuMask?.visibility = View.INVISIBLE
            nativeBinding?.menuArrow?.visibility = View.INVISIBLE
            nativeBinding?.menuPanel?.visibility = View.INVISIBLE
            showReportDialog()
        })
    }

    // --- Base activity lifecycle ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onSaveInstanceState stores the application create count while the guide is visible. If
        // that saved count is non-zero and below the current count, the guide was left open during
        // an earlier count and is dismissed now. Example: saved 3, now 4 gives dismissed; saved 3,
        // still 3 keeps it.
        if (0 != Preferences.getInt("wallpaper_guide_save") &&
            Preferences.getInt("wallpaper_guide_save") < Preferences.getInt("application_create_count")
        ) {
            dismissGuide()
        }

        val wallpaperParam: Wallpaper? = intent.getParcelableExtra("wallpaper")
        wallpaper = wallpaperParam
        // The thumbnail falls back to the full url when the wallpaper or its thumbUrl is missing.
        val thumb = if (wallpaperParam == null || wallpaperParam.thumbUrl == null) {
            wallpaper?.url
        } else {
            wallpaperParam.thumbUrl
        }
        thumbUrl = thumb

        shaderUrl = wallpaper?.shader
        val wId = wallpaper?.id
        // The id is preferred over the title as the name used for analytics, unlocking and
        // blocking.
        wallpaperName = if (wId != null) {
            wId
        } else {
            wallpaper?.title
        }
        val src = intent.getStringExtra("source")
        source = src

        val shaderUrl = this.shaderUrl
        // Without a shader url, no download is requested here.
        if (shaderUrl != null) {
            shaderViewModel.downloadShader(this, shaderUrl)
        }

        binding3?.loadingView?.playAnimation()
        nativeBinding?.loadingView?.playAnimation()

        setupRoundedOutlines()
        applyLayoutConstraints()

        // The choice follows the flag fixed at construction. For a premium user with the native
        // flag, inflateBinding chose the standard layout, so bindNativeClicks finds no binding and
        // the rebuild in onResume supplies the standard clicks.
        if (!useNativeLayout) {
            bindNormalClicks()
        } else {
            bindNativeClicks()
        }

        // The click binders disable apply and unlock; the shader observer registered here turns
        // them back on.
        observeViewModel()
        showDetailAdIfReady()
        observeCoins()
    }

    override fun onStart() {
        super.onStart()
        if (!AdConfig.isPremium()) {
            // The view model's onStart runs only for free users, while onStop below runs for
            // everyone.
            shaderViewModel.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume puts the preview through a pause and then a resume, including the first
        // resume after onCreate.
        binding3?.shaderView?.onPause()
        binding3?.shaderView?.onResume()
        nativeBinding?.shaderView?.onPause()
        nativeBinding?.shaderView?.onResume()

        // Same once-only rebuild as the coin-screen callback, for users who became premium
        // elsewhere while this native-layout page was in the background.
        if (AdConfig.isPremium() && !contentReady && useNativeLayout) {
            contentReady = true
            setContentView(createRootView())
            setupStatusBar()
            setupRoundedOutlines()
            applyLayoutConstraints()
            bindNormalClicks()
            observeViewModel()
        }
        // Checked after any rebuild, so a fresh premium switch removes the ads and tightens the
        // standard layout.
        updateProState()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
        binding3?.shaderView?.onPause()
        nativeBinding?.shaderView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        shaderViewModel.onStop()
        // An open menu is closed once the screen is no longer visible; only the layout whose panel
        // is visible is touched.
        if (binding3?.menuPanel?.visibility == View.VISIBLE) {
            binding3?.menuPanel?.visibility = View.INVISIBLE
            binding3?.menuMask?.visibility = View.INVISIBLE
            binding3?.menuArrow?.visibility = View.INVISIBLE
        } else if (nativeBinding?.menuPanel?.visibility == View.VISIBLE) {
            nativeBinding?.menuPanel?.visibility = View.INVISIBLE
            nativeBinding?.menuMask?.visibility = View.INVISIBLE
            nativeBinding?.menuArrow?.visibility = View.INVISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stored count is what onCreate compares later to decide whether to dismiss the guide.
        if (binding3?.guideView?.visibility == View.VISIBLE || nativeBinding?.guideView?.visibility == View.VISIBLE) {
            Preferences.putInt("wallpaper_guide_save", Preferences.getInt("application_create_count"))
        }
    }

    override fun onBackPressed() {
        val v1 = binding3?.guideView
        val v2 = nativeBinding?.guideView
        // Back closes the guide first, then the menu, and leaves the screen only when neither is
        // open.
        if (v1 != null && v1.visibility == View.VISIBLE || v2 != null && v2.visibility == View.VISIBLE) {
            dismissGuide()
            return
        }
        if (binding3?.menuPanel?.visibility == View.VISIBLE || nativeBinding?.menuPanel?.visibility == View.VISIBLE) {
            binding3?.menuPanel?.visibility = View.INVISIBLE
            binding3?.menuMask?.visibility = View.INVISIBLE
            binding3?.menuArrow?.visibility = View.INVISIBLE
            nativeBinding?.menuPanel?.visibility = View.INVISIBLE
            nativeBinding?.menuMask?.visibility = View.INVISIBLE
            nativeBinding?.menuArrow?.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onBlockConfirmed() {
        // The block click is logged before the request, with the name only when there is one.
        AnalyticsHelper.getInstance().logEvent(
            "i_block_click",
            EventParams.EventParamsBuilder()
                .apply { wallpaperName?.let { put("name", it) } }
                .build(),
            2
        )
        // Without a source, the wallpaper is blocked by name through the content service with "1"
        // as the second argument; with a source, it is blocked by its key through the wallpaper
        // service.
        if (source == null) {
            try {
                NetworkManager.contentService.blockTheme(wallpaperName, "1")
                    .enqueue(object : ApiCallback<ResultData<Any>>() {
                        override fun onError() {
                            super.onError()
                            Toast.makeText(
                                this@LiveWallpaperActivity,
                                getString(R.string.error_internet),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                            Toast.makeText(
                                this@LiveWallpaperActivity,
                                resources.getString(R.string.content_blocked),
                                Toast.LENGTH_SHORT
                            ).show()
                            // On success the toast is shown and finish runs through
                            // lifecycleScope, so it is skipped if the lifecycle is already
                            // destroyed.
                            lifecycleScope.launch { finish() }
                        }
                    })
            } catch (e: Exception) {
                // Exceptions while building or enqueueing the call get the same network toast as a
                // failed request.
                Toast.makeText(
                    this@LiveWallpaperActivity,
                    getString(R.string.error_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            try {
                @Suppress("UNCHECKED_CAST")
                val keys = listOf(wallpaper?.key) as List<String>
                val request = BlockThemeRequest(keys)
                NetworkManager.wallpaperService.blockWallpapers(request).enqueue(object : ApiCallback<ResultData<Any>>() {
                    override fun onError() {
                        super.onError()
                        Toast.makeText(
                            this@LiveWallpaperActivity,
                            getString(R.string.error_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                        Toast.makeText(
                            this@LiveWallpaperActivity,
                            resources.getString(R.string.content_blocked),
                            Toast.LENGTH_SHORT
                        ).show()
                        lifecycleScope.launch { finish() }
                    }
                })
            } catch (e: Exception) {
                Toast.makeText(
                    this@LiveWallpaperActivity,
                    getString(R.string.error_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onReportReasonSelected(type: Int) {
        val paramsBuilder = EventParams.EventParamsBuilder()
            .apply { wallpaperName?.let { put("name", it) } }
        // The report reason is sent as a string next to the optional name.
        paramsBuilder.put("type", type.toString())
        AnalyticsHelper.getInstance().logEvent("i_report_click", paramsBuilder.build(), 2)
    }

    override fun onDialogDismissed() {
        // Restores the native ad card's 2dp elevation, lowered when the menu opened.
        nativeBinding?.adCard?.setCardElevation(DensityUtils.dpToPx(2).toFloat())
    }

    // ============================================================
    //                         Companion
    // ============================================================

    companion object {
        fun newIntent(context: Context, wallpaper: Wallpaper, sourcePage: String?): Intent {
            // Logs "wallpaper_click" with the wallpaper name, or its title when the name is null,
            // before building the intent. The "wallpaper" and "source" extras are the ones
            // onCreate reads, and a null sourcePage leaves source null, which selects the "live"
            // event names.
            val paramsBuilder = EventParams.EventParamsBuilder()
                .apply {
                    if (wallpaper.name != null) {
                        wallpaper.name?.let { put("name", it) }
                    } else {
                        wallpaper.title?.let { put("name", it) }
                    }
                    put("c_type", "live")
                }
            AnalyticsHelper.getInstance().logEvent("wallpaper_click", paramsBuilder.build(), 2)
            return Intent(context, LiveWallpaperActivity::class.java).apply {
                putExtra("wallpaper", wallpaper)
                putExtra("source", sourcePage)
            }
        }
    }
}

/** The native-ad layout has no preview placeholder of its own. */
private val LiveTestBinding.previewPlaceholder: View?
    get() = null
