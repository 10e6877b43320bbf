/*
 * Shows one wallpaper's theme icon set as a list and lets the user unlock icons, by coins or
 * through a time-limited event, and install them singly or in batches. onCreate reads the
 * wallpaper from the arguments, setupFromArguments builds the IconPickerAdapter and calls
 * observeData to load icons through ThemeIconViewModel, and initViews wires the buttons and
 * collects adapter and view-model flows. initViews dereferences the adapter, so setupFromArguments
 * must have run first. Preferences keys tie the limited event to one wallpaper key across
 * launches, and a CountdownTimer drives it through onTick and onFinish.
 */
package app.settings

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ShadowCountBinding
import app.binding.ThemeIconBinding
import app.dialog.MessageDialogFragment
import app.gems.GemWalletImpl
import app.home.adapter.IconPickerAdapter
import app.prefs.DimenUtils
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.prefs.StorageFacade
import app.viewmodel.CoinUnlockViewModel
import app.viewmodel.ThemeIconViewModel
import ads.AnalyticsHelper
import base.BaseFragment
import click.DebouncedClickListener
import com.icon.model.model.Icon
import com.icon.model.model.IconData
import com.bralerix.application.AppContext
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.ui.IconHelpActivity
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import common.DeviceUtils
import event.EventParams
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.CountdownTimer
import ui.ToastHelper
import click.setDebouncedClickListener

/**
 * Fragment that also serves as the countdown listener, so the timer's ticks update both the event
 * dialog and the inline banner.
 */
