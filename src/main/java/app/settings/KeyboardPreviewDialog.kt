/*
 * Full-screen dialog that previews a lighting style image, lets the user open the detail screen
 * for it, and shows a native ad beside it. show() logs an analytics event and builds the fragment
 * with arguments. onCreateDialog reads those arguments, styles the window, loads the preview with
 * Glide, wires the buttons, starts the native-ad load, and may show or preload an interstitial
 * through the view model. The dismissed flag and adHolder are shared by the ad callbacks and
 * onDismiss, so an ad that arrives late is ignored and any held ad is destroyed.
 */
package app.settings

import ads.AdManager
import ads.AnalyticsHelper
import ad.listener.AdListener
import ads.nativead.NativeAd
import ads.nativead.NativeAdConfig
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import tracker.ActivityTracker
import event.EventParams
import app.binding.FragmentKeyboardPreviewBinding
import app.prefs.RemoteConfig
import app.device.ContextUtils
import app.viewmodel.InterstitialAdViewModel
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.led.model.LightingStyle
import com.bralerix.ui.KeyboardDetailActivity
import com.wallpaper.live.hd.theme.keyboard.R
import kotlin.random.Random

class KeyboardPreviewDialog : SafeDialogFragment() {
    /**
     * Read from arguments in onCreateDialog. When it is null, the apply button only logs and
     * dismisses.
     */
    private var style: LightingStyle? = null
    /**
     * Overwritten from arguments when they exist, and a missing key then reads as false. It is
     * passed on to the detail screen.
     */
    private var vip = true
    /**
     * The native ad now shown. It is destroyed before a replacement, on failure and in onDismiss.
     */
    private var adHolder: NativeAd? = null
    private var dismissed = false
    /**
     * viewModels() scopes this interstitial view model to the dialog fragment itself.
     */
    private val viewModel: InterstitialAdViewModel by viewModels()
    companion object {
        // Style and vip travel in the arguments bundle, which onCreateDialog reads back.
        private fun newInstance(style: LightingStyle, vip: Boolean): KeyboardPreviewDialog {
            val fragment = KeyboardPreviewDialog()
            fragment.arguments = Bundle().apply {
                putParcelable("keyboard_style", style)
                putBoolean("keyboard_vip", vip)
            }
            return fragment
        }

        fun show(
            fragmentManager: FragmentManager,
            keyboardStyle: LightingStyle,
            vip: Boolean
        ): KeyboardPreviewDialog {
            // The name parameter is added only when the style has a name.
            val eventParams = EventParams.EventParamsBuilder()
                .apply { keyboardStyle.name?.let { put("name", it) } }
                .build()
            AnalyticsHelper.getInstance().logEventInternal("keyboard_preview_show", eventParams, 2)
            val dialog = newInstance(keyboardStyle, vip)
            dialog.showSafely(fragmentManager, "keyboard_preview_dialog")
            return dialog
        }
    }

    private fun loadPreviewAd(binding: FragmentKeyboardPreviewBinding) {
        val adContainer = binding.adLayout
        // If nativeLoader is null, no ad is requested and tvAdLoading stays visible.
        AdManager.initIfNeeded().nativeLoader?.loadAd(
            adContainer.context,
            "preview_native",
            object : AdListener() {
                override fun onAdFailedToLoad(slotId: String) {
                    super.onAdFailedToLoad(slotId)
                    destroyAdView(adContainer, binding)
                }

                override fun onAdLoaded(slotId: String) {
                    super.onAdLoaded(slotId)
                    // The ad arrived after dismissal, so nothing is attached.
                    if (dismissed) return

                    // Releases any ad already held before the new one fills the container.
                    adHolder?.destroy()
                    adHolder = null
                    adContainer.removeAllViews()

                    // The callback reports only the slot id, and the ad object is fetched from the
                    // loader by that id.
                    val nativeAd = AdManager.initIfNeeded().nativeLoader?.getAd(slotId)

                    binding.tvAdLoading.visibility = View.INVISIBLE
                    if (nativeAd != null) {
                        loadNativeAdView(nativeAd, adContainer)
                    } else {
                        destroyAdView(adContainer, binding)
                    }

                    // Starts another load for the same slot with no listener; this dialog never
                    // attaches its result.
                    AdManager.initIfNeeded().nativeLoader?.loadAd(adContainer.context, "preview_native", null, "left_top")
                }
            }, "left_top"
        )
    }

