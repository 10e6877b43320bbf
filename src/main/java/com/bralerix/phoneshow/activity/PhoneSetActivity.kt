/*
 * Shows a preview of an incoming-call theme built from a Wallpaper background and a Button pair of
 * accept and decline images, lets the user unlock it with gems, a rewarded ad or VIP, and then
 * applies it. The intent extras are read in onCreate. An .mp4 background plays as a looping
 * ExoPlayer video and any other background loads through Glide, while the two icons pulse.
 * UnlockViewModel.applyStatus switches the page between the locked panel, the apply button and a
 * progress view, and gem-spend and reward results feed back through observers into
 * unlockWallpaper. Applying walks a fixed chain of runtime permissions, then the notification
 * listener setting below Android P, then overlay permission, resuming from the permission and
 * activity result callbacks, before handleApplyCall resolves the asset files, stores their paths
 * in Preferences and opens PhoneApplyActivity.
 */
package com.bralerix.phoneshow.activity

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseBindActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.model.Wallpaper
import com.bralerix.phoneshow.model.Button
import com.bralerix.vip.VipSquareActivity
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import click.DebouncedClickListener
import app.binding.PhoneSetBinding
import app.settings.WallpaperFileHelper
import app.gems.GemWalletImpl
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.wallpaper.asset.ApplyStatus
import ads.AnalyticsHelper
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import ui.ToastHelper
import app.viewmodel2.UnlockViewModel
import tracker.ActivityTracker
import helper.StatusBarHelper
import app.viewmodel.AdBannerViewModel
import app.viewmodel.AdBannerViewModelFactory
import app.viewmodel.RewardViewModel
import config.AdConfig as VipManager
import com.bumptech.glide.request.RequestListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class PhoneSetActivity : BaseBindActivity<PhoneSetBinding>() {
    companion object {
        private const val EXTRA_PHONE_CALL = "phone_call"
        private const val EXTRA_BUTTON = "phone_button"

        /**
         * Both extras are required: setupViews reads them with a non-null assertion and a cast, so
         * an intent built any other way makes onCreate throw.
         */
        fun createIntent(
            context: Context,
            phoneCall: Wallpaper,
            button: Button,
        ): Intent {
            return Intent(context, PhoneSetActivity::class.java).apply {
                putExtra(EXTRA_PHONE_CALL, phoneCall)
                putExtra(EXTRA_BUTTON, button)
            }
        }
    }

    private val unlockViewModel: UnlockViewModel by viewModels()
    private val rewardViewModel: RewardViewModel by viewModels()
    /**
     * Wallet event stream read by observeViewModels, where true means the requested spend failed
     * for lack of gems and false means it went through.
     */
    private val spendResult = GemWalletImpl.getInstance().getConsumableEvent()
    /**
     * Gem price of the theme, parsed once when the activity is constructed; a remote value that is
     * not a plain integer throws NumberFormatException before onCreate runs.
     */
    private val callThemeCoins = RemoteConfig.getInstance().getString("call_theme_coins").toInt()
    /**
     * Marks the VIP purchase screen's result in onActivityResult.
     */
    private val requestCodeVip: Int = 5001
    /**
     * Live balance shown in the gem entry and animated toward each new value by observeGemBalance.
     */
    private val gemBalance = GemWalletImpl.getInstance().getBalance()
    private lateinit var phoneCall: Wallpaper
    private lateinit var button: Button
    /**
     * Set when a banner should be shown at the next chance; refreshAdState and the ready observer
     * read it, and showAdIfNeeded clears it after a non-VIP show.
     */
    private var adNeedsLoad = true
    private val adViewModel: AdBannerViewModel by viewModels { AdBannerViewModelFactory("themeNativeBanner") }
    /**
     * Starts true so an ad that becomes ready before the first onResume is deferred rather than
     * shown; onResume clears it and onPause sets it again.
     */
    private var isPaused = true
    /**
     * Last VIP state acted on for ads, so a switch to VIP clears the banner only when the state
     * actually changes.
     */
    private var adEnabled = false

    /**
     * Held so a restart of the pulse or onDestroy can cancel the running sets.
     */
    private var acceptAnimator: AnimatorSet? = null
    private var declineAnimator: AnimatorSet? = null

    // 视频背景播放器
    private var videoPlayer: ExoPlayer? = null

    // 申请权限相关
    private val permissionRequestCode = 100
    /**
     * Request codes matched in onActivityResult for the overlay and notification-listener settings
     * screens.
     */
    private var overlayRequestCode = 1111
    private var notificationRequestCode = 1112
    /**
     * ANSWER_PHONE_CALLS exists only from Android O (API 26), so older devices are asked for the
     * other four.
     */
    private val requiredPermissions =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            arrayOf(
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ANSWER_PHONE_CALLS,
            )
        } else {
            arrayOf(
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE,
            )
        }
    /**
     * True between a coin-unlock tap and the next spend event, so wallet events caused elsewhere
     * do not unlock this theme.
     */
    private var awaitingSpendResult = false
    /**
     * Set when the locked state is shown, so a successful return from the VIP screen can announce
     * the unlock; showUnlockedToast clears it.
     */
    private var showUnlockToast = false
    /**
     * Blocks a second apply while handleApplyCall's coroutine is still resolving files.
     */
    private var applyPending = false

    override fun getPageName() = "PhoneSetActivity"

    override fun inflateBinding(): PhoneSetBinding = PhoneSetBinding.inflate(layoutInflater)

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    /**
     * setupViews must run first because it loads phoneCall and button from the intent, which every
     * later step uses; updateApplyAndAdVisibility then initialises the unlock view model for this
     * theme and button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeViewModels()
        observeGemBalance()
        updateApplyAndAdVisibility()
        setupClickListeners()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a successful purchase refreshes the page, and the toast appears only if the
            // locked panel had been shown.
            requestCode == requestCodeVip -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (showUnlockToast) {
                        showUnlockedToast()
                    }
                    updateApplyAndAdVisibility()
                }
            }

            // Continues to the overlay step only if the listener is now enabled; otherwise the
            // flow stops until the user taps apply again.
            requestCode == notificationRequestCode && isNotificationListenerEnabled(this) -> {
                checkOverlayPermissionAndProceed()
            }

            // The permission itself is re-checked instead of trusting resultCode, and applying
            // starts only once it is granted.
            requestCode == overlayRequestCode && Settings.canDrawOverlays(this) -> {
                handleApplyCall()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Counts as permanently denied only when every requested permission was refused and
            // none may show a rationale; for example READ_CONTACTS denied with don't-ask-again
            // plus CALL_PHONE granted gives false, so no toast appears.
            val isPermissionPermanentlyDenied =
                grantResults.isNotEmpty() && permissions.zip(grantResults.toTypedArray()).all { (permission, result) ->
                    result != PackageManager.PERMISSION_GRANTED &&
                        !shouldShowRequestPermissionRationale(permission)
                }
            if (isPermissionPermanentlyDenied) {
                ToastHelper.show(this@PhoneSetActivity, resources.getString(R.string.need_permissions))
            }
            // Continues the same chain as requestPermissionsAndApply only when all were granted;
            // any refusal ends the flow here.
            if (grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            ) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !isNotificationListenerEnabled(this)) {
                    startActivityForResult(
                        Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
                        notificationRequestCode,
                    )
                } else if (!Settings.canDrawOverlays(this)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName"),
                    )
                    startActivityForResult(intent, overlayRequestCode)
                } else if (!applyPending) {
                    handleApplyCall()
                }
            }
        }
    }

    private fun setupViews() {
        // Both casts fail hard when an extra is missing or of another type, so this activity has
        // to be started through createIntent.
        phoneCall = intent.getParcelableExtra<Parcelable>(EXTRA_PHONE_CALL)!! as Wallpaper
        button = intent.getParcelableExtra<Parcelable>(EXTRA_BUTTON)!! as Button

        binding.watchVideoLayout.setOnClickListener {
            rewardViewModel.loadRewardAd(this)
        }
        // The loading indicator stays up until the video path is chosen or Glide reports success
        // or failure.
        binding.loadingLayout.startLoading()
        val background = phoneCall.content?.background
        // Only a value ending in .mp4 goes to the video player; any other value, null included, is
        // handed to Glide.
        if (background != null && background.endsWith(".mp4")) {
            phoneCall.content?.background?.let {
                videoPlayer = ExoPlayer.Builder(this).build()
                binding.vvBackground.visibility = View.VISIBLE
                binding.vvBackground.setPlayer(videoPlayer)
                binding.loadingLayout.stopLoading()
                binding.flNavigation.visibility = View.GONE
                // Streams the file over HTTP with a progressive source; repeat mode 2 is
                // ExoPlayer's REPEAT_MODE_ALL, so the single item loops, and playWhenReady starts
                // playback once prepared.
                val mediaSource = ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(it))
                videoPlayer?.apply {
                    setMediaSource(mediaSource)
                    setRepeatMode(2)
                    prepare()
                    setPlayWhenReady(true)
                }
            }
        } else {
            Glide.with(this@PhoneSetActivity).load(phoneCall.content?.background)
                .placeholder(R.drawable.wallpaper_placeholder_corners_12dp)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        binding.loadingLayout.stopLoading()
                        binding.flNavigation.visibility = View.GONE
                        binding.previewIV.visibility = View.VISIBLE
                        // Returning false lets Glide still set the drawable on previewIV.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // On failure the loading layout is hidden, while flNavigation keeps its
                        // visibility, unlike on the success path.
                        binding.loadingLayout.stopLoading()
                        binding.loadingLayout.visibility = View.GONE
                        return false
                    }
                }).into(binding.previewIV)
        }
        Glide.with(this@PhoneSetActivity).load(button.accept).into(binding.accept)
        Glide.with(this@PhoneSetActivity).load(button.decline).into(binding.decline)
        startPulseAnimations()
        binding.unlockLayout.priceText.text = callThemeCoins.toString()
        // Setting the flag before the spend lets the spendResult observer tell this request's
        // answer from other wallet events.
        binding.unlockLayout.coinUnlockButton.setOnClickListener {
            // 先请求消耗 Gems，结果通过监听器回调给出（消费成功/金币不足）
            awaitingSpendResult = true
            GemWalletImpl.getInstance().spend(callThemeCoins)
        }
        binding.unlockLayout.vipButton.setOnClickListener {
            val intent = VipSquareActivity.createIntent(this, "call_set")
            startActivityForResult(intent, requestCodeVip)
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.includeGemsEntry.llGemsEntry.setOnClickListener(DebouncedClickListener {
            CoinCenterActivity.start(this@PhoneSetActivity, "click", true)
        })
        // The apply background starts the permission chain; the theme is applied only at its end.
        binding.viewApplyActionBg.setOnClickListener { v: View -> requestPermissionsAndApply() }
        binding.ivHelp.setOnClickListener { PhoneGuideHelpActivity.start(this, "set") }
    }

    /**
     * Stops at the first gate not yet met and leaves the matching result callback to carry the
     * chain on; for example, with all permissions granted on Android O and the listener enabled
     * but no overlay permission, it opens overlay settings and handleApplyCall runs later from
     * onActivityResult.
     */
    private fun requestPermissionsAndApply() {
        // Only permissions not yet granted are requested, so after a partial grant just the rest
        // are asked for.
        val missingPermissions = requiredPermissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }

        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), permissionRequestCode)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !isNotificationListenerEnabled(this)) {
            startActivityForResult(
                Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
                notificationRequestCode,
            )
        } else if (!Settings.canDrawOverlays(this)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName"),
            )
            startActivityForResult(intent, overlayRequestCode)
        } else {
            if (applyPending) {
                return
            }
            handleApplyCall()
        }
    }

    /**
     * Called after the notification listener settings return, repeating the last gate of
     * requestPermissionsAndApply.
     */
    private fun checkOverlayPermissionAndProceed() {
        if (Settings.canDrawOverlays(this)) {
            handleApplyCall()
        } else {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName"),
            )
            startActivityForResult(intent, overlayRequestCode)
        }
    }

    /**
     * Approximates the text width as textSize times character count; for example 40px text with 10
     * characters gives 400px, the two colors blend over the first 40% (160px), and CLAMP holds the
     * second color for the rest.
     */
    private fun applyGradientText(view: TextView) {
        val colors = intArrayOf(
            Color.parseColor("#FF52E1E8"),
            Color.parseColor("#FFCB5BF7"),
        )
        val positions = floatArrayOf(0f, 0.4f)

        val textWidth = view.paint.textSize * view.text.length

        view.paint.shader = LinearGradient(
            0f,
            0f,
            textWidth,
            0f,
            colors,
            positions,
            Shader.TileMode.CLAMP,
        )
    }

    /**
     * For non-VIP users, shows the banner when a load is pending or the container is empty; for
     * VIP users, clears the banner when adEnabled still records the other state. Because onResume
     * calls this, ads that became ready while paused appear here.
     */
    private fun refreshAdState() {
        val vip = VipManager.isVip()
        val shouldLoad = adNeedsLoad || binding.adLayout.childCount == 0
        if (!vip) {
            if (shouldLoad) {
                showAdIfNeeded()
            } else if (vip != adEnabled) {
                adEnabled = vip
                if (vip) {
                    adViewModel.clearAd(binding.adLayout)
                }
            }
        } else if (vip != adEnabled) {
            adEnabled = vip
            if (vip) {
                adViewModel.clearAd(binding.adLayout)
            }
        }
    }

    private fun setupClickListeners() {
        // Marks the ad for reload and forwards a tap on the container to the first child whose
        // performClick reports it handled.
        binding.adLayout.setOnClickCallback {
            adNeedsLoad = true
            if (binding.adLayout.childCount > 0) {
                val childCount =
                    binding.adLayout.childCount
                for (i in 0 until childCount) {
                    val child: View = binding.adLayout.getChildAt(i)
                    if (child.performClick()) {
                        return@setOnClickCallback
                    }
                }
            }
        }

        // A ready ad is shown at once only while resumed; otherwise adNeedsLoad defers it to
        // refreshAdState in onResume.
        adViewModel
            .ready
            .observe(this) {
                if (it) {
                    if (isPaused) {
                        adNeedsLoad = true
                    } else {
                        showAdIfNeeded()
                    }
                }
            }
    }

    /**
     * Writes the current balance first, then animates from the displayed number to each new value;
     * for example 120 to 150 counts up over ValueAnimator's default duration.
     */
    private fun observeGemBalance() {
        binding.includeGemsEntry.tvGems.text = gemBalance.value.toString()
        // If the displayed text is not an integer, such as the text of a null balance, toInt
        // throws and the catch writes the target directly; a null target otherwise animates to 0.
        gemBalance.observe(this) { targetBalance ->
            try {
                ValueAnimator.ofInt(
                    binding.includeGemsEntry.tvGems.text
                        .toString()
                        .toInt(),
                    targetBalance ?: 0,
                ).apply {
                    addUpdateListener { animator ->
                        binding.includeGemsEntry.tvGems.text = animator.animatedValue.toString()
                    }
                    start()
                }
            } catch (e: Exception) {
                binding.includeGemsEntry.tvGems.text = targetBalance.toString()
            }
        }
    }

    private fun observeViewModels() {
        // Events are ignored unless a spend was requested here; true shows the not-enough toast
        // and opens the coin center, false unlocks as a gem purchase, and null only clears the
        // flag.
        spendResult.observe(this) { notEnoughCoins ->
            if (!awaitingSpendResult) {
                return@observe
            }
            if (notEnoughCoins == true) {
                val message = resources.getString(R.string.not_enough_coin)
                ToastHelper.show(this, message)
                openCoinCenter()
            } else if (notEnoughCoins == false) {
                unlockWallpaper(true)
            }
            // Cleared after any event, so a later unrelated wallet event is ignored.
            awaitingSpendResult = false
        }

        // A granted reward unlocks with no gem charge, logged under the reward event name.
        rewardViewModel
            .rewardEarned
            .observe(this) {
                if (it) {
                    unlockWallpaper(false)
                }
            }
        rewardViewModel
            .adReady
            .observe(this) {
                if (it) {
                    Toast
                        .makeText(
                            this@PhoneSetActivity,
                            resources.getString(R.string.load_failed),
                            Toast.LENGTH_SHORT,
                        ).show()
                }
            }
        // While a reward ad loads, the progress bar replaces the apply-complete icon; INVISIBLE
        // keeps the icon's space so the layout does not shift.
        rewardViewModel
            .loading
            .observe(this) {
                binding.ivApplyComplete.visibility =
                    if (it) View.INVISIBLE else View.VISIBLE
                binding.progressBar.visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        unlockViewModel
            .applyStatus
            .observe(this) { status ->
                when (status) {
                    // Locked theme: shows the unlock panel with its gradient title and hides the
                    // apply controls.
                    ApplyStatus.UNLOCK -> {
                        binding.unlockLayout.lockedPanel.visibility =
                            View.VISIBLE
                        binding.viewApplyActionBg.visibility =
                            View.INVISIBLE
                        binding.tvApply
                            .visibility =
                            View.INVISIBLE
                        binding.tvFreeWithAd
                            .visibility =
                            View.INVISIBLE
                        applyGradientText(binding.unlockLayout.gradientText)
                        // Lets a later successful VIP purchase announce the unlock in
                        // onActivityResult.
                        showUnlockToast = true
                    }

                    // APPLY shows the apply button through showApplyingState, while APPLYING hides
                    // it and shows the progress view through showUnlockState.
                    ApplyStatus.APPLY -> {
                        showApplyingState()
                    }

                    ApplyStatus.APPLYING -> {
                        showUnlockState()
                    }

                    else -> {}
                }
            }
    }

    /**
     * isCall is false only when the theme has a lock of type 0; a null lock or any other type,
     * such as 1, gives true.
     */
    private fun updateApplyAndAdVisibility() {
        val lock = phoneCall.lock
        val isCall = !(lock != null && lock.type == 0)
        unlockViewModel.initPageState(
            phoneCall.key,
            button.id,
            isCall,
        )

        // The watch-video entry is shown only for non-VIP users while the locked panel is visible
        // at this moment, so the result depends on the applyStatus events already observed.
        if (VipManager.isVip() || binding.unlockLayout.lockedPanel.visibility != View.VISIBLE) {
            binding.watchVideoLayout.visibility = View.GONE
        } else {
            if (binding.unlockLayout.lockedPanel.visibility == View.VISIBLE) {
                binding.watchVideoLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The toast and analytics event come first; with a null key or button id the method returns
     * before unlockViewModel.unlock is called.
     */
    private fun unlockWallpaper(isGem: Boolean) {
        showUnlockedToast()
        val eventParams = EventParams.EventParamsBuilder()
        // Both branches send the same parameters; only the event name separates gem unlocks from
        // reward unlocks.
        if (isGem) {
            phoneCall.title?.let { eventParams.put("name", it) }
            button.id?.let { eventParams.put("b_name", it) }
            AnalyticsHelper.getInstance().logEventInternal("call_set_coin_unlock", eventParams.build(), 2)
        } else {
            phoneCall.title?.let { eventParams.put("name", it) }
            button.id?.let { eventParams.put("b_name", it) }
            AnalyticsHelper.getInstance().logEventInternal("call_set_unlock", eventParams.build(), 2)
        }
        val wallpaperKey = phoneCall.key ?: return
        val styleId = button.id ?: return
        unlockViewModel.unlock(wallpaperKey, styleId)
    }

    private fun showUnlockedToast() {
        // Clearing the flag keeps a later VIP result from showing the unlock toast a second time.
        showUnlockToast = false
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }

    private fun openCoinCenter() {
        CoinCenterActivity.start(
            this,
            "auto",
            true,
        )
    }

    private fun showApplyingState() {
        binding.progressLoading.visibility = View.GONE
        binding.watchVideoLayout.visibility = View.GONE
        binding.unlockLayout.lockedPanel.visibility =
            View.GONE
        binding.viewApplyActionBg.visibility = View.VISIBLE
        binding.tvApply.visibility = View.VISIBLE
        binding.tvFreeWithAd.visibility = View.INVISIBLE
    }

    private fun showUnlockState() {
        binding.unlockLayout.lockedPanel.visibility =
            View.GONE
        binding.tvApply.visibility = View.GONE
        binding.progressLoading.visibility = View.VISIBLE
    }

    /**
     * Cancels any running pulses before building new ones, so each icon has one set at a time.
     */
    private fun startPulseAnimations() {
        acceptAnimator?.cancel()
        declineAnimator?.cancel()

        acceptAnimator =
            createPulseAnimator(binding.accept).apply {
                addListener(object : AnimatorListenerAdapter() {})
                start()
            }

        declineAnimator =
            createPulseAnimator(binding.decline).apply {
                addListener(object : AnimatorListenerAdapter() {})
                start()
            }
    }

    /**
     * Builds one sequence of two 6dp hops up and back, then a 400 ms pause; each hop set's 200 ms
     * duration applies to each of its children, so one pass lasts 4 × 200 + 400 = 1200 ms.
     */
    private fun createPulseAnimator(view: View): AnimatorSet {
        // 上浮动画
        val moveUp =
            ObjectAnimator.ofFloat(view, "translationY", 0f, (-6).dpToPx())
        // 下沉动画
        val moveDown =
            ObjectAnimator.ofFloat(view, "translationY", (-6).dpToPx(), 0f)

        // 停顿动画
        val pause1 = createTickAnimator(400L)

        return AnimatorSet().apply {
            // Clones are needed because one animator instance cannot take two places in the same
            // AnimatorSet sequence.
            playSequentially(
                createSequentialSet(moveUp, moveDown),
                createSequentialSet(moveUp.clone(), moveDown.clone()),
                pause1,
            )
        }
    }

    private fun createSequentialSet(
        first: ObjectAnimator,
        second: ObjectAnimator,
    ): AnimatorSet =
        AnimatorSet().apply {
            playSequentially(first, second)
            duration = 200L
        }

    // 用于停顿的空动画（不改变任何属性）
    private fun createTickAnimator(duration: Long): ValueAnimator =
        ValueAnimator.ofInt(0, 1).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
        }

    /**
     * Converts using the screen density; for example -6 at density 2.75 gives -16.5 px.
     */
    fun Int.dpToPx(): Float = resources.displayMetrics.density * this

    override fun onResume() {
        super.onResume()
        // Hides the gem entry once the user has become VIP and re-evaluates the unlock page; the
        // visibility check limits this to the first resume after that change.
        if (VipManager.isVip() && binding.includeGemsEntry.root.visibility == View.VISIBLE) {
            binding.includeGemsEntry.root.visibility = View.GONE
            updateApplyAndAdVisibility()
        }
        // Runs before isPaused is cleared, picking up ads that were deferred while paused.
        refreshAdState()
        isPaused = false
    }

    /**
     * Notifies a NavigationActivityNew on top first, then resolves the background, accept and
     * decline images to local files in a coroutine; a null for any of them stops with the internet
     * error toast. Only when all three resolve are their paths stored and PhoneApplyActivity
     * opened, finishing this screen with RESULT_OK.
     */
    private fun handleApplyCall() {
        val topActivity = ActivityTracker.getTopActivity()
        if (topActivity is NavigationActivityNew) {
            topActivity.onApplyCallTheme()
        }
        lifecycleScope.launch {
            // Set inside the coroutine and cleared on every exit path, including a thrown
            // exception through onFailure.
            applyPending = true
            runCatching {
                // Both branches call the same helper, so video and image backgrounds resolve
                // alike; a null background gives null and stops the apply.
                val wallpaperPath =
                    phoneCall.content?.background?.let { background ->
                        if (!background.endsWith("mp4")) {
                            WallpaperFileHelper.getFile(this@PhoneSetActivity, background)
                        } else {
                            WallpaperFileHelper.getFile(this@PhoneSetActivity, background)
                        }
                    }
                if (wallpaperPath == null) {
                    applyPending = false
                    Toast.makeText(this@PhoneSetActivity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    return@launch
                }
                val acceptPath = button.accept?.let { WallpaperFileHelper.getFile(this@PhoneSetActivity, it) }
                if (acceptPath == null) {
                    applyPending = false
                    Toast.makeText(this@PhoneSetActivity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    return@launch
                }
                val declinePath = button.decline?.let { WallpaperFileHelper.getFile(this@PhoneSetActivity, it) }
                if (declinePath == null) {
                    applyPending = false
                    Toast.makeText(this@PhoneSetActivity, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
                    return@launch
                }

                logSetApply()
                // The three paths are written together, only after every file has resolved.
                Preferences.putString("pref_phone_background", wallpaperPath.toString())
                Preferences.putString("pref_phone_accept", acceptPath.toString())
                Preferences.putString("pref_phone_decline", declinePath.toString())

                applyPending = false
                setResult(Activity.RESULT_OK)
                PhoneApplyActivity.start(this@PhoneSetActivity)
                finish()
            }.onFailure {
                applyPending = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player's resources and cancels both pulse sets once the activity is
        // destroyed.
        videoPlayer?.apply {
            stop()
            release()
            videoPlayer = null
        }
        acceptAnimator?.cancel()
        declineAnimator?.cancel()
    }

    /**
     * 检查通知监听器权限是否已开启
     * @param context Context
     * @return true如果已开启，false如果未开启
     */
    private fun isNotificationListenerEnabled(context: Context): Boolean {
        val pkgName = context.packageName
        // The secure setting lists enabled listeners as colon-separated flattened component names,
        // such as a.b/.Service:c.d/.Listener; any entry whose package equals this app's counts,
        // whatever its service class, and a null or empty setting gives false.
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (!flat.isNullOrEmpty()) {
            // dropLastWhile removes the empty piece left by a trailing colon; entries that cannot
            // be parsed give null and are skipped.
            val names = Regex(":")
                .split(flat, 0)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (name in names) {
                val cn = ComponentName.unflattenFromString(name)
                if (cn != null && TextUtils.equals(pkgName, cn.packageName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sent after all three files have resolved, just before their paths are stored.
     */
    private fun logSetApply() {
        val eventParams = EventParams.EventParamsBuilder()
        phoneCall.title?.let { eventParams.put("name", it) }
        button.id?.let { eventParams.put("b_name", it) }
        AnalyticsHelper.getInstance().logEventInternal("call_set_apply", eventParams.build(), 2)
    }

    /**
     * Only non-VIP users get a banner, and only then is the pending-load flag cleared.
     */
    private fun showAdIfNeeded() {
        if (!VipManager.isVip()) {
            adViewModel.showAd(binding.adLayout)
            adNeedsLoad = false
        }
    }
}
