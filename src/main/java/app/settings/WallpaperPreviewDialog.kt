/*
 * Shows a full-screen preview of one wallpaper with close and apply buttons, a native ad area and
 * a chance of an interstitial ad on entry. The companion's show stores the wallpaper, source and
 * type string in the arguments bundle, and onCreateDialog reads them back, logs a preview-show
 * event, loads the image and wires the buttons. The type string selects the analytics c_type in
 * both trackPreviewShow and openWallpaperDetail, and in the second it also picks which detail
 * screen to start. nativeAd holds whichever ad is currently bound, so it can be destroyed when
 * replaced, cleared or dismissed. dismissed is set in onDismiss and stops a late ad callback from
 * binding into a closed dialog.
 */
package app.settings

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.bralerix.model.Wallpaper
import com.bralerix.shader.DinosaurWallpaperDetailActivity
import com.bralerix.shader.GdxWallpaperActivity
import com.bralerix.shader.GravityWallpaperDetailActivity
import com.bralerix.shader.LiveWallpaperActivity
import com.bralerix.shader.ParallaxWallpaperActivity
import com.bralerix.shader.StaticWallpaperActivity
import com.bralerix.shader.ThreeDGravityWallpaperActivity
import com.wallpaper.live.hd.theme.keyboard.R
import tracker.ActivityTracker
import ad.listener.AdListener
import app.binding.WallpaperPreviewBinding
import ads.AdManager
import ads.AnalyticsHelper
import app.prefs.RemoteConfig
import event.EventParams
import app.device.ParallaxSupport
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import app.device.isNightMode
import app.viewmodel.InterstitialAdViewModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import kotlin.random.Random

class WallpaperPreviewDialog : SafeDialogFragment() {
    /**
     * Interstitial state for showEnterAd, which checks isReady and then either shows or loads the
     * ad.
     */
    private val viewModel: InterstitialAdViewModel by viewModels()
    /**
     * Set only by bindNativeAd, and destroyed and nulled by onAdLoaded before a replacement, by
     * clearNativeAd and by onDismiss.
     */
    private var nativeAd: NativeAd? = null
    private var wallpaper: Wallpaper? = null
    private var source: String? = null
    /**
     * Filled from ParallaxSupport in onCreateDialog, and read only by the "4D" branches, which
     * report c_type "4d" when it is true and "static" when it is false.
     */
    private var is4d: Boolean = false
    /**
     * onCreateDialog overwrites this with getString("type").toString(), so a missing key becomes
     * the text "null". That matches no branch, so nothing is tracked or launched, although apply
     * still dismisses.
     */
    private var type: String = "static"
    /**
     * Becomes true in onDismiss, and onAdLoaded checks it before touching views or storing an ad.
     */
    private var dismissed = false
    /**
     * Requests the "preview_native" slot. A failure hides the whole ad area, and a success
     * replaces any earlier ad with the loaded one. If nativeLoader is null, nothing is requested
     * and the loading text stays visible.
     */
    private fun loadPreviewAd(binding: WallpaperPreviewBinding) {
        val adPlaceholderContainer = binding.adLayout

        AdManager.initIfNeeded().nativeLoader?.let {
            it.loadAd(adPlaceholderContainer.context, "preview_native", object : AdListener() {
                override fun onAdFailedToLoad(slotId: String) {
                    super.onAdFailedToLoad(slotId)
                    clearNativeAd(adPlaceholderContainer, binding)
                }

                override fun onAdLoaded(slotId: String) {
                    super.onAdLoaded(slotId)
                    // onDismiss has already run by this point, so an ad stored now would never be
                    // destroyed, and views added now would belong to a closed dialog.
                    if (dismissed) return
                    // Destroys the previous ad before a new one takes its place, so that only one
                    // is held at a time.
                    nativeAd?.destroy()
                    nativeAd = null
                    adPlaceholderContainer.removeAllViews()
                    // Fetches the ad by the slot id the callback reports. A null result is handled
                    // like a failed load.
                    val loadedAd =
                        AdManager.initIfNeeded().nativeLoader?.getAd(slotId)
                    binding.tvAdLoading.isInvisible = true
                    if (loadedAd != null) {
                        bindNativeAd(loadedAd, adPlaceholderContainer)
                    } else {
                        clearNativeAd(adPlaceholderContainer, binding)
                    }
                    // Requests the same slot again with no listener, so its result is never bound
                    // into this dialog.
                    AdManager.initIfNeeded().nativeLoader?.let {
                        it.loadAd(adPlaceholderContainer.context, "preview_native", null, "left_top")
                    }
                }
            }, "left_top")
        }
    }

