/*
 * Shows a 3D gravity wallpaper detail screen: it reads the wallpaper and its source from the
 * launching intent, previews the thumbnail, and lets the user unlock the wallpaper with coins or a
 * reward ad before passing its scene asset url to a loading activity that applies it.
 * ThreeDViewModel reports through applyStatus whether the unlock controls or the set-wallpaper
 * controls are shown. The reward-ad view model feeds earned rewards back into it, and the wallet
 * balance LiveData drives both the coin check and the animated gem counter. An author panel opens
 * block and report actions; a block is sent to the server and then emitted on a shared flow.
 * onCreate resolves the asset url before attaching listeners, because the set button reads it.
 */
package com.bralerix.shader

import androidx.lifecycle.asFlow
import app.viewmodel.RewardViewModel as AdUnlockViewModel
import app.viewmodel.NativeAdViewModel3 as NativeAdViewModel
import app.viewmodel.NativeAdViewModelFactory2 as NativeAdViewModelFactory
import event.EventParams
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import click.DebouncedClickListener
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.shader.model.ThreeDViewModel
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.showOrHide
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.ActivityWallpaperThreedBinding
import app.device.ContextUtils
import app.gems.GemWalletImpl
import kotlinx.coroutines.launch
import helper.StatusBarHelper as LoadingHelper
import net.ApiCallback
import net.NetworkManager
import retrofit2.Response
import app.wallpaper.asset.ApplyStatus
import ads.AnalyticsHelper as EventReporter
import utils.NetworkUtils
import app.prefs.Preferences
import app.prefs.RemoteConfig
import ui.ToastHelper
import click.setDebouncedClickListener as setOnSingleClick
import config.AdConfig as VipManager

/**
 * The base class supplies the binding and the dialog helpers used here; onBlockConfirmed,
 * onReportReasonSelected, setupStatusBar and getPageName are overrides of hooks it declares.
 */
class ThreeDGravityWallpaperActivity : BaseInterAdAct<ActivityWallpaperThreedBinding>() {
    private var wallpaper: Wallpaper? = null
    private var title: String? = null
    private var source: String? = null
    /**
     * Assigned in onCreate before any listener can read it. It is "basketball" for the
     * 3dBasketball title or when no scene url exists, and the wallpaper's scene url otherwise.
     */
    private lateinit var wallpaperAssetUrl: String
    /**
     * Read once from the wallet singleton when the activity is constructed. Its current value is
     * what the coin unlock compares against price, and its changes drive the animated counter in
     * bindCoinViews.
     */
    private var coinBalance: LiveData<Int> = GemWalletImpl.getInstance().getBalance() as LiveData<Int>
    private val threeDViewModel: ThreeDViewModel by viewModels()
    private val adUnlockViewModel: AdUnlockViewModel by viewModels()
    private val nativeAdViewModel: NativeAdViewModel by viewModels { NativeAdViewModelFactory("themeNativeBanner") }

