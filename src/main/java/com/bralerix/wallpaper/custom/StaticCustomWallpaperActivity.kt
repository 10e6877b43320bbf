/*
 * Hosts an editor that lays text layers over a chosen image and saves the result as a wallpaper.
 * The image file comes in the launching intent. Glide draws it behind binding.customWallpaperView,
 * and it also seeds CustomWallpaperViewModel. The custom view reports tool taps, layer selection
 * and updates, and text size changes back through the listener interfaces this class implements.
 * Three lazily inflated panels (font grid, color bar, style controls) sit under the bottom bar,
 * and applyTab shows one at a time. Saving captures a bitmap and hands it to the view model; the
 * path it emits starts DiyWallpaperSaveActivity, whose OK result finishes this screen.
 */
package com.bralerix.wallpaper.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindActivity
import click.DebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.bralerix.ui.GridSpaceDecoration
import com.bralerix.wallpaper.custom.view.ColorBar
import com.bralerix.widget.KeyBoardApplyEditText
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AccountManager
import ads.AnalyticsHelper
import app.binding.ColorBarBinding
import app.binding.ProgressRecyclerBinding
import app.binding.StaticCustomWallpaperBinding
import app.binding.TextStyleBinding
import adapter.FontListAdapter
import callback.FontSelectionListener
import java.io.File
import java.util.Locale
import app.viewmodel.InterstitialAdViewModel
import app.customize.viewmodel.FontListViewModel
import app.customize.viewmodel.FontListViewModelFactory
import ui.ToastHelper
import event.EventParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.DimenUtils
import language.LanguageManager
import config.AdConfig
import si.KeyboardLayoutListener
import si.TextLayerListener
import si.TextSizeListener
import si.ToolListener
import ti.TextLayer
import ti.TextStyle
import ui.CustomWallpaperViewModel
import ui.CustomWallpaperViewModelFactory

/**
 * Implements the listener interfaces so the custom view and FontListAdapter can call back into it.
 * setupViews registers this activity on the view three times, and setupRecyclerView passes it into
 * the adapter.
 */
