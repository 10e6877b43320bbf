/*
 * Shows one icon set passed in as a Parcelable argument, lists its icons through
 * IconPickerAdapter, and lets the user map icons to apps, unlock them one at a time or all at once
 * with coins, and install them singly or in batches. Setup starts in setupFromArguments, which
 * builds the adapter, starts the observers in observeViewModels and then wires the clicks in
 * setupViews. Flows from ThemeIconViewModel, CoinUnlockViewModel and the adapter keep the footer
 * buttons (tvInstallAll, unlockByCoin) and the tvSelect label in step. Behaviour branches on
 * AdConfig.isVip(), the user's membership, and on the set's own vip flag: members work from
 * adapter.selectedIcons, others from adapter.unlockedIcons. The text of tvSelect doubles as mode
 * state and is compared against string resources in several methods.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChangeIconBinding
import app.dialog.MessageDialogFragment
import app.gems.GemWalletImpl
import app.home.adapter.IconPickerAdapter
import app.prefs.RemoteConfig
import app.viewmodel.CoinUnlockViewModel
import app.viewmodel.ThemeIconViewModel
import ads.AnalyticsHelper
import com.icon.model.model.Icon
import com.icon.model.model.IconBean
import com.icon.model.model.IconData
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.ui.IconHelpActivity
import com.bralerix.ui.IconSuccessActivity
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import utils.PermissionHelper
import ui.ToastHelper
import click.setDebouncedClickListener as throttleClick
import base.BaseFragment
import config.AdConfig
import kotlinx.coroutines.launch

class IconDetailFragment: BaseFragment<ChangeIconBinding>() {
    /**
     * Both view models are scoped to this fragment and built lazily on first access, because their
     * factories need requireContext(), which is only valid once the fragment is attached.
     */
    private val iconViewModel: ThemeIconViewModel by viewModels { ThemeIconViewModel.Factory(requireContext()) }
    private val priceViewModel: CoinUnlockViewModel by viewModels { CoinUnlockViewModel.Factory(requireContext()) }

    private lateinit var adapter: IconPickerAdapter
    private var iconBean: IconBean? = null
    var iconConfigs: List<Icon>? = null
        private set
    private var vip = false

    /**
     * True when the set is not vip, or when every icon in it is unlocked; leaving batch mode shows
     * the coin button again only while this is false.
     */
    private var allUnlocked = false // 是否全部解锁
    private var imageUrl: String? = null
    private var permissionDialog: MessageDialogFragment? = null
    private var selectedList: List<IconData>? = null

    /**
     * Price read from the remote config key "icon_set_price" when the fragment is constructed and
     * parsed with toInt; the same value is shown in the button text and passed to spend.
     */
    private var unlockPrice: Int = RemoteConfig.getInstance().getString("icon_set_price").toInt()
    /**
     * Emits whether the balance was too low after a spend. The instance comes from the wallet
     * singleton, and LiveData hands its latest stored value to a new observer, so a value can
     * arrive without a click here; unlockPending filters those out.
     */
    private var coinLiveData: LiveData<Boolean> = GemWalletImpl.getInstance().consumableEvent
    private var unlockPending = false // 标记：用户是否点了解锁按钮


    /**
     * onActivityResult acts only on results that carry this code together with RESULT_OK.
     */
    private val installRequestCode = 5001

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ChangeIconBinding {
        return ChangeIconBinding.inflate(inflater, parent, false)
    }

    override fun setupFromArguments() {
        super.setupFromArguments()
        // The order inside matters: the adapter must exist before it is attached to the
        // RecyclerView, given the unlock helper and read by the observers and click handlers.
        arguments?.run {
            iconBean = getParcelable(ICON_KEY)
            // The adapter receives the set title and the "icon" tag; the title is required to be
            // non-null here.
            adapter = IconPickerAdapter((iconBean?.title)!!, "icon")
            iconConfigs = iconBean?.iconContent?.iconConfigs
            vip = iconBean?.isVip ?: false

            binding.rvIcons.apply {
                adapter = this@IconDetailFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }

            adapter.unlockHelper = iconViewModel
            // The install button starts at a count of "0" until a selection or unlock flow reports
            // a size.
            binding.tvInstallAll.text = buildInstallCountText("0")

            // The loading animation keeps running until the first emission of iconsFlow stops and
            // hides it.
            binding.loading.progress.playAnimation()
            observeViewModels()
            setupViews()
        }
    }

    private fun setupViews() {
        binding.tvSelect.setOnClickListener {
            onBatchButtonClick(it)
        }
        binding.ivHelp.setOnClickListener {
            onGuideButtonClick(it)
        }

        binding.unlockByCoin.apply {
            setDrawable(this@IconDetailFragment.resources.getDrawable(R.drawable.icon_coin))
            text = buildUnlockAllText()
            // Marks the click as pending and then asks the wallet to spend; the outcome comes back
            // through the coinLiveData observer, not as a return value.
            throttleClick {
                unlockPending = true
                GemWalletImpl.getInstance().spend(unlockPrice)
            }
        }

        // Members install their selected icons; other users install the unlocked icons collected
        // in batch mode, and nothing happens when that list is empty.
        binding.tvInstallAll.throttleClick {
            if (AdConfig.isVip()) {
                val eventParams = EventParams.EventParamsBuilder()
                eventParams.put("n", adapter.selectedIcons.size.toString())
                iconBean?.title?.let {
                    eventParams.put("name", it)
                }
                AnalyticsHelper.getInstance()
                    .logEventInternal("icon_detail_install", eventParams.build(), 2)

                if (adapter.selectedIcons.isNotEmpty()) {
                    // Below API 26 the icons are marked installed up front; otherwise
                    // installedIconFlow adds each one as the view model reports it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        adapter.installedIcons.addAll(adapter.selectedIcons)
                    }
                    // A batch install is not tied to a single tapped image, so the remembered
                    // image is cleared.
                    imageUrl = null
                    context?.let {
                        // selectedList records that a batch is in flight, so installResultFlow can
                        // clear every selection instead of removing one icon.
                        selectedList = adapter.selectedIcons
                        // toMutableList hands the view model a new list, so later changes to the
                        // adapter's lists do not alter the batch being installed.
                        iconViewModel.installIcons(it, adapter.selectedIcons.toMutableList())
                    }
                }
            } else {
                if (adapter.unlockedIcons.size == 0) {
                    return@throttleClick
                }
                val eventParams = EventParams.EventParamsBuilder()
                eventParams.put("n", adapter.unlockedIcons.size.toString())
                iconBean?.title?.let {
                    eventParams.put("name", it)
                }
                AnalyticsHelper.getInstance()
                    .logEventInternal("icon_detail_install", eventParams.build(), 2)

                if (adapter.unlockedIcons.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        adapter.installedIcons.addAll(adapter.unlockedIcons)
                    }
                    imageUrl = null
                    context?.let {
                        selectedList = adapter.unlockedIcons
                        iconViewModel.installIcons(it, adapter.unlockedIcons.toMutableList())
                    }
                }
            }
        }
    }

    /**
     * Example: if the formatted text were "Unlock all 300" with price 300, priceIndex is 11, a
     * space is inserted at 11 and the ImageSpan covers [11, 12), so the coin is drawn right before
     * "300". ImageSpan needs drawable bounds, hence setBounds with the intrinsic size.
     */
    private fun buildUnlockAllText(): SpannableStringBuilder {
        val fullText = getString(R.string.unlock_all_by_n_coins, unlockPrice.toString())
        val spannable = SpannableStringBuilder(fullText)

        val coinIcon = resources.getDrawable(R.drawable.icon_coin).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        val imageSpan = ImageSpan(coinIcon)
        val priceIndex = fullText.indexOf(unlockPrice.toString(), 0, true)
        spannable.insert(priceIndex, " ")
        spannable.setSpan(imageSpan, priceIndex, priceIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun observeViewModels() {
        lifecycleScope.launch {
            // On each icon list: stop the loader, reset the label for non-members, hand the icons
            // to the adapter and recompute allUnlocked; the coin button logic is applied only when
            // the set is vip and the user is not a member.
            iconViewModel.iconsFlow().collect {
                binding.loading.progress.cancelAnimation()
                binding.loading.progress.visibility = View.GONE
                if (!AdConfig.isVip())
                    binding.tvSelect.text = getString(R.string.install_in_batches)
                adapter.setIcons(it)
                allUnlocked = if (vip) {
                    it.all { item -> item.unlock }
                } else {
                    true
                }
                updateButtonVisibility(vip && !AdConfig.isVip(), !allUnlocked)
            }
        }

        // Per-icon unlocking is enabled only for vip sets; loadIcons is what eventually feeds
        // iconsFlow above.
        lifecycleScope.launch {
            adapter.setUnlockEnabled(vip)
            iconViewModel.loadIcons(iconConfigs, vip)
        }
        // Observed with the fragment itself as lifecycle owner. A null value matches neither
        // branch below and is dropped once the pending flag is cleared.
        coinLiveData.observe(this, Observer { isNotEnough ->
            // 忽略非本次动作
            if (!unlockPending) return@Observer
            unlockPending = false

            // True means the balance was too low: show a toast and open the coin center. False
            // means the coins were spent, and every icon in the adapter is marked unlocked.
            if (isNotEnough == true) {

                ToastHelper.show(
                    requireContext(),
                    resources.getString(R.string.not_enough_coin)
                )

                startCoinCenter()
            } else if (isNotEnough == false) {
                if (vip && !AdConfig.isVip()) {
                    adapter.icons.forEach { icon ->
                        icon.unlock
                    }
                }
                // 所有 icon 都设为解锁
                adapter.icons.forEach { icon ->
                    adapter.checkUnlock(icon)
                    icon.unlock = true
                }
                allUnlocked = true

                Toast.makeText(requireContext(), R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()

                val eventParams = EventParams.EventParamsBuilder()
                iconBean?.title?.let { eventParams.put("name", it) }
                AnalyticsHelper.getInstance()
                    .logEventInternal("icon_detail_all_coin_unlock", eventParams.build(), 2)

                // With vip true and no locked icons, updateButtonVisibility hides the coin button;
                // notifyDataSetChanged redraws every row with its new unlock state.
                updateButtonVisibility(true, false)
                adapter.notifyDataSetChanged()
            }
        })

        lifecycleScope.launch {
            // A row's edit click emits its position; pickApp lets the user choose an app, and the
            // choice returns through appSelectedFlow paired with that same position.
            adapter.getEditClickStateFlow().collect { position ->
                activity?.let {
                    priceViewModel.pickApp(it, position)
                }
            }
        }

        lifecycleScope.launch {
            adapter.getClickStateFlow().collect {
                // A tapped icon starts an unlock only while no image is installing; taps during an
                // install are dropped.
                if (TextUtils.isEmpty(iconViewModel.installingImage())) {
                    context?.let { context ->

                        imageUrl = it.first.img
                        pendingAppInfo = it
                        iconViewModel.loadUnlock(context, it.first)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Selection changes matter only to members: the label switches between unselect all
            // and select all, and the install count follows the selection size.
            adapter.getSelectedStateFlow().collect {
                if (!AdConfig.isVip()) {
                    return@collect
                }
                if (!it.isNullOrEmpty()) {
                    binding.tvSelect.text = getString(R.string.unselect_all)
                } else {
                    binding.tvSelect.text = getString(R.string.select_all)
                }
                val count = if (!it.isNullOrEmpty()) it.size.toString() else "0"
                binding.tvInstallAll.text = buildInstallCountText(count)
            }
        }

        //未开通会员
        lifecycleScope.launch {
            // For non-members the install count tracks the size of the unlocked list instead.
            adapter.getUnlockedStateFlow().collect {
                // 开通会员
                if (AdConfig.isVip()) {
                    return@collect
                }
                binding.tvInstallAll.text = buildInstallCountText(it.size.toString())
            }
        }
        lifecycleScope.launch {
            // Example: with 5 icons of which 4 are unlocked, unlockedAll is false and the coin
            // button stays (outside batch mode); once the fifth unlocks it is hidden. An empty
            // list leaves allUnlocked unchanged and reports locked icons.
            adapter.getUnlockResultStateFlow().collect {pair ->
                if (pair.first == true) { // 解锁成功
                    if (vip && !AdConfig.isVip()) {
                        var unlockedAll = false
                        val icons = adapter.icons
                        if (icons.isNotEmpty()) {
                            unlockedAll = icons.all { it.unlock }
                            allUnlocked = unlockedAll
                        }
                        updateButtonVisibility(true, !unlockedAll)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // first is the picked app and second the row position; an emission without an app is
            // ignored.
            priceViewModel.appSelectedFlow().collect {
                if (it.first != null) {
                    try {
                        val position = it.second
                        // Any exception in this block, such as a position past the end of the
                        // list, is caught and logged, and the pick is dropped.
                        val iconData = adapter.icons[position]
                        val appInfo = iconData.appInfo
                        // 已经安装该应用
                        appInfo?.appName?.let { appName ->
                            if (appName == it.first!!.appName) {
                                return@collect
                            }
                        }
                        // 已经包含该选择的 icon，则清除
                        if (adapter.selectedIcons.contains(iconData)) {
                            for (i in 0 until adapter.selectedIcons.size) {
                                if (adapter.selectedIcons[i] == iconData) {
                                    adapter.selectedIcons.removeAt(i)
                                    break
                                }
                            }
                        }

                        //从可选列表中删除
                        if (adapter.unlockedIcons.contains(iconData)) {
                            for (i in 0 until adapter.unlockedIcons.size) {
                                if (adapter.unlockedIcons[i] == iconData) {
                                    adapter.unlockedIcons.removeAt(i)
                                    break
                                }
                            }
                        }
                        // Picking an app also selects the row; for non-members it is added to the
                        // installable list too, and the count follows that list.
                        if (AdConfig.isVip()) {
                            iconData.appInfo = it.first
                            // 先加入到选择列表
                            adapter.selectedIcons.add(iconData)
                            // 我的安装列表中移除
                            adapter.installedIcons.remove(iconData)
                            binding.tvSelect.text = getString(R.string.unselect_all)
                            val count = adapter.selectedIcons.size.toString()
                            binding.tvInstallAll.text = buildInstallCountText(count)
                        } else {
                            iconData.appInfo = it.first
                            // 先加入到选择列表
                            adapter.selectedIcons.add(iconData)
                            // 再加入到可安装列表
                            adapter.unlockedIcons.add(iconData)
                            // 我的安装列表中移除
                            adapter.installedIcons.remove(iconData)
                            binding.tvInstallAll.text = buildInstallCountText(adapter.unlockedIcons.size.toString())
                        }
                        // Only the edited row is redrawn.
                        adapter.notifyItemChanged(position)
                    } catch (e: Exception) {
                        Log.e("IconDetailFragment", "Failed to apply app pick at position ${it.second}", e)
                    }
                }
            }
        }

        lifecycleScope.launch {
            iconViewModel.installedIconFlow().collect {
                // Each icon the view model reports as installed is appended to the adapter's
                // installed list.
                adapter.installedIcons.add(it)
            }
        }

        lifecycleScope.launch {
            iconViewModel.installResultFlow().collect {
                // A non-empty selectedList means a batch just finished, so both lists, the count
                // and the batch marker are reset; otherwise only the reported icon is removed, and
                // the casts allow removing a nullable value.
                if (!selectedList.isNullOrEmpty()) {
                    if (AdConfig.isVip()) {
                        binding.tvSelect.text = getString(R.string.select_all)
                    }
                    adapter.selectedIcons.clear()
                    adapter.unlockedIcons.clear()
                    val count = "0"
                    binding.tvInstallAll.text = buildInstallCountText(count)
                    adapter.notifyDataSetChanged()
                    selectedList = null
                } else {
                    (adapter.selectedIcons as MutableCollection<IconData?>).remove(it)
                    (adapter.unlockedIcons as MutableCollection<IconData?>).remove(it)
                    if (AdConfig.isVip()) {
                        binding.tvInstallAll.text = buildInstallCountText(adapter.selectedIcons.size.toString())
                    } else {
                        binding.tvInstallAll.text = buildInstallCountText(adapter.unlockedIcons.size.toString())
                    }
                    adapter.notifyDataSetChanged()
                }

                // Any install result ends the pending single-icon action.
                pendingAppInfo = null

                // A non-null result opens the success screen; the outer it is the installed icon,
                // shadowed inside by the activity.
                if (it != null) {
                    activity?.let {
                        startActivity(IconSuccessActivity.createIntent(it, "icon"))
                        imageUrl = null
                    }
                }
            }
        }

        lifecycleScope.launch {
            // A true value shows the permission rationale unless a dialog from here is already
            // showing; confirming records the request, logs it and opens the app's settings
            // screen.
            iconViewModel.permissionRequestFlow().collect {
                if (it) {
                    if (permissionDialog?.dialog?.isShowing == true) return@collect

                    activity?.let {
                        val content = it.getString(R.string.check_icon_permissions)
                        val confirm = it.getString(R.string.rate_btn_diy_ok)
                        permissionDialog = MessageDialogFragment.show(
                            content, confirm, object: MessageDialogFragment.OnConfirmListener() {
                                override fun onConfirm() {
                                    iconViewModel.setPermissionRequested(true)
                                    AnalyticsHelper.getInstance().logEvent("icon_detail_permissions_click", 2)
                                    PermissionHelper.openAppSettings(requireContext())
                                }
                            }, it.supportFragmentManager, "permission_rationale")
                        // Clearing the reference on dismiss lets the next permission request show
                        // a fresh dialog.
                        permissionDialog?.dialog?.setOnDismissListener {
                            permissionDialog = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Members toggle between loading every installable icon and reloading the current selection.
     * For other users the label is the mode switch: entering batch mode shows the install button
     * and makes the coin button INVISIBLE, keeping its space; leaving brings the coin button back
     * only while some icons are still locked.
     */
    private fun onBatchButtonClick(view: View) {
        if (AdConfig.isVip()) {
            if (adapter.selectedIcons.isEmpty()) {
                adapter.loadInstallable()
            } else {
                adapter.reloadSelected()
            }
        } else {
            if (binding.tvSelect.text == getString(R.string.install_in_batches)) {
                binding.tvSelect.text = getString(R.string.cancel_batch)
                adapter.loadUnlockable()

                binding.tvInstallAll.visibility = View.VISIBLE
                binding.unlockByCoin.visibility = View.INVISIBLE
                adapter.setEditMode(true)

            } else {
                binding.tvSelect.text = getString(R.string.install_in_batches)
                adapter.reloadUnlocked()
                adapter.setEditMode(false)

                binding.tvInstallAll.visibility = View.INVISIBLE

                if (!allUnlocked)
                    binding.unlockByCoin.visibility = View.VISIBLE
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Example: if count "3" formats to "Install 3 icons", i is 8 and j is 9, so only "3" gets the
     * fixed highlight colour; indexOf takes the first match in the text.
     */
    private fun buildInstallCountText(count: String): SpannableString {
        val installAllTxt = getString(R.string.install_n_icons, count)
        val installAllStr = SpannableString(installAllTxt)
        val i = installAllTxt.indexOf(count)
        val j = i + count.length

        installAllStr.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFEE33")), i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return installAllStr
    }

    private fun onGuideButtonClick(view: View) {
        AnalyticsHelper.getInstance().logEvent("icon_detail_guide_click", 2)
        IconHelpActivity.start(requireActivity())
    }


    /**
     * Exactly one of the two footer buttons is shown; GONE also removes the hidden one from the
     * layout.
     */
    private fun setCoinButtonVisible(show: Boolean) {
        if (show) {
            binding.unlockByCoin.visibility = View.VISIBLE
            binding.tvInstallAll.visibility = View.GONE
        } else {
            binding.unlockByCoin.visibility = View.GONE
            binding.tvInstallAll.visibility = View.VISIBLE
        }
    }

    /**
     * 更新按钮显示状态
     *
     * @param vip              图标集为 VIP 且当前用户不是会员
     * @param hasLockedIcons   列表中是否存在未解锁的 icon
     */

    private fun updateButtonVisibility(vip: Boolean, hasLockedIcons: Boolean) {
        // When the set is vip and nothing is locked, only the coin button is hidden and the
        // install button's visibility is left as it was.
        if (vip) {
            if (!hasLockedIcons) {
                binding.unlockByCoin.visibility = View.GONE
            } else {
                // 如果是“取消选择”状态
                if (binding.tvSelect.text == getString(R.string.cancel_batch)) {
                    binding.tvInstallAll.visibility = View.VISIBLE
                    // 隐藏金币按钮
                    binding.unlockByCoin.visibility = View.GONE
                } else {
                    // 非“取消选择”状态，且有未解锁 icon，显示金币按钮
                    binding.unlockByCoin.visibility = View.VISIBLE
                    // 隐藏安装按钮
                    binding.tvInstallAll.visibility = View.GONE
                }
            }
        } else {
            // 非 VIP 默认逻辑：隐藏金币按钮，显示安装按钮
            binding.unlockByCoin.visibility = View.GONE
            binding.tvInstallAll.visibility = View.VISIBLE
        }
    }

    /**
     * A successful result for the install request code swaps to the install button and redraws all
     * rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == installRequestCode && resultCode == Activity.RESULT_OK) {
            setCoinButtonVisible(false)
            adapter.notifyDataSetChanged()
        }
    }

    private fun startCoinCenter() {
        CoinCenterActivity.start(requireActivity(), "auto", true)
    }

    private var pendingAppInfo: Pair<IconData, Any?>? = null
    override fun onDestroyView() {
        // Detaches the view model given to the adapter in setupFromArguments before the view goes
        // away.
        adapter.clearUnlockHelper()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to the view model; resume needs a Context, so it is
        // skipped when the fragment is detached.
        iconViewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            iconViewModel.resume(it)
        }

        // Membership may have changed while the screen was away: if the user is now a member but
        // the label still shows a non-member batch label, the screen switches to the install
        // button and selection labels; in the reverse case the coin button is shown.
        if (AdConfig.isVip() && (binding.tvSelect.text == getString(R.string.install_in_batches) ||
                binding.tvSelect.text == getString(R.string.cancel_batch))) {

            setCoinButtonVisible(false)
            binding.tvInstallAll.text = buildInstallCountText(adapter.selectedIcons.size.toString())

            if (adapter.selectedIcons.size == 0) {
                binding.tvSelect.text = getString(R.string.select_all)
            } else {
                binding.tvSelect.text = getString(R.string.unselect_all)
            }
        } else if (!AdConfig.isVip() && (binding.tvSelect.text == getString(R.string.select_all) ||
                binding.tvSelect.text == getString(R.string.unselect_all))) {
            setCoinButtonVisible(true)
        }
    }

    /**
     * ICON_KEY is both the fragment tag and the bundle key; newInstance stores the set under it
     * and setupFromArguments reads it back.
     */
    companion object {
        /**
         * Bundle key of the icon set
         */
        private val ICON_KEY = "icon"

        fun getTag(): String {
            return ICON_KEY
        }

        /**
         * Create an instance for the given icon set
         */
        fun newInstance(icon: IconBean): IconDetailFragment {
            val fragment = IconDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(getTag(), icon)
            fragment.arguments = bundle
            return fragment
        }
    }
}
