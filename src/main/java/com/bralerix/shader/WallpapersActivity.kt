/*
 * Shows a grid after a wallpaper is set: a success header, an optional native ad slot at index 1,
 * a recommend header, then shuffled feed wallpapers loaded page by page. All of these live in one
 * `items` list that is mutated in place, and each change is followed by a matching notify call on
 * the adapter built from it. `loading`, `offset` and `hasNativeAd` are shared by the loading,
 * ad-insertion and reset paths. `initViews` must run first, because it creates `items`, `mAdapter`
 * and `recyclerView`, which the other methods read. `onNewIntent` rebuilds the header over the
 * already loaded wallpapers, and back presses may show an ad based on a remote percentage.
 */
package com.bralerix.shader

import com.bralerix.widget.hide
import app.home.adapter.HomeAdapter
import ads.AdManager
import ads.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.model.AdPlaceholderItem
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.NativeAdItem
import com.bralerix.model.NoNetworkItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperItem
import com.bralerix.model.WallpaperRecommendItem
import com.bralerix.model.WallpaperSuccessItem
import com.bralerix.ui.BaseInterAdAct
import com.bralerix.widget.ViewUtils
import config.AdConfig
import app.binding.WallpapersBinding
import kotlinx.coroutines.launch
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.settings.WallpaperPreviewDialog
import rate.RatePopup
import app.wallpaper.WallpaperRepository
import com.wallpaper.live.hd.theme.keyboard.R
import common.DeviceUtils
import helper.StatusBarHelper
import app.theme.binding.BindingViewHolder
import app.viewmodel.NativeAdViewModel2
import app.viewmodel.NativeAdViewModelFactory
import kotlin.random.Random

class WallpapersActivity : BaseInterAdAct<WallpapersBinding>() {
    companion object {
        /**
         * The analytics event is logged each time this intent is built, so the count follows
         * intent creation rather than the screen actually showing.
         */
        fun createIntent(context: Context): Intent {
            //埋点上报
            AnalyticsHelper.getInstance().logEvent("set_success_show", 2)
            return Intent(context, WallpapersActivity::class.java)
        }
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Stops loadData from starting a second request while one is running; it is set before the
     * request and cleared in the callback and in addWallpapers.
     */
    private var loading = false
    private lateinit var items: ArrayList<Item>
    /**
     * Holds the network type from DeviceUtils and is sent as the request's network field.
     */
    private var requestId = 0
    /**
     * Paging cursor sent with each request and replaced by the response's offset; once it equals
     * -1, loadData returns without requesting.
     */
    private var offset = 0
    private lateinit var mAdapter: HomeAdapter
    private val category = "recommend"

    /**
     * Once true, insertNativeAd leaves the ad slot alone; onNewIntent clears it so a reset can
     * fill the slot again.
     */
    private var hasNativeAd: Boolean = false

    override fun getPageName(): String = "WallpapersActivity"

    override fun shouldShowBackAd(): Boolean = false

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    override fun inflateBinding(): WallpapersBinding {
        return WallpapersBinding.inflate(layoutInflater)
    }

    /**
     * The ad slot sits at index 1, directly under the success item. If the list holds only the
     * success item (the first load), an ad or a placeholder is inserted, and the flag is set only
     * for a real ad. In later calls, a real ad replaces the placeholder and no ad leaves a
     * placeholder in place; either way the flag is then set. Example: the first load gives
     * [Success, Placeholder, …], and a later call with a loaded ad swaps the placeholder for
     * NativeAdItem.
     */
    private fun insertNativeAd() {
        if (AdConfig.isAdFree()) return
        // 从 AdManager 获取广告（如有）
        val nativeAd = AdManager.initIfNeeded().nativeLoader?.getAd(viewModel.getSlotIdValue())

        // 广告位插入的位置
        val adIndex = 1

        if (items.size == 1) {
            if (nativeAd != null) {
                hasNativeAd = true
            }
            val adItem = nativeAd?.let { NativeAdItem(it) } ?: AdPlaceholderItem
            items.add(adIndex, adItem)
            mAdapter.notifyItemInserted(1)
        } else if (hasNativeAd) {
            // 已经插过广告，直接返回
            return
        } else {
            if (nativeAd != null) {
                // 如果有广告，确保把它插进去（覆盖占位符）
                if (items.contains(AdPlaceholderItem)) {
                    items.removeAt(adIndex)
                }
                items.add(adIndex, NativeAdItem(nativeAd))
            } else {
                // 如果没有，确保插入一个占位符
                if (!items.contains(AdPlaceholderItem)) {
                    items.add(adIndex, AdPlaceholderItem)
                }
            }
            // 局部刷新
            mAdapter.notifyItemChanged(1)
            hasNativeAd = true
        }
    }

    /**
     * The page is shuffled in place before being appended, so each page appears in random order.
     * Only the appended range is notified: for example, oldSize 4 plus 30 wallpapers notifies
     * positions 4 to 33.
     */
    private fun addWallpapers(wallpapers: ArrayList<Wallpaper>) {
        val oldSize = items.size
        wallpapers.shuffle()
        wallpapers.forEach { wallpaper ->
            items.add(WallpaperItem(wallpaper))
        }
        mAdapter.notifyItemRangeInserted(oldSize, items.size - oldSize)
        loading = false
    }

    /**
     * Rebuilds the header while keeping loaded wallpapers. A list of four or fewer items is only
     * the header (for example success, ad slot, recommend, no-network) and is left as is.
     */
    private fun resetItems() {
        if (items.size <= 4) {
            return
        }
        // 安全清除逻辑：按顺序删除可能的不同类型
        if (!AdConfig.isAdFree()) {
            // Removes indices 2, 1, 0 from the highest down so that earlier removals do not shift
            // later targets; this assumes the header is success, ad slot, recommend.
            items.removeAt(2)
            items.removeAt(1)
            items.removeAt(0)
        } else {
            // Ad-free headers have no ad slot, so index 2 is removed only when it is the recommend
            // item.
            if (items[2] is WallpaperRecommendItem) {
                items.removeAt(2)
            }
            items.removeAt(1)
            items.removeAt(0)
        }

        // 打乱剩余的数据
        items.shuffle()

        // 在第一个位置放置 wallpaperSuccessItem
        items.add(0, WallpaperSuccessItem)

        // 在 wallpaperSuccessItem 的下方插入广告项
        insertNativeAd()

        // 在正确的位置添加推荐项
        if (!AdConfig.isAdFree()) {
            items.add(2, WallpaperRecommendItem)
        } else {
            // 去广告用户没有广告项，推荐项紧跟在 wallpaperSuccessItem 之后
            items.add(1, WallpaperRecommendItem)
        }


        // Every position may have moved after the shuffle, so the whole list is rebound.
        mAdapter.notifyDataSetChanged()
        recyclerView?.scrollToPosition(0)
    }

    /**
     * WallpaperItem cells take one column, and every other item type spans the full row; with
     * spanCount 3 that gives three wallpapers per row. The lookup reads `items` at layout time, so
     * it follows later list changes.
     */
    private fun setupSpanSize() {
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount

        // 为网格布局设置 SpanSizeLookup，控制壁纸项、广告项和空数据项的占用列数
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = when (items[position]) {
                // 标准壁纸项仅占 1 列
                is WallpaperItem -> 1
                // 广告项和空数据项占据整行
                else -> spanCount
            }
        }
    }

