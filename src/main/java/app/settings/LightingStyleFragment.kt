/*
 * Shows lighting styles in a two-column grid with paged loading, plus an expandable three-button
 * menu and a sticker button. initViews sets up the grid, the menu and the empty state, then starts
 * watching the view model's LiveData. refresh and requestLoadMore ask the view model for data.
 * Results come back through styleListData into applyStyles, which removes the loading placeholder
 * and appends entries to the items list. That one list is shared by the adapter and the span-size
 * lookup, so each change to it is followed by a matching notify call. Tapping a style goes through
 * onStyleSelected to the view model, and applyPositionData then opens either a preview dialog or
 * the detail screen.
 */
package app.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AccountManager
import ads.AnalyticsHelper
import config.AdConfig
import event.EventParams
import app.home.adapter.LightingStyleAdapter
import app.listener.StyleSelectionListener
import app.prefs.DimenUtils
import app.prefs.RemoteConfig
import app.viewmodel.LightStyleViewModel
import app.widget.ButtonEventListener
import com.led.model.LightLoadingItem
import com.led.model.LightStyleItem
import com.led.model.LightingStyle
import com.led.model.StyleItem
import com.bralerix.application.AppContext
import com.bralerix.customize.CustomizeThemeActivity
import com.bralerix.ui.CustomizeManagementActivity
import com.bralerix.ui.GridSpaceDecoration
import com.bralerix.ui.KeyboardDetailActivity
import com.bralerix.ui.StickerHomeActivity
import com.bralerix.widget.EmptyLayout
import com.bralerix.widget.allanglebutton.AllAngleButtonItem
import com.bralerix.widget.allanglebutton.AllAngleExpandableButton
import com.wallpaper.live.hd.theme.keyboard.R
import kotlin.math.abs

/**
 * The adapter receives this fragment as its StyleSelectionListener, so taps on a style come back
 * through onStyleSelected.
 */
class LightingStyleFragment : LazyFragment(), StyleSelectionListener {

    private val viewModel by viewModels<LightStyleViewModel>()

    private var recyclerView: RecyclerView? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: LightingStyleAdapter? = null
    private var scrollBgView: View? = null
    private var emptyLayout: EmptyLayout? = null
    private var emptyTitle: TextView? = null
    private var emptyButton: TextView? = null
    /**
     * Set by refresh and requestLoadMore and cleared only in applyStyles; while it is true both
     * methods return at once, so a second placeholder or request is not added.
     */
    private var isLoading: Boolean = false
    /**
     * Comes from the view model on an Android 13 recreation, or is a new ArrayList created in
     * setupRecycle; the adapter holds this same instance.
     */
    private lateinit var items: MutableList<StyleItem>
    private var expandButton: AllAngleExpandableButton? = null
    /**
     * Set on an Android 13 recreation so the applyPositionData observer ignores its first value
     * and does not reopen the preview or detail screen for a replayed position.
     */
    private var isRecreate: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_style

    override fun initViews(fragmentView: View) {
        fragmentView.findViewById<View>(R.id.fab_sticker)
            .setOnClickListener {
                activity?.apply {
                    // Users who must log in are sent to login, and the sticker store opens only
                    // otherwise.
                    if (AccountManager.isLoginRequired(this)) {
                        AccountManager.getInstance().login(this)
                        return@setOnClickListener
                    }
                    val intent = StickerHomeActivity.createIntent(this, StickerStoreFragment.zalleRioTab)
                    startActivity(intent)
                }
            }
        // setupRecycle must run before observe, because it creates the adapter and the items list
        // that the observers use.
        setupRecycle(fragmentView)
        setupExpandButton(fragmentView)
        setupEmptyState(fragmentView)
        observe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13 the list kept by the view model is reused when the fragment is recreated
        if (savedInstanceState != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            // The cast lets requestLoadMore and appendStyles append to the view model's list in
            // place.
            items = viewModel.getStyleItemList() as MutableList<StyleItem>
            isRecreate = true
        }
    }

