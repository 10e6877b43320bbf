/*
 * Adapter for a list of icon entries, where each row pairs an icon image with an optional app icon
 * and an install button. One row layout is used for every row, chosen on each call by whether
 * AdConfig reports the ad-free state. Row taps update the shared lists selectedIcons,
 * unlockedIcons and installedIcons and report changes through SharedFlows, which the host
 * collects. Emissions and some list updates run in coroutines on AppScope. installedIcons should
 * be filled before setIcons, loadInstallable or loadUnlockable, because each of them filters
 * against it.
 */
package app.home.adapter

import ads.AnalyticsHelper
import ads.BitmapCache
import event.EventParams
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChangeIconItemBinding
import app.binding.ItemCategoryBinding
import click.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.icon.model.model.IconData
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import app.theme.binding.CategoryViewHolder
import app.theme.binding.PreviewViewHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.prefs.DimenUtils
import app.scope.AppScope
import app.viewmodel.ThemeIconViewModel

/**
 * iconName is sent as the "name" analytics parameter; a source of exactly "theme" picks the
 * wallpaper_theme_* event names, and any other value picks icon_detail_*.
 */
class IconPickerAdapter(val iconName: String, val source: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built with no replay, so a collector that subscribes after an emit never sees that value.
     * Every emit passes the live selectedIcons list itself, so collectors see later changes to it.
     */
    private val selectedFlow = MutableSharedFlow<List<IconData>>()
    fun getSelectedStateFlow(): SharedFlow<List<IconData>> = selectedFlow.asSharedFlow()
    /**
     * Icons ticked for a batch install. Membership checks use IconData.equals, and -= removes only
     * one matching entry.
     */
    val selectedIcons = mutableListOf<IconData>()
    /**
     * Backing rows in adapter order. Only setIcons replaces the contents.
     */
    val icons = mutableListOf<IconData>()

    /**
     * Carries the icon and the position it had when its row was bound, for a single install
     * started from the install button.
     */
    private val clickFlow = MutableSharedFlow<Pair<IconData, Int>>()
    fun getClickStateFlow(): SharedFlow<Pair<IconData, Int>> = clickFlow.asSharedFlow()

    /**
     * Filled by the caller. Icons in this set show "installed", cannot be ticked, and a tap on
     * their install button shows the need_edit_icon toast instead.
     */
    val installedIcons = hashSetOf<IconData>()

    /**
     * Carries holder.layoutPosition read at tap time when a row's card is tapped, outside masked
     * rows.
     */
    private val editClickFlow = MutableSharedFlow<Int>()
    fun getEditClickStateFlow(): SharedFlow<Int> = editClickFlow.asSharedFlow()

    /**
     * Emits (success, icon) after every finished unlock attempt, whether it failed or not.
     */
    private val unlockResultFlow = MutableSharedFlow<Pair<Boolean, IconData>>()
    /**
     * Like selectedFlow, but carries the live unlockedIcons list.
     */
    private val unlockedFlow = MutableSharedFlow<List<IconData>>()
    val unlockedIcons = mutableListOf<IconData>()
    fun getUnlockedStateFlow(): SharedFlow<List<IconData>> = unlockedFlow.asSharedFlow()
    fun getUnlockResultStateFlow(): SharedFlow<Pair<Boolean, IconData>> = unlockResultFlow.asSharedFlow()
    /**
     * Adapter position of the row whose unlock is in progress, or -1 when none is running. While
     * it is not -1, further lock-card taps are ignored.
     */
    var selectedPosition: Int = -1
    /**
     * The two view type codes: appViewType (0) maps to PreviewViewHolder and iconViewType (1) maps
     * to CategoryViewHolder.
     */
    private val iconViewType = 1

    private var appViewType = 0

    private var editMode = false

    override fun getItemCount() = icons.size

    /**
     * Position plays no part: every row gets the same type, re-read from AdConfig on each call.
     * For example, an ad-free state gives 0 and therefore PreviewViewHolder rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (AdConfig.isAdFree()) appViewType else iconViewType
    }

    /**
     * Sends each holder to the binder for its layout. A holder of any other type throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PreviewViewHolder -> bindEditHolder(holder, icons[position], position)
            is CategoryViewHolder -> bindLockedHolder(holder, icons[position], position)
            else -> throw IllegalArgumentException("Invalid ViewHolder")
        }
    }

    /**
     * Any unknown view type falls back to PreviewViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == appViewType) {
            PreviewViewHolder.create(parent)
        } else if (viewType == iconViewType) {
            CategoryViewHolder.create(parent)
        } else {
            PreviewViewHolder.create(parent)
        }

    /**
     * Binds an ItemCategoryBinding row: the label layout for the current edit mode, images,
     * install button style, lock card, click handlers, the edit-mode mask and the tick state.
     */
    private fun bindLockedHolder(holder: CategoryViewHolder, data: IconData, position: Int) {
        val binding = holder.getBinding()
        val context = binding.iconImage.context

        // setEditMode does not refresh rows, so the checkbox appears or hides only when rows are
        // bound again.
        binding.selectCheck.isVisible = editMode

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root as ConstraintLayout)
        // Holders are recycled across edit-mode changes, so the label's old horizontal constraints
        // are wiped before one layout is applied. In edit mode the label sits between the check
        // and the badge; otherwise it is 30dp from the parent start.
        constraintSet.clear(binding.iconLabel.id, ConstraintSet.START)
        constraintSet.clear(binding.iconLabel.id, ConstraintSet.END)
        if (editMode) {
            constraintSet.connect(binding.iconLabel.id, ConstraintSet.START, binding.selectCheck.id, ConstraintSet.END)
            constraintSet.connect(binding.iconLabel.id, ConstraintSet.END, binding.badge.id, ConstraintSet.START)
        } else {
            constraintSet.connect(
                binding.iconLabel.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                DimenUtils.dpToPx(AppContext.getInstance().getContext(), 30.0f)
            )
        }
        // The label keeps wrapping its icons.
        constraintSet.constrainWidth(binding.iconLabel.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(binding.iconLabel.id, ConstraintSet.WRAP_CONTENT)
        // The edited copy is written back onto the same root, so the label constraints chosen
        // above replace whatever the recycled view had.
        constraintSet.applyTo(binding.root as ConstraintLayout)

        data.img?.let {
            val options = DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build()

            // Cross-fades over 300 ms and skips Glide's memory cache, so each bind loads the image
            // again.
            Glide.with(context)
                .load(it)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_placeholder_corners_10dp)
                .into(binding.iconImage)
        }

        // The app icon view is cleared first, so a recycled row never shows the previous app while
        // the lookup runs or after it fails.
        val appInfo = data.appInfo
        if (appInfo != null) {
            binding.appIcon.setImageDrawable(null)
            // Looks up the bitmap by package name. On a miss it loads the icon through the
            // PackageManager, converts it, and caches it only if the conversion returned a bitmap.
            // Any Exception, or an ExceptionInInitializerError, is swallowed, and the view stays
            // empty.
            try {
                val packageName = appInfo.activityInfo.packageName
                var cacheObject = BitmapCache.getInstance().getCached(packageName)
                if (null == cacheObject) {
                    val drawable = appInfo.activityInfo.loadIcon(context.applicationContext.packageManager)
                    cacheObject = BitmapCache.getInstance().drawToBitmap(drawable)
                    if (cacheObject != null) {
                        BitmapCache.getInstance().putCached(packageName, cacheObject)
                    }
                }
                cacheObject?.let(binding.appIcon::setImageBitmap)
            } catch (e: ExceptionInInitializerError) {
            } catch (e: java.lang.Exception) {
            }
        } else {
            binding.appIcon.setImageResource(R.drawable.icon_add)
        }

        // update installed status
        binding.installButton.isSelected = appInfo != null && data !in installedIcons
        // isSelected is true only when an app is attached and the icon is not installed, which
        // gives the coloured install style. Otherwise the grey style shows "installed" for
        // installed icons and "install" for icons with no app. The text shader is cleared so the
        // plain colour set here is what gets drawn.
        binding.installButton.paint.shader = null
        if (binding.installButton.isSelected) {
            binding.installButton.text = context.getString(R.string.install)
            binding.installButton.setTextColor(ContextCompat.getColor(binding.installButton.context, R.color.icon_install))
            binding.installButton.setBackgroundResource(R.drawable.bg_button_global_theme_style_2)
        } else {
            if (data in installedIcons) {
                binding.installButton.text = context.getString(R.string.installed)
            } else {
                binding.installButton.text = context.getString(R.string.install)
            }
            binding.installButton.setBackgroundResource(R.drawable.bg_icon_installed)
            binding.installButton.setTextColor(ContextCompat.getColor(binding.installButton.context, R.color.zallerio_unselected))
        }

        // show or hide the lock card
        if (unlockEnabled && !data.unlock && !AdConfig.isAdFree()) {
            // Compares with selectedPosition, so a row rebound during its own unlock shows the
            // spinner again instead of the label.
            if (holder.layoutPosition == selectedPosition) {
                binding.progressBar.isVisible = true
                binding.unlockLabel.isVisible = false
            } else {
                binding.progressBar.isVisible = false
                binding.unlockLabel.isVisible = true
            }
            binding.lockedCard.isVisible = true

            binding.installButton.isInvisible = true
        } else {
            binding.lockedCard.isGone = true
            binding.installButton.isVisible = true
        }

        // Listeners are set again on every bind, so they close over this bind's data and position.
        bindLockedClicks(holder, binding, data, position)

        // In edit mode, icons whose unlock flag is false get the mask. A visible mask blocks
        // ticking, unlocking and card taps in the click handlers.
        if (editMode) {
            if (!data.unlock) {
                binding.mask.isVisible = true
            } else {
                binding.mask.isGone = true
            }
        } else {
            binding.mask.isGone = true
        }

        // update selected status
        binding.selectCheck.isSelected = (data in unlockedIcons && data !in installedIcons)
    }

    /**
     * Binds a ChangeIconItemBinding row. It repeats the image, app icon and install styling of the
     * other row type on its own views, and also ticks the checkbox from selectedIcons.
     */
    private fun bindEditHolder(holder: PreviewViewHolder, data: IconData, position: Int) {
        val binding = holder.getBinding()
        val context = binding.iconSecond.context

        data.img?.let {
            val options = DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build()

            Glide.with(context)
                .load(it)
                .transition(DrawableTransitionOptions.withCrossFade(options))
                .skipMemoryCache(true)
                .placeholder(R.drawable.img_placeholder_corners_10dp)
                .into(binding.iconSecond)
        }

        // Same cache-then-PackageManager lookup as the other row type, but only Exception is
        // caught here.
        val appInfo = data.appInfo
        if (appInfo != null) {
            binding.iconFirst.setImageDrawable(null)
            try {
                val packageName = appInfo.activityInfo.packageName
                var cacheObject = BitmapCache.getInstance().getCached(packageName)
                if (null == cacheObject) {
                    val drawable = appInfo.activityInfo.loadIcon(context.applicationContext.packageManager)
                    cacheObject = BitmapCache.getInstance().drawToBitmap(drawable)
                    if (cacheObject != null) {
                        BitmapCache.getInstance().putCached(packageName, cacheObject)
                    }
                }
                cacheObject?.let(binding.iconFirst::setImageBitmap)
            } catch (e: java.lang.Exception) {
            }
        } else {
            binding.iconFirst.setImageResource(R.drawable.icon_add)
        }

        // A row shows as ticked only when it has an app, is in selectedIcons and is not installed.
        // For example, an installed icon still listed in selectedIcons shows unticked.
        val selected = appInfo != null && data in selectedIcons && data !in installedIcons
        // set install button to install / installed
        binding.titleText.isSelected = (appInfo != null && data !in installedIcons)
        binding.titleText.paint.shader = null
        if (binding.titleText.isSelected) {
            binding.titleText.text = context.getString(R.string.install)
            binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.context, R.color.icon_install))
            binding.titleText.setBackgroundResource(R.drawable.bg_button_global_theme_style_2)
        } else {
            if (data in installedIcons) {
                binding.titleText.text = context.getString(R.string.installed)
            } else {
                binding.titleText.text = context.getString(R.string.install)
            }
            binding.titleText.setBackgroundResource(R.drawable.bg_icon_installed)
            binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.context, R.color.zallerio_unselected))
        }

        binding.selectCheckBox.isChecked = selected
        binding.selectCheckBox.isSelected = selected

        binding.titleText.isVisible = true

        bindEditClicks(holder, binding, data, position)
    }

    /**
     * Handles the checkbox on the ChangeIconItemBinding row. With no app attached it only shows
     * the select_app toast. Otherwise it flips the box and adds the icon to, or removes it from,
     * both lists, then emits selectedIcons.
     */
    private fun onInstallTap(
        data: IconData,
        binding: ChangeIconItemBinding
    ) {
        if (data.appInfo == null) {
            Toast.makeText(binding.titleText.context, R.string.select_app, Toast.LENGTH_SHORT).show()
        } else {
            // The new tick state comes from the view's current isSelected, not from list
            // membership.
            binding.selectCheckBox.isSelected = !binding.selectCheckBox.isSelected
            if (binding.selectCheckBox.isSelected) {
                binding.titleText.isSelected = true
                unlockedIcons += data
                selectedIcons += data
            } else {
                unlockedIcons -= data
                selectedIcons -= data
            }
            AppScope.launch {
                selectedFlow.emit(selectedIcons)
            }
        }
    }

    /**
     * Same toggle as onInstallTap, for ItemCategoryBinding rows, but it emits unlockedIcons
     * instead of selectedIcons.
     */
    private fun toggleSelection(
        data: IconData,
        binding: ItemCategoryBinding
    ) {
        if (data.appInfo == null) {
            Toast.makeText(binding.installButton.context, R.string.select_app, Toast.LENGTH_SHORT).show()
        } else {
            binding.selectCheck.isSelected = !binding.selectCheck.isSelected
            if (binding.selectCheck.isSelected) {
                binding.installButton.isSelected = true
                unlockedIcons += data
                selectedIcons += data
            } else {
                unlockedIcons -= data
                selectedIcons -= data
            }
            AppScope.launch {
                unlockedFlow.emit(unlockedIcons)
            }
        }
    }

    /**
     * The clear, the emit and the refresh all run inside the coroutine, so selectedIcons still
     * holds its old entries right after this returns.
     */
    fun reloadSelected() {
        AppScope.launch {
            selectedIcons.clear()
            selectedFlow.emit(selectedIcons)
            notifyDataSetChanged()
        }
    }

    /**
     * Same as reloadSelected, for unlockedIcons.
     */
    fun reloadUnlocked() {
        AppScope.launch {
            unlockedIcons.clear()
            unlockedFlow.emit(unlockedIcons)
            notifyDataSetChanged()
        }
    }

    /**
     * Logs the edit event for the current source, then reports the holder's position at tap time
     * on editClickFlow.
     */
    private fun onEditHolderTap(holder: PreviewViewHolder) {
        if (source == "theme") {
            AnalyticsHelper.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
        } else {
            AnalyticsHelper.getInstance().logEvent("icon_detail_edit", 2)
        }
        AppScope.launch {
            editClickFlow.emit(holder.layoutPosition)
        }
    }

    /**
     * Same logging and emit as onEditHolderTap, for CategoryViewHolder rows.
     */
    private fun onLockedHolderTap(holder: CategoryViewHolder) {
        if (source == "theme") {
            AnalyticsHelper.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
        } else {
            AnalyticsHelper.getInstance().logEvent("icon_detail_edit", 2)
        }
        AppScope.launch {
            editClickFlow.emit(holder.layoutPosition)
        }
    }

    /**
     * Wires the ItemCategoryBinding row: the tick, install, unlock and card taps.
     */
    private fun bindLockedClicks(
        holder: CategoryViewHolder,
        binding: ItemCategoryBinding,
        data: IconData,
        position: Int
    ) {
        binding.selectCheck.setOnClickListener { v -> onIconSelectClick(data, binding, v) }
        // An installed icon only gets the need_edit_icon toast. Otherwise the button's isSelected
        // state from the last bind decides whether installIcon starts an install or shows
        // select_app.
        binding.installButton.setOnClickListener(DebouncedClickListener {
            if (data in installedIcons) {
                Toast.makeText(binding.installButton.context, R.string.need_edit_icon, Toast.LENGTH_SHORT).show()
            } else {
                EventParams.EventParamsBuilder().put("name", iconName)
                installIcon(binding.installButton.isSelected, binding.installButton.context, data, position)
            }
        })

        binding.firstCard.setOnClickListener { v -> onUnlockCardClick(holder, v) }
        binding.secondCard.setOnClickListener { v -> onUnlockButtonClick(holder, v) }

        // click to unlock the icon
        binding.lockedCard.setOnClickListener(DebouncedClickListener {
            // The unlock runs only when the row is unmasked, its spinner is hidden and no other
            // unlock is pending (selectedPosition == -1).
            if (binding.mask.isVisible) {
                // masked in edit mode, ignore
            } else {
                // only one unlock at a time
                if (binding.progressBar.isVisible || selectedPosition != -1) {
                } else {
                    binding.unlockLabel.isGone = true
                    binding.progressBar.isVisible = true
                    // Claiming selectedPosition before the request blocks taps on every other row
                    // until the callback resets it to -1.
                    selectedPosition = holder.layoutPosition

                    // With a null unlockHelper no request is made.
                    unlockHelper?.requestUnlock(binding.root.context) { success ->
                        binding.unlockLabel.isVisible = true
                        binding.progressBar.isGone = true
                        selectedPosition = -1
                        if (success) {
                            // Marking the icon unlocked before notifyItemChanged makes the rebind
                            // hide the lock card, because bindLockedHolder shows it only while
                            // unlock is false.
                            data.unlock = true
                            Toast.makeText(binding.unlockLabel.context, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show()
                            val params = EventParams.EventParamsBuilder()
                            params.put("name", iconName)
                            if (source == "theme") {
                                AnalyticsHelper.getInstance().logEventInternal("wallpaper_theme_icon_unlock", params.build(), 2)
                            } else {
                                AnalyticsHelper.getInstance().logEventInternal("icon_detail_unlock", params.build(), 2)
                            }
                            notifyItemChanged(holder.layoutPosition)
                            // Passes the icon's image to the helper's unlockIcon in a separate
                            // coroutine, so the callback does not wait for it.
                            AppScope.async {
                                unlockHelper?.unlockIcon(data.img)
                            }
                        }
                        AppScope.launch {
                            unlockResultFlow.emit(success to data)
                        }
                    }
                }
            }
        })

        // Taps on either card are checked against the mask before they reach onLockedHolderTap.
        binding.firstCard.setOnClickListener { v -> onPreviewClick(binding, holder, v) }
        binding.secondCard.setOnClickListener { v -> onPreviewButtonClick(binding, holder, v) }
    }

    /**
     * Ticking is ignored for installed icons and for masked rows.
     */
    private fun onIconSelectClick(
        data: IconData,
        binding: ItemCategoryBinding,
        v: View
    ) {
        if (data !in installedIcons) {
            if (binding.mask.isVisible) {
                // masked in edit mode, don't select
            } else {
                toggleSelection(data, binding)
            }
        }
    }

    /**
     * Logs the edit event and emits the tapped holder's current position.
     */
    private fun onUnlockCardClick(holder: CategoryViewHolder, v: View) {
        if (source == "theme") {
            AnalyticsHelper.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
        } else {
            AnalyticsHelper.getInstance().logEvent("icon_detail_edit", 2)
        }
        AppScope.launch {
            editClickFlow.emit(holder.layoutPosition)
        }
    }

    /**
     * Same as onUnlockCardClick.
     */
    private fun onUnlockButtonClick(holder: CategoryViewHolder, v: View) {
        if (source == "theme") {
            AnalyticsHelper.getInstance().logEvent("wallpaper_theme_icon_edit", 2)
        } else {
            AnalyticsHelper.getInstance().logEvent("icon_detail_edit", 2)
        }
        AppScope.launch {
            editClickFlow.emit(holder.layoutPosition)
        }
    }

    /**
     * A visible mask swallows the tap; otherwise it goes to onLockedHolderTap.
     */
    private fun onPreviewClick(
        binding: ItemCategoryBinding,
        holder: CategoryViewHolder,
        v: View
    ) {
        if (binding.mask.isVisible) {
            // masked in edit mode, ignore
        } else {
            onLockedHolderTap(holder)
        }
    }

    /**
     * Same mask check as onPreviewClick.
     */
    private fun onPreviewButtonClick(
        binding: ItemCategoryBinding,
        holder: CategoryViewHolder,
        v: View
    ) {
        if (binding.mask.isVisible) {
        } else {
            onLockedHolderTap(holder)
        }
    }

    /**
     * Wires the ChangeIconItemBinding row. Unlike the other row type, it has no mask check and no
     * unlock path.
     */
    private fun bindEditClicks(
        holder: PreviewViewHolder,
        binding: ChangeIconItemBinding,
        data: IconData,
        position: Int
    ) {
        binding.selectCheckBox.setOnClickListener { v -> onInstallButtonClick(data, binding, v) }
        // Installed icons get the need_edit_icon toast. Others go to installIcon, gated by the
        // install button's selected state.
        binding.titleText.setOnClickListener(DebouncedClickListener {
            if (data in installedIcons) {
                Toast.makeText(binding.titleText.context, R.string.need_edit_icon, Toast.LENGTH_SHORT).show()
            } else {
                installIcon(binding.titleText.isSelected, binding.titleText.context, data, position)
            }
        })

        // Both cards lead to the same edit emit.
        binding.firstCard.setOnClickListener { v -> onEditHolderClick(holder, v) }
        binding.secondCard.setOnClickListener { v -> onEditRequest(holder, v) }
    }

    /**
     * Installed icons ignore the checkbox tap.
     */
    private fun onInstallButtonClick(
        data: IconData,
        binding: ChangeIconItemBinding,
        v: View
    ) {
        if (data in installedIcons) {
        } else {
            onInstallTap(data, binding)
        }
    }

    /**
     * Forwards to onEditHolderTap; v is not read.
     */
    private fun onEditHolderClick(holder: PreviewViewHolder, v: View) {
        onEditHolderTap(holder)
    }

    private fun onEditRequest(holder: PreviewViewHolder, v: View) {
        onEditHolderTap(holder)
    }

    /**
     * selected reflects whether the icon has an app and is not installed. When true, it logs the
     * single-install event for the current source and emits (data, position). Otherwise it shows
     * the select_app toast.
     */
    private fun installIcon(selected: Boolean, context: Context, data: IconData, position: Int) {
        if (selected) {
            val params = EventParams.EventParamsBuilder()
            params.put("name", iconName)
            if (source == "theme") {
                AnalyticsHelper.getInstance().logEventInternal("wallpaper_theme_icon_single_install", params.build(), 2)
            } else {
                AnalyticsHelper.getInstance().logEventInternal("icon_detail_single_install", params.build(), 2)
            }
            // position is the value captured at bind time, not the holder's current
            // layoutPosition.
            AppScope.launch {
                clickFlow.emit((data to position))
            }
        } else {
            Toast.makeText(context, R.string.select_app, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only stores the flag. The caller must refresh the rows for it to show.
     */
    fun setEditMode(b: Boolean) {
        editMode = b
    }

    /**
     * Adds every icon that has an app, is not installed and is not already selected. For example,
     * with three icons of which two have apps and one of those is installed, one is added. It
     * emits and refreshes only when selectedIcons ends up non-empty.
     */
    fun loadInstallable() {
        AppScope.launch {
            icons.forEach { data ->
                if (data.appInfo != null && data !in installedIcons && data !in selectedIcons) {
                    selectedIcons += data
                }
            }
            if (selectedIcons.isNotEmpty()) {
                selectedFlow.emit(selectedIcons)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds unlockedIcons from icons that have an app, are unlocked and are not installed. It
     * emits and refreshes only if at least one matches.
     */
    fun loadUnlockable() {
        // Cleared before the coroutine starts, so the list is already empty when this call
        // returns.
        unlockedIcons.clear()
        AppScope.launch {
            icons.forEach { data ->
                if (data.appInfo != null && data.unlock && data !in installedIcons) {
                    unlockedIcons += data
                }
            }
            if (unlockedIcons.isNotEmpty()) {
                unlockedFlow.emit(unlockedIcons)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Replaces all rows. A null collection leaves every list empty, and installedIcons is kept as
     * it is.
     */
    fun setIcons(icons: Collection<IconData>?) {
        selectedIcons.clear()
        unlockedIcons.clear()
        this.icons.clear()
        // Each incoming icon is always appended to icons. It is also put in selectedIcons when it
        // has an app and is not installed, and in unlockedIcons when it additionally has its
        // unlock flag set. For example, an unlocked icon with an app goes into both lists.
        icons?.forEach { data ->
            if (data.appInfo != null && data !in installedIcons) {
                selectedIcons += data
                notifyDataSetChanged()
            }
            if (data.appInfo != null && data.unlock && data !in installedIcons) {
                unlockedIcons += data
                notifyDataSetChanged()
            }
            this.icons += data
        }
        notifyDataSetChanged()
        // The two lists are emitted in separate coroutines.
        AppScope.launch {
            selectedFlow.emit(selectedIcons)
        }
        AppScope.launch {
            unlockedFlow.emit(unlockedIcons)
        }
    }

    /**
     * Handles the unlock requests and the follow-up unlockIcon calls. When it is null, unlocking
     * does nothing.
     */
    var unlockHelper: ThemeIconViewModel? = null

    /**
     * When false, no row shows the lock card. The flag is read only when rows are bound.
     */
    private var unlockEnabled = false
    fun setUnlockEnabled(b: Boolean) {
        unlockEnabled = b
    }

    /**
     * After this call, lock-card taps make no request, and checkUnlock does nothing.
     */
    fun clearUnlockHelper() {
        unlockHelper = null
    }

    /**
     * Calls unlockIcon with the icon's image in a coroutine. The returned Deferred is not kept.
     */
    fun checkUnlock(data: IconData) {
        AppScope.async {
            unlockHelper?.unlockIcon(data.img)
        }
    }

    /** Icons of this group unlocked so far, counted by setGroupName. */
    var unlockTimes = 0
        private set
    private var groupName: String? = null
    private var unlockCountLimit = 0

    /** Names the group the icons belong to and counts its unlocked icons. */
    fun setGroupName(name: String) {
        groupName = name
        // Counts the icons whose unlock flag is true at call time. For example, five icons with
        // two unlocked give 2.
        unlockTimes = icons.count { it.unlock }
    }

    /** How many more icons may be unlocked before the limit is reached; 0 lifts nothing more. */
    fun setUnlockCountLimit(limit: Int) {
        // Stores the value only.
        unlockCountLimit = limit
    }

    companion object {
        /** An icon was unlocked by a reward video. */
        const val UNLOCK_AD = 1
        /** Every icon is open: the coin button goes. */
        const val UNLOCK_READY = 2
        /** The unlock was opened: the buttons follow the batch mode. */
        const val UNLOCK_OPEN = 3
    }
}
