/*
 * A bottom-sheet dialog that applies an image as home screen wallpaper, lock screen, or both. When
 * its views are set up it asks the view model to show an ad in adContainer, and after layout it
 * sets the sheet's peek height to the screen height. A tap hides the action buttons, starts the
 * loading animation and logs an analytics event chosen from the "source" and "from" arguments. It
 * then downloads the image in lifecycleScope and applies it through WallpaperFileHelper. Success
 * dismisses the dialog and then notifies a host that implements DismissListener, while download
 * errors show a toast and dismiss.
 */
package app.settings

import ads.AnalyticsHelper
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.WallpaperSetAsBinding
import app.viewmodel.FallbackAdViewModel
import app.viewmodel.FallbackAdViewModelFactory
import base.BaseBindingDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralerix.widget.hide
import com.bralerix.widget.invisible
import com.bralerix.widget.show
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import event.EventParams

class SetWallpaperDialog : BaseBindingDialog<WallpaperSetAsBinding>(), View.OnClickListener {

    /**
     * Only the context given to onAttach is checked for this interface, so a parent fragment
     * implementing it is never notified.
     */
    interface DismissListener {
        fun onDismissed()
    }

    private var dismissListener: DismissListener? = null

    private val viewModel: FallbackAdViewModel by viewModels {
        FallbackAdViewModelFactory("themeNativeBanner", "static")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WallpaperSetAsBinding {
        return WallpaperSetAsBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        loadAd()
        // Below API 24 the group is hidden from the start. Later code shows it again only on API
        // 24 and up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.lowVersionActionsGroup.hide()
        }
    }

    override fun setListeners() {
        binding.tvSetAsWallpaper.setOnClickListener(this)
        binding.tvSetAsLockscreen.setOnClickListener(this)
        binding.tvSetAsBoth.setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DismissListener) {
            dismissListener = context
        }
    }

    private fun loadAd() {
        // Any exception from showing the ad is swallowed, so the dialog still opens without an ad.
        try {
            viewModel.showAd(binding.adContainer)
        } catch (_: Exception) {
        }
    }

    override fun onClick(v: View) {
        // Maps each button to the flag passed on to WallpaperFileHelper.setWallpaper: 1 for
        // wallpaper, 2 for lock screen, null for both.
        when (v) {
            binding.tvSetAsWallpaper -> applySetAction(1)
            binding.tvSetAsLockscreen -> applySetAction(2)
            binding.tvSetAsBoth -> applySetAction(null)
        }
    }

    private fun applySetAction(wallpaperFlag: Int?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.lowVersionActionsGroup.invisible()
            binding.tvSetAsWallpaper.invisible()
        } else {
            binding.tvSetAsWallpaper.invisible()
        }

        binding.progressbarLoading.show()
        binding.progressbarLoading.playAnimation()

        val params = EventParams.builder()
        // Any non-null flag other than 1 is labelled "screenlock". For example, flag 2 gives type
        // "screenlock".
        params.put("type", when {
            wallpaperFlag == null -> "both"
            wallpaperFlag == 1 -> "wallpaper"
            else -> "screenlock"
        })

        val source = arguments?.getString("source")
        val from = arguments?.getString("from")

        // DIY returns early, so it logs only wallpaper_diy_set and never adds c_type.
        if (from == "diy") {
            // DIY flow uses its own analytics event
            AnalyticsHelper.getInstance().logEventInternal(
                "wallpaper_diy_set",
                params.build(),
                2
            )
            arguments?.getString("image_url")?.let { url ->
                downloadAndApply(url, wallpaperFlag)
            }
            return
        }

        // For example, source "x" with from "home" adds c_type "4d" and logs
        // wallpaper_home_detail_set. No source with from "push" logs wallpaper_static_detail_set.
        if (source != null) {
            if (from == null || from == "push") {
                AnalyticsHelper.getInstance().logEventInternal(
                    "wallpaper_4dstatic_detail_set",
                    params.build(),
                    2
                )
            } else {
                params.put("c_type", "4d")
                val event = "wallpaper_${from}_detail_set"
                AnalyticsHelper.getInstance().logEventInternal(event, params.build(), 2)
            }
        } else if (from != null && from != "push") {
            params.put("c_type", "static")
            val event = "wallpaper_${from}_detail_set"
            AnalyticsHelper.getInstance().logEventInternal(event, params.build(), 2)
        } else {
            AnalyticsHelper.getInstance().logEventInternal(
                "wallpaper_static_detail_set",
                params.build(),
                2
            )
        }

        // Without an image_url argument nothing is downloaded, and the progress views stay as set
        // above.
        arguments?.getString("image_url")?.let { url ->
            downloadAndApply(url, wallpaperFlag)
        }
    }

    private fun downloadAndApply(imageUrl: String, wallpaperFlag: Int?) {
        lifecycleScope.launch {
            try {
                // A null context yields a null file and takes the error-toast path. The progress
                // views are reset before the null check, so both outcomes restore
                // tvSetAsWallpaper.
                val file = context?.let { WallpaperFileHelper.getFile(it, imageUrl) }
                binding.progressbarLoading.cancelAnimation()
                binding.progressbarLoading.hide()
                binding.tvSetAsWallpaper.show()
                if (file == null) {
                    Toast.makeText(activity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    dismissAllowingStateLoss()
                } else {
                    val ctx = requireContext().applicationContext
                    if (WallpaperFileHelper.setWallpaper(ctx, file, wallpaperFlag)) {
                        notifyAndDismiss()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.lowVersionActionsGroup.show()
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                Toast.makeText(activity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun notifyAndDismiss() {
        // The dialog is dismissed before the listener is called.
        dismissAllowingStateLoss()
        dismissListener?.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the work until the view is attached to the sheet container. isAdded skips
        // it if the dialog was removed in the meantime.
        view.post {
            if (isAdded) {
                expandBottomSheet(view)
            }
        }
    }

    private fun expandBottomSheet(view: View) {
        try {
            // If the parent is not a bottom sheet with a BottomSheetBehavior, the exception is
            // swallowed and the default height stays.
            val bottomSheet = view.parent as View
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            BottomSheetBehavior.from<View>(bottomSheet).peekHeight =
                Resources.getSystem().displayMetrics.heightPixels
        } catch (_: Exception) {
        }
    }

    companion object {
        fun newInstance(imageUrl: String?, source: String?, from: String?): SetWallpaperDialog {
            val dialog = SetWallpaperDialog()
            // A null imageUrl stores no arguments at all, so source and from are dropped too. A
            // tap then logs wallpaper_static_detail_set and downloads nothing.
            if (imageUrl != null) {
                val args = Bundle()
                args.putString("image_url", imageUrl)
                args.putString("source", source)
                args.putString("from", from)
                dialog.arguments = args
            }
            return dialog
        }
    }
}
