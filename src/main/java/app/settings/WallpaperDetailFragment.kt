/*
 * Shows one wallpaper for either the lock screen or the home screen. If its lock type is not free,
 * it is gated behind an unlock by reward ad, coin payment or the VIP page, and once applied its
 * image file is written to the system wallpaper. The bottom action area follows the applyStatus
 * LiveData of wallpaperViewModel: refreshPreviewButtons pushes the current lock state into it,
 * startApply moves it to APPLYING and then to APPLIED or back to APPLY, and the observer in
 * initObservers swaps the visible layouts. The flags isApplied, applyJob and resumeOpenPending
 * carry the success-page launch across onSaveInstanceState.
 */
package app.settings

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.WallpaperScreenBinding
import app.gems.GemWalletImpl
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.prefs.StorageFacade
import app.viewmodel.RewardViewModel
import app.viewmodel.UnlockViewModel
import app.wallpaper.asset.ApplyStatus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.shader.ThemeApplySuccessAct
import com.bralerix.vip.VipSquareActivity
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import adconfig.md5
import event.EventParams
import ui.ToastHelper
import base.BaseFragment
import config.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperDetailFragment : BaseFragment<WallpaperScreenBinding>() {
    /**
     * Set in onCreate from the lockscreen or homescreen field, chosen by position, and loaded into
     * previewIV by Glide in onViewCreated.
     */
    private var imageUrl: String? = null
    private var wallpaper: Wallpaper? = null
    private var title: String? = null
    /**
     * md5 of the title, passed to wallpaperViewModel as the key for apply status and unlock.
     */
    private var themeName: String? = null
    private var position = 0 // 0 lockscreen 1 homescreen

    /**
     * Restored from saved state in onCreate; when true, reward results no longer unlock and an
     * APPLIED status skips the success sequence.
     */
    private var isApplied: Boolean = false

    private val wallpaperViewModel: UnlockViewModel by viewModels()
    private val lockViewModel: RewardViewModel by viewModels()
    /**
     * Observed in initObservers, but its emissions are acted on only while payRequested is true.
     */
    private val premiumStatus = GemWalletImpl.getInstance().getConsumableEvent()
    /**
     * Read at construction; the remote string must parse as an Int, otherwise toInt throws before
     * the fragment exists.
     */
    private val price: Int = RemoteConfig.getInstance().getString("theme_screen_price").toInt()

    /**
     * Set when the UNLOCK status is shown and cleared by showUnlockToast, so a later VIP result
     * shows the unlock toast at most while it is still set.
     */
    private var unlockPending = false
    /**
     * Holds the delayed success sequence started on API 31+ so onSaveInstanceState can cancel it
     * if still running.
     */
    private var applyJob: Job? = null
    /**
     * Set by onSaveInstanceState when it cancels applyJob on this same instance; onResume then
     * finishes the sequence.
     */
    private var resumeOpenPending = false
    /**
     * True while the homescreenOn mock-up overlay is shown over the preview; onPreviewToggle flips
     * it.
     */
    private var previewShown = true
    /**
     * Set by either Glide callback, success or failure; until then preview toggling is ignored.
     */
    private var imageLoaded = false
    /**
     * Only the value "home" has an effect: it marks the phone guide as done after a successful
     * apply.
     */
    private var source: String? = null




    /**
     * The file is fetched and written on Dispatchers.IO. Position 0 uses FLAG_LOCK and position 1
     * uses FLAG_SYSTEM; any other position does nothing here. Below API 31 the status is not moved
     * to APPLYING, so the spinner layout is never shown on those versions.
     */
    private fun startApply() {
        if (isSdkAtLeast31()) {
            wallpaperViewModel.setStatus(ApplyStatus.APPLYING)
        }
        // Every toast, status change and button change inside this coroutine is switched back to
        // Main with withContext, because views and LiveData observers are touched.
        lifecycleScope.launch(Dispatchers.IO) {
            if (position == 0) {
                val file = wallpaper?.lockscreen?.let {
                    WallpaperFileHelper.getFile(requireContext(), it)
                }
                // A null file means either the wallpaper has no lockscreen path or getFile
                // returned null. Both cases show the internet error, reset the status to APPLY and
                // re-enable the button that onApplyClick disabled.
                if (file == null) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.error_internet),
                            Toast.LENGTH_LONG
                        ).show()
                        wallpaperViewModel.setStatus(ApplyStatus.APPLY)
                        setApplyEnabled(true)
                    }
                } else if (WallpaperFileHelper.setWallpaper(
                        requireContext(),
                        file,
                        WallpaperManager.FLAG_LOCK
                    )
                ) {
                    // The analytics event is logged only after setWallpaper reports success, and
                    // before markApplied runs on Main.
                    val params = EventParams.EventParamsBuilder()
                    params.put("name", title?: "")
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_theme_lockscreen_apply", params.build(), 2)
                    withContext(Dispatchers.Main) {
                        wallpaperViewModel.markApplied()
                    }
                } else {
                    // setWallpaper returned false: the status goes back to APPLY so the user can
                    // retry.
                    withContext(Dispatchers.Main) {
                        wallpaperViewModel.setStatus(ApplyStatus.APPLY)
                        setApplyEnabled(true)
                    }
                }
            } else if (position == 1) {
                // Mirrors the lock-screen branch, but reads the homescreen path, writes with
                // FLAG_SYSTEM and logs the homescreen event name.
                val file = wallpaper?.homescreen?.let {
                    WallpaperFileHelper.getFile(requireContext(), it)
                }
                if (file == null) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.error_internet),
                            Toast.LENGTH_LONG
                        ).show()
                        wallpaperViewModel.setStatus(ApplyStatus.APPLY)
                        setApplyEnabled(true)
                    }
                } else if (WallpaperFileHelper.setWallpaper(
                        requireContext(),
                        file,
                        WallpaperManager.FLAG_SYSTEM
                    )
                ) {
                    val params = EventParams.EventParamsBuilder()
                    params.put("name", title?: "")
                    AnalyticsHelper.getInstance()
                        .logEventInternal("wallpaper_theme_homescreen_apply", params.build(), 2)
                    withContext(Dispatchers.Main) {
                        wallpaperViewModel.markApplied()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        wallpaperViewModel.setStatus(ApplyStatus.APPLY)
                        setApplyEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * Disabled at the start of onApplyClick and re-enabled on every failure path; success leaves
     * it disabled while the applied layout hides it.
     */
    private fun setApplyEnabled(enabled: Boolean) {
        binding.tvApply.isEnabled = enabled
    }

    private fun showUnlockToast() {
        // Cleared before the toast so that onActivityResult does not show the same toast a second
        // time.
        unlockPending = false
        Toast.makeText(requireContext(), R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
    }


    /**
     * 根据当前锁定类型和应用状态，刷新预览页面底部按钮的UI状态
     */
    private fun refreshPreviewButtons() {
        // 当前壁纸是否为免费资源
        val isFree = wallpaper?.lock?.type == 0

        // 更新ViewModel中的应用状态
        // 参数：主题名、标题、位置、是否需要解锁
        wallpaperViewModel.updateApplyStatus(themeName, title, position, !isFree)

        // 仅在付费视图可见时显示观看视频按钮
        if (!AdConfig.isAdEnabled() && binding.unlockLayout.unlockWrapper.isVisible) {
            // Reached only when isAdEnabled returns false and the unlock wrapper is visible at the
            // moment of the call. Every other case hides the watch-video layout, so it follows the
            // wrapper as of the last refresh (onViewCreated, onResume or VIP result).
            if (binding.unlockLayout.unlockWrapper.isVisible) {
                binding.watchVideoLayout.isVisible = true
            }
        } else {
            // 其他情况隐藏观看视频按钮
            binding.watchVideoLayout.isVisible = false
        }
    }

    /**
     * 加载广告解锁状态
     *
     * @param view 触发加载的视图
     */
    private fun loadUnlockStatus(view: View) {
        // 调用锁定ViewModel加载免费解锁广告
        lockViewModel.loadRewardAd(viewLifecycleOwner)
    }

    /**
     * 处理付费解锁按钮点击事件
     * 支持金币付费解锁功能
     *
     * @param view 被点击的视图
     */
    private fun onPayClick(view: View) {
        // Must be set before spend: the premiumStatus observer ignores every emission while this
        // flag is false.
        payRequested = true
        // The outcome is not returned here; it arrives later through the premiumStatus observer in
        // initObservers.
        GemWalletImpl.getInstance().spend(price)
    }

    /**
     * 打开VIP广场页面
     *
     * @param view 被点击的视图
     */
    private fun openVipSquare(view: View) {
        // 启动VIP广场活动，并指定请求码和来源
        startActivityForResult(
            VipSquareActivity.createIntent(requireContext(), "wallpaper_theme_detail"),
            requestCode
        )
    }

    /**
     * 处理应用按钮点击事件
     *
     * @param view 被点击的视图
     */
    private fun onApplyClick(view: View) {
        // 先禁用应用按钮，避免重复点击
        setApplyEnabled(false)

        // Android N 以下版本不支持独立设置锁屏壁纸
        if (position == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // showApplyFailed re-enables the button disabled just above, so the user is not left
            // with a dead button.
            showApplyFailed()
            return
        }

        // 开始执行应用操作
        startApply()
    }
    /**
     * Hides the overlay with isInvisible, which keeps its layout space, or shows it again with the
     * drawable matching position. The analytics event is logged on every accepted tap in both
     * directions.
     */
    private fun onPreviewToggle(view: View) {
        if (!imageLoaded) return
        AnalyticsHelper.getInstance()
            .logEvent("wallpaper_theme_show_click", 2)
        if (previewShown) {
            previewShown = false
            binding.ivPreview.setImageResource(R.drawable.preview_on)
            binding.homescreenOn.isInvisible = true
        } else {
            previewShown = true
            binding.ivPreview.setImageResource(R.drawable.preview_off)
            binding.homescreenOn.isVisible = true
            if (position == 0) {
                binding.homescreenOn.setImageResource(R.drawable.lockscreen)
            } else {
                binding.homescreenOn.setImageResource(R.drawable.homescreen)
            }
        }
    }

    private fun isSdkAtLeast31(): Boolean {
        // API 31 gates both the APPLYING status in startApply and the delayed success sequence in
        // the APPLIED branch.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    /**
     * Public, and also used by onApplyClick; shows the failure toast and re-enables the apply
     * button.
     */
    fun showApplyFailed() {
        Toast.makeText(requireContext(), getString(R.string.wallpaper_set_failed), Toast.LENGTH_LONG)
            .show()
        setApplyEnabled(true)
    }

    /**
     * Called each time the UNLOCK status appears. The gradient width is textSize times character
     * count: a textSize of 40 px and a 6-character label give 240 px. The colour then reaches its
     * end value at 0.4 × 240 = 96 px and CLAMP holds it beyond that.
     */
    private fun applyTitleGradient() {
        // 设置渐变颜色：使用自定义的青色到紫色渐变
        val colors = intArrayOf(
            Color.parseColor("#FF52E1E8"),  // 起始颜色：青色
            Color.parseColor("#FFCB5BF7")   // 结束颜色：紫色
        )

        // 设置渐变位置：从0%开始到40%结束，超过40%后保持结束色
        val positions = floatArrayOf(0.0f, 0.4f)

        // 创建水平线性渐变着色器
        val shader = LinearGradient(
            0f, 0f,                             // 渐变起始点
            binding.unlockLayout.unlockVip.paint.textSize * binding.unlockLayout.unlockVip.text.length, 0f,   // 渐变结束点（按文本长度拉伸）
            colors, positions,                  // 颜色和位置数组
            Shader.TileMode.CLAMP              // 超出范围时使用边缘颜色
        )

        // 将渐变着色器应用到文本画笔
        binding.unlockLayout.unlockVip.paint.shader = shader
    }

    /**
     * Final applied layout: the apply text is removed and the completion icon is shown on the
     * action background.
     */
    private fun showPreviewState() {
        binding.progressLoading.isGone = true
        binding.unlockLayout.unlockWrapper.isGone = true
        binding.viewApplyActionBg.isVisible = true
        binding.tvApply.isGone = true
        binding.ivApplyComplete.isVisible = true
    }

    /**
     * Used for the APPLY status, meaning ready to press. The button is shown, the completion icon
     * is kept invisible so it holds its place, and the unlock and watch-video areas are removed.
     */
    private fun showApplyingLayout() {
        binding.progressLoading.isGone = true
        binding.watchVideoLayout.isGone = true
        binding.unlockLayout.unlockWrapper.isGone = true
        binding.viewApplyActionBg.isVisible = true
        binding.tvApply.isVisible = true
        binding.ivApplyComplete.isInvisible = true
    }

    /**
     * Used for the APPLYING status: the apply text is removed and the loading spinner takes its
     * place.
     */
    private fun showLoadedLayout() {
        binding.unlockLayout.unlockWrapper.isGone = true
        binding.tvApply.isGone = true
        binding.progressLoading.isVisible = true
    }

    /**
     * 打开金币中心页面
     */
    private fun openCoinCenter() {
        // Opened from the premiumStatus observer when the wallet reports too few coins.
        CoinCenterActivity.start(requireActivity(), "auto", true)
    }


    /**
     * Common end of the reward-ad and coin unlocks; isCoin selects only which analytics event name
     * is logged.
     */
    private fun onUnlockSuccess(isCoin: Boolean) {
        showUnlockToast()
        // Unless the limited-unlock preference is true, the current application_create_count is
        // stored under the wallpaper key. A stored value of -1 is left untouched, while a missing
        // value reads as 0 and is overwritten.
        if (!Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
            val count = StorageFacade.getInt(wallpaper?.key, 0)
            if (count != -1) {
                StorageFacade.putInt(
                    wallpaper?.key,
                    Preferences.getInt("application_create_count")
                )
            }
        }
        // 埋点 wallpaper_theme_lockscreen_unlock  wallpaper_theme_homescreen_unlock
        val params = EventParams.EventParamsBuilder()
        params.put("name", title?: "")
        if (position == 0) { // 锁屏
            if (isCoin) {
                AnalyticsHelper.getInstance()
                    .logEventInternal("wallpaper_theme_lockscreen_coin_unlock", params.build(), 2)
            } else {
                AnalyticsHelper.getInstance()
                    .logEventInternal("wallpaper_theme_lockscreen_unlock", params.build(), 2)
            }
        } else {
            if (isCoin) {
                AnalyticsHelper.getInstance()
                    .logEventInternal("wallpaper_theme_homescreen_coin_unlock", params.build(), 2)
            } else {
                AnalyticsHelper.getInstance()
                    .logEventInternal("wallpaper_theme_homescreen_unlock", params.build(), 2)
            }
        }
        // Called last, after the storage write and the analytics event.
        wallpaperViewModel.unlock(themeName, position)
    }

    /**
     * Called from onViewCreated after refreshPreviewButtons; it wires every click listener and
     * shows the price on the coin button.
     */
    private fun initState() {
        // Reward ad state
        binding.watchVideoLayout.setOnClickListener { view: View -> this.loadUnlockStatus(view) }
        // Price state
        binding.unlockLayout.unlockCoin.text = price.toString()
        // Coin tap: sets payRequested and spends price, with the result handled by the
        // premiumStatus observer.
        binding.unlockLayout.coinUnlockContainer.setOnClickListener { view: View -> this.onPayClick(view) }
        binding.unlockLayout.unlockVipLayout.setOnClickListener { view: View -> this.openVipSquare(view) }

        // Apply button state
        binding.tvApply.setOnClickListener { view: View -> this.onApplyClick(view) }
        binding.ivPreview.setOnClickListener { view: View -> this.onPreviewToggle(view) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): WallpaperScreenBinding {
        return WallpaperScreenBinding.inflate(inflater)
    }

    override fun initObservers() {
        // Watch reward completed
        this.lockViewModel.rewardEarned.observe(this) { rewarded: Boolean ->
            if (rewarded == true && !isApplied) {
                onUnlockSuccess(false)
            }
        }

        // Load failed
        this.lockViewModel.adReady.observe(this) { failed: Boolean ->
            if (failed) {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.load_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Loading state
        this.lockViewModel.loading.observe(this) { loading: Boolean ->
            binding.tvFreeWithAd.isInvisible = loading == true
            binding.progressBar.isVisible = loading == true
        }

        // Watch apply status to change button text
        this.wallpaperViewModel.applyStatus.observe(this) { status: ApplyStatus? ->
            when (status) {
                ApplyStatus.APPLY -> {
                    showApplyingLayout()
                }

                ApplyStatus.UNLOCK -> {
                    // Hides the apply controls and shows the unlock options, then styles the VIP
                    // label and marks an unlock as pending.
                    binding.unlockLayout.unlockWrapper.isVisible = true
                    binding.viewApplyActionBg.isInvisible = true
                    binding.tvApply.isInvisible = true
                    binding.ivApplyComplete.isInvisible = true
                    applyTitleGradient()
                    unlockPending = true
                }
                ApplyStatus.APPLYING -> {
                    showLoadedLayout()
                }

                ApplyStatus.APPLIED -> {
                    // The success sequence runs only when the view model is not unlocked and
                    // isApplied is false. After a recreation with isApplied restored to true, only
                    // the final layout is shown.
                    if (!wallpaperViewModel.isUnlocked && !isApplied) {
                        if (isSdkAtLeast31()) {
                            // Shows the applied layout after 400 ms, then opens the success page
                            // 500 ms later, 900 ms in all. The job is kept so onSaveInstanceState
                            // can cancel it and hand the launch over.
                            applyJob = lifecycleScope.launch {
                                delay(400)
                                showPreviewState()
                                delay(500)
                                ThemeApplySuccessAct.start(requireContext())
                            }
                        } else {
                            // Below API 31 the success page opens at once, with no delay.
                            ThemeApplySuccessAct.start(requireContext())
                            showPreviewState()
                        }
                        // 应用成功的开机引导
                        if (!Preferences.getBoolean("pref_phone_guide", false)) {
                            // The guide flag is written only when the screen was opened with
                            // source "home"; once it is true this block is skipped.
                            if (source != null && source == "home") {
                                Preferences.putBoolean(
                                    "pref_phone_guide",
                                    true
                                )
                            }
                        }
                    } else {
                        showPreviewState()
                    }
                }

                else -> {}
            }
        }

        // Watch payment action changes
        this.premiumStatus.observe(this) { isNotEnoughCoin: Boolean? ->
            if (!payRequested) return@observe

            // true shows the not-enough-coin toast and opens the coin center; false unlocks with
            // isCoin set; null changes nothing except clearing payRequested below.
            if (isNotEnoughCoin == true) {
                ToastHelper.show(requireContext(), resources.getString(R.string.not_enough_coin))
                openCoinCenter()
            } else if (isNotEnoughCoin == false) {
                onUnlockSuccess(true)
            }
            // Cleared after each handled emission, so wallet events are ignored until the next
            // coin tap.
            payRequested = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the VIP request code with RESULT_OK is handled. The toast shows only if an unlock
        // was still pending, and refreshPreviewButtons then recomputes the lock state.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (unlockPending) {
                showUnlockToast()
            }
            refreshPreviewButtons()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate. A true needOpen means the success sequence was cancelled
        // during save, so the success page is opened directly here.
        savedInstanceState?.let {
            // 恢复是否已应用的状态，避免重建后再次执行应用动效
            isApplied = it.getBoolean("isApplied", false)

            // 应用成功页打开前页面被重建，此时直接打开
            if (it.getBoolean("needOpen", false)) ThemeApplySuccessAct.start(requireContext())
        }
        super.onCreate(savedInstanceState)

        // Keys match those written by newInstance; position falls back to 0, the lock screen, when
        // absent.
        arguments?.let {
            wallpaper = it.getParcelable("wallpaper")
            position = it.getInt("position", 0)
            source = it.getString("source")
        }
        imageUrl = if(position == 0){
            wallpaper?.lockscreen
        } else {
            wallpaper?.homescreen
        }
        title = wallpaper?.title
        themeName = md5(wallpaper?.title)
        // showRewardAd is called once at creation, and only when isAdEnabled returns false.
        if (!AdConfig.isAdEnabled()) {
            lockViewModel.showRewardAd()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after returning from the coin center, so the buttons
        // follow the current lock state.
        refreshPreviewButtons()
        // Set only when this same instance cancelled applyJob during save; the sequence is
        // finished here instead of in a recreated instance.
        if (resumeOpenPending) {
            resumeOpenPending = false
            showPreviewState()
            ThemeApplySuccessAct.start(requireContext())
        }
    }

    /**
     * Gate for the premiumStatus observer; set by onPayClick and cleared after each handled
     * emission.
     */
    private var payRequested = false


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written while applyStatus has no value. isApplied is true only for APPLIED.
        // An active applyJob is cancelled and both flags are set: resumeOpenPending covers this
        // instance reaching onResume, and needOpen covers a recreated one reaching onCreate.
        wallpaperViewModel.applyStatus.value?.let {
            outState.putBoolean("isApplied", it == ApplyStatus.APPLIED)
            applyJob?.takeIf { job -> job.isActive }?.apply {
                cancel()
                resumeOpenPending = true
                outState.putBoolean("needOpen", true)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress animation runs until either Glide callback cancels it.
        binding.progress.playAnimation()
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.wallpaper_placeholder_corners_12dp)
            .addListener(object : RequestListener<Drawable> {
                // A failed load is handled like a successful one: the spinner stops and the
                // overlay appears, so the preview toggle becomes usable anyway.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.cancelAnimation()
                    binding.progressLoading.isGone = true
                    imageLoaded = true
                    binding.homescreenOn.isVisible = true
                    if (position == 0) {
                        binding.homescreenOn.setImageResource(R.drawable.lockscreen)
                    } else {
                        binding.homescreenOn.setImageResource(R.drawable.homescreen)
                    }
                    // Returning false lets Glide go on with its default handling, showing the
                    // placeholder or error drawable.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progress.cancelAnimation()
                    binding.progressLoading.isGone = true
                    imageLoaded = true
                    binding.homescreenOn.isVisible = true
                    if (position == 0) {
                        binding.homescreenOn.setImageResource(R.drawable.lockscreen)
                    } else {
                        binding.homescreenOn.setImageResource(R.drawable.homescreen)
                    }
                    // Returning false lets Glide place the drawable into previewIV itself.
                    return false
                }
            })
            .into(binding.previewIV)
        // refreshPreviewButtons runs before initState, so the first status update happens before
        // the click listeners and price text are set.
        refreshPreviewButtons()
        initState()
    }

    companion object {
        /**
         * Writes the same three argument keys that onCreate reads.
         */
        fun newInstance(wallpaper: Wallpaper, position: Int, source: String?): WallpaperDetailFragment {
            val fragment = WallpaperDetailFragment()
            val args = Bundle()
            args.putParcelable("wallpaper", wallpaper)
            args.putInt("position", position)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Request code for the VIP page, matched against the incoming code in onActivityResult.
     */
    private val requestCode: Int = 5001
}
