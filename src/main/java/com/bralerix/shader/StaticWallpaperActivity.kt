/*
 * Shows one static wallpaper full screen and lets the user apply it, unlock it with coins, block
 * it or report it, logging an analytics event for each action. One of two layouts is inflated: a
 * native-ad variant when the remote flag is on and ads are active, otherwise the default one. Most
 * methods touch both nullable bindings and skip whichever is null. The WallpaperViewModel's
 * applyStatus chooses between the set-as and unlock buttons, and its showAd drives the native ad
 * view model. If ads turn off mid-session, onResume or the coin center result rebuilds the view
 * once, and updateAdFreeState removes the ad views.
 */
package com.bralerix.shader

import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import ads.AnalyticsHelper
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import config.AdConfig
import app.binding.WallpaperDetailBinding2
import app.binding.WallpaperDetailTestBinding
import app.gems.GemWalletImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppContext
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.WallpaperViewModel
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.ViewUtils
import com.wallpaper.live.hd.theme.keyboard.R
import app.settings.SetWallpaperDialog
import app.settings.UnlockCoinDialog
import event.EventParams
import kotlinx.coroutines.launch
import click.DebouncedClickListener
import net.ApiCallback
import net.NetworkManager
import retrofit2.Response
import app.wallpaper.asset.ApplyStatus.APPLY
import app.wallpaper.asset.ApplyStatus.UNLOCK
import helper.StatusBarHelper
import unnamed.DensityUtils
import app.prefs.DimenUtils
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.viewmodel.NativeAdViewModel3
import app.viewmodel.NativeAdViewModelFactory2