    /**
     * Shows the interstitial with a percentage chance read from the "pre_enter_ad" config. For
     * example, a value of "30" shows it when the roll in 0..99 is 0 to 29. If the roll wins but no
     * ad is ready, the ad is loaded instead of shown. If the roll loses, an ad is loaded only when
     * none is ready yet.
     */
    private fun showEnterAd() {
        // Rolls against the remotely configured percentage for showing the enter ad
        val rollNum = Random.nextInt(100)
        // The topmost tracked activity, not this fragment's host, is passed to the view model as
        // the activity for showing or loading.
        val activity = ActivityTracker.getTopActivity()
        if (rollNum < Integer.parseInt(
                RemoteConfig.getInstance().getString("pre_enter_ad")
            )
        ) {
            if (viewModel.isReady()) {
                viewModel.showAd(activity!!)
            } else {
                viewModel.loadAd(activity!!)
            }
        } else {
            if (!viewModel.isReady()) {
                viewModel.loadAd(activity!!)
            }
        }
    }


    /**
     * Records the ad as the current one and hands the loader two configs for the same layout and
     * view ids, one per network name. The loader's showNativeAd then renders it into adLayout.
     */
    private fun bindNativeAd(nativeAd: NativeAd, adLayout: FrameLayout) {
        this.nativeAd = nativeAd

        val admobConfig = NativeAdConfig.Builder(R.layout.ad_native_preview)
            .setNetwork("admob")
            .setButtonId(R.id.ad_button)
            .setIconId(R.id.ad_icon)
            .setTitleId(R.id.ad_title)
            .setDescId(R.id.ad_desc)
            .build()
        val appLovinConfig = NativeAdConfig.Builder(R.layout.ad_native_preview)
            .setNetwork("applovin")
            .setButtonId(R.id.ad_button)
            .setIconId(R.id.ad_icon)
            .setTitleId(R.id.ad_title)
            .setDescId(R.id.ad_desc)
            .build()

        val adConfigList = arrayListOf(admobConfig, appLovinConfig)
        AdManager.initIfNeeded()?.nativeLoader
            ?.showNativeAd(adLayout.context, nativeAd, adLayout, adConfigList)
        // Runs after showNativeAd, so this label replaces whatever text that call put on the
        // button.
        adLayout.findViewById<AppCompatButton>(R.id.ad_button).text = "DOWNLOAD"
        adLayout.visibility = View.VISIBLE
    }

    /**
     * Hides both the inner ad layout and the outer adFrameLayout, so no empty ad frame is left on
     * screen. Any exception during teardown is ignored.
     */
    private fun clearNativeAd(adLayout: FrameLayout, binding: WallpaperPreviewBinding) {
        try {
            nativeAd?.destroy()
            nativeAd = null
            adLayout.removeAllViews()
            adLayout.visibility = View.GONE
            binding.adFrameLayout.visibility = View.GONE
        } catch (_: Exception) {
        }
    }