class StaticCustomWallpaperActivity :
    BaseBindActivity<StaticCustomWallpaperBinding>(),
    ToolListener,
    TextLayerListener,
    FontSelectionListener,
    TextSizeListener,
    KeyboardLayoutListener {

    // ==================== Properties ====================

    private val interstitialAdViewModel: InterstitialAdViewModel by viewModels()
    /**
     * Scoped to this activity, with "wallpaper" passed to the factory as is. Its LiveData
     * (themeFonts, fonts, selectedIndex, applyResult, progress, failed) is observed in
     * observeViewModels.
     */
    private val fontListViewModel: FontListViewModel by viewModels {
        FontListViewModelFactory("wallpaper")
    }
    @Suppress("DEPRECATION")
    private val diyViewModel: CustomWallpaperViewModel by viewModels {
        // Created lazily on first access, which is observeViewModels during onCreate. The cast
        // throws if the intent has no EXTRA_IMAGE_FILE, so the activity must be started through
        // createIntent.
        CustomWallpaperViewModelFactory(
            intent.getSerializableExtra(EXTRA_IMAGE_FILE) as File
        )
    }

    /**
     * Six dp in pixels, read once at construction from the application context. Each
     * expandTouchArea call uses it for all four sides.
     */
    private val padding = DimenUtils.dpToPx(AppContext.getInstance().context, 6f)

    private var textWatcher: TextWatcher? = null
    /**
     * The selected bottom tab. SaveResult values serve as tab ids here: applyTab maps Finished to
     * the font panel, Idle to the color panel and Running to the style panel.
     */
    private var currentTab: SaveResult = SaveResult.Finished
    /**
     * Lets the pageLoaded observer call loadFonts once per cycle. Each save sets it back to true,
     * so the next not-loaded signal triggers it again.
     */
    private var firstLoad = true
    /**
     * Blocks a second save while one is in progress. The save click sets it, and only the
     * savedWallpaperPath observer clears it.
     */
    private var saving = false

    // Panel views
    private var fontRecyclerView: RecyclerView? = null
    /**
     * Kept so setupRecyclerView can remove the previous decoration before adding one, so spacing
     * is never applied twice.
     */
    private var fontItemDecoration: RecyclerView.ItemDecoration? = null
    private var fontLoadingView: LottieAnimationView? = null
    /**
     * Null until the text panel stub is inflated and setupRecyclerView runs. Before that, the font
     * observers' ?. calls drop whatever they receive.
     */
    private var fontAdapter: FontListAdapter? = null
    private var inputPanelView: View? = null
    private var colorPanelView: View? = null
    private var colorBar: ColorBar? = null
    private var stylePanelView: View? = null
    private var sizeSeekBar: SeekBar? = null
    private var blendSeekBar: SeekBar? = null
    private var boldButton: View? = null
    private var underlineButton: View? = null
    private var deleteButton: View? = null
    private var italicsButton: View? = null

    /**
     * Fetched lazily by onTextLayerSelected or isFontSupported, whichever runs first. hideEditor
     * only reaches the keyboard once one of them has set it.
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Registered at construction, since the Activity Result API requires registration before the
     * activity starts. The callback gets DiyWallpaperSaveActivity's result and passes it to
     * onSaveResult.
     */
    private val saveResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSaveResult(result)
    }

    // ==================== Lifecycle ====================

    override fun getPageName() = "StaticCustomWallpaper"

    override fun inflateBinding(): StaticCustomWallpaperBinding =
        StaticCustomWallpaperBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13 and later, an instance recreated from saved state is finished. The rest of
        // onCreate still runs for that instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && savedInstanceState != null) {
            finish()
        }
        setupViews()
        // Runs after setupViews, so the style panel views already exist when the first LiveData
        // values arrive.
        observeViewModels()
        if (!AdConfig.isAdFree()) {
            // The interstitial is only loaded here; loadFonts shows it later, once the page
            // reports not loaded.
            interstitialAdViewModel.loadAd(this)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.customWallpaperView.resumeView()
    }

    override fun setupStatusBar() {
        super.setupStatusBar()
        // Hides both status and navigation bars. This is reapplied on every focus gain and again
        // in hideEditor.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) setupStatusBar()
        super.onWindowFocusChanged(hasFocus)
    }

    // ==================== Initialization ====================

    private fun setupViews() {
        // The same extra the diyViewModel factory reads. A missing or non-File value throws here.
        @Suppress("DEPRECATION")
        val imageFile = intent.getSerializableExtra(EXTRA_IMAGE_FILE) as File
        // centerCrop fills the backdrop ImageView, and dontAnimate skips Glide's transition.
        Glide.with(this).load(imageFile).centerCrop().dontAnimate().into(binding.ivCustomWallpaper)

        // Registers this activity on the custom view for three kinds of callbacks, which arrive in
        // the override methods further down.
        binding.customWallpaperView.setWallpaperClickListener(this)
        binding.customWallpaperView.setActiveLayerChangedListener(this)
        binding.customWallpaperView.setTextSizeListener(this)

        // The back arrow takes the same confirm() path as the system back key, so the view model
        // decides whether the exit dialog appears.
        binding.ivCustomWallpaperBack.setOnClickListener { view ->
            onSaveClick(view)
        }
        binding.tvCustomWallpaperSave.expandTouchArea(padding, padding, padding, padding)
        binding.tvCustomWallpaperReset.expandTouchArea(padding, padding, padding, padding)

        // Text style panel (ViewStub)
        if (stylePanelView == null) {
            // The stub is inflated only once. bind maps the inflated root onto TextStyleBinding,
            // and the panel stays INVISIBLE until applyTab selects Running.
            val styleBinding = TextStyleBinding.bind(binding.viewStubSize.inflate())
            stylePanelView = styleBinding.root
            stylePanelView?.visibility = View.INVISIBLE
            sizeSeekBar = styleBinding.sizeSeekBar
            blendSeekBar = styleBinding.blendSeekBar
            boldButton = styleBinding.ivTextBold
            underlineButton = styleBinding.ivTextUnderline
            deleteButton = styleBinding.ivTextDelete
            italicsButton = styleBinding.ivTextItalics

            // Each toggle flips its button's selected state and pushes the new value to the active
            // layer. isSelected is the only record of the state here, and onTextLayerSelected and
            // onTextLayerUpdated overwrite it from the layer's style.
            boldButton?.setOnClickListener(DebouncedClickListener {
                val value = !(boldButton?.isSelected ?: false)
                binding.customWallpaperView.setTextBold(value)
                boldButton?.isSelected = value
            })
            underlineButton?.setOnClickListener(DebouncedClickListener {
                val value = !(underlineButton?.isSelected ?: false)
                binding.customWallpaperView.setTextUnderLine(value)
                underlineButton?.isSelected = value
            })
            deleteButton?.setOnClickListener(DebouncedClickListener {
                val value = !(deleteButton?.isSelected ?: false)
                binding.customWallpaperView.setTextDelete(value)
                deleteButton?.isSelected = value
            })
            italicsButton?.setOnClickListener(DebouncedClickListener {
                val value = !(italicsButton?.isSelected ?: false)
                binding.customWallpaperView.setItalics(value)
                italicsButton?.isSelected = value
            })
            // Each style button gets 6 dp extra on every side, applied through its parent's
            // TouchDelegate.
            italicsButton?.expandTouchArea(padding, padding, padding, padding)
            boldButton?.expandTouchArea(padding, padding, padding, padding)
            deleteButton?.expandTouchArea(padding, padding, padding, padding)
            underlineButton?.expandTouchArea(padding, padding, padding, padding)

            // setOnClickListener makes the view clickable even with a null listener. Taps on empty
            // parts of the panel are therefore consumed instead of reaching the wallpaper view
            // behind it.
            stylePanelView?.setOnClickListener(null)
            blendSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // The let runs only when seekBar is non-null, and the value sent is the callback's
                // progress. This also fires on programmatic changes, so assigning
                // blendSeekBar.progress elsewhere pushes the blend to the layer too.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    seekBar?.progress?.let {
                        binding.customWallpaperView.setTextBlend(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            sizeSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    seekBar?.progress?.let {
                        // Converts progress to a text size through progressToSize, for example 50
                        // to 66. Programmatic sets, such as in onTextSizeChanged, also land here
                        // and send the size back to the view.
                        binding.customWallpaperView.setTextSize(progressToSize(progress))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }

        // Save button
        binding.tvCustomWallpaperSave.setOnClickListener(DebouncedClickListener {
            // Runs on the main thread because captureBitmap reads the view. The saving check
            // happens inside the coroutine, so a second queued launch sees the flag the first one
            // set and returns.
            lifecycleScope.launch(Dispatchers.Main) {
                if (saving) return@launch
                saving = true

                val bitmap = binding.customWallpaperView.captureBitmap()
                val params = EventParams.builder()
                // name is logged only when it is non-empty, and type whenever it is present. The
                // trailing 2 is passed to logEventInternal as is.
                val name = intent.getStringExtra(EXTRA_WALLPAPER_NAME)
                if (!name.isNullOrEmpty()) {
                    params.put("name", name)
                }
                intent.getStringExtra(EXTRA_WALLPAPER_TYPE)?.let { type ->
                    params.put("type", type)
                }
                AnalyticsHelper.getInstance()
                    .logEventInternal("wallpaper_diy_save", params.build(), 2)
                // Re-arms the pageLoaded check, so the next not-loaded signal after this save
                // calls loadFonts again.
                firstLoad = true
                // The view model turns this bitmap into savedWallpaperPath. That observer clears
                // saving and launches the save screen.
                diyViewModel.updateBitmap(bitmap)
            }
        })

        // Full screen button
        binding.diyFullScreen.setOnClickListener(DebouncedClickListener {
            // Entering full screen hides every tool; onToolSelected shows them again when the
            // wallpaper view reports a tap with every bar hidden.
            if (binding.diyFullScreen.visibility == View.VISIBLE) {
                binding.customWallpaperView.enterFullScreen()
                setToolsVisibility(false)
            } else {
                setToolsVisibility(true)
            }
        })

        // Text function button
        binding.ivCustomWallpaperFunction.setOnClickListener(DebouncedClickListener {
            // Starts a fresh text layer. Layers are reset and the controls return to their
            // defaults: font 0, blend 0, size progress 5 (about 17.4 via progressToSize) and the
            // default color. The placeholder diy_text_modify is then set as text.
            binding.customWallpaperView.resetLayers()
            currentTab = SaveResult.Finished

            // Index 0 is selected only when the adapter already holds fonts; before the panel
            // exists, fontAdapter is null and this is skipped.
            fontAdapter?.let { adapter ->
                if (adapter.itemCount > 0) {
                    fontListViewModel.setSelectedIndex(0)
                }
            }
            blendSeekBar?.progress = 0
            sizeSeekBar?.progress = 5
            // colorBar stays null until the color tab has been opened once, so this line has no
            // effect before then.
            colorBar?.setColor(Color.parseColor("#FF55F14D"))
            binding.customWallpaperView.setText(
                resources.getString(R.string.diy_text_modify),
                this
            )

            AnalyticsHelper.getInstance().logEvent("wallpaper_diy_text_click", 2)
            setEditorVisibility(true)

            // The first tap inflates the font panel. stopLoadingAnimation then starts the spinner
            // and requests fonts, and setupRecyclerView attaches the grid. The themeFonts observer
            // hides the spinner when results arrive.
            if (inputPanelView == null) {
                val rvBinding = ProgressRecyclerBinding.bind(binding.viewStubText.inflate())
                inputPanelView = rvBinding.root
                inputPanelView?.setOnClickListener(null)
                fontRecyclerView = rvBinding.recyclerView
                fontLoadingView = rvBinding.progress
                stopLoadingAnimation()
                setupRecyclerView()
            }
        })

        // Reset all button
        binding.tvCustomWallpaperReset.setOnClickListener(DebouncedClickListener {
            AnalyticsHelper.getInstance().logEvent("wallpaper_diy_reset", 2)
            showResetDialog()
        })

        // Style picker
        binding.ivDiyText.setOnClickListener(DebouncedClickListener {
            applyTab(SaveResult.Finished)
        })
        binding.ivDiyColor.setOnClickListener(DebouncedClickListener {
            // The color stub is inflated on the first tap. From then on, every color change on the
            // bar goes straight to the active text layer.
            if (colorPanelView == null) {
                val colorBinding = ColorBarBinding.bind(binding.viewStubColor.inflate())
                colorPanelView = colorBinding.root
                colorBar = colorBinding.colorBar
                colorPanelView?.setOnClickListener(null)
                colorBar?.setOnColorChangeListener(object : ColorBar.OnColorChangeListener {
                    override fun onColorChanged(color: Int) {
                        binding.customWallpaperView.setTextColor(color)
                    }
                })
            }
            // Idle is the tab value that shows the color panel in applyTab.
            applyTab(SaveResult.Idle)
        })
        binding.ivDiySize.setOnClickListener(DebouncedClickListener {
            applyTab(SaveResult.Running)
        })
        binding.ivSure.setOnClickListener(DebouncedClickListener {
            hideEditor()
        })
    }

    // Enlarges the touch area of this view through its parent's TouchDelegate
    private fun View.expandTouchArea(top: Int, bottom: Int, left: Int, right: Int) {
        // The cast requires the view to be attached to a parent that is a View.
        val parentView = parent as View
        // Posting defers measurement until after layout, so getHitRect returns real bounds
        // relative to the parent. For example, a 40×40 rect at (100,100) with 6 px insets becomes
        // 52×52 starting at (94,94). Assigning touchDelegate replaces any delegate the parent
        // already had.
        parentView.post {
            val rect = Rect()
            getHitRect(rect)
            rect.top -= top
            rect.bottom += bottom
            rect.left -= left
            rect.right += right
            parentView.touchDelegate = TouchDelegate(rect, this)
        }
    }

    private fun onSaveClick(view: View) {
        // confirm() lets the view model decide whether to emit exitDialog, which shows the
        // stay-or-exit dialog.
        diyViewModel.confirm()
    }

    private fun onSaveResult(result: ActivityResult) {
        // Only RESULT_OK is passed on and closes this editor. A cancelled save screen leaves the
        // editor open for further changes.
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // ==================== ViewModel Observations ====================

    fun observeViewModels() {
        // true shows the exit dialog, and false dismisses whatever dialog the base class is
        // holding.
        diyViewModel.exitDialog.observe(this) { show ->
            if (show) showExitDialog() else dismissDialog()
        }
        // Reacts only to a not-loaded signal while firstLoad is set. loadFonts then shows the
        // interstitial, once per save cycle.
        diyViewModel.pageLoaded.observe(this) { loaded ->
            if (!loaded && firstLoad) {
                firstLoad = false
                loadFonts()
            }
        }
        // The save screen is launched only when a type extra exists. saving is cleared either way,
        // so the save button works again.
        diyViewModel.savedWallpaperPath.observe(this) { path ->
            val name = intent.getStringExtra(EXTRA_WALLPAPER_NAME)
            val type = intent.getStringExtra(EXTRA_WALLPAPER_TYPE)
            if (type != null) {
                saveResultLauncher.launch(
                    DiyWallpaperSaveActivity.createIntent(this, path, name, type)
                )
            }
            saving = false
        }
        // Theme fonts go to the front of the list and end the loading animation. Null or empty
        // lists are ignored, and the spinner keeps playing.
        fontListViewModel.themeFonts.observe(this) { fonts ->
            if (!fonts.isNullOrEmpty()) {
                fontLoadingView?.cancelAnimation()
                fontLoadingView?.visibility = View.GONE
                fontRecyclerView?.visibility = View.VISIBLE
                fontAdapter?.prependFonts(fonts)
            }
        }
        // Regular fonts are appended after whatever theme fonts were prepended. Empty results
        // change nothing.
        fontListViewModel.fonts.observe(this) { fonts ->
            if (!fonts.isNullOrEmpty()) {
                fontAdapter?.appendFonts(fonts)
            }
        }
        // Keeps the view's font position and the adapter's highlighted row on the same index.
        fontListViewModel.selectedIndex.observe(this) { index ->
            binding.customWallpaperView.setTextPosition(index)
            fontAdapter?.setSelectedPosition(index)
        }
        // The typeface produced by selectFont is applied to the active text layer.
        fontListViewModel.applyResult.observe(this) { typeface ->
            binding.customWallpaperView.setTypeface(typeface)
        }
        // Redraws only the row at the emitted position rather than the whole list.
        fontListViewModel.progress.observe(this) { position ->
            fontAdapter?.refreshItem(position)
        }
        // A true value shows the download_failed toast using the application context.
        fontListViewModel.failed.observe(this) { show ->
            if (show) {
                Toast
                    .makeText(
                        AppContext.getInstance().context,
                        R.string.download_failed,
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }
    }

    // ==================== Tab Management ====================

    private fun applyTab(tab: SaveResult) {
        // Records the tab, marks one label selected and shows exactly one of the three panels.
        // Panels not yet inflated are skipped by the ?. calls.
        currentTab = tab
        when (tab) {
            is SaveResult.Finished -> {
                binding.tvDiyText.isSelected = true
                binding.tvDiyColor.isSelected = false
                binding.tvDiySize.isSelected = false
                inputPanelView?.visibility = View.VISIBLE
                colorPanelView?.visibility = View.INVISIBLE
                stylePanelView?.visibility = View.INVISIBLE
            }

            is SaveResult.Idle -> {
                binding.tvDiyText.isSelected = false
                binding.tvDiyColor.isSelected = true
                binding.tvDiySize.isSelected = false
                inputPanelView?.visibility = View.INVISIBLE
                colorPanelView?.visibility = View.VISIBLE
                stylePanelView?.visibility = View.INVISIBLE
            }

            is SaveResult.Running -> {
                binding.tvDiyText.isSelected = false
                binding.tvDiyColor.isSelected = false
                binding.tvDiySize.isSelected = true
                inputPanelView?.visibility = View.INVISIBLE
                colorPanelView?.visibility = View.INVISIBLE
                stylePanelView?.visibility = View.VISIBLE
            }
        }
    }

    // ==================== Helper Methods ====================

    override fun onTextSizeChanged(size: Float) {
        // Moves the slider to match a size changed inside the view. Because setting progress fires
        // the size listener, the view then receives progressToSize of the truncated progress. For
        // example, 66 gives 50, which maps back to 66.
        sizeSeekBar?.progress = sizeToProgress(size)
    }

    /**
     * Linear map of progress 0 to 100 onto sizes 12 to 120: size = progress × 108 / 100 + 12. So 0
     * gives 12, 50 gives 66 and 100 gives 120.
     */
    fun progressToSize(progress: Int): Float = (progress.toFloat() - 0f) * 108f / 100f + 12f

    /**
     * Inverse of progressToSize, truncated toward zero. For example, 66 gives 50, and anything
     * above 119 gives 100 directly. A size below 12 gives a negative value, which SeekBar clamps
     * to its minimum.
     */
    fun sizeToProgress(size: Float): Int =
        if (size > 119f) 100 else ((size - 12f) * 100f / 108f + 0f).toInt()

    /**
     * Toggles the top and bottom masks, back, reset, save, full screen and text function buttons
     * together. INVISIBLE keeps their layout space, so nothing shifts.
     */
    private fun setToolsVisibility(visible: Boolean) {
        if (visible) {
            binding.topBarMask.visibility = View.VISIBLE
            binding.ivCustomWallpaperBack.visibility = View.VISIBLE
            binding.tvCustomWallpaperReset.visibility = View.VISIBLE
            binding.bottomBarMask.visibility = View.VISIBLE
            binding.tvCustomWallpaperSave.visibility = View.VISIBLE
            binding.diyFullScreen.visibility = View.VISIBLE
            binding.ivCustomWallpaperFunction.visibility = View.VISIBLE
        } else {
            binding.topBarMask.visibility = View.INVISIBLE
            binding.ivCustomWallpaperBack.visibility = View.INVISIBLE
            binding.tvCustomWallpaperReset.visibility = View.INVISIBLE
            binding.bottomBarMask.visibility = View.INVISIBLE
            binding.tvCustomWallpaperSave.visibility = View.INVISIBLE
            binding.diyFullScreen.visibility = View.INVISIBLE
            binding.ivCustomWallpaperFunction.visibility = View.INVISIBLE
        }
    }

    // ==================== Font Panel ====================

    private fun setupRecyclerView() {
        // Five columns. GridSpaceDecoration gets 5 dp and 4 dp spacings in pixels, plus
        // setTopSpacing of 10 dp with a count of 5, matching the span count.
        val layoutManager = GridLayoutManager(this, 5)
        fontRecyclerView?.layoutManager = layoutManager

        // Reuses a stored decoration when present and builds a new one only on the first call.
        val decoration = fontItemDecoration ?: run {
            val bottomSpace = DimenUtils.dpToPx(this, 5f)
            val topSpace = DimenUtils.dpToPx(this, 4f)
            GridSpaceDecoration(
                bottomSpace, bottomSpace, topSpace, topSpace
            ).apply {
                setTopSpacing(DimenUtils.dpToPx(this@StaticCustomWallpaperActivity, 10f), 5)
            }
        }
        fontItemDecoration?.let { oldDecoration ->
            fontRecyclerView?.removeItemDecoration(oldDecoration)
        }
        fontItemDecoration = decoration
        fontRecyclerView?.addItemDecoration(decoration)

        // The adapter reports taps through onFontSelected. It starts empty and is filled by the
        // themeFonts and fonts observers.
        fontAdapter = FontListAdapter(this)
        fontRecyclerView?.adapter = fontAdapter
    }

    private fun loadFonts() {
        // Shows the interstitial loaded in onCreate. The font list itself is requested by
        // stopLoadingAnimation.
        interstitialAdViewModel.showAd(this)
    }

    override fun onFontSelected(fontInfo: FontInfo, position: Int, selected: Boolean) {
        // A font is applied only when isFontSupported accepts the current locale. Otherwise a
        // toast appears and the selection stays unchanged.
        if (isFontSupported(this)) {
            fontAdapter?.setSelectedPosition(position)
            fontListViewModel.selectFont(fontInfo, position)
        } else {
            ToastHelper.show(this, resources.getString(R.string.diy_font_not_support))
        }
    }

    // ==================== Text Editing ====================

    override fun onTextLayerSelected(layer: TextStyle?) {
        // Only text layers open the editor; any other active layer, or none, ends here with
        // nothing changed.
        val activeLayer = binding.customWallpaperView.activeLayer
        if (activeLayer == null || activeLayer !is TextLayer) return

        // If the bottom panel is showing, the open tab is kept; otherwise the view is given
        // Finished.
        if (binding.bottomFunction.visibility == View.VISIBLE) {
            binding.customWallpaperView.setTab(currentTab)
        } else {
            binding.customWallpaperView.setTab(SaveResult.Finished)
        }

        // Swaps the bottom panels and save controls for the text input overlay: background strip,
        // edit field and confirm button.
        setEditorVisibility(false)
        binding.viewBackground.visibility = View.VISIBLE
        binding.etDiy.visibility = View.VISIBLE
        binding.ivSure.visibility = View.VISIBLE
        binding.ivCustomWallpaperFunction.visibility = View.INVISIBLE
        binding.tvCustomWallpaperSave.visibility = View.INVISIBLE
        binding.diyFullScreen.visibility = View.INVISIBLE
        binding.bottomBarMask.visibility = View.INVISIBLE

        layer?.let { style ->
            binding.customWallpaperView.setTextColor(style.color)
            binding.customWallpaperView.setTypeface(style.typeface)
            binding.customWallpaperView.setTextSize(style.size)
            // The placeholder text never appears in the edit field. The layer's text is cleared
            // instead, so typing starts from blank; otherwise the caret goes to the end.
            if (!style.text.equals(resources.getString(R.string.diy_text_modify))) {
                binding.etDiy.setText(style.text)
                binding.etDiy.setText(style.text)
                binding.etDiy.setSelection(style.text?.length ?: 0)
            } else {
                binding.customWallpaperView.updateText("")
                binding.etDiy.setText("")
            }
            // These control updates fire their own listeners, for example sizeSeekBar calling
            // setTextSize, so the layer receives each value a second time.
            fontListViewModel.setSelectedIndex(style.position)
            sizeSeekBar?.progress = sizeToProgress(style.size)
            blendSeekBar?.progress = style.blend
            colorBar?.setColor(style.color)
            boldButton?.isSelected = style.bold
            deleteButton?.isSelected = style.delete
            underlineButton?.isSelected = style.underline
            italicsButton?.isSelected = style.italics
            binding.customWallpaperView.setTextUnderLine(style.underline)
            binding.customWallpaperView.setTextBold(style.bold)
            binding.customWallpaperView.setTextDelete(style.delete)
            binding.customWallpaperView.setItalics(style.italics)
            binding.customWallpaperView.setTextBlend(style.blend)
        }

        // On each keystroke, if the locale is unsupported and a custom typeface is set, the font
        // resets to index 0 with a null typeface and a toast. Then the layer text follows the
        // field.
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isFontSupported(this@StaticCustomWallpaperActivity) &&
                    binding.customWallpaperView.typeface != null
                ) {
                    fontListViewModel.setSelectedIndex(0)
                    binding.customWallpaperView.setTypeface(null)
                    ToastHelper.show(
                        this@StaticCustomWallpaperActivity,
                        resources.getString(R.string.diy_font_not_support)
                    )
                }
                binding.customWallpaperView.updateText(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        if (inputMethodManager == null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            inputMethodManager = getSystemService("input_method") as InputMethodManager
        }
        // Focus comes first so showSoftInput has a focused target. Any exception from the request
        // is swallowed.
        binding.etDiy.requestFocus()
        try {
            inputMethodManager?.showSoftInput(binding.etDiy, InputMethodManager.SHOW_IMPLICIT)
        } catch (ignored: Exception) {
        }

        // Returning false leaves the IME's own handling of the action in place after hideEditor
        // runs.
        binding.etDiy.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideEditor()
            }
            false
        }
        // The back key, delivered through KeyBoardApplyEditText's callback, closes the editor the
        // same way Done does.
        binding.etDiy.setOnBackListener(object : KeyBoardApplyEditText.OnBackListener {
            override fun onBack() {
                hideEditor()
            }
        })
        binding.etDiy.addTextChangedListener(textWatcher)

        if (inputMethodManager == null) {
            inputMethodManager = getSystemService("input_method") as InputMethodManager
        }
        try {
            inputMethodManager?.showSoftInput(binding.etDiy, InputMethodManager.SHOW_IMPLICIT)
        } catch (ignored: Exception) {
        }

        // Captured only by this listener, so constraints are re-applied only when the keyboard
        // state actually changes rather than on every layout pass.
        var keyboardVisible = false
        binding.etDiy.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight = binding.root.height
            // The screen part below the visible frame is taken as keyboard height. For example,
            // with a root height of 2000 and r.bottom of 1200, the result is 800. That exceeds 15%
            // (300), so the keyboard counts as shown.
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) {
                if (keyboardVisible) return@addOnGlobalLayoutListener
                keyboardVisible = true
                val keyboardConstraintSet = ConstraintSet()
                keyboardConstraintSet.clone(binding.root)
                // Lifts viewBackground's bottom above the keyboard by keypadHeight pixels. The
                // else branch restores a margin of 0 when the keyboard closes.
                keyboardConstraintSet.connect(
                    binding.viewBackground.id, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, keypadHeight
                )
                keyboardConstraintSet.applyTo(binding.root)
            } else {
                if (!keyboardVisible) return@addOnGlobalLayoutListener
                keyboardVisible = false
                val editorConstraintSet = ConstraintSet()
                editorConstraintSet.clone(binding.root)
                editorConstraintSet.connect(
                    binding.viewBackground.id, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
                )
                editorConstraintSet.applyTo(binding.root)
            }
        }
    }

    private fun hideEditor() {
        try {
            // Closes the keyboard and input overlay, then brings back the bottom panel with the
            // font panel visible. Any exception stops the remaining steps silently.
            inputMethodManager?.hideSoftInputFromWindow(binding.etDiy.windowToken, 0)
            binding.viewBackground.visibility = View.INVISIBLE
            binding.etDiy.visibility = View.INVISIBLE
            binding.ivSure.visibility = View.INVISIBLE
            setEditorVisibility(true)
            // Hides the system bars again, the same call onWindowFocusChanged makes.
            setupStatusBar()
            inputPanelView?.visibility = View.VISIBLE
        } catch (ignored: Exception) {
        }
    }

    /**
     * Performs the same sync as onTextLayerSelected without opening the editor. The edit field is
     * rewritten only while it is visible.
     */
    override fun onTextLayerUpdated(layer: TextStyle?) {
        layer?.let { style ->
            binding.customWallpaperView.setTextColor(style.color)
            binding.customWallpaperView.setTypeface(style.typeface)
            binding.customWallpaperView.setTextSize(style.size)
            if (binding.etDiy.visibility == View.VISIBLE) {
                if (!style.text.equals(resources.getString(R.string.diy_text_modify))) {
                    binding.etDiy.setText(style.text)
                    binding.etDiy.setText(style.text)
                    binding.etDiy.setSelection(style.text?.length ?: 0)
                } else {
                    binding.customWallpaperView.updateText("")
                    binding.etDiy.setText("")
                }
            }
            fontListViewModel.setSelectedIndex(style.position)
            sizeSeekBar?.progress = sizeToProgress(style.size)
            blendSeekBar?.progress = style.blend
            colorBar?.setColor(style.color)
            boldButton?.isSelected = style.bold
            deleteButton?.isSelected = style.delete
            underlineButton?.isSelected = style.underline
            italicsButton?.isSelected = style.italics
            binding.customWallpaperView.setTextBlend(style.blend)
            binding.customWallpaperView.setTextUnderLine(style.underline)
            binding.customWallpaperView.setTextBold(style.bold)
            binding.customWallpaperView.setTextDelete(style.delete)
            binding.customWallpaperView.setItalics(style.italics)
        }
    }

    /**
     * Branches on the tool code the view sends. Codes other than 1 to 4 do nothing.
     */
    override fun onToolSelected(tool: Int) {
        when (tool) {
            1 -> {
                // Code 1 brings back the tools when the top mask shows they are hidden.
                if (binding.topBarMask.visibility == View.INVISIBLE) {
                    setToolsVisibility(true)
                }
                if (binding.etDiy.visibility == View.VISIBLE) {
                }
            }

            2 -> {
                // Checked in order, and the first match wins. An open editor closes back to the
                // tools. An open bottom panel closes. Fully hidden tools reappear. Otherwise, with
                // the bottom mask showing or the panel hidden, the tools hide.
                when {
                    binding.etDiy.visibility == View.VISIBLE -> {
                        hideEditor()
                        setEditorVisibility(false)
                        setToolsVisibility(true)
                    }

                    binding.bottomFunction.visibility == View.VISIBLE -> {
                        setEditorVisibility(false)
                        setToolsVisibility(true)
                    }

                    binding.bottomFunction.visibility == View.INVISIBLE &&
                        binding.topBarMask.visibility == View.INVISIBLE -> {
                        setToolsVisibility(true)
                    }

                    binding.bottomBarMask.visibility == View.VISIBLE ||
                        binding.bottomFunction.visibility == View.INVISIBLE -> {
                        setToolsVisibility(false)
                    }
                }
            }

            3 -> {
                // Code 3 closes the editor if it is open, then always hides the panels and shows
                // the tools.
                if (binding.etDiy.visibility == View.VISIBLE) {
                    hideEditor()
                }
                setEditorVisibility(false)
                setToolsVisibility(true)
            }

            4 -> {
                // Code 4 closes only the editor when it is open. Otherwise the view cancels
                // editing and the bottom panel hides.
                if (binding.etDiy.visibility == View.VISIBLE) {
                    hideEditor()
                } else {
                    binding.customWallpaperView.cancelEditing()
                    setEditorVisibility(false)
                    setToolsVisibility(true)
                }
            }
        }
    }

    /**
     * Showing restores the tab the view remembers, or Finished when it has none. Hiding clears the
     * bar and all three panels.
     */
    private fun setEditorVisibility(visible: Boolean) {
        if (visible) {
            binding.bottomFunction.visibility = View.VISIBLE
            binding.customWallpaperView.getCurrentTab()?.let { tab -> applyTab(tab) }
                ?: run { applyTab(SaveResult.Finished) }
        } else {
            binding.bottomFunction.visibility = View.INVISIBLE
            inputPanelView?.visibility = View.INVISIBLE
            stylePanelView?.visibility = View.INVISIBLE
            colorPanelView?.visibility = View.INVISIBLE
        }
    }

    private fun showResetDialog() {
        // Confirming wipes the wallpaper, closes the editor if its overlay is showing, and puts
        // the controls back to the same defaults as the text function button.
        val dialog = com.afollestad.materialdialogs.MaterialDialog.Builder(this)
            .content(R.string.diy_reset_dialog)
            .negativeText(R.string.diy_reset_cancel)
            .negativeColor(resources.getColorStateList(R.color.neon_second_text_color))
            .onNegative { _, _ -> dismissDialog() }
            .positiveColor(resources.getColorStateList(R.color.neon_gradient_center_color))
            .positiveText(R.string.diy_reset_sure)
            .onPositive { _, _ ->
                dismissDialog()
                binding.customWallpaperView.resetWallpaper()
                if (binding.viewBackground.visibility == View.VISIBLE) {
                    hideEditor()
                }
                setToolsVisibility(true)
                sizeSeekBar?.progress = 5
                blendSeekBar?.progress = 0
                colorBar?.setColor(Color.parseColor("#FF55F14D"))
                fontListViewModel.setSelectedIndex(0)
                setEditorVisibility(false)
            }
            .build()

        // Gives the dialog a rounded 12 dp background in the dialog color before the inherited
        // showDialog displays it.
        val bgDrawable = GradientDrawable().apply {
            cornerRadius = DimenUtils.dpToPx(AppContext.getInstance().context, 12f).toFloat()
            setColor(resources.getColor(R.color.neon_dialog_bg_color))
        }
        dialog.window?.setBackgroundDrawable(bgDrawable)
        showDialog(dialog)
    }

    /**
     * Decides whether custom fonts may be used, based on a language code.
     */
    private fun isFontSupported(context: Context): Boolean {
        if (inputMethodManager == null) {
            inputMethodManager =
                context.getSystemService("input_method") as InputMethodManager
        }
        // Uses the IME subtype's locale when it is non-empty, and otherwise the default locale's
        // language code.
        val currentLocale =
            if (inputMethodManager != null &&
                inputMethodManager?.currentInputMethodSubtype?.locale != null &&
                inputMethodManager?.currentInputMethodSubtype?.locale?.isNotEmpty() == true
            ) {
                inputMethodManager?.currentInputMethodSubtype?.locale
            } else {
                Locale.getDefault().language
            }

        // Logged-in users are checked against that keyboard locale; others against
        // LanguageManager's configured code, where null means unsupported. Matching is by
        // substring, so "pt_BR" passes through "pt".
        return if (AccountManager.isLoggedIn(this)) {
            currentLocale?.contains("en") == true ||
                currentLocale?.contains("fr") == true ||
                currentLocale?.contains("de") == true ||
                currentLocale?.contains("it") == true ||
                currentLocale?.contains("id") == true ||
                currentLocale?.contains("pt") == true ||
                currentLocale?.contains("es") == true ||
                currentLocale?.contains("tr") == true ||
                currentLocale?.contains("vi") == true ||
                currentLocale?.contains("fil") == true
        } else {
            val locale =
                LanguageManager.getInstance().config.code ?: return false
            locale.contains("en") ||
                locale.contains("fr") ||
                locale.contains("de") ||
                locale.contains("it") ||
                locale.contains("id") ||
                locale.contains("pt") ||
                locale.contains("es") ||
                locale.contains("tr") ||
                locale.contains("vi") ||
                locale.contains("fil")
        }
    }

    private fun showExitDialog() {
        // Exit finishes without saving, while stay only closes the dialog.
        val dialog = com.afollestad.materialdialogs.MaterialDialog.Builder(this)
            .content(R.string.diy_retain_toast)
            .negativeText(R.string.diy_exit)
            .negativeColor(resources.getColorStateList(R.color.neon_second_text_color))
            .onNegative { _, _ ->
                dismissDialog()
                finish()
            }
            .positiveColor(resources.getColorStateList(R.color.neon_gradient_center_color))
            .positiveText(R.string.diy_stay)
            .onPositive { _, _ -> dismissDialog() }
            .build()

        val bgDrawable = GradientDrawable().apply {
            cornerRadius = DimenUtils.dpToPx(AppContext.getInstance().context, 12f).toFloat()
            setColor(resources.getColor(R.color.neon_dialog_bg_color))
        }
        dialog.window?.setBackgroundDrawable(bgDrawable)
        showDialog(dialog)
    }

    override fun onBackPressed() {
        // The system back key goes to confirm() instead of finishing, so the view model controls
        // leaving.
        diyViewModel.confirm()
    }

    private fun stopLoadingAnimation() {
        // Starts the Lottie animation and requests fonts. The themeFonts observer cancels the
        // animation once theme fonts arrive.
        fontLoadingView?.playAnimation()
        fontListViewModel.loadFonts()
    }

    // ==================== Companion ====================

    companion object {
        /**
         * These keys are private, so only createIntent can fill the extras this activity reads.
         */
        private const val EXTRA_IMAGE_FILE = "extra_image_file"
        private const val EXTRA_WALLPAPER_NAME = "extra_wallpaper_name"
        private const val EXTRA_WALLPAPER_TYPE = "extra_wallpaper_type"

        /**
         * File is Serializable, so it travels as a Serializable extra and is read back with
         * getSerializableExtra. type is non-null here, which the savedWallpaperPath observer needs
         * to launch the save screen; name may be null and is then left out of analytics.
         */
        fun createIntent(context: Context, imgFile: File, name: String?, type: String): Intent {
            val intent = Intent(context, StaticCustomWallpaperActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_FILE, imgFile)
            intent.putExtra(EXTRA_WALLPAPER_NAME, name)
            intent.putExtra(EXTRA_WALLPAPER_TYPE, type)
            return intent
        }
    }
}