    private fun loadNativeAdView(nativeAd: NativeAd, nativeView: FrameLayout) {
        adHolder = nativeAd
        // Both configs share one layout and the same view ids; they differ only in the network
        // name.
        val admobConfig = NativeAdConfig.Builder(R.layout.ad_native_preview)
            .setNetwork("admob")
            .setButtonId(R.id.ad_button)
            .setIconId(R.id.ad_icon)
            .setTitleId(R.id.ad_title)
            .setDescId(R.id.ad_desc)
            .build()
        val applovinConfig = NativeAdConfig.Builder(R.layout.ad_native_preview)
            .setNetwork("applovin")
            .setButtonId(R.id.ad_button)
            .setIconId(R.id.ad_icon)
            .setTitleId(R.id.ad_title)
            .setDescId(R.id.ad_desc)
            .build()

        val configList = ArrayList<NativeAdConfig>().apply {
            add(admobConfig)
            add(applovinConfig)
        }
        AdManager.initIfNeeded().nativeLoader?.showNativeAd(
            nativeView.context,
            nativeAd,
            nativeView,
            configList
        )
        // Expects ad_button to be in the container once showNativeAd returns, then overwrites its
        // label.
        val adButton = nativeView.findViewById<AppCompatButton>(R.id.ad_button)
        adButton.text = "DOWNLOAD"

        nativeView.visibility = View.VISIBLE
    }

    /**
     * Releases the held ad and hides both the passed container and the binding's adContainer; used
     * on load failure and when the loader has no ad.
     */
    private fun destroyAdView(adContainer: FrameLayout, binding: FragmentKeyboardPreviewBinding) {
        try {
            adHolder?.destroy()
            adHolder = null
            adContainer.removeAllViews()
            adContainer.visibility = View.GONE
            binding.adContainer.visibility = View.GONE
        } catch (e: Exception) {

        }
    }

    /**
     * Logs the click, opens the detail screen only when a style is set, then dismisses in either
     * case.
     */
    private fun onPreviewClick() {
        val eventParams = EventParams.EventParamsBuilder()
            .apply { style?.name?.let { put("name", it) } }
            .build()
        AnalyticsHelper.getInstance().logEventInternal("keyboard_preview_click", eventParams, 2)

        style?.let {
            startActivity(KeyboardDetailActivity.createIntent(requireActivity(), "style", it, vip))
        }
        dismissSafely()
    }

    fun dismissSafely(){
        // Any exception from dismissAllowingStateLoss is discarded; allowing state loss lets this
        // run after the state is saved.
        runCatching{this.dismissAllowingStateLoss()}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance is dismissed at once, but a dialog is still built and returned.
        if (savedInstanceState != null) {
            dismissSafely()
        }
        val dialog = Dialog(requireContext(), R.style.PreviewDialog)
        val binding = FragmentKeyboardPreviewBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        arguments?.let {
            style = it.getParcelable("keyboard_style")
            vip = it.getBoolean("keyboard_vip")
        }

        // 沉浸式状态栏与导航栏
        dialog.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = android.graphics.Color.TRANSPARENT
            navigationBarColor = android.graphics.Color.TRANSPARENT
        }

        // ContextUtils.isDestroy decides whether the crossfade is dropped.
        val requestOptions = if (context?.let { ContextUtils.isDestroy(it) } == true) {
            GenericTransitionOptions.withNoTransition<Drawable>()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        // skipMemoryCache makes Glide decode the preview again instead of reusing a memory-cached
        // copy; the placeholder colour shows until it loads.
        Glide.with(requireContext())
            .load(style?.stylePreview)
            .skipMemoryCache(true)
            .transition(requestOptions)
            .placeholder(R.color.neon_placeholder_color)
            .into(binding.ivPreview)

        // 背景拦截点击穿透
        binding.bgView.setOnClickListener(null)
        binding.ivApply.setOnClickListener { onPreviewClick() }
        binding.ivClose.setOnClickListener { dismissSafely() }

        loadPreviewAd(binding)
        showAdByCount()
        // The back key goes through the close button, so it dismisses the same way; other keys are
        // not consumed.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                binding.ivClose.performClick()
                true
            } else {
                false
            }
        }
            return dialog
    }
     private fun showAdByCount(){
         // 0-99 随机数，小于远程配置 pre_enter_ad 时展示已加载的广告，否则只预加载
        val randomNumber = Random.nextInt(100)
        // The interstitial is shown or loaded on the tracked top activity, not on this dialog's
        // activity.
        val  activity = ActivityTracker.getTopActivity()
        // Example: with pre_enter_ad at 30, draws 0–29 show a ready ad or load one, while draws
        // 30–99 only load when none is ready. A value of 0 never shows.
        if (randomNumber < (RemoteConfig.getInstance().getString("pre_enter_ad")).toInt()) {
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

    override fun onDismiss(dialog: DialogInterface) {
        // Set before the ad is destroyed, so a later onAdLoaded returns early.
        dismissed = true
        adHolder?.destroy()
        adHolder = null
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the dialog starts.
        val lp = dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.attributes = lp
    }
}