class StaticWallpaperActivity :
    BaseInterAdAct<ViewBinding>(),
    SetWallpaperDialog.DismissListener,
    UnlockCoinDialog.UnlockListener {
    /**
     * Set only when inflateBinding picks the default layout and null otherwise, so every use goes
     * through a safe call.
     */
    private var defaultBinding: WallpaperDetailBinding2? = null
    /**
     * Set only when inflateBinding picks the native-ad layout and null otherwise; code that
     * touches the ad card elevation works on this binding alone.
     */
    private var alternateBinding: WallpaperDetailTestBinding? = null

    private val wallpaperViewModel by viewModels<WallpaperViewModel>()
    private val adViewModel4 by viewModels<NativeAdViewModel3> { NativeAdViewModelFactory2("detail_native") }
    private var wallpaper: Wallpaper? = null
    private var source: String? = null
    /**
     * Shared balance from the gem wallet; observeCoins seeds the counter from its current value
     * and then animates each change through updateCoins.
     */
    private val coins: LiveData<Int?> = GemWalletImpl.getInstance().getBalance()
    /**
     * Guards the rebuild in onResume and onCoinCenterResult so that the content view is recreated
     * at most once per activity instance.
     */
    private var reloaded = false
    private var paused = true
    /**
     * Last ad-free value seen by updateAdFreeState; starting at false means the first resume in an
     * ad-free state removes the ads.
     */
    private var lastAdFree = false

    /**
     * Evaluated once at construction: true only when ads are active and the remote string parses
     * to 1, and toInt throws if the value is not an integer. Later changes to the ad-free state
     * don't update it, which is why later code checks AdConfig.isAdFree alongside it.
     */
    private val nativeDetailEnabled: Boolean = !AdConfig.isAdFree() &&
        RemoteConfig.getInstance().getString("wallpaper_detail_native").toInt() == 1

    /**
     * Created as a property initializer because the activity result API requires registration
     * before the activity is started; every coin center result goes to onCoinCenterResult.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCoinCenterResult(result)
        }

    override fun getPageName(): String = "wallpaper_detail"

    /**
     * Only a source of exactly "push" turns the detail ad off; null and all other sources keep it
     * on.
     */
    override fun isDetailAdEnabled(): Boolean = source != "push"

    /**
     * Uses the same condition as setupStatusBar, so the layout and the status bar style stay
     * paired; storing the binding in its matching field is what leaves the other field null.
     */
    override fun inflateBinding(): ViewBinding = if (nativeDetailEnabled && !AdConfig.isAdFree()) {
        WallpaperDetailTestBinding.inflate(layoutInflater).also { alternateBinding = it }
    } else {
        WallpaperDetailBinding2.inflate(layoutInflater).also { defaultBinding = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13 and later a restored instance is finished, but finish only schedules
        // closing, so the rest of onCreate still runs on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && savedInstanceState != null) {
            finish()
        }
        loadWallpaperFromIntent()
        // Listener binding follows nativeDetailEnabled rather than checking the inflated binding;
        // each binder's run block does nothing if its binding is null.
        if (nativeDetailEnabled) {
            bindAlternateClickListeners()
        } else {
            bindDefaultClickListeners()
        }
        observeViewModel()
        bindPageState()
        showDetailAdIfReady()
        observeCoins()
    }

    /**
     * Reads the wallpaper and source extras and loads images into whichever layout exists. When
     * the wallpaper extra is missing, the elvis branch finishes the activity, yet the ad-free
     * block at the end still runs with wallpaper null.
     */
    private fun loadWallpaperFromIntent() {
        wallpaper = intent.getParcelableExtra("wallpaper")
        source = intent.getStringExtra("source")
        wallpaper?.let {
            // The blurred thumbnail backdrop is drawn only into the default layout's container;
            // BlurTransformation takes a radius of 5 and a sampling of 8.
            defaultBinding?.contenContainer?.let { container ->
                Glide.with(this).load(it.thumbUrl)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 8)))
                    .placeholder(R.color.sticker_image_place_holder)
                    .dontAnimate()
                    .into(container)
            }
            // Spinners stay visible until the preview request's listener hides them, on success or
            // on failure.
            defaultBinding?.pbLoading?.let { ViewUtils.showLoading(it) }
            alternateBinding?.pbLoading?.let { ViewUtils.showLoading(it) }
            defaultBinding?.preview?.let { imageView ->
                Glide.with(this).load(it.content?.imageUrl)
                    .placeholder(R.color.sticker_image_place_holder)
                    .error(R.color.sticker_image_place_holder)
                    .listener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                defaultBinding?.pbLoading?.let { v -> ViewUtils.hideLoading(v) }
                                // Returning false lets Glide still apply the error drawable to the
                                // view; the listener only hides the spinner.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                defaultBinding?.pbLoading?.let { v -> ViewUtils.hideLoading(v) }
                                // Returning false leaves Glide to set the loaded drawable on the
                                // view as usual.
                                return false
                            }
                        },
                    ).dontAnimate()
                    .into(imageView)
            }
            alternateBinding?.preview?.let { imageView ->
                Glide.with(this).load(it.content?.imageUrl)
                    .placeholder(R.color.sticker_image_place_holder)
                    .error(R.color.sticker_image_place_holder)
                    .listener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                alternateBinding?.pbLoading?.let { v -> ViewUtils.hideLoading(v) }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                alternateBinding?.pbLoading?.let { v -> ViewUtils.hideLoading(v) }
                                return false
                            }
                        },
                    ).dontAnimate()
                    .into(imageView)
            }
            wallpaper = it
        } ?: finish()

        // With ads off, the default layout is re-anchored: the title sits 24dp under the back
        // button, and the set-as button sits 28dp above the bottom with 63dp side margins.
        // updateAdFreeState applies the same constraints.
        if (AdConfig.isAdFree()) {
            defaultBinding?.let { b ->
                val c = ConstraintSet()
                // Cloning copies the current constraints first, so only the connections set below
                // change when the set is applied back onto the root.
                c.clone(b.root)
                c.connect(
                    b.title.id,
                    ConstraintSet.TOP,
                    b.back.id,
                    ConstraintSet.BOTTOM,
                    DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f),
                )
                c.connect(
                    b.setAs.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f),
                )
                c.connect(
                    b.setAs.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f),
                )
                c.connect(
                    b.setAs.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f),
                )
                c.applyTo(b.root)
            }
        }
    }

    /**
     * Wires the default layout. Its cancel path still calls onDialogDismissed, which only changes
     * the native-ad layout and so has no visible effect here.
     */
    private fun bindDefaultClickListeners() {
        defaultBinding?.run {
            back.setOnClickListener { onBackClicked2() }
            preview.setOnClickListener(
                DebouncedClickListener { v ->
                    if (defaultBinding?.unlock?.visibility == View.VISIBLE) return@DebouncedClickListener

                    trackDownload()

                    SetWallpaperDialog.newInstance(wallpaper?.content?.imageUrl, null, source)
                        .showDialog(supportFragmentManager, "set_as")
                },
            )
            setAs.setOnClickListener { onSetAsClicked2() }
            unlock.setOnClickListener { onUnlockClicked2() }
            // The coin center opens through launcher so that its result can refresh the lock
            // state, or rebuild the page once ads are removed.
            wcoin.llGemsEntry.setOnClickListener(
                DebouncedClickListener { onClick ->
                    launcher.launch(CoinCenterActivity.newIntent(this@StaticWallpaperActivity, "click", true))
                },
            )
            // Opens the block dialog and shows the info panel with its mask; the author line falls
            // back to the bare label when the author name is null.
            info.setOnClickListener(
                DebouncedClickListener { v ->
                    this@StaticWallpaperActivity.showBlockDialog()
                    alternateInfo.visibility = View.VISIBLE
                    emptyV.visibility = View.VISIBLE
                    infoMask.visibility = View.VISIBLE
                    tvAuthor.setText(getString(R.string.author) + (wallpaper?.author?.name ?: ""))
                },
            )
            alternateInfo.setOnClickListener { onAlternateInfoClicked2() }
            infoMask.setOnClickListener { onEmptyClick() }
            // Report hides the info panel before showing the report dialog; the chosen reason
            // comes back in onReportReasonSelected.
            alternateReport.setOnClickListener(
                DebouncedClickListener { v ->
                    alternateInfo.visibility = View.INVISIBLE
                    emptyV.visibility = View.INVISIBLE
                    infoMask.visibility = View.INVISIBLE
                    this@StaticWallpaperActivity.showReportDialog()
                },
            )
            alternateCancel.setOnClickListener(
                DebouncedClickListener { v ->
                    alternateInfo.visibility = View.INVISIBLE
                    emptyV.visibility = View.INVISIBLE
                    infoMask.visibility = View.INVISIBLE
                    onDialogDismissed()
                },
            )
        }
    }

    /**
     * Mirrors bindDefaultClickListeners for the native-ad layout and adds elevation handling for
     * the ad card adFrame1.
     */
    private fun bindAlternateClickListeners() {
        alternateBinding?.run {
            back.setOnClickListener { onBackClicked() }
            preview.setOnClickListener(
                DebouncedClickListener { v ->
                    if (alternateBinding?.unlock?.visibility == View.VISIBLE) return@DebouncedClickListener

                    trackDownload()

                    SetWallpaperDialog.newInstance(wallpaper?.content?.imageUrl, null, source)
                        .showDialog(supportFragmentManager, "set_as")
                },
            )
            setAs.setOnClickListener { onSetAsClicked() }
            unlock.setOnClickListener { onUnlockClicked() }
            wcoin.llGemsEntry.setOnClickListener(
                DebouncedClickListener { onClick ->
                    launcher.launch(CoinCenterActivity.newIntent(this@StaticWallpaperActivity, "click", true))
                },
            )
            info.setOnClickListener(
                DebouncedClickListener { v ->
                    this@StaticWallpaperActivity.showBlockDialog()
                    alternateInfo.visibility = View.VISIBLE
                    emptyV.visibility = View.VISIBLE
                    infoMask.visibility = View.VISIBLE
                    tvAuthor.setText(getString(R.string.author) + (wallpaper?.author?.name ?: ""))
                    // Elevation drops to 0 while the info panel is open; onAlternateInfoClicked or
                    // onDialogDismissed sets it back to 2dp.
                    adFrame1.cardElevation = 0f
                },
            )
            alternateInfo.setOnClickListener { onAlternateInfoClicked() }
            infoMask.setOnClickListener { onAlternateEmptyClick() }
            alternateReport.setOnClickListener(
                DebouncedClickListener { v ->
                    alternateInfo.visibility = View.INVISIBLE
                    emptyV.visibility = View.INVISIBLE
                    infoMask.visibility = View.INVISIBLE
                    this@StaticWallpaperActivity.showReportDialog()
                },
            )
            alternateCancel.setOnClickListener(
                DebouncedClickListener { v ->
                    alternateInfo.visibility = View.INVISIBLE
                    emptyV.visibility = View.INVISIBLE
                    infoMask.visibility = View.INVISIBLE
                    onDialogDismissed()
                },
            )
        }
    }

    private fun onBackClicked() = onBackPressed()

    private fun onBackClicked2() = onBackPressed()

    private fun onSetAsClicked() {
        trackDownload()
        SetWallpaperDialog.newInstance(wallpaper?.content?.imageUrl, null, source)
            .showDialog(supportFragmentManager, "set_as")
    }

    private fun onSetAsClicked2() = onSetAsClicked()

    /**
     * The price comes from the "wallpaper_low_price" remote string, which must parse as an
     * integer; the dialog reports back through onUnlockResult.
     */
    private fun onUnlockClicked() {
        UnlockCoinDialog
            .newInstance(
                "wallpaper_static_detail",
                RemoteConfig.getInstance().getString("wallpaper_low_price").toInt(),
            ).showDialog(supportFragmentManager, "wallpaper_unlock")
    }

    private fun onUnlockClicked2() = onUnlockClicked()

    /**
     * Closes the native layout's info panel and restores the 2dp ad card elevation that opening
     * the panel removed.
     */
    private fun onAlternateInfoClicked() {
        alternateBinding?.run {
            alternateInfo.visibility = View.INVISIBLE
            emptyV.visibility = View.INVISIBLE
            infoMask.visibility = View.INVISIBLE
            adFrame1.cardElevation = DensityUtils.dpToPx(2)
        }
    }

    private fun onAlternateInfoClicked2() {
        defaultBinding?.run {
            alternateInfo.visibility = View.INVISIBLE
            emptyV.visibility = View.INVISIBLE
            infoMask.visibility = View.INVISIBLE
        }
    }

    // The mask only swallows clicks so they don't reach the views below it.
    private fun onAlternateEmptyClick() {}

    /**
     * Assigned to the default layout's mask and plays the same click-swallowing role as
     * onAlternateEmptyClick.
     */
    private fun onEmptyClick() {}

    /**
     * Acts only on RESULT_OK. If the coin center made the app ad-free while the native-ad layout
     * is in use, the view is rebuilt once, as in onResume; otherwise only bindPageState runs,
     * which refreshes the lock state.
     */
    private fun onCoinCenterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (AdConfig.isAdFree() && !reloaded && nativeDetailEnabled) {
                reloaded = true
                // Setup after the rebuild binds the default listeners, which matches the layout
                // inflateBinding selects once ads are off.
                setContentView(createRootView())
                setupStatusBar()
                loadWallpaperFromIntent()
                bindDefaultClickListeners()
                observeViewModel()
                bindPageState()
            } else {
                bindPageState()
            }
        }
    }

    private fun showUnlockedToast() {
        Toast
            .makeText(
                this,
                R.string.unlocked_successfully,
                Toast.LENGTH_SHORT,
            ).show()
    }

    /**
     * The toast is shown before either branch runs. If isUnlocked is true, the page state is only
     * refreshed; if false, unlock2 records the unlock and asks the view model to perform it.
     */
    override fun onUnlockResult(
        isUnlocked: Boolean,
        fromCoin: Boolean,
    ) {
        showUnlockedToast()

        if (isUnlocked) {
            bindPageState()
        } else {
            unlock2(fromCoin)
        }
    }

    /**
     * Acts only when the ad-free flag has changed since the last call. Example: lastAdFree is
     * false and isAdFree is now true, so both ad frames are released through adViewModel4,
     * adFrame1 is hidden and the default layout is re-anchored; a second call with true does
     * nothing. A change back to false only records the value.
     */
    private fun updateAdFreeState() {
        val adFree = AdConfig.isAdFree()
        if (adFree != lastAdFree) {
            lastAdFree = adFree
            if (adFree) {
                defaultBinding?.adFrame?.let(adViewModel4::removeAd)
                alternateBinding?.adFrame?.let(adViewModel4::removeAd)
                defaultBinding?.adFrame1?.visibility = View.GONE
                alternateBinding?.adFrame1?.visibility = View.GONE

                defaultBinding?.let { b ->
                    val c = ConstraintSet()
                    c.clone(b.root)
                    c.connect(
                        b.title.id,
                        ConstraintSet.TOP,
                        b.back.id,
                        ConstraintSet.BOTTOM,
                        DimenUtils.dp2px(AppContext.getInstance().getContext(), 24f),
                    )
                    c.connect(
                        b.setAs.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        DimenUtils.dp2px(AppContext.getInstance().getContext(), 28f),
                    )
                    c.connect(
                        b.setAs.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f),
                    )
                    c.connect(
                        b.setAs.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        DimenUtils.dp2px(AppContext.getInstance().getContext(), 63f),
                    )
                    c.applyTo(b.root)
                }
            }
        }
    }

    /**
     * Logs the block tap and posts the wallpaper key to the block endpoint. On success it shows a
     * toast and emits the wallpaper on EventFlowHolder.secondaryFlow inside lifecycleScope,
     * because emit suspends. Network errors, and any exception thrown while building or enqueueing
     * the request, show the internet error toast.
     */
    override fun onBlockConfirmed() {
        val builder =
            EventParams.EventParamsBuilder().apply {
                wallpaper?.title?.let { put("name", it) }
            }
        AnalyticsHelper.getInstance().logEventInternal("i_block_click", builder.build(), 2)
        try {
            val entities = listOf(wallpaper?.key) as List<String>
            val entitiesBean = BlockThemeRequest(entities)
            NetworkManager.getWallpaperService()
                .postBlockTheme(entitiesBean)
                .enqueue(
                    object : ApiCallback<ResultData<Wallpaper>>() {
                        override fun onError() {
                            super.onError()
                            Toast.makeText(this@StaticWallpaperActivity, this@StaticWallpaperActivity.getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                        }

                        override fun onSuccess(
                            response: Response<ResultData<Wallpaper>>,
                            data: ResultData<Wallpaper>?,
                        ) {
                            Toast
                                .makeText(
                                    this@StaticWallpaperActivity,
                                    this@StaticWallpaperActivity.resources.getString(R.string.content_blocked),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            lifecycleScope.launch {
                                wallpaper?.let { EventFlowHolder.secondaryFlow.emit(it) }
                            }
                        }
                    },
                )
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Animates each layout's counter from the number it shows to the new balance; for example,
     * "120" going to 150 counts up through the values in between. If the text does not parse, as
     * with "null" written by observeCoins before the wallet has a value, toInt throws and the text
     * is set directly.
     */
    private fun updateCoins(coins: Int) {
        if (defaultBinding != null) {
            try {
                val animator = ValueAnimator.ofInt(defaultBinding!!.wcoin.tvGems.text.toString().toInt(), coins)
                animator.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue
                    defaultBinding?.wcoin?.tvGems?.text = animatedValue.toString()
                }
                animator.start()
            } catch (e: Exception) {
                defaultBinding?.wcoin?.tvGems?.text = coins.toString()
            }
        }

        if (alternateBinding != null) {
            try {
                val animator = ValueAnimator.ofInt(alternateBinding!!.wcoin.tvGems.text.toString().toInt(), coins)
                animator.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue
                    alternateBinding?.wcoin?.tvGems?.text = animatedValue.toString()
                }
                animator.start()
            } catch (e: Exception) {
                alternateBinding?.wcoin?.tvGems?.text = coins.toString()
            }
        }
    }

    /**
     * The lock flag passed to initPageState is true only for lock type 1; a null wallpaper or lock
     * passes false, with a null title and key. In ad-free mode the default layout's coin widget is
     * hidden.
     */
    fun bindPageState() {
        wallpaperViewModel.initPageState(wallpaper?.title, wallpaper?.key, wallpaper?.lock?.type == 1)

        if (AdConfig.isAdFree()) {
            defaultBinding?.wcoin?.root?.let {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Only logs the chosen reason, as a string, next to the wallpaper title.
     */
    override fun onReportReasonSelected(type: Int) {
        val builder =
            EventParams.EventParamsBuilder().apply {
                wallpaper?.title?.let { put("name", it) }
                put("type", type.toString())
            }
        AnalyticsHelper.getInstance().logEventInternal("i_report_click", builder.build(), 2)
    }

    /**
     * Seeds the default counter from the current wallet value so that the first update has a
     * number to animate from; the observer ignores null balances.
     */
    private fun observeCoins() {
        defaultBinding?.wcoin?.tvGems?.text = coins.value.toString()
        coins.observe(this) { it?.let { c -> updateCoins(c) } }
    }

    /**
     * Back first closes an open info panel and consumes the press; only when no panel is open does
     * it leave the page.
     */
    override fun onBackPressed() {
        defaultBinding?.run {
            if (infoMask.visibility == View.VISIBLE) {
                infoMask.visibility = View.INVISIBLE
                alternateInfo.visibility = View.INVISIBLE
                emptyV.visibility = View.INVISIBLE
                return
            }
        }

        alternateBinding?.run {
            if (infoMask.visibility == View.VISIBLE) {
                infoMask.visibility = View.INVISIBLE
                alternateInfo.visibility = View.INVISIBLE
                emptyV.visibility = View.INVISIBLE
                return
            }
        }

        super.onBackPressed()
    }

    /**
     * Runs when the set-wallpaper dialog closes. Push opens log a download event, a home source
     * sets the phone guide preference once, and then WallpapersActivity starts; this page finishes
     * only when the base class's isSuccessBackBlocked returns true.
     */
    override fun onDismissed() {
        if (source == "push") {
            val builder =
                EventParams.EventParamsBuilder().apply {
                    put("source", "push")
                    wallpaper?.title?.let { put("name", it) }
                }
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_push_download", builder.build(), 2)
        }
        if (!Preferences.getBoolean("pref_phone_guide", false) && source == "home") {
            Preferences.setBoolean("pref_phone_guide", true)
        }
        startActivity(WallpapersActivity.createIntent(this))
        if (isSuccessBackBlocked()) {
            finish()
        }
    }

    /**
     * Event names depend on source: null or "push" logs "wallpaper_static_download", while a
     * source of "home", for example, logs "wallpaper_home_download" with c_type static. A generic
     * "wallpaper_download" event is logged in every case.
     */
    private fun trackDownload() {
        val builder =
            EventParams.EventParamsBuilder().apply {
                wallpaper?.title?.let { put("name", it) }
            }

        if (source == null || source == "push") {
            AnalyticsHelper
                .getInstance()
                .logEventInternal("wallpaper_static_download", builder.build(), 2)
        } else {
            val eventName = "wallpaper_" + source + "_download"
            builder.put("c_type", "static")
            AnalyticsHelper
                .getInstance()
                .logEventInternal(eventName, builder.build(), 2)
        }

        val analyticsBuilder =
            EventParams.EventParamsBuilder().apply {
                wallpaper?.title?.let { put("name", it) }
                put("c_type", "static")
            }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_download", analyticsBuilder.build(), 2)
    }

    /**
     * Keeps the button pair and the ad area in step with both view models, updating both bindings
     * and skipping the null one.
     */
    fun observeViewModel() {
        wallpaperViewModel.applyStatus.observe(this) {
            when (it) {
                APPLY -> {
                    defaultBinding?.setAs?.visibility = View.VISIBLE
                    defaultBinding?.unlock?.visibility = View.GONE
                    alternateBinding?.setAs?.visibility = View.VISIBLE
                    alternateBinding?.unlock?.visibility = View.GONE
                }

                UNLOCK -> {
                    defaultBinding?.unlock?.visibility = View.VISIBLE
                    defaultBinding?.setAs?.visibility = View.GONE
                    alternateBinding?.unlock?.visibility = View.VISIBLE
                    alternateBinding?.setAs?.visibility = View.GONE
                }

                else -> {}
            }
        }

        // When showAd is false the ad frame is hidden; the default layout then shows tvAdLoading,
        // while the native layout hides its loading text.
        wallpaperViewModel.showAd.observe(this) { showAd ->
            if (showAd) {
                defaultBinding?.run {
                    adViewModel4.loadAd(adFrame)
                }
                alternateBinding?.run {
                    adViewModel4.loadAd(adFrame)
                    adLoadingText.visibility = View.VISIBLE
                }
            } else {
                defaultBinding?.run {
                    adFrame.visibility = View.GONE
                    tvAdLoading.visibility = View.VISIBLE
                }
                alternateBinding?.run {
                    adFrame.visibility = View.GONE
                    adLoadingText.visibility = View.GONE
                }
            }
        }

        // A successful load shows the frame and hides the loading text; a false value hides the
        // frame, and only the default layout then shows its loading text.
        adViewModel4.adLoaded.observe(this) {
            if (it) {
                defaultBinding?.run {
                    adFrame.visibility = View.VISIBLE
                    tvAdLoading.visibility = View.INVISIBLE
                }
                alternateBinding?.run {
                    adFrame.visibility = View.VISIBLE
                    adLoadingText.visibility = View.INVISIBLE
                }
            } else {
                defaultBinding?.run {
                    adFrame.visibility = View.INVISIBLE
                    tvAdLoading.visibility = View.VISIBLE
                }
                alternateBinding?.run {
                    adFrame.visibility = View.INVISIBLE
                    adLoadingText.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Uses the inflateBinding condition: the default layout hides the status bar through
     * ImmersionBar after the base setup, while the native-ad layout only makes it transparent.
     * Once ads are off the condition selects the default branch, matching the rebuilt layout.
     */
    override fun setupStatusBar() {
        if (!(nativeDetailEnabled && !AdConfig.isAdFree())) {
            super.setupStatusBar()
            ImmersionBar
                .with(this)
                .hideBar(
                    BarHide.FLAG_HIDE_STATUS_BAR,
                ).init()
        } else {
            StatusBarHelper.setTransparent(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Handles ads being turned off elsewhere while the native-ad layout was showing: the page
        // is rebuilt once with the default setup, guarded by reloaded. updateAdFreeState then runs
        // on every resume.
        if (AdConfig.isAdFree() && !reloaded && nativeDetailEnabled) {
            reloaded = true
            setContentView(createRootView())
            setupStatusBar()
            loadWallpaperFromIntent()
            bindDefaultClickListeners()
            observeViewModel()
            bindPageState()
        }
        updateAdFreeState()
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * The view model is started only when ads are active, but onStop stops it in every case.
     */
    override fun onStart() {
        super.onStart()
        if (!AdConfig.isAdFree()) {
            wallpaperViewModel.onStart()
        }
    }

    override fun onStop() {
        super.onStop()

        wallpaperViewModel.onStop()

        // Closes an open info panel so that it isn't shown when the user returns; the early return
        // after the default layout skips the native-ad check.
        defaultBinding?.run {
            if (infoMask.visibility == View.VISIBLE) {
                infoMask.visibility = View.INVISIBLE
                alternateInfo.visibility = View.INVISIBLE
                emptyV.visibility = View.INVISIBLE
                return
            }
        }

        alternateBinding?.run {
            if (infoMask.visibility == View.VISIBLE) {
                infoMask.visibility = View.INVISIBLE
                alternateInfo.visibility = View.INVISIBLE
                emptyV.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Restores the 2dp ad card elevation removed when the info panel opened; the default layout is
     * not touched.
     */
    override fun onDialogDismissed() {
        alternateBinding?.run {
            adFrame1.cardElevation = DensityUtils.dpToPx(2)
        }
    }

    /**
     * Logs unlock events, then asks the view model to unlock, passing the title and key. Names
     * follow source and fromCoin: null or "push" gives "wallpaper_static_coin_unlock" or
     * "wallpaper_static_unlock", and a source of "search" with a coin unlock gives
     * "wallpaper_search_coin_unlock". A generic "wallpaper_unlock" event carrying the source is
     * always logged.
     */
    fun unlock2(fromCoin: Boolean) {
        val packageName = wallpaper?.title
        val key = wallpaper?.key
        if (source == null || source == "push") {
            if (fromCoin) {
                val builder =
                    EventParams.EventParamsBuilder().apply {
                        wallpaper?.title?.let { put("name", it) }
                    }
                AnalyticsHelper
                    .getInstance()
                    .logEventInternal("wallpaper_static_coin_unlock", builder.build(), 2)
            } else {
                val builder =
                    EventParams.EventParamsBuilder().apply {
                        wallpaper?.title?.let { put("name", it) }
                    }
                AnalyticsHelper.getInstance().logEventInternal("wallpaper_static_unlock", builder.build(), 2)
            }
        } else if (fromCoin) {
            val builder =
                EventParams.EventParamsBuilder().apply {
                    wallpaper?.title?.let { put("name", it) }
                }
            val eventName = "wallpaper_" + source + "_coin_unlock"
            AnalyticsHelper.getInstance().logEventInternal(eventName, builder.build(), 2)
        } else {
            val builder =
                EventParams.EventParamsBuilder().apply {
                    wallpaper?.title?.let { put("name", it) }
                    put("c_type", "static")
                }
            val eventName = "wallpaper_" + source + "_unlock"
            AnalyticsHelper.getInstance().logEventInternal(eventName, builder.build(), 2)
        }
        val builder =
            EventParams.EventParamsBuilder().apply {
                wallpaper?.title?.let { put("name", it) }
                put("c_type", "static")
                source?.let { put("source", it) }
            }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_unlock", builder.build(), 2)
        wallpaperViewModel.unlock(packageName, key)
    }

    companion object {
        /**
         * Logs "wallpaper_click" and starts the page. A null wallpaper is left out of the intent,
         * so loadWallpaperFromIntent finishes the new activity; a null source is treated like
         * "push" in event naming.
         */
        fun start(
            context: Context,
            wallpaper: Wallpaper?,
            source: String?,
        ) {
            val builder =
                EventParams.EventParamsBuilder().apply {
                    wallpaper?.title?.let { put("name", it) }
                    put("c_type", "static")
                    source?.let { put("source", it) }
                }
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_click", builder.build(), 2)
            val intent = Intent(context, StaticWallpaperActivity::class.java)
            if (wallpaper != null) {
                intent.putExtra("wallpaper", wallpaper)
            }
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
