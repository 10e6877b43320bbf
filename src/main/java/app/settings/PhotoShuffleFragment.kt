/*
 * Shows a sheet where the user picks a daily or hourly photo shuffle and applies it as the live
 * wallpaper. A tap on the apply text logs an analytics event, downloads every image URL from the
 * arguments at the same time, stores the resulting file paths and frequency as JSON under a
 * preview preference, and opens the system live-wallpaper screen for PhotoShuffleWallpaperService.
 * The activity result then clears the preview key; on success it copies the JSON to the permanent
 * key and sets shuffleApplied. onDismiss reads that flag and notifies the host. frequency,
 * shuffleSettingsJson and shuffleApplied carry state across these steps, so they only mean
 * something in that order.
 */
package app.settings

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.SetPhotoShuffleBinding
import app.prefs.Preferences
import app.viewmodel.FallbackAdViewModel
import app.viewmodel.FallbackAdViewModelFactory
import app.widget.SpinnerItemSelectListener as OnSpinnerItemSelectedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralerix.application.AppContext
import com.bralerix.model.app.PhotoShuffleEntity
import com.bralerix.shader.service.PhotoShuffleWallpaperService
import com.bralerix.widget.hide
import com.bralerix.widget.invisible
import com.bralerix.widget.show
import com.bralerix.widget.spinner.NiceSpinner
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import click.DebouncedClickListener
import event.EventParams
import base.BaseBindingDialog
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PhotoShuffleFragment : BaseBindingDialog<SetPhotoShuffleBinding>(),
    OnSpinnerItemSelectedListener {

    /**
     * onAttach picks this up only when the attaching Context implements it, so a host that does
     * not implement it is never notified.
     */
    interface ShuffleListener {
        fun onShuffleApplied()
    }

    companion object {
        const val KEY_IMAGE_URLS = "image_urls"
        const val KEY_NAME = "name"
        private const val FREQ_DAILY = 0
        private const val PARAM_FREQUENCY = "frequency"
        private const val FREQ_VALUE_DAILY = "daily"
        private const val FREQ_VALUE_HOURLY = "hourly"

        /**
         * The URL list is stored only when it has entries, so a null or empty list leaves the key
         * absent and applyShuffleSettings just closes the sheet. The name is stored even when it
         * is null.
         */
        fun newInstance(
            imageUrls: ArrayList<String>?,
            name: String?
        ): PhotoShuffleFragment {
            return PhotoShuffleFragment().apply {
                arguments = Bundle().apply {
                    if (!imageUrls.isNullOrEmpty()) {
                        putStringArrayList(KEY_IMAGE_URLS, imageUrls)
                    }
                    putString(KEY_NAME, name)
                }
            }
        }
    }

    private var listener: ShuffleListener? = null
    /**
     * Holds the spinner position, where 0 means daily and 1 means hourly. It is passed to
     * PhotoShuffleEntity and to the analytics event.
     */
    private var frequency = FREQ_DAILY
    /**
     * Set only after every image has downloaded. onShuffleSet copies it to the permanent
     * preference only when it is non-null.
     */
    private var shuffleSettingsJson: String? = null
    /**
     * Becomes true only after a RESULT_OK wallpaper result, so onDismiss notifies the listener
     * only in that case.
     */
    private var shuffleApplied = false

    private val viewModel: FallbackAdViewModel by viewModels {
        FallbackAdViewModelFactory(
            "themeNativeBanner",
            "static"
        )
    }

    /**
     * The launcher is registered in a field initializer so that registration happens before the
     * fragment is created, as the Activity Result API requires.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        onWallpaperResult(activityResult)
    }

    override fun initViews() {
        val frequencyList: MutableList<String> =
            ArrayList(
                listOf(
                    getString(R.string.daily_option),
                    getString(R.string.hourly_option)
                )
            )
        // The list order fixes the positions: daily is 0, which matches FREQ_DAILY, and hourly is
        // 1.
        binding.frequencySpinner.attachDataSource(frequencyList)
        binding.frequencySpinner.setOnSpinnerItemSelectedListener(this)
        binding.setAsWallpaperText.setOnClickListener(DebouncedClickListener { applyShuffleSettings() })
        loadAd()
    }

    private fun applyShuffleSettings() {
        // The form stays hidden behind the loading animation until the downloads end or the sheet
        // closes.
        binding.shuffleContentGroup.invisible()
        binding.progressLoading.show()
        binding.progressLoading.playAnimation()

        val eventParams = EventParams.newBuilder()
        arguments?.getString(KEY_NAME)?.let { eventParams.put(KEY_NAME, it) }
        // Every frequency other than 0 is logged as "hourly".
        eventParams.put(
            PARAM_FREQUENCY,
            if (frequency == FREQ_DAILY) FREQ_VALUE_DAILY else FREQ_VALUE_HOURLY
        )
        AnalyticsHelper.getInstance().logEventInternal(
            "wallpaper_shuffle_set",
            eventParams.build(),
            2
        )

        // With no URLs, the animation stops and the sheet closes without saving anything.
        val imageUrls = arguments?.getStringArrayList(KEY_IMAGE_URLS)
        if (!imageUrls.isNullOrEmpty()) {
            applyShuffleImages(imageUrls)
        } else {
            binding.progressLoading.cancelAnimation()
            binding.progressLoading.hide()
            dismissAllowingStateLoss()
        }
    }

    private fun applyShuffleImages(urls: List<String>) {
        // runCatching catches and drops any exception thrown in this block.
        lifecycleScope.launch {
            runCatching {
                // Falls back to the application context if the fragment is detached, so the
                // downloads still get a Context.
                val currentContext = context ?: AppContext.instance.context
                // Each URL gets its own async download. Awaiting in list order keeps the paths in
                // URL order: urls [a, b, c] give paths [fileA, fileB, fileC].
                val imageDeferreds = urls.map { url ->
                    async { WallpaperFileHelper.getFile(currentContext, url) }
                }
                val images = imageDeferreds.map { it.await() }
                binding.progressLoading.cancelAnimation()
                binding.progressLoading.hide()
                // One failed download cancels the whole shuffle, and no preference is written.
                if (images.any { it == null }) {
                    Toast.makeText(
                        activity,
                        getString(R.string.error_internet),
                        Toast.LENGTH_LONG
                    ).show()
                    dismissAllowingStateLoss()
                    return@launch
                }

                val paths = images.filterNotNull().map { it.absolutePath }
                val shuffleSettings = PhotoShuffleEntity(
                    frequency,
                    ArrayList(paths)
                )

                // The JSON is written to the preview key before the system screen opens.
                // onWallpaperResult clears that key whatever the result.
                shuffleSettingsJson = shuffleSettings.toJSONObject()
                Preferences.putString(
                    "pref_photo_shuffle_preview",
                    shuffleSettingsJson
                )

                val componentName = ComponentName(
                    AppContext.instance.context,
                    PhotoShuffleWallpaperService::class.java
                )

                // Launching ACTION_CHANGE_LIVE_WALLPAPER comes first. If the launch throws, the
                // chooser action is tried. If that also throws, only a toast is shown.
                runCatching {
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                        putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            componentName
                        )
                    }
                    launcher.launch(intent)
                }.onFailure {
                    // Fall back to the system live wallpaper chooser
                    runCatching {
                        val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).apply {
                            putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                componentName
                            )
                        }
                        launcher.launch(intent)
                    }.onFailure {
                        Toast.makeText(
                            AppContext.instance.context,
                            getString(R.string.wallpaper_set_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    private fun onWallpaperResult(activityResult: ActivityResult) {
        // Clears the preview key on every result, whether it succeeded or not.
        Preferences.putString("pref_photo_shuffle_preview", null)

        // Only RESULT_OK counts as applied. Cancelling the system screen goes to the failure
        // toast.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            AppContext.instance.context.sendBroadcast(
                Intent("android.intent.action.UPDATE_PHOTO_SHUFFLE")
            )
            onShuffleSet()
        } else {
            onWallpaperSetFailed()
        }
    }

    private fun onShuffleSet() {
        // Moves the pending settings from the preview key to the permanent key.
        shuffleSettingsJson?.let {
            Preferences.putString("pref_photo_shuffle", it)
        }
        shuffleApplied = true
        dismissAllowingStateLoss()
    }

    private fun onWallpaperSetFailed() {
        Toast.makeText(
            AppContext.instance.context,
            getString(R.string.wallpaper_set_failed),
            Toast.LENGTH_SHORT
        ).show()
        dismissAllowingStateLoss()
    }

    override fun onItemSelected(
        parent: NiceSpinner?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The modulo keeps the value at 0 or 1. With two items it equals position, so 1 gives 1.
        frequency = position % 2
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SetPhotoShuffleBinding {
        return SetPhotoShuffleBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The work is posted so it runs after the view is attached to its parent. onViewPosted
        // checks isAdded because the fragment may have been removed by then.
        view.post { onViewPosted(view) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ShuffleListener) {
            listener = context
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (shuffleApplied) {
            listener?.onShuffleApplied()
        }
    }

    private fun onViewPosted(view: View) {
        if (!isAdded) return
        makeSheetTransparent(view)
    }

    /**
     * The peek height is set to the full screen height, so the sheet opens at full height.
     * runCatching catches a failed cast or a parent that has no BottomSheetBehavior.
     */
    private fun makeSheetTransparent(view: View) {
        runCatching {
            val parent = view.parent as View
            parent.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(parent)
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
    }

    /**
     * Any error from the ad call is dropped, so the shuffle controls still work without an ad.
     */
    private fun loadAd() {
        runCatching {
            viewModel.showAd(binding.adContainer)
        }
    }
}