    private fun loadData() {
        // Skips while a request is in flight or after paging has ended.
        if (loading || offset == -1) return
        loading = true
        // The first call builds the header: success, ad slot (unless ad-free), recommend, and the
        // no-network cell, which shows a spinner and later an empty state.
        if (items.isEmpty()) {
            items.add(WallpaperSuccessItem)
            insertNativeAd()
            items.add(WallpaperRecommendItem)
            items.add(NoNetworkItem)
        } else {
            // A loading footer is added only once wallpapers exist; a header-only list (four items
            // or fewer) instead retries the fallback ad. A size of exactly 5 does neither.
            if (items.size > 5) {
                items.add(LoadingItem)
                mAdapter.notifyItemInserted(items.size - 1)
            } else if (items.size <= 4) {
                // 加载广告
                if (!AdConfig.isAdFree()) {
                    viewModel.loadFallbackAd()
                }
            }
        }
        requestId = DeviceUtils.getNetworkType(this)
        val req = ApiReqFeed(
            offset = offset,
            count = 30,
            did = DeviceUtils.getDeviceId(),
            network = requestId
        )
        lifecycleScope.launch {
            // The loading footer is removed first, so the indices looked up afterwards are
            // current. Sections are then flattened into one list.
            WallpaperRepository.loadFeed("newhome", req) {
                val loadingIndex = items.indexOf(LoadingItem)
                if (loadingIndex != -1) {
                    items.removeAt(loadingIndex)
                    mAdapter.notifyItemRemoved(loadingIndex)
                }
                val wallpapers = it?.sections?.let { list ->
                    arrayListOf<Wallpaper>().also {
                        list.forEach { section ->
                            it.addAll(section.items)
                        }
                    }
                }
                val isEmpty = wallpapers.isNullOrEmpty()
                // With an empty result and only the header present, the no-network cell switches
                // from the spinner to the empty layout. The lookup is posted to run after layout;
                // if the holder is not bound, nothing changes.
                if (isEmpty && items.size <= 4) {
                    loading = false
                    val index = items.indexOf(NoNetworkItem)
                    if (index != -1) {
                        recyclerView?.post {
                            val holder = binding.moreList.findViewHolderForAdapterPosition(index)
                            if (holder is BindingViewHolder) {
                                holder.binding.let { noNetworkItem ->
                                    noNetworkItem.progress.hide()
                                    noNetworkItem.progress.visibility = View.GONE
                                    noNetworkItem.emptyLayout.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                } else if (!isEmpty) {
                    insertNativeAd()
                    val index = items.indexOf(NoNetworkItem)
                    if (index != -1) {
                        val holder = binding.moreList.findViewHolderForAdapterPosition(index)
                        if (holder is BindingViewHolder) {
                            holder.binding.progress.hide()
                        }
                        items.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                    }
                }
                wallpapers?.let {
                    addWallpapers(it)
                }
                loading = false
                // A null response keeps the previous offset, so the next scroll repeats the same
                // page.
                offset = it?.offset ?: offset
            }
        }
    }


    /**
     * Percentage chance of a back-press ad, read once from remote config; a non-numeric value
     * becomes 0, which disables it. For example, "30" shows the ad when nextInt(100) gives 0–29.
     */
    private val successAdCount: Int by lazy {
        try {
            val value = RemoteConfig.getInstance().getString("wallpaper_success_ad")
            value.toInt()
        } catch (e: Exception) {
            0
        }
    }


    private val viewModel by viewModels<NativeAdViewModel2> {
        NativeAdViewModelFactory("themeNativeBanner", R.color.white, "recommend")
    }


    private fun initViews() {
        recyclerView = binding.moreList
        // The list is created only once, so an existing list survives a repeated call.
        if (!::items.isInitialized) {
            items = ArrayList()
        }

        // 初始化 Header 图标状态
        if (isSuccessBackBlocked()) {
            // 阻断模式：显示关闭图标（叉号），隐藏返回图标（箭头）
            ViewUtils.show(binding.ivClose)
            ViewUtils.hide(binding.ivBack)
        } else {
            // 正常模式：显示返回图标（箭头），隐藏关闭图标（叉号）
            ViewUtils.hide(binding.ivClose)
            ViewUtils.show(binding.ivBack)
        }

        binding.ivClose.setOnClickListener { onBackPressed() }
        binding.ivBack.setOnClickListener { onBackPressed() }

        // Removes the first wallpaper whose key matches each value emitted on the flow, for as
        // long as the lifecycle scope lives.
        lifecycleScope.launch {
            EventFlowHolder.secondaryFlow.collect { wallpaper ->
                val index = items.indexOfFirst {
                    (it as? WallpaperItem)?.wallpaper?.key == wallpaper.key
                }
                if (index != -1 && index <= items.size) {
                    items.removeAt(index)
                    mAdapter.notifyItemRemoved(index)
                }
            }
        }
        mAdapter = object : HomeAdapter(viewModel, items, lifecycle) {
            // Retry goes through loadData, so its in-flight and end-of-paging checks still apply.
            override fun onRetry() {
                loadData()
            }

            // Types are checked in a fixed order: shader, gravity, dinosaur, type 2, gdx, unity,
            // then static. Each branch opens a preview dialog with a type tag when not ad-free and
            // remote "wallpaper_preview_show" is 1; otherwise it opens the matching detail screen.
            override fun onWallpaperClick(wallpaper: Wallpaper) {
                AnalyticsHelper.getInstance().logEvent("set_success_click", 2)
                if (!wallpaper.shader.isNullOrEmpty()) {
                    // 预览弹窗
                    if (!AdConfig.isAdFree() &&
                        RemoteConfig.getInstance().getString("wallpaper_preview_show").toInt() == 1
                    ) {
                        WallpaperPreviewDialog.show(
                            supportFragmentManager,
                            wallpaper,
                            category,
                            "live"
                        )
                    } else {
                        startActivity(
                            LiveWallpaperActivity.newIntent(
                                this@WallpapersActivity,
                                wallpaper,
                                category
                            )
                        )
                    }
                    return
                }
                if (wallpaper.content?.gravityImage != null) {
                    // 预览弹窗
                    if (!AdConfig.isAdFree() &&
                        RemoteConfig.getInstance().getString("wallpaper_preview_show").toInt() == 1
                    ) {
                        WallpaperPreviewDialog.show(
                            supportFragmentManager,
                            wallpaper,
                            category,
                            "gravity"
                        )
                    } else {
                        GravityWallpaperDetailActivity.start(
                            this@WallpapersActivity,
                            wallpaper,
                            category
                        )
                    }
                } else if (wallpaper.content?.dinosaurWallpaper != null) {
                    // 预览弹窗
                    if (!AdConfig.isAdFree() &&
                        RemoteConfig.getInstance().getString("wallpaper_preview_show").toInt() == 1
                    ) {
                        WallpaperPreviewDialog.show(
                            supportFragmentManager,
                            wallpaper,
                            category,
                            "dinosaur"
                        )
                    } else {
                        DinosaurWallpaperDetailActivity.start(
                            this@WallpapersActivity,
                            wallpaper,
                            category
                        )
                    }
                } else if (wallpaper.type == 2) {
                    // If any of title, key or thumbUrl is null, the click does nothing beyond the
                    // analytics event.
                    if (wallpaper.title != null && wallpaper.key != null && wallpaper.thumbUrl != null) {
                        // 预览弹窗
                        if (!AdConfig.isAdFree() &&
                            RemoteConfig.getInstance().getString("wallpaper_preview_show").toInt() == 1
                        ) {
                            WallpaperPreviewDialog.show(
                                supportFragmentManager,
                                wallpaper,
                                category,
                                "4D"
                            )
                        } else {
                            ParallaxWallpaperActivity.launch(
                                this@WallpapersActivity,
                                wallpaper.key!!,
                                wallpaper.thumbUrl!!,
                                wallpaper.lock?.type == 1,
                                wallpaper.title!!,
                                category,
                            )
                        }
                    }
                } else if (wallpaper.content?.gdxWallpaper != null) {
                    // 预览弹窗
                    if (!AdConfig.isAdFree() &&
                        RemoteConfig.getInstance().getString("wallpaper_preview_show").toInt() == 1
                    ) {
                        WallpaperPreviewDialog.show(
                            supportFragmentManager,
                            wallpaper,
                            category,
                            "gdx"
                        )
                    } else {
                        startActivity(
                            GdxWallpaperActivity.newIntent(
                                this@WallpapersActivity,
                                true, category, wallpaper
                            )
                        )
                    }
                } else if (wallpaper.content?.unityWallpaper != null) {
                    // 预览弹窗
                    if (!AdConfig.isAdFree() &&
                        RemoteConfig.getInstance().getString("wallpaper_preview_show").toInt() == 1
                    ) {
                        WallpaperPreviewDialog.show(
                            supportFragmentManager,
                            wallpaper,
                            category,
                            "three"
                        )
                    } else {
                        startActivity(
                            ThreeDGravityWallpaperActivity.buildIntent(
                                this@WallpapersActivity,
                                wallpaper,
                                category
                            )
                        )
                    }
                } else {
                    // 预览弹窗
                    if (!AdConfig.isAdFree() &&
                        RemoteConfig.getInstance().getString("wallpaper_preview_show").toInt() == 1
                    ) {
                        WallpaperPreviewDialog.show(
                            supportFragmentManager,
                            wallpaper,
                            category,
                            "static"
                        )
                    } else {
                        StaticWallpaperActivity.start(
                            this@WallpapersActivity,
                            wallpaper,
                            category
                        )
                    }

                }
            }
        }
        recyclerView?.adapter = mAdapter
        // More data is loaded when scrolling stops near the end of a list that has more than the
        // header. For example, 10 children, last visible position 20 and 36 total gives 36 >= 36,
        // so loadData runs.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
                val visibleItemCount = layoutManager.childCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // 如果滚动到底部，加载更多
                if (items.size > 4 && visibleItemCount + lastVisibleItem + 6 >= totalItemCount) {
                    loadData()
                }
            }
        })
    }

    /**
     * The base back handling runs first, then a roll against successAdCount decides whether to
     * show the ad.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val value = Random.Default.nextInt(100)
        if (value < successAdCount) {
            showDetailAdNow()
        }
    }

    /**
     * initViews must come before setupSpanSize and loadData, since they use the list, adapter and
     * RecyclerView it sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setupSpanSize()
        loadData()
        if (!AdConfig.isAdFree()) {
            viewModel.loadFallbackAd()
        }
        // 弹出评价弹窗
        if (!Preferences.getBoolean("rate_popup", false)) {
            RatePopup.getInstance().show()
        }
    }

    /**
     * Runs when the existing activity is reused. The flag is cleared only once wallpapers exist,
     * because resetItems returns early for a header-only list.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (items.size > 4) {
            hasNativeAd = false
        }
        resetItems()
        if (!AdConfig.isAdFree()) {
            viewModel.loadFallbackAd()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // On API 33 and up, a restored state skips the ad; below that, savedState is always null,
        // so the ad is attempted on every onPostCreate.
        val savedState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState
        } else {
            null
        }
        if (savedState == null) {
            showDetailAdIfReady()
        }
    }
}