    /**
     * Coin cost of the unlock. It starts at zero and is replaced in onCreate from remote config,
     * with 60 as the default.
     */
    private var price = 0
    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. The loading activity's result goes to
     * onSetWallpaperResult.
     */
    private val wallpaperLoadingLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onSetWallpaperResult(this, result)
        }
    /**
     * When the coin center returns RESULT_OK, the page state is re-initialised, so a changed
     * balance or unlock is reflected.
     */
    private val coinCenterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onUnlockResult(this,result)
    }

    override fun setupStatusBar() {
        LoadingHelper.setup(this)
    }

    override fun inflateBinding() = ActivityWallpaperThreedBinding.inflate(layoutInflater)

    override fun getPageName(): String = "ThreeDGravity"

    /**
     * Reports the block click, then sends a block request whose only id is the wallpaper key. On
     * success it shows a toast and emits the wallpaper on EventFlowHolder.secondaryFlow. Callback
     * errors and exceptions thrown synchronously both end in the internet error toast.
     */
    override fun onBlockConfirmed() {
        val builder = EventParams.EventParamsBuilder()
        title?.let { builder.put("name", it) }
        val event = builder.build()
        EventReporter.getInstance().reportEvent("i_block_click", event, 2)

        try {
            val ids = listOf(wallpaper?.key) as List<String>

            val descriptionRequest = BlockThemeRequest(ids)
            NetworkManager.getApiService().blockTheme(descriptionRequest)
                .enqueue(
                    object : ApiCallback<ResultData<Any>>() {
                        override fun onError() {
                            super.onError()
                            Toast.makeText(
                                this@ThreeDGravityWallpaperActivity,
                                getString(R.string.error_internet),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onSuccess(response: Response<ResultData<Any>>, data: ResultData<Any>?) {
                            Toast.makeText(
                                this@ThreeDGravityWallpaperActivity,
                                this@ThreeDGravityWallpaperActivity.resources.getString(R.string.content_blocked),
                                Toast.LENGTH_SHORT
                            ).show()
                            // emit suspends, so it runs in lifecycleScope. Nothing is emitted when
                            // wallpaper is null.
                            lifecycleScope.launch { wallpaper?.let { EventFlowHolder.secondaryFlow.emit(it) } }
                        }
                    }
                )
        } catch (e: Exception) {
            Toast.makeText(
                this@ThreeDGravityWallpaperActivity,
                getString(R.string.error_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Analytics only: the reason index is sent as a string under "type", and no network request is
     * made here.
     */
    override fun onReportReasonSelected(reason: Int) {
        val builder = EventParams.EventParamsBuilder()
        title?.let { builder.put("name", it) }
        builder.put("type", "$reason")
        val event = builder.build()
        EventReporter.getInstance().reportEvent("i_report_click", event, 2)
    }

    /**
     * Wires five LiveData observers and one flow collection, all bound to this activity's
     * lifecycle, so updates stop once it is destroyed.
     */
    fun observeViewModels() {
        //  Observe the application status of 3D wallpaper
        getThreeDViewModel().applyStatus.observe(this) { status ->
            when (status) {
                // Non-VIP users get a reward ad shown, and the unlock controls replace the set
                // controls. Any status other than UNLOCK or APPLY leaves the visibility unchanged.
                ApplyStatus.UNLOCK -> {
                    if (!VipManager.isVip()) {
                        getAdUnlockViewModel().showRewardAd()
                    }
                    binding.unlockWallpaperGroup.visibility = View.VISIBLE
                    binding.setWallpaperGroup.visibility = View.GONE
                }

                ApplyStatus.APPLY -> {
                    binding.unlockWallpaperGroup.visibility = View.GONE
                    binding.setWallpaperGroup.visibility = View.VISIBLE
                }

                else -> {}
            }
        }

        // true only reveals the arrow; false hides both the ad container and the arrow.
        getThreeDViewModel().showAd.observe(this) { show ->
            if (show) {
                binding.contentArrow.visibility = View.VISIBLE
            } else {
                binding.adContainer.visibility = View.GONE
                binding.contentArrow.visibility = View.GONE
            }
        }
        // Only a true value counts. The view model records the reward for this title, then the
        // unlock event is logged and the toast is shown.
        getAdUnlockViewModel().rewardEarned.observe(this) {
            if (it) {
                getThreeDViewModel().reward(title)
                trackUnlockEvent()
                displayUnlockedToast()
            }
        }
        getAdUnlockViewModel().adReady.observe(this) {
            if (it) {
                Toast.makeText(this, resources.getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
            }
        }
        // While the reward ad loads, the unlock group is hidden and its spinner shown; a false
        // value reverses both.
        getAdUnlockViewModel().loading.observe(this) {
            binding.unlockWallpaperGroup.isGone = it
            binding.unlockVideoLoading.isVisible = it
        }

        // adLoaded is collected as a flow in lifecycleScope. A loaded ad hides only the loading
        // text, while a failed one hides the whole ad layout.
        lifecycleScope.launch {
            getNativeAdViewModel().adLoaded.asFlow().collect {
                if (it) {
                    binding.tvAdLoading.isGone = true
                } else {
                    binding.adLayout.isGone = true
                }
            }
        }
    }

    /**
     * Sends a source-specific event and then a general one with the same params. For example,
     * source "search" gives "wallpaper_search_unlock", and a null source gives
     * "wallpaper_home_unlock".
     */
    private fun trackUnlockEvent() {
        val builder = EventParams.EventParamsBuilder()
        builder.put("name", title.orEmpty())
        builder.put("c_type", "3d_gravity")
        EventReporter.getInstance().reportEvent("wallpaper_${source ?: "home"}_unlock", builder.build(), 2)
        EventReporter.getInstance().reportEvent("wallpaper_unlock", builder.build(), 2)
    }

    /**
     * Does nothing when title is null. A null source logs wallpaper_3d_gravity_download without
     * c_type; otherwise wallpaper_<source>_download with c_type. Both cases then log
     * wallpaper_download.
     */
    private fun trackDownloadEvent() {
        if (title != null) {
            if (source == null) {
                val builder = EventParams.EventParamsBuilder()
                builder.put("name",title!!)
                EventReporter.getInstance().reportEvent("wallpaper_3d_gravity_download", builder.build(), 2)
            } else {
                val builder = EventParams.EventParamsBuilder()
                builder.put("name",title!!)
                builder.put("c_type", "3d_gravity")
                EventReporter.getInstance().reportEvent("wallpaper_${source}_download", builder.build(), 2)
            }
            val builder = EventParams.EventParamsBuilder()
            builder.put("name",title!!)
            builder.put("c_type", "3d_gravity")
            EventReporter.getInstance().reportEvent("wallpaper_download", builder.build(), 2)
        }
    }

    /**
     * Back first closes the author panel if it is visible, and only otherwise performs the default
     * back action.
     */
    override fun onBackPressed() {
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentBlock.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wallpaper = intent.getParcelableExtra("wallpaper")
        source = intent.getStringExtra("source")
        val value = RemoteConfig.getInstance().getString("wallpaper_3d_price")
        // A null remote value falls back to 60.
        price = value?.toInt() ?:60
        wallpaper?.let {
            title = it.title
        }
        // Replace the scene asset of these wallpapers before resolving the url to load
        when {
            // Kotlin's equals on a nullable String returns false for a null title, so such a title
            // matches no branch. Only the first matching title rewrites the scene url, and only
            // when the content chain is non-null.
            wallpaper?.title.equals("3dSmiley_90") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/KVSlXyju7x-1686211767.scene"
            }

            wallpaper?.title.equals("3dSmiley_75") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/z4vAdntdx--1686212067.scene"
            }

            wallpaper?.title.equals("3dVolleyball") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-05-23/EeLGzxeEmK-1684841454.scene"
            }

            wallpaper?.title.equals("3dTennisball") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-05-23/z4qhtrP-hk-1684841442.scene"
            }

            wallpaper?.title.equals("3dFootball") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-05-23/fj3HOwEWst-1684841390.scene"
            }

            wallpaper?.title.equals("3dSoccerball") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-05-23/hz755F5-Po-1684841425.scene"
            }

            wallpaper?.title.equals("3dSmiley_32") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/YYlV_on3fI-1686212052.scene"
            }

            wallpaper?.title.equals("3dSmiley_05") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/4Qerlr6vJT-1686212024.scene"
            }
            wallpaper?.title.equals("Fruit_mix1") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/-tDJgPUjij-1686209591.scene"
            }
            wallpaper?.title.equals("Orange") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/b-BRv62nCd-1686209609.scene"
            }
            wallpaper?.title.equals("Dragonfruit") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/bHxtgkTfCf-1686209562.scene"
            }
            wallpaper?.title.equals("Watermelon") -> {
                wallpaper?.content?.unityWallpaper?.assetUrl =
                    "${NetworkManager.baseUrl}files/2023-06-08/BCqw-FlLpF-1686209626.scene"
            }
        }
        // Any title other than 3dBasketball takes the scene url when it is non-null. For example,
        // 3dFootball gets the url rewritten above, while 3dBasketball keeps "basketball" whatever
        // its url.
        wallpaperAssetUrl = "basketball"
        if (!wallpaper?.title.equals("3dBasketball")) {
            wallpaper?.content?.unityWallpaper?.assetUrl?.let { wallpaperAssetUrl = it }
        }
        // Observers are attached first, then listeners, which also initialise the page state and
        // start the native ad load, then the coin views.
        observeViewModels()
        setupListeners()
        bindCoinViews()
        showDetailAdIfReady()
    }

    /**
     * Returning from the loading activity swaps the spinner back to the set button so the user can
     * retry; VIP users also lose the ad layout.
     */
    override fun onResume() {
        super.onResume()
        if (binding.setWallpaperLoading.visibility == View.VISIBLE) {
            binding.setWallpaperLoading.showOrHide(false)
            binding.setButton.showOrHide(true)
        }

        if (VipManager.isVip()) {
            if (binding.adLayout.visibility == View.VISIBLE) {
                binding.adLayout.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Start and stop are forwarded to the view model so it can follow the visible lifecycle.
        getThreeDViewModel().onStart()
    }

    override fun onStop() {
        super.onStop()
        getThreeDViewModel().onStop()
        // Closes the content layer.
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentBlock.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
        }
    }


    /**
     * Analytics run only when title is non-null, but unlock(title, price) is called regardless.
     * The caller has already checked the balance. For example, a null source logs
     * wallpaper_3d_gravity_unlock, and "home" logs wallpaper_home_coin_unlock; each is followed by
     * wallpaper_unlock.
     */
    private fun unlockWithCoins() {
        title?.let {
            if (source == null) {
                val builder = EventParams.EventParamsBuilder()
                builder.put("name",it)
                EventReporter.getInstance().reportEvent("wallpaper_3d_gravity_unlock", builder.build(), 2)
            } else {

                val builder = EventParams.EventParamsBuilder()
                builder.put("name",it)
                EventReporter.getInstance().reportEvent("wallpaper_${source}_coin_unlock", builder.build(), 2)

            }
            val builder = EventParams.EventParamsBuilder()
            builder.put("name",it)
            builder.put("c_type", "3d_gravity")
            EventReporter.getInstance().reportEvent("wallpaper_unlock", builder.build(), 2)
        }

        getThreeDViewModel().unlock(title, price)
        displayUnlockedToast()
    }

    private fun displayUnlockedToast() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * These accessors only return the delegated view models, under the JVM names set by JvmName.
     */
    @JvmName("nativeAdViewModel") private fun getNativeAdViewModel() = nativeAdViewModel

    @JvmName("adUnlockViewModel") private fun getAdUnlockViewModel() = adUnlockViewModel

    @JvmName("threeDViewModel") private fun getThreeDViewModel() = threeDViewModel

    /**
     * Inside with(binding), this refers to the binding, so activity references are qualified. The
     * page state is initialised here before any click can arrive.
     */
    fun setupListeners() {
        with(binding) {
            wallpaperClose.setOnClickListener(this@ThreeDGravityWallpaperActivity::onBackButtonClick)
            initPageState3()
            // Needs network and ignores taps while the spinner is visible. It swaps the button for
            // the spinner, logs the download, and launches the loading activity with
            // wallpaperAssetUrl; onResume restores the button.
            setButton.setOnClickListener(DebouncedClickListener{
                if (!NetworkUtils.isNetworkAvailable(this@ThreeDGravityWallpaperActivity)) {
                    Toast.makeText(
                        this@ThreeDGravityWallpaperActivity,
                        getString(R.string.error_internet),
                        Toast.LENGTH_LONG
                    ).show()
                    return@DebouncedClickListener
                }
                if (binding.setWallpaperLoading.visibility == View.VISIBLE) {

                    return@DebouncedClickListener
                }
                binding.setWallpaperLoading.showOrHide(true)
                binding.setButton.showOrHide(false)
                trackDownloadEvent()
                wallpaperLoadingLauncher.launch(
                    ThreeDGravityWallpaperLoadingActivity.createIntent(this@ThreeDGravityWallpaperActivity, wallpaperAssetUrl)
                )
            })
            unlockCoinBorder.setOnClickListener(DebouncedClickListener{
                // A null balance counts as 0. With price 60, a balance of 45 shows a toast and
                // opens the coin center with "auto", while 60 or more unlocks.
                if ((coinBalance.value ?: 0) >= price) {
                    unlockWithCoins()
                } else {
                    val string = resources.getString(R.string.not_enough_coin)
                    ToastHelper.show(this@ThreeDGravityWallpaperActivity, string)
                    coinCenterLauncher.launch(CoinCenterActivity.newIntent(this@ThreeDGravityWallpaperActivity, "auto", true))
                }
            })
            includeGemsEntry.llGemsEntry.setOnClickListener(DebouncedClickListener{
                coinCenterLauncher.launch(CoinCenterActivity.newIntent(this@ThreeDGravityWallpaperActivity, "click", true))
            })
            // A tap on the mask loads a reward ad only while the unlock controls are showing.
            mask.setOnSingleClick {
                if (unlockWallpaperGroup.isVisible) {
                    getAdUnlockViewModel().loadRewardAd(this@ThreeDGravityWallpaperActivity)
                }
            }
            // Logs the designer view, opens the panel, and rebuilds the author label each time,
            // with an empty name when none exists.
            contentAuthor.setOnClickListener(DebouncedClickListener{
                logDesignerShow()
                binding.contentLayout.isVisible = true
                binding.contentBlock.isVisible = true
                binding.contentArrow.isVisible = true
                binding.contentAuthor.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
            })
            contentBlock.setOnClickListener(this@ThreeDGravityWallpaperActivity::hideOverlays)
            // Registering a listener makes the panel clickable, so taps on it are consumed by the
            // panel instead of reaching views behind it.
            contentLayout.setOnClickListener(this@ThreeDGravityWallpaperActivity::onEmptyClick)
            // Block and report both close the panel before showing their dialog.
            contentMask.setOnClickListener(DebouncedClickListener{
                binding.contentLayout.visibility = View.INVISIBLE
                binding.contentBlock.visibility = View.INVISIBLE
                binding.contentArrow.visibility = View.INVISIBLE
                showBlockDialog()
            })
            contentReport.setOnClickListener(DebouncedClickListener{
                binding.contentLayout.visibility = View.INVISIBLE
                binding.contentBlock.visibility = View.INVISIBLE
                binding.contentArrow.visibility = View.INVISIBLE
                showReportDialog()
            })
            // Low-end devices skip the crossfade and the memory cache. CenterCrop is also applied
            // to animated WebP through optionalTransform.
            wallpaper?.thumbUrl?.let {
                wallpaperPreview.let { imageView ->
                    val lowEnd = ContextUtils.isLowEndDevice(this@ThreeDGravityWallpaperActivity)
                    val builder: TransitionOptions<*, Drawable> = if (lowEnd) {
                        GenericTransitionOptions.withNoTransition()
                    } else {
                        DrawableTransitionOptions.withCrossFade()
                    }
                    Glide.with(this@ThreeDGravityWallpaperActivity)
                        .load(it)
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding.loadingAnimation.showOrHide(false)
                                // Returning false lets Glide go on to deliver the result to the
                                // image view; the listener only hides the loading animation.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding.loadingAnimation.showOrHide(false)
                                // Returning false leaves Glide's normal failure handling in place
                                // after the loading animation is hidden.
                                return false
                            }
                        })
                        .placeholder(R.drawable.img_placeholder_corners_8dp)
                        .skipMemoryCache(lowEnd)
                        .transition(builder)
                        .into(imageView)
                }
            }
            // The native ad is requested only for non-VIP users; onResume also hides the ad layout
            // for VIP users.
            if (!VipManager.isVip()) {
                getNativeAdViewModel().loadAd(binding.adContainer)
            }
        }
    }

    private fun onEmptyClick(view: View) {

    }
    /**
     * Runs only on RESULT_OK. When the source is "home", the phone-guide preference is set once,
     * then the screen finishes if isSuccessBackBlocked() is true. The activity passed in is this,
     * and run makes it the receiver.
     */
    private fun onSetWallpaperResult(activity: ThreeDGravityWallpaperActivity, activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            activity.run {
                if (!Preferences.getBoolean("pref_phone_guide", false)
                    && source != null && source == "home") {
                    Preferences.putBoolean("pref_phone_guide",true)

                }
                if (isSuccessBackBlocked()) {
                    finish()
                }
            }

        }
    }

    /**
     * After the coin center returns RESULT_OK, the view model re-evaluates the page state for this
     * title.
     */
    private fun onUnlockResult(activity: ThreeDGravityWallpaperActivity, activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            activity.run {
                initPageState3()
            }
        }
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Closes the author panel without opening any dialog.
     */
    private fun hideOverlays(view: View) {
        binding.contentBlock.visibility = View.INVISIBLE
        binding.contentArrow.visibility = View.INVISIBLE
        binding.contentLayout.visibility = View.INVISIBLE
    }


    /**
     * Shows the price and the current balance. Each balance change animates from the number
     * displayed to the new value, for example 120 down to 60. If the displayed text is not an
     * integer, such as "null" before the balance loads, toInt throws and the text is set directly.
     */
    private fun bindCoinViews() {

        binding.unlockCoinText.text = price.toString()

        binding.includeGemsEntry.tvGems.text = coinBalance.value.toString()
        coinBalance.observe(this) {
            try {
                val valueAnimator = ValueAnimator.ofInt(
                    binding.includeGemsEntry.tvGems.text.toString().toInt(), it
                )
                valueAnimator.addUpdateListener { animation ->
                    binding.includeGemsEntry.tvGems.text = animation.animatedValue.toString()
                }
                valueAnimator.start()
            } catch (e: Exception) {
                binding.includeGemsEntry.tvGems.text = it.toString()
            }
        }
    }

    /**
     * Lets the view model decide the initial apply status for this title, which the applyStatus
     * observer turns into visible controls.
     */
    private fun initPageState3() {
        threeDViewModel.initPageState(title)
    }

    companion object {
        /**
         * Every caller logs wallpaper_click before the intent is built. The extra keys match the
         * ones read in onCreate.
         */
        fun buildIntent(context: Context, wallpaper: Wallpaper?, source: String?): Intent {
            val event = EventParams.EventParamsBuilder().run {
                wallpaper?.title?.let { put("name", it) }
                put("c_type", "3d_gravity")
                build()
            }
            EventReporter.getInstance().reportEvent("wallpaper_click", event, 2)
            return Intent(context, ThreeDGravityWallpaperActivity::class.java).apply {
                putExtra("wallpaper", wallpaper)
                putExtra("source", source)
            }
        }

    }
}