class ThemeIconFragment : BaseFragment<ThemeIconBinding>(),
    CountdownTimer.CountdownListener {
    /**
     * Created lazily in startCountdown and released in onDestroy, and in onResume on the VIP path,
     * with the current unlockCount.
     */
    private var countdownManager: CountdownTimer? = null
    /**
     * Set once the limit banner stub is inflated, because a ViewStub can only be inflated one
     * time.
     */
    private var limitEventInflated = false
    /**
     * Bound inside the stub's inflate listener. While it is null, showWatchAdsDialog starts a
     * fresh countdown.
     */
    internal var limitEventBinding: ShadowCountBinding? = null
    /**
     * Set by onFinish so that inflateLimitStub no longer shows the banner after the event ends.
     */
    private var countdownFinished = false
    /**
     * Set after a coin purchase unlocks every icon, which keeps the coin button hidden when batch
     * mode is left.
     */
    internal var unlocked = false

    internal var source: String? = null
    private var wallpaper: Wallpaper? = null
    internal var adapter: IconPickerAdapter? = null
    /**
     * Icon configs taken from the wallpaper in setupFromArguments and passed to loadIcons.
     */
    var iconList: List<Icon?>? = null
        private set
    /**
     * Reused by showWatchAdsDialog. While it is non-null, canUseLimitedUnlock returns false and
     * the dismiss animation may close the dialog.
     */
    internal var watchAdsDialog: Dialog? = null
    private var successDialog: Dialog? = null
    internal var pendingIconName: String? = null

    private var listener: MessageDialogFragment? = null
    internal var permissionDialog: MessageDialogFragment? = null

    /**
     * Last value from addedFlow. It is cleared when unlockProgressFlow reports that something was
     * unlocked.
     */
    internal var pendingState: Pair<*, *>? = null
    /**
     * Icons most recently sent to installIcons. A permission request clears it.
     */
    internal var unlockList: List<IconData?>? = null

    /**
     * Set just before spending coins so that the wallet's consume result is acted on once per tap
     * and ignored otherwise.
     */
    private var unlockRequested = false
    /**
     * Progress toward unlockThreshold, shown as "count/threshold". onStop persists it and
     * setupFromArguments restores it.
     */
    internal var unlockCount = 0

    internal val iconViewModel: ThemeIconViewModel by viewModels { ThemeIconViewModel.Factory(requireContext()) }
    internal val coinViewModel: CoinUnlockViewModel by viewModels { CoinUnlockViewModel.Factory(requireContext()) }

    /**
     * Passed to setUnlockEnabled and loadIcons, and it chooses the "type" reported when every icon
     * is unlocked.
     */
    private var coinUnlockAllowed: Boolean = true
    private val requestCode = 5001
    /**
     * Wallet consume results, observed in observeData for the lifetime of the view.
     */
    private var unlockLiveData = GemWalletImpl.getInstance().consumableEvent
    /**
     * Parsed with toInt when the fragment is constructed, so a non-numeric remote value throws
     * NumberFormatException at that point.
     */
    private var coinPrice = RemoteConfig.getInstance().getString("icon_set_price").toInt()
    /**
     * Cleared in setupFromArguments when the wallpaper has no icon set. initViews, onPause and
     * onResume then do nothing.
     */
    private var isSupported = true
    /**
     * Remote threshold of event unlocks. It replaces the digit in the dialog text and appears in
     * every count label.
     */
    internal var unlockThreshold: Int =
        RemoteConfig.getInstance().getString("theme_icon_unlock").toInt()

    /**
     * Inflates without a parent, so the root is not attached to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ThemeIconBinding {
        return ThemeIconBinding.inflate(inflater)
    }

    override fun initViews() {
        super.initViews()
        // isSupported is cleared in setupFromArguments when the wallpaper has no icon set, and adapter,
        // which every handler below dereferences with !!, is created only there.
        if (!isSupported) {
            return
        }
        // VIP users either load every installable icon or reload the current selection. Other
        // users toggle batch mode, and the label's text is the only record of which mode is
        // active.
        binding.selectText.setOnClickListener { view: View? ->
            if (AdConfig.isVip()) {
                if (adapter!!.selectedIcons.isEmpty()) {
                    adapter!!.loadInstallable()
                } else {
                    adapter!!.reloadSelected()
                }
            } else {
                // Entering batch mode shows unlockable icons with the install button. Leaving it
                // restores unlocked icons and, unless coins already unlocked everything, the coin
                // button.
                if (binding.selectText.text == getString(R.string.install_in_batches)) {
                    binding.selectText.text = getString(R.string.cancel_batch)
                    adapter!!.loadUnlockable()
                    binding.installAllButton.visibility = View.VISIBLE
                    binding.unlockByCoinButton.visibility = View.INVISIBLE
                    adapter!!.setEditMode(true)
                } else {
                    binding.selectText.text = getString(R.string.install_in_batches)
                    adapter!!.reloadUnlocked()
                    adapter!!.setEditMode(false)
                    binding.installAllButton.visibility = View.INVISIBLE
                    if (!unlocked) {
                        binding.unlockByCoinButton.visibility = View.VISIBLE
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
        }

        binding.helpIcon.setOnClickListener { view: View? ->
            AnalyticsHelper.getInstance().logEvent("wallpaper_theme_icon_guide", 2)
            IconHelpActivity.start(requireActivity())
        }

        val drawable = resources.getDrawable(R.drawable.icon_coin)
        binding.unlockByCoinButton.setDrawable(drawable)
        binding.unlockByCoinButton.text = buildUnlockAllText()
        binding.unlockByCoinButton.setDebouncedClickListener {
            // Mark the request so the consume result is handled once, then spend the coins.
            unlockRequested = true
            GemWalletImpl.getInstance().spend(coinPrice)
        }
        // VIP users install their selection and other users install the unlocked icons. Both paths
        // log the count, record unlockList and clear pendingIconName before calling installIcons.
        binding.installAllButton.setDebouncedClickListener {
            if (AdConfig.isVip()) {
                val hashMap = EventParams.Builder()
                hashMap.put("n", adapter!!.selectedIcons.size.toString())
                wallpaper?.title?.let { hashMap.put("name", it) }
                AnalyticsHelper.getInstance().logEventInternal(
                    "wallpaper_theme_icon_install",
                    hashMap.build(),
                    2
                )
                if (adapter!!.selectedIcons.isNotEmpty()) {
                    // Below API 26 the icons are added to installedIcons immediately, before the
                    // view model reports anything.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        adapter!!.installedIcons.addAll(adapter!!.selectedIcons)
                    }
                    pendingIconName = null
                    context?.let { context ->
                        unlockList = adapter!!.selectedIcons
                        iconViewModel.installIcons(context, adapter!!.selectedIcons.toMutableList())
                    }
                }
            } else {
                // With nothing unlocked, the tap returns here, so no install event is logged.
                if (adapter!!.unlockedIcons.size == 0) {
                    return@setDebouncedClickListener
                }
                val hashMap = EventParams.Builder()
                hashMap.put("n", adapter!!.unlockedIcons.size.toString())
                wallpaper?.title?.let { hashMap.put("name", it) }
                AnalyticsHelper.getInstance().logEventInternal(
                    "wallpaper_theme_icon_install",
                    hashMap.build(),
                    2
                )
                if (adapter!!.unlockedIcons.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        adapter!!.installedIcons.addAll(adapter!!.unlockedIcons)
                    }
                    pendingIconName = null
                    context?.let { context ->
                        unlockList = adapter!!.unlockedIcons
                        iconViewModel.installIcons(
                            context,
                            adapter!!.unlockedIcons.toMutableList()
                        )
                    }
                }
            }
        }

        // The edit-click flow emits a position, with -1 meaning no click. Tapping an already
        // unlocked icon switches to batch mode with the install button.
        lifecycleScope.launch {
            adapter!!.getEditClickStateFlow().onEach {
                if (it != -1) {
                    AnalyticsHelper.getInstance().logEvent("wallpaper_theme_icon_click", 2)
                    if (adapter!!.icons[it].unlock) {
                        binding.selectText.text = getString(R.string.cancel_batch)
                        adapter!!.reloadUnlocked()
                        adapter!!.setEditMode(true)
                        binding.installAllButton.visibility = View.VISIBLE
                        binding.unlockByCoinButton.visibility = View.INVISIBLE
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }.collect(PositionCollector(this@ThemeIconFragment))
        }
        // Click events carry the position in second, with -1 meaning none. The two-step tip toast
        // appears only on the first click ever, guarded by show_exam_tips.
        lifecycleScope.launch {
            adapter!!.getClickStateFlow().onEach {
                if (it.second != -1) {
                    if (!Preferences.getBoolean("show_exam_tips")) {
                        Toast.makeText(requireContext(), R.string.try_two_step, Toast.LENGTH_SHORT)
                            .show()
                        Preferences.putBoolean("show_exam_tips", true)
                    }
                    adapter!!.notifyDataSetChanged()
                }
            }.collect(WallpaperPickCollector(this@ThemeIconFragment))
        }
        // Only a non-empty selection changes the label. An empty one leaves whatever label is
        // showing.
        lifecycleScope.launch {
            adapter!!.getSelectedStateFlow().collect {
                if (it.isNotEmpty()) {
                    binding.selectText.text = getString(R.string.unselect_all)
                }
            }
        }
        // The install button always shows the current number of unlocked icons.
        lifecycleScope.launch {
            adapter!!.getUnlockedStateFlow().collect {
                binding.installAllButton.text = buildInstallCountText(it.size.toString())
            }
        }
        // The boolean result maps to UNLOCK_AD or -1, and each branch below compares that value
        // with one adapter constant.
        lifecycleScope.launch {
            adapter!!.getUnlockResultStateFlow().collect { result ->
                val it = if (result.first) IconPickerAdapter.UNLOCK_AD else -1
                if (it == IconPickerAdapter.UNLOCK_AD) {
                    if (AdConfig.isVip()) {
                        return@collect
                    }
                    val hashMap = EventParams.builder()
                    binding.installAllButton.text = buildInstallCountText("0")
                    wallpaper?.title?.let { hashMap.put("name", it) }

                    // Type is "2" or "1" when every icon is unlocked, depending on
                    // coinUnlockAllowed, and "3" while some stay locked. For example, 10 icons
                    // with 4 in unlockedIcons logs n = 6.
                    if (
                        adapter!!.icons.none { icon: IconData -> !icon.unlock }
                    ) {
                        if (coinUnlockAllowed) {
                            hashMap.put("type", "2")
                        } else {
                            hashMap.put("type", "1")
                        }
                    } else {
                        hashMap.put("type", "3")
                        val title = wallpaper?.title
                        title?.let { adapter!!.setGroupName(it) }
                        Preferences.putInt("pref_unlock_times", adapter!!.unlockTimes)

                        val hashMap1 = EventParams.builder()
                        hashMap1.put(
                            "n",
                            (adapter!!.icons.size - adapter!!.unlockedIcons.size).toString()
                        )
                        wallpaper?.title?.let { hashMap1.put("name", it) }
                        AnalyticsHelper.getInstance().logEventInternal(
                            "wallpaper_theme_icon_progress",
                            hashMap1.build(),
                            2
                        )
                        Toast.makeText(
                            requireContext(),
                            R.string.unlocked_successfully,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    AnalyticsHelper.getInstance().logEventInternal(
                        "wallpaper_theme_icon_unlock",
                        hashMap.build(),
                        2
                    )
                } else if (it == IconPickerAdapter.UNLOCK_READY) {
                    // Writing -1 under the wallpaper key stops canUseLimitedUnlock from matching
                    // application_create_count, unless a limited event is already running.
                    if (!Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
                        StorageFacade.putInt(wallpaper?.key, -1)
                    }
                    setButtonsVisible(true, false)
                } else if (it == IconPickerAdapter.UNLOCK_OPEN) {
                    setButtonsVisible(true, true)
                    // If no limited unlock is in progress, show the recommendation dialog
                    if (!Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
                        // Each callback dismisses the rating dialog and clears listener, so a
                        // later UNLOCK_OPEN builds a new one.
                        listener = MessageDialogFragment.newInstance(
                            getString(R.string.recommend),
                            null,
                            getString(R.string.open_in_store_rate)
                        ).setOnDismissClickListener { dialogFragment: DialogFragment? ->
                            listener!!.dismiss()
                            listener = null
                        }
                            .setOnPositiveClickListener { dialogFragment: DialogFragment? ->
                                AdConfig.updateAdShowState(2, System.currentTimeMillis())
                                val params = EventParams.builder()
                                source?.let { params.put("url", it) }
                                wallpaper?.key?.let { params.put("from", it) }
                                AnalyticsHelper.getInstance().logEventInternal(
                                    "guide_rate_us",
                                    params.build(),
                                    2
                                )
                                listener!!.dismiss()
                                listener = null
                            }
                            .setOnCancelClickListener { dialogFragment: DialogFragment? ->
                                listener!!.dismiss()
                                listener = null
                            }
                        listener!!.show(parentFragmentManager, "tip")
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            coinViewModel.appSelectedFlow().collect(AppInfoUpdateCollector(this@ThemeIconFragment))
        }
        lifecycleScope.launch {
            iconViewModel.installedIconFlow().collect(IconAddCollector(this@ThemeIconFragment))
        }
        lifecycleScope.launch {
            iconViewModel.installResultFlow().collect(IconSelectionCollector(this@ThemeIconFragment))
        }
        // Kept until unlockProgressFlow reports a successful unlock.
        lifecycleScope.launch {
            iconViewModel.addedFlow.collect {
                pendingState = it
            }
        }
        lifecycleScope.launch {
            iconViewModel.selectionFlow.collect { name ->
                pendingIconName = name
            }
        }
        // A permission request drops the pending install list before the collector handles it.
        lifecycleScope.launch {
            iconViewModel.permissionRequestFlow().onEach {
                unlockList = null
            }.collect(PermissionCheckCollector(this@ThemeIconFragment))
        }
        // A true value clears pending state, resets the adapter's unlock limit to 0, saves
        // unlockTimes and brings back the coin button.
        lifecycleScope.launch {
            iconViewModel.unlockProgressFlow.onEach { unlockedAny ->
                if (unlockedAny) {
                    pendingState = null
                    listener?.dismiss()
                    adapter!!.setUnlockCountLimit(0)
                    adapter!!.notifyDataSetChanged()
                    val title = wallpaper?.title
                    title?.let { adapter!!.setGroupName(it) }
                    Preferences.putInt(
                        "pref_unlock_times",
                        adapter!!.unlockTimes
                    )
                    setLimitVisible(true)
                }
            }.collect(UnlockProgressCollector(this@ThemeIconFragment))
        }
    }

    /**
     * Requires the wallpaper to have been read in onCreate.
     */
    override fun setupFromArguments() {
        super.setupFromArguments()
        val iconName = wallpaper?.iconName
        val iconConfigs = wallpaper?.iconContent?.iconConfigs
        // Both the icon name and a non-empty config list are required, otherwise the empty state
        // is shown and onPause, onResume and initViews do nothing.
        if (iconName.isNullOrEmpty() || iconConfigs.isNullOrEmpty()) {
            binding.noThemeIcon.visibility = View.VISIBLE
            binding.haveThemeIcon.visibility = View.GONE
            isSupported = false
            return
        }

        val title = wallpaper?.title
        // The title must be non-null once an icon set exists, because the adapter is built with
        // title!!.
        adapter = IconPickerAdapter(title!!, "theme")

        iconList = wallpaper?.iconContent!!.iconConfigs
        binding.rvIcons.adapter = adapter
        binding.rvIcons.layoutManager = LinearLayoutManager(binding.rvIcons.context)
        // The adapter asks the icon view model to perform unlocks.
        adapter?.unlockHelper = iconViewModel

        binding.installAllButton.text = buildInstallCountText("0")

        binding.loading.progress.playAnimation()
        // Has to follow adapter creation, because the collectors in observeData use adapter!!.
        observeData()

        // Restore limited-unlock / countdown state if present
        if (Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
            val name = Preferences.getString("pref_theme_icon_name")
            // Restores only for the wallpaper that owns an unfinished event. The remaining time is
            // the saved remainder minus the time elapsed since pref_system_time, so 600000 ms
            // saved and 120000 ms elapsed resumes at 480000 ms (08:00 in onTick).
            if (name == wallpaper?.key && !Preferences.getBoolean("pref_theme_icon_finish")) {
                val lastTime = System.currentTimeMillis() - Preferences.getLong("pref_system_time")
                unlockCount = Preferences.getInt("pref_theme_unlock_count", 0)
                inflateLimitStub()
                startCountdown(Preferences.getLong("pref_count_remain_time") - lastTime)
            }
        }
    }

    /**
     * Loads icons into the adapter, stops the loading animation and, for non-VIP users, marks
     * unlockable icons. It also attaches the coin-purchase observer.
     */
    private fun observeData() {
        lifecycleScope.launch {
            iconViewModel.iconsFlow().collect { icons ->
                adapter!!.setIcons(icons)
                binding.loading.progress.cancelAnimation()
                if (!AdConfig.isVip()) {
                    adapter!!.loadUnlockable()
                }
            }
        }
        lifecycleScope.launch {
            // The unlock mode is set on the adapter before loadIcons, so icons arriving later see
            // it.
            adapter!!.setUnlockEnabled(coinUnlockAllowed)
            iconViewModel.loadIcons(iconList, coinUnlockAllowed)
        }

        // observe unlockLiveData (gem consume result) — react once per request
        val onChanged: (Boolean?) -> Unit = { hasEnough ->
            if (unlockRequested) {
                // reset flag regardless of outcome
                unlockRequested = false

                // A true result shows the not-enough-coins toast and opens the coin center. A
                // false result unlocks every icon. A null result does nothing, but the request
                // flag is still cleared above.
                if (hasEnough == true) {
                    ToastHelper.show(requireContext(), this.resources.getString(R.string.not_enough_coin))
                    openCoinCenterActivity()
                } else if (hasEnough == false) {
                    // Successful purchase: unlock all icons in adapter and update UI
                    if (coinUnlockAllowed && !AdConfig.isVip()) {
                        for (iconData in adapter!!.icons) {
                            iconData.unlock
                        }
                    }
                    // Each icon goes through checkUnlock before its unlock flag is set.
                    for (iconData in adapter!!.icons) {
                        adapter!!.checkUnlock(iconData)
                        iconData.unlock = true
                    }
                    unlocked = true
                    Toast.makeText(requireContext(), R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
                    val params = EventParams.Builder()
                    wallpaper?.title?.let { params.put("name", it) }
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_theme_icon_all_coin_unlock", params.build(), 2)

                    // update UI
                    setButtonsVisible(true, false)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        unlockLiveData.observe(viewLifecycleOwner, Observer(onChanged))
    }

    /**
     * Replaces every "5" in the text with the threshold and bolds the first occurrence of the
     * threshold digits. For example, with threshold 3 "Watch 5 more videos" becomes "Watch 3 more
     * videos" with "3" in bold.
     */
    private fun setWatchFiveMoreText(dialog: Dialog) {
        val tvWatchFiveMoreAds = dialog.findViewById<TextView>(R.id.tv_watch_five_more_ads)
        val string = getString(R.string.watch_five_more_videos)
        val replace = string.replace("5", unlockThreshold.toString())
        val spannableString = SpannableString(replace)
        val start = replace.indexOf(unlockThreshold.toString())
        val end = (start + unlockThreshold.toString().length)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvWatchFiveMoreAds.setText(spannableString)
    }

    /**
     * Formats milliseconds as HH:MM:SS. For example, 3725000 gives 3725 s, 62 min and 1 h, so the
     * text is "01:02:05". Either target may be absent.
     */
    override fun onTick(time: Long) {
        val seconds = time / 1000L
        val minutes = seconds / 60L
        val hours = minutes / 60L
        val countTime = String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60L)
        watchAdsDialog?.findViewById<TextView>(R.id.tv_time)?.text = countTime
        limitEventBinding?.tvTime?.text = countTime
    }

    /**
     * If the dialog exists and the threshold was not reached, its claim button is greyed out, made
     * unclickable and set to zeros. The banner is then hidden and the event is marked finished.
     */
    override fun onFinish() {
        watchAdsDialog?.let { dialog ->
            if (unlockCount < unlockThreshold) {
                val view = dialog.findViewById<View>(R.id.count_layout)
                view.setBackgroundResource(R.drawable.bg_grey_button)
                view.isClickable = false
                val tvTime = dialog.findViewById<TextView>(R.id.tv_time)!!
                tvTime.text = "00:00:00"
            }
        }
        countdownFinished = true
        val shadowLayout = limitEventBinding?.shadowLayout
        shadowLayout?.visibility = View.GONE
        // The persisted finish flag stops setupFromArguments from restoring the countdown and stops
        // onDestroy and onSaveInstanceState from recording limit_event.
        Preferences.putBoolean("pref_theme_icon_finish", true)
        val eventParams = EventParams.builder()
        eventParams.put("type", unlockCount.toString())
        AnalyticsHelper.getInstance().logEventInternal(
            "wallpaper_theme_icon_activity_get",
            eventParams.build(), 2
        )
    }

    /**
     * Only this fragment's request code with RESULT_OK switches to the install button and
     * refreshes the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setLimitVisible(false)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reads the keys written by newInstance. setupFromArguments depends on wallpaper being set
     * here.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            wallpaper = it.getParcelable("wallpaper")
            source = it.getString("source")
        }
    }

    /**
     * While an event is active and unfinished, the current application_create_count is stored
     * under limit_event before the timer is released with unlockCount.
     */
    override fun onDestroy() {
        super.onDestroy()
        watchAdsDialog?.dismiss()
        watchAdsDialog = null
        successDialog = null
        if (Preferences.getBoolean("pref_theme_icon_limited_unlock")
            && !Preferences.getBoolean("pref_theme_icon_finish")
        ) {
            Preferences.putInt(
                "limit_event",
                Preferences.getInt("application_create_count")
            )
        }
        countdownManager?.release(unlockCount)
    }

    /**
     * Pauses the view model only when the wallpaper has an icon set.
     */
    override fun onPause() {
        super.onPause()
        if (!isSupported) {
            return
        }
        iconViewModel.pause()
    }

    /**
     * Resumes the view model and realigns the buttons with the label mode, then checks on every
     * resume whether the limited event should start.
     */
    override fun onResume() {
        super.onResume()
        if (!isSupported) {
            return
        }
        context?.let {
            iconViewModel.resume(
                it
            )
        }
        // A VIP user in batch labels gets the install button with the selection count, and any
        // unfinished event is ended here with the same bookkeeping as onFinish.
        if (AdConfig.isVip() &&
            (binding.selectText.text == getString(R.string.install_in_batches) ||
                    binding.selectText.text == getString(R.string.cancel_batch))
        ) {
            setLimitVisible(false)
            binding.installAllButton.text =
                buildInstallCountText(adapter!!.selectedIcons.size.toString())
            if (adapter!!.selectedIcons.size == 0) {
                binding.selectText.text = getString(R.string.select_all)
            } else {
                binding.selectText.text = getString(R.string.unselect_all)
            }
            if (!Preferences.getBoolean("pref_theme_icon_finish")) {
                watchAdsDialog = null
                countdownManager?.release(unlockCount)
                countdownManager = null
                val shadowLayout = limitEventBinding?.shadowLayout
                shadowLayout?.visibility = View.GONE
                Preferences.putBoolean("pref_theme_icon_finish", true)
                val eventParams = EventParams.builder()
                eventParams.put("type", unlockCount.toString())
                AnalyticsHelper.getInstance().logEventInternal(
                    "wallpaper_theme_icon_activity_get",
                    eventParams.build(), 2
                )
            }
        } else if (!AdConfig.isVip()) {
            // Non-VIP users in selection labels get the coin button back.
            if (binding.selectText.text == getString(R.string.select_all) ||
                binding.selectText.text == getString(R.string.unselect_all)
            ) {
                setLimitVisible(true)
            }
        }
        checkLimitUnlock()
    }

    /**
     * Makes the same limit_event write as onDestroy while an event is unfinished.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        if (Preferences.getBoolean("pref_theme_icon_limited_unlock")
            && !Preferences.getBoolean("pref_theme_icon_finish")
        ) {
            Preferences.putInt("limit_event", Preferences.getInt("application_create_count"))
        }
    }

    /**
     * Persists the event progress while it is unfinished.
     */
    override fun onStop() {
        super.onStop()
        if (Preferences.getBoolean("pref_theme_icon_limited_unlock")
            && !Preferences.getBoolean("pref_theme_icon_finish")
        ) {
            val name = Preferences.getString("pref_theme_icon_name")
            if (name == wallpaper?.key) {
                // The count is saved only for the wallpaper that owns the event, and setupFromArguments
                // reads it back on restore.
                Preferences.putInt("pref_theme_unlock_count", unlockCount)
            }
        }
    }

    /**
     * Builds the unlock-all text with the coin ImageSpan placed directly before
     * the price number.
     */
    private fun buildUnlockAllText(): SpannableStringBuilder {
        val priceStr = coinPrice.toString()
        val fullText = getString(R.string.unlock_all_by_n_coins, priceStr)

        val ssb = SpannableStringBuilder(fullText)
        val drawable = resources.getDrawable(R.drawable.icon_coin)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = ImageSpan(drawable)

        // find the first occurrence of the price number and insert " " + image before it
        val pos = fullText.indexOf(priceStr, startIndex = 0, ignoreCase = true)
        // insert a single space then set the span on that space so it renders before the number
        ssb.insert(pos, " ")
        ssb.setSpan(imageSpan, pos, pos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return ssb
    }

    /**
     * Returns false for VIP users, when an event flag or owner name is already stored, or when the
     * dialog exists. Otherwise it is true only if the value stored under the wallpaper key,
     * default 0, equals application_create_count.
     */
    private fun canUseLimitedUnlock(): Boolean {
        if (AdConfig.isVip() || Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
            return false
        }
        val pref_theme_icon_name =
            Preferences.getString("pref_theme_icon_name") as String?
        if (pref_theme_icon_name != null && pref_theme_icon_name.isNotEmpty()) {
            return false
        }
        return if (watchAdsDialog != null) {
            false
        } else StorageFacade.getInt(
            wallpaper?.key,
            0
        ) == Preferences.getInt("application_create_count")
    }

    /**
     * Shows exactly one of the coin and install buttons and removes the other from layout.
     */
    private fun setLimitVisible(visible: Boolean) {
        if (visible) {
            binding.unlockByCoinButton.visibility = View.VISIBLE
            binding.installAllButton.visibility = View.GONE
        } else {
            binding.unlockByCoinButton.visibility = View.GONE
            binding.installAllButton.visibility = View.VISIBLE
        }
    }

    /**
     * With enabled false the install button is shown. With isSelect false the coin button is
     * hidden and the key is marked -1 unless an event is running. With isSelect true the batch
     * label decides which button is shown.
     */
    private fun setButtonsVisible(enabled: Boolean, isSelect: Boolean) {
        if (enabled) {
            if (!isSelect) {
                binding.unlockByCoinButton.visibility = View.GONE
                if (!Preferences.getBoolean("pref_theme_icon_limited_unlock")) {
                    StorageFacade.putInt(wallpaper?.key, -1)
                }
            } else {
                if (binding.selectText.text == getString(R.string.cancel_batch)) {
                    binding.installAllButton.visibility = View.VISIBLE
                    binding.unlockByCoinButton.visibility = View.GONE
                } else {
                    binding.unlockByCoinButton.visibility = View.VISIBLE
                    binding.installAllButton.visibility = View.GONE
                }
            }
        } else {
            binding.unlockByCoinButton.visibility = View.GONE
            binding.installAllButton.visibility = View.VISIBLE
        }
    }

    /**
     * Formats the install label and colors the first occurrence of the number. For example, "3" in
     * a label containing "3" gets a span covering that one character.
     */
    internal fun buildInstallCountText(number: String): SpannableString {
        val str = getString(R.string.install_n_icons, number)
        val spannableString = SpannableString(str)
        val start = str.indexOf(number)
        val end = start + number.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFEE33")),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Once the dialog is shown, the wallpaper key and the flag are stored, so canUseLimitedUnlock
     * returns false from then on and the event belongs to this wallpaper.
     */
    private fun checkLimitUnlock() {
        if (canUseLimitedUnlock()) {
            showWatchAdsDialog()
            Preferences.putString(
                "pref_theme_icon_name",
                wallpaper?.key
            )
            Preferences.putBoolean("pref_theme_icon_limited_unlock", true)
        }
    }

    /**
     * Reuses one timer and sets the listener again on every start.
     */
    private fun startCountdown(time: Long) {
        if (countdownManager == null) {
            countdownManager = CountdownTimer.create()
        }
        countdownManager?.setListener(this)
        countdownManager?.start(time)
    }

    /**
     * Shows the existing dialog if there is one, otherwise builds it. Cancelling and closing both
     * animate the content away and show the inline banner.
     */
    internal fun showWatchAdsDialog() {
        AnalyticsHelper.getInstance().logEvent("wallpaper_theme_icon_activity_show", 2)

        val watchadsdialog = watchAdsDialog
        if (watchadsdialog != null) {
            watchadsdialog.show()
            return
        } else {
            watchAdsDialog = context?.let { Dialog(it, R.style.GuideDialogWindow) }
            watchAdsDialog?.let { dialog: Dialog ->
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(true)
                dialog.setOnCancelListener {
                    animateDialogDismiss(watchAdsDialog!!)
                    inflateLimitStub()
                }
                dialog.setContentView(R.layout.watch_ads_dialog)
                setWatchFiveMoreText(dialog)
                dialog.findViewById<View>(R.id.iv_close)!!.setOnClickListener {
                    animateDialogDismiss(watchAdsDialog!!)
                    inflateLimitStub()
                }
                applyFullscreenFlags(dialog)
                watchAdsDialog?.window?.let {
                    it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    it.statusBarColor = Color.WHITE
                }

                // A 1800000 ms countdown (00:30:00 in onTick) starts only when no banner is bound
                // yet. Otherwise the countdown that came with the banner keeps running.
                if (limitEventBinding == null) {
                    startCountdown(1800000L)
                }
                val timeEventTextView = dialog.findViewById<TextView>(R.id.tv_count)
                // For example, with two unlocks and a threshold of 5 the label ends in "(2/5)".
                timeEventTextView!!.text = getString(R.string.get_now) + "($unlockCount/$unlockThreshold)"
                dialog.findViewById<View>(R.id.count_layout)
                    ?.setOnClickListener(DebouncedClickListener(ShowLoadingClick(dialog, timeEventTextView, this@ThemeIconFragment)))
            }
        }
        // The layout is set after show so that the window fills the screen.
        watchAdsDialog?.show()
        watchAdsDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Shrinks the dialog content toward its right edge and fades it out over 300 ms. The dialog is
     * dismissed only if watchAdsDialog is still non-null when the animation ends.
     */
    private fun animateDialogDismiss(dialog: Dialog) {
        val contentLayout = dialog.findViewById<View>(R.id.limited_layout)
        val contentHeight = contentLayout?.height

        val context = dialog.context
        val screenHeight = DeviceUtils.getScreenHeight(context)

        // Estimated content top is half the free height minus 84 dp and the status bar. For
        // example, with a 2000 px screen, 1000 px content, density 3 (84 dp = 252 px) and a 72 px
        // status bar, this gives 500 - 252 - 72 = 176.
        val contentStart = ((screenHeight - contentHeight!!) / 2
                - DimenUtils.dpToPx(AppContext.getInstance().context, 84f) - getStatusBarHeight(
            dialog.context
        ))

        val minOffset = DimenUtils.dpToPx(AppContext.getInstance().context, 80f)

        val translateY = (contentStart - minOffset).toFloat() - DimenUtils.dpToPx(
            AppContext.getInstance().context, 28f
        )

        val scaleAnimation: ScaleAnimation
        // Below the 80 dp offset the content is not moved, and the pivot moves down instead. In
        // the example, (84 + 240 - 176) / 1000 = 0.148 of the height. At exactly minOffset the
        // pivot is the top and there is no translation.
        if (contentStart < minOffset) {
            scaleAnimation = ScaleAnimation(
                1f, 0f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF,
                ((DimenUtils.dpToPx(
                    AppContext.getInstance().context, 28f
                )
                        + minOffset
                        - contentStart).toFloat()) / contentHeight
            )
        } else {
            scaleAnimation = ScaleAnimation(
                1f, 0f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
            )
        }
        // Above the offset the content also slides up. With 600 px content, contentStart is 376,
        // so it moves up 376 - 240 - 84 = 52 px.
        val translateAnimation: TranslateAnimation? = if (contentStart > minOffset) {
            TranslateAnimation(0f, 0f, 0f, -translateY)
        } else {
            null
        }

        if (translateAnimation != null) {
            val animationSet = AnimationSet(true)
            scaleAnimation.setDuration(300)
            animationSet.addAnimation(scaleAnimation)

            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.setDuration(300)
            translateAnimation.setDuration(300)
            animationSet.addAnimation(translateAnimation)
            animationSet.addAnimation(alphaAnimation)

            contentLayout.startAnimation(animationSet)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (watchAdsDialog != null) {
                        dialog.dismiss()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            val animationSet = AnimationSet(true)
            scaleAnimation.setDuration(300)
            animationSet.addAnimation(scaleAnimation)

            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.setDuration(300)
            animationSet.addAnimation(alphaAnimation)

            contentLayout.startAnimation(animationSet)

            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (watchAdsDialog != null) {
                        dialog.dismiss()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Inflates the banner at most once and never after the event has finished. The listener is set
     * before inflate so that the binding exists when the count text is written.
     */
    private fun inflateLimitStub() {
        if (!limitEventInflated && !countdownFinished) {
            limitEventInflated = true
            val stub = binding.limitEventStub
            stub.setOnInflateListener { stub, inflated ->
                limitEventBinding = ShadowCountBinding.bind(inflated!!) // 必须调用 bind()，否则为空

                limitEventBinding?.shadowLayout?.setOnClickListener(DebouncedClickListener(RetryClick(this)))
                limitEventBinding?.tvLimitCount?.text = "$unlockCount/$unlockThreshold"
            }
            stub.inflate()
        }
    }

    /**
     * Reads the platform's status bar dimension and returns 0 when the resource does not exist.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    private fun applyFullscreenFlags(dialog: Dialog) {
        // 清除状态栏透明标志（填充黑色条）
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 让内容延伸进状态栏
        dialog.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // 状态栏透明
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The final assignment resets the flags set above. showWatchAdsDialog sets layout flags
        // again afterwards, with a white status bar.
        dialog.window?.statusBarColor = Color.TRANSPARENT
        dialog.window?.decorView?.systemUiVisibility = 0
    }

    /**
     * The dialog is created only once. Later calls return even after it was dismissed, because
     * only onDestroy clears the field.
     */
    internal fun showSuccessDialog() {
        if (successDialog != null) {
            return
        }
        successDialog = context?.let { Dialog(it, R.style.GuideDialogWindow) }
        successDialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            setOnCancelListener { dismiss() }
            setContentView(R.layout.watch_ads_successful)

            findViewById<View>(R.id.iv_close)!!.setOnClickListener {
                dismiss()
            }

            findViewById<View>(R.id.tv_ok)!!.setOnClickListener {
                dismiss()
            }
        }
        successDialog?.show()
        successDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Opened when the wallet reports the coin result that leads to the not-enough-coins toast.
     */
    private fun openCoinCenterActivity() {
        CoinCenterActivity.start(requireActivity(), "auto", true)
    }

    companion object {
        /**
         * Writes the "wallpaper" and "source" keys that onCreate reads back.
         */
        fun newInstance(wallpaper: Wallpaper, source: String?): ThemeIconFragment {
            return ThemeIconFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("wallpaper", wallpaper)
                    putString("source", source)
                }
            }
        }
    }
}