    private fun setupEmptyState(fragmentView: View) {
        scrollBgView = fragmentView.findViewById(R.id.view_scroll_bg)
        emptyLayout = fragmentView.findViewById(R.id.emptyLayout)
        emptyLayout?.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onShow() {}

            override fun onHide() {}

            // Runs once the empty view is inflated; its button retries through refresh, which the
            // isLoading flag guards.
            override fun onEmptyViewCreated(emptyLayout: View) {
                emptyTitle = emptyLayout.findViewById(R.id.empty_title)
                emptyButton = emptyLayout.findViewById(R.id.empty_btn)
                emptyButton?.setOnClickListener { refresh() }
            }
        })
        // The loading state stays until the first result reaches applyStyles.
        emptyLayout?.showLoading()
    }

    private fun setupSpanSizeLookup() {
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager !is GridLayoutManager) {
            return
        }
        val spanCount = layoutManager.spanCount
        // Style entries take one column and every other entry, such as the loading placeholder,
        // takes the full row; with spanCount 2, items [style, style, loading] give sizes 1, 1, 2.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position past the end of the list gets a full row instead of reading out of
                // range.
                if (position >= items.size) {
                    return spanCount
                }
                return if (items[position] is LightStyleItem) 1 else spanCount
            }
        }
    }

    private fun requestLoadMore() {
        if (isLoading) {
            return
        }
        isLoading = true
        // After the add the placeholder sits at items.size - 1, the position reported to the
        // adapter.
        items.add(LightLoadingItem)
        adapter?.notifyItemInserted(items.size - 1)
        viewModel.loadStyles()
    }

    private fun applyStyles(styles: List<LightingStyle>?) {
        // The placeholder is removed first, so new styles follow the existing ones and no
        // placeholder remains among them.
        val idx = items.indexOf(LightLoadingItem)
        if (idx != -1) {
            items.removeAt(idx)
            adapter?.notifyItemRemoved(idx)
        }
        // An empty result shows the empty layout only when nothing is listed yet; if items already
        // exist, it falls through to showContent and appendStyles returns at once.
        if (styles.isNullOrEmpty()) {
            if (items.size == 0) {
                emptyLayout?.showEmpty()
                isLoading = false
                return
            }
        }
        emptyLayout?.showContent()
        isLoading = false
        appendStyles(styles)
    }

    private fun appendStyles(styles: List<LightingStyle>?) {
        if (styles.isNullOrEmpty()) {
            return
        }
        val oldSize = items.size
        for (style in styles) {
            items.add(LightStyleItem(style))
        }
        // With oldSize 4 and 6 new styles, this reports 6 items inserted from position 4.
        adapter?.notifyItemRangeInserted(oldSize, items.size - oldSize)
        // Runs after the insert, so the selection mark can land on an item that was just added.
        adapter?.selectCurrent()
    }

    private fun observe() {
        viewModel.styleListData.observe(viewLifecycleOwner) { applyStyles(it) }
        viewModel.selectedPositionData.observe(viewLifecycleOwner) { adapter?.setSelectedPosition(it) }
        viewModel.downloadingPositionData.observe(viewLifecycleOwner) { adapter?.refreshItem(it) }
        viewModel.errorSignalData.observe(viewLifecycleOwner) {
            if (it) {
                // Uses the application context, so the toast does not depend on the fragment's own
                // context.
                Toast.makeText(
                    AppContext.getInstance().context, R.string.download_failed, Toast.LENGTH_SHORT
                ).show()
            }
        }
        viewModel.applyPositionData.observe(viewLifecycleOwner) {
            if (isRecreate) {
                isRecreate = false
                return@observe
            }
            adapter?.refreshItem(it)
            val activity = activity ?: return@observe
            val lightingStyle = adapter?.getCurrent() ?: return@observe
            // With ads enabled and the remote value "wallpaper_preview_show" parsing to 1, a
            // preview dialog opens; any other value, including one that is not a number, falls
            // through to the detail screen.
            if (!AdConfig.isAdDisabled()) {
                val wallpaperPreview =
                    RemoteConfig.getInstance().getString("wallpaper_preview_show")
                if (wallpaperPreview.toIntOrNull() == 1) {
                    KeyboardPreviewDialog.show(
                        activity.supportFragmentManager,
                        lightingStyle,
                        adapter?.isVipLocked(it) == true
                    )
                    return@observe
                }
            }
            val intent =
                KeyboardDetailActivity.createIntent(
                    activity,
                    "style",
                    lightingStyle,
                    adapter?.isVipLocked(it) == true
                )
            activity.startActivity(intent)
        }
        viewModel.emptySignalData.observe(viewLifecycleOwner) {
            if (it) {
                // When the empty signal is true, the adapter drops its selected entry.
                adapter?.clearSelection()
            }
        }
    }

    private fun setupRecycle(fragmentView: View) {
        recyclerView = fragmentView.findViewById(R.id.recycler_view)
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView?.layoutManager = layoutManager
        // An existing decoration is reused when the view is rebuilt; otherwise a new one gets 5dp
        // side spacing, 4dp top and bottom spacing, and a 10dp bottom offset.
        var itemDecoration = this.itemDecoration
        if (itemDecoration == null) {
            val leftRightOffset = DimenUtils.dp2px(context, 5f)
            val topOffset = DimenUtils.dp2px(context, 4f)
            val decoration =
                GridSpaceDecoration(leftRightOffset, leftRightOffset, topOffset, topOffset)
            val offset = DimenUtils.dp2px(context, 10f)
            decoration.setBottomOffset(offset, layoutManager.spanCount)
            itemDecoration = decoration
        }
        // The previous decoration is removed before it is added again, so spacing does not pile up
        // across view rebuilds.
        this.itemDecoration?.let { recyclerView?.removeItemDecoration(it) }
        this.itemDecoration = itemDecoration
        recyclerView?.addItemDecoration(itemDecoration)
        // The span lookup reads items only when it is called, so it is fine that items is set up
        // after it.
        setupSpanSizeLookup()
        if (!::items.isInitialized) {
            items = ArrayList<StyleItem>()
        }
        adapter = LightingStyleAdapter(this, items)
        recyclerView?.adapter = adapter
        scrollBgView = fragmentView.findViewById(R.id.view_scroll_bg)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each scroll state change fades the background to 0.4 over three seconds and then
                // hides it; onScrolled makes it fully visible again.
                scrollBgView?.animate()?.alpha(0.4f)?.setDuration(3000)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            scrollBgView?.setVisibility(View.INVISIBLE)
                        }
                    })
                val adapter = adapter
                // Paging does not start while the adapter has no entries; the first load comes
                // from refresh.
                if (adapter != null && adapter.itemCount == 0) {
                    return
                }
                val spanCount = layoutManager.spanCount
                val childCount = layoutManager.childCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // Load the next page once the visible rows come close enough to the end
                var loadMore = childCount + lastVisibleItem + spanCount * viewModel.getReloadThreshold()
                // With 6 children, last visible position 11, spanCount 2 and a threshold of 3,
                // loadMore is 6 + 11 + 6 = 23, so a list of 20 items requests more.
                if (loadMore >= totalItemCount) {
                    requestLoadMore()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val dis = abs(dy) - abs(dx)
                // Only scrolls with more vertical than horizontal movement bring the background
                // back to full opacity.
                if (dis > 0) {
                    scrollBgView?.setVisibility(View.VISIBLE)
                    scrollBgView?.setAlpha(1f)
                }
            }
        })
    }

    /**
     * Called on every onVisible and by the empty-state button.
     */
    fun refresh() {
        if (isLoading) {
            return
        }
        isLoading = true
        // An empty list shows loading in the empty layout; otherwise a full-row placeholder is
        // added at the end.
        if (items.size == 0) {
            emptyLayout?.showLoading()
        } else {
            items.add(LightLoadingItem)
            adapter?.notifyItemInserted(items.size - 1)
        }
        viewModel.selectCurrentTheme()
    }

    private fun setupExpandButton(fragmentView: View) {
        expandButton = fragmentView.findViewById(R.id.button_expandable)
        val items = mutableListOf<AllAngleButtonItem>()
        val resources =
            intArrayOf(R.drawable.theme_keyboard_icon,
                R.drawable.ic_customize_add,
                R.drawable.ic_customize_manage)
        // Builds one button for each of the three icons; only positions 1 and 2 have actions in
        // onButtonClicked.
        for (i in 0 until 3) {
            val item = AllAngleButtonItem.create(context, resources[i], 0f)
            items.add(item)
        }
        expandButton?.setButtons(items)
        expandButton?.setButtonEventListener(object : ButtonEventListener {
            override fun onExpand() {}

            override fun onButtonClicked(position: Int) {
                val activity = activity
                if (activity != null) {
                    // The login check comes before any position is handled.
                    if (AccountManager.isLoginRequired(activity)) {
                        AccountManager.getInstance().login(activity)
                        return
                    }
                    when (position) {
                        2 -> {
                            AnalyticsHelper.getInstance()
                                .logEvent("diy_my_enter", 2)
                            activity.startActivity(CustomizeManagementActivity.newIntent(activity))

                        }
                        1 -> {
                            val builder = EventParams.Builder()
                            builder.put("source", "home")
                            AnalyticsHelper.getInstance()
                                .logEventInternal("diy_enter",
                                    builder.build(),
                                    2)
                            activity.startActivity(CustomizeThemeActivity.createIntent(activity))
                        }
                    }
                }
            }

            override fun onCollapse() {}
        })
    }

    /**
     * Returns whether an open menu was collapsed, so the caller can tell if anything changed.
     */
    fun closeExpandButtonsLayout(): Boolean {
        if (expandButton?.isExpanded() == true) {
            expandButton?.collapse()
            return true
        }
        return false
    }

    override fun onVisible() {
        refresh()
    }

    override fun onStyleSelected(lightingStyle: LightingStyle, position: Int, isVipLocked: Boolean) {
        // The adapter records the position first; the view model then applies the style and
        // reports back through applyPositionData.
        adapter?.setCurrentPosition(position)
        viewModel.applyLightingStyle(lightingStyle, position)
    }
}