    /**
     * Logs "wallpaper_preview_show" with c_type mapped from type: static→static, 4D→4d or static,
     * gdx and live→live, three→3d_gravity, dinosaur→game, gravity→gravity. source is added only
     * for static, 4D, dinosaur and gravity. A null wallpaper or an unmatched type logs nothing.
     */
    private fun trackPreviewShow() {
        // Takes a local copy of the mutable property so the smart cast inside the let blocks
        // holds.
        val wallpaper = wallpaper
        when (type) {
            "static" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            // The lambda parameter named builder is the title string, and it is
                            // added as "name" only when the title is non-null.
                            it.title?.let { builder -> put("name", builder) }
                            put("c_type", "static")
                            source?.let { builder -> put("source", builder) }
                        }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_preview_show", builder.build(), 2)
                }
            }

            "4D" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            put(
                                "c_type",
                                if (is4d) "4d" else "static"
                            )
                            source?.let { builder -> put("source", builder) }
                        }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_preview_show", builder.build(), 2)
                }
            }

            "gdx" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            put("c_type", "live")
                        }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_preview_show", builder.build(), 2)
                }
            }

            "live" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            // For live wallpapers, name is preferred, and title is used only when
                            // name is null.
                            it.name?.let { builder ->
                                put("name", builder)
                            } ?: kotlin.run {
                                it.title?.let { builder -> put("name", builder) }
                            }
                            put("c_type", "live")
                        }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_preview_show", builder.build(), 2)
                }
            }

            "three" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            put("c_type", "3d_gravity")
                        }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_preview_show", builder.build(), 2)
                }
            }

            "dinosaur" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            source?.let { builder -> put("source", builder) }
                            put("c_type", "game")
                        }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_preview_show", builder.build(), 2)
                }
            }

            "gravity" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            source?.let { builder -> put("source", builder) }
                            put("c_type", "gravity")
                        }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_preview_show", builder.build(), 2)
                }
            }

        }
    }

    /**
     * Logs "wallpaper_preview_click" with the same parameters as the show event, starts the detail
     * screen for the type, and then always dismisses. That includes the cases where wallpaper is
     * null or type matched no branch.
     */
    private fun openWallpaperDetail() {
        val wallpaper = wallpaper
        when (type) {
            "static" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            put("c_type", "static")
                            source?.let { builder -> put("source", builder) }
                        }.build()
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_preview_click", builder, 2)
                    StaticWallpaperActivity.start(requireContext(), it, source)
                }
            }

            "4D" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            put(
                                "c_type",
                                if (is4d) "4d" else "static"
                            )
                            source?.let { builder -> put("source", builder) }
                        }.build()
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_preview_click", builder, 2)
                    // This launch requires key, thumbUrl and title to be non-null. The boolean
                    // argument is true only when lock.type equals 1.
                    ParallaxWallpaperActivity.launch(
                        requireContext(),
                        it.key!!,
                        it.thumbUrl!!,
                        it.lock?.type == 1,
                        it.title!!,
                        source
                    )
                }
            }

            "gdx" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            put("c_type", "live")
                        }.build()
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_preview_click", builder, 2)
                    // gdx, live and three build an Intent that the fragment starts itself, while
                    // static, 4D, dinosaur and gravity use the detail activity's own start or
                    // launch helper with the context.
                    startActivity(
                        GdxWallpaperActivity.newIntent(
                            requireContext(),
                            it.lock?.type == 1,
                            source,
                            it
                        )
                    )
                }
            }

            "live" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.name?.let { builder ->
                                put("name", builder)
                            } ?: kotlin.run {
                                it.title?.let { builder -> put("name", builder) }
                            }
                            put("c_type", "live")
                        }.build()
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_preview_click", builder, 2)
                    startActivity(LiveWallpaperActivity.newIntent(requireContext(), it, source))
                }
            }

            "three" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            put("c_type", "3d_gravity")
                        }.build()
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_preview_click", builder, 2)
                    startActivity(ThreeDGravityWallpaperActivity.buildIntent(requireContext(), it, source))
                }
            }

            "dinosaur" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            source?.let { builder -> put("source", builder) }
                            put("c_type", "game")
                        }.build()
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_preview_click", builder, 2)
                    DinosaurWallpaperDetailActivity.start(
                        requireContext(),
                        it,
                        source
                    )
                }
            }

            "gravity" -> {
                wallpaper?.let {
                    val builder = EventParams.EventParamsBuilder()
                        .apply {
                            it.title?.let { builder -> put("name", builder) }
                            source?.let { builder -> put("source", builder) }
                            put("c_type", "gravity")
                        }.build()
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_preview_click", builder, 2)
                    GravityWallpaperDetailActivity.start(
                        requireContext(),
                        it,
                        source
                    )
                }
            }
        }
        // Runs after any startActivity call, so the detail screen opens before this dialog goes
        // away.
        dismissSafely()
    }

    /**
     * Allowing state loss lets this work after the host has saved its state, and runCatching drops
     * any exception the call throws.
     */
    fun dismissSafely() {
        runCatching { dismissAllowingStateLoss() }
    }


    /**
     * Builds the dialog, binds the arguments and starts the image load. One-time work such as the
     * show event and the ads runs only on a fresh creation, not after a restore.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog restored from saved state dismisses itself at once. A Dialog is still built
        // below because this method has to return one.
        if (savedInstanceState != null) runCatching { dismissAllowingStateLoss() }
        val dialog = Dialog(requireContext(), R.style.PreviewDialog)
        val binding = WallpaperPreviewBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        arguments?.let {
            // These keys must match the ones createInstance writes.
            wallpaper = it.getParcelable("wallpaper")
            source = it.getString("source")
            type = it.getString("type").toString()
        }
        // This is evaluated before trackPreviewShow, which reads it in the "4D" branch.
        is4d = ParallaxSupport.isSupported(requireContext())
        if (savedInstanceState == null) trackPreviewShow()
        val window = dialog.window
        window?.let {
            // With translucent bars cleared and system bar backgrounds drawn, the window uses the
            // transparent bar colours set below.
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = Color.TRANSPARENT
            it.navigationBarColor = Color.TRANSPARENT
        }
        // Prefers content.imageUrl only when both content.unityWallpaper and content.imageUrl are
        // set, then thumbUrl, then url, and otherwise "". For example, unity content with a null
        // imageUrl and a non-null thumbUrl loads thumbUrl.
        val url = if (wallpaper?.content?.unityWallpaper != null && wallpaper?.content?.imageUrl != null) wallpaper?.content?.imageUrl
        else if (wallpaper?.thumbUrl != null) wallpaper?.thumbUrl
        else if (wallpaper?.url != null) wallpaper?.url else ""
        // Bypasses Glide's memory cache for this load. In night mode the image appears with no
        // transition, and in any other mode it cross-fades in over the placeholder colour.
        Glide.with(requireContext()).load(url).skipMemoryCache(true)
            .transition(
                if (context?.isNightMode() == true) GenericTransitionOptions.withNoTransition()
                else DrawableTransitionOptions.withCrossFade()
            )
            .placeholder(R.color.neon_placeholder_color)
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves the failure to Glide's normal handling, so the
                    // placeholder stays in place.
                    return false
                }

                // ivPhone stays hidden until the preview image is actually ready.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The callback can arrive after the fragment has been removed, so the view is
                    // updated only while it is still added and not detached or removing.
                    if (isAdded && !isDetached && !isRemoving) {
                        binding.ivPhone.visibility = View.VISIBLE
                    }
                    return false
                }
            })
            .into(binding.ivPreview)

        // In the Android framework, setting even a null click listener makes the view clickable,
        // so taps on the background are consumed and do not close the dialog.
        binding.bgView.setOnClickListener(null)
        binding.ivApply.setOnClickListener {
            openWallpaperDetail()
        }
        binding.ivClose.setOnClickListener { dismissSafely() }
        // This guard keeps a restored dialog from loading a second native ad or rolling for the
        // enter ad again.
        if (savedInstanceState == null) {
            loadPreviewAd(binding)
            showEnterAd()
        }
        // The back key goes through the close button's click handler, so it takes the same dismiss
        // path. Returning true stops the dialog's default back handling.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                binding.ivClose.performClick()
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })
        return dialog
    }

    /**
     * The flag is set before the ad is destroyed, so an onAdLoaded that arrives after this returns
     * early.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissed = true
        nativeAd?.destroy()
        nativeAd = null
        super.onDismiss(dialog)
    }

    /**
     * Runs after super.onStart, when the dialog window exists. It stretches the window to match
     * the parent in both width and height.
     */
    override fun onStart() {
        super.onStart()
        val attributes = dialog?.window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = attributes
    }

    companion object {
        /**
         * Packs the wallpaper, source and type into arguments so they can be read again in
         * onCreateDialog, including after the fragment is recreated.
         */
        private fun createInstance(
            wallpaper: Wallpaper?,
            source: String?,
            type: String
        ): WallpaperPreviewDialog {
            return WallpaperPreviewDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("wallpaper", wallpaper)
                    putString("source", source)
                    putString("type", type)
                }
            }
        }
        /**
         * Shows the dialog under the tag "preview_dialog" through showSafely, and returns the
         * instance so the caller can keep a reference to it.
         */
        fun show(
            fragmentManager: FragmentManager,
            wallpaper: Wallpaper,
            source: String?,
            type: String
        ): WallpaperPreviewDialog {
            return createInstance(wallpaper, source, type).apply {
                showSafely(fragmentManager, "preview_dialog")
            }
        }
    }
}
