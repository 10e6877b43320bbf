/*
 * Shows one wallpaper theme as a tabbed pager of five pages (lockscreen, homescreen, icon,
 * keyboard, chat), each page built from the Wallpaper and source string passed in the launching
 * intent. onCreate builds the pager adapter in setupViews before setupTabs hands it the page
 * order, then wires the banner-ad observers and the gem counter. Ad loading is driven by the view
 * model's visible signal together with the paused and adDisplayed flags: signals arriving while
 * paused are deferred, and refreshAd in onResume decides whether to reload. An info panel made of
 * mask, arrow and layout views offers report and block actions, and a confirmed block posts the
 * wallpaper key and then emits the wallpaper on EventFlowHolder.secondaryFlow.
 */
package com.bralerix.shader

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.WallpaperDetailBinding
import app.prefs.DimenUtils
import app.prefs.RemoteConfig
import app.settings.ChatWallpaperFragment
import app.settings.ThemeIconFragment as IconWallpaperFragment
import app.settings.KeyboardThemeDetailFragment
import app.settings.WallpaperDetailFragment
import app.viewmodel.BannerAdViewModel
import app.viewmodel.BannerAdViewModelFactory
import app.viewmodel.LoadState
import app.gems.GemWalletImpl
import ads.AnalyticsHelper
import click.DebouncedClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.coins.CoinCenterActivity
import com.bralerix.model.Wallpaper
import com.bralerix.model.app.ResultData
import com.bralerix.shader.model.BlockThemeRequest
import com.bralerix.ui.BaseInterAdAct
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import kotlinx.coroutines.launch
import helper.StatusBarHelper
import net.ApiCallback
import net.NetworkManager
import config.AdConfig
import retrofit2.Response
import java.lang.ref.WeakReference

class ThemeWallpaperDetailActivity : BaseInterAdAct<WallpaperDetailBinding>() {
    private var wallpaper: Wallpaper? = null
    private var pagerAdapter: WallpaperPagerAdapter? = null
    private var source: String? = null
    /**
     * Starts true, so a visible signal that arrives before the first onResume only sets the reload
     * flag instead of loading.
     */
    private var paused: Boolean = true
    /**
     * True means the next refreshAd must load a fresh ad; it starts true so the first resume
     * always loads, and hideAdLayout clears it after a load.
     */
    private var adDisplayed: Boolean = true
    private val viewModel: BannerAdViewModel by viewModels {
        BannerAdViewModelFactory("detail_native")
    }

    override fun setupStatusBar() {
        StatusBarHelper.setup(this)
    }

    private var bottomAdEnabled: Boolean = false
    /**
     * Runs at construction, before onCreate; only a remote value that parses to exactly 1 enables
     * the bottom ad, and a non-numeric value or any exception leaves it false.
     */
    init {
        bottomAdEnabled = try {
            RemoteConfig.getInstance().getString("theme_bottom_ad").toInt() == 1
        } catch (e: Exception) {
            false
        }
    }



    /**
     * Read once when the activity is constructed; setupGemsCount shows its current value and then
     * observes it for changes.
     */
    private val countData = GemWalletImpl.getInstance().getBalance()

    override fun inflateBinding(): WallpaperDetailBinding {
        return WallpaperDetailBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "ThemeWallpaperDetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WallpaperDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews must run first because it creates pagerAdapter; if setupTabs ran before it,
        // its setPageTypes call would hit a null adapter and the pager would stay empty.
        setupViews()
        setupTabs()
        setupAdAndObservers()
        setupBlockStateObserver()
        setupGemsCount()
        showDetailAdIfReady()
    }

    override fun onResume() {
        super.onResume()
        // refreshAd runs while paused is still true, and paused is cleared only afterwards, so
        // visible signals from then on load the ad directly.
        refreshAd()
        if (AdConfig.isAdFree()){
            binding.includeGemsEntry.root.visibility=View.GONE
            binding.flAdContainer.visibility = View.GONE
        }

        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun shouldShowBackAd(): Boolean {
        return true
    }

    private var adShown: Boolean = false

    /**
     * showAd is the ad-free flag. When the user is ad-free, or no reload is pending and adLayout
     * already holds a view, only a change of that flag is handled, clearing the container on the
     * switch to ad-free; otherwise an ad is loaded. Example: first resume, adDisplayed is true, so
     * it loads and the flag drops to false; a later resume with a child present does nothing until
     * an ad click sets the flag again.
     */
    private fun refreshAd() {
        val showAd = AdConfig.isAdFree()
        // 无需重新加载且已有广告，或处于免广告状态时，只处理状态变化。
        if ((!adDisplayed && binding.adLayout.childCount != 0) || showAd) {
            if (showAd != adShown) { // 展示广告开关变化时才处理。
                adShown = showAd
                if (showAd) {
                    viewModel.clearAdContainer(binding.adLayout)
                }
            }
        } else {
            // 否则重新加载广告。
            hideAdLayout()
        }
    }

    /**
     * Loads an ad into adLayout and clears the reload flag; when the user is ad-free it does
     * nothing and the flag stays as it was.
     */
    private fun hideAdLayout() {
        if (!AdConfig.isAdFree()) {
            viewModel.loadAd(binding.adLayout)
            adDisplayed = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes an open info panel so the activity never returns to the foreground with it still
        // showing.
        if (binding.contentLayout.visibility == View.VISIBLE) {
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
        }
    }

    private fun setupAdAndObservers() {
        // The 44dp container height and the loading text are applied only when the remote flag is
        // on and the user is not ad-free.
        if (bottomAdEnabled && !AdConfig.isAdFree()) {
            binding.tvAdLoading.visibility=View.VISIBLE
            val layoutParams = binding.flAdContainer.layoutParams.apply {
                height = DimenUtils.dp2px(this@ThemeWallpaperDetailActivity,44f)
            }
            binding.flAdContainer.layoutParams = layoutParams
        }

        // Re-dispatches the click to the children in index order and stops at the first one whose
        // performClick returns true; the reload flag means the next onResume fetches a new ad.
        binding.adLayout.setOnClickCallback {
            // 标记下次回到页面时重新加载广告，并把点击交给第一个能处理它的子视图。
            adDisplayed = true
            if (binding.adLayout.childCount > 0) {
                val count = binding.adLayout.childCount
                for (pos in 0 until count) {
                    val child = binding.adLayout.getChildAt(pos)
                    if (child.performClick()) {
                        break
                    }
                }
            }
        }

        // 页面暂停时延后到 onResume 再加载广告。
        viewModel.visible.observe(this) {
            // Only a true value acts: while paused it just marks a pending reload, otherwise it
            // loads at once.
            if (it) {
                if (paused) {
                    adDisplayed = true
                } else {
                    hideAdLayout()
                }
            }
        }

    }

    private fun setupBlockStateObserver() {

        viewModel.status.observe(this) {
            // Every state is ignored unless bottomAdEnabled; START shows the loading text, SUCCESS
            // swaps it for the container, and FAILED hides both.
            if (bottomAdEnabled)
            when (it) {
                LoadState.SUCCESS -> {
                    binding.flAdContainer.visibility=View.VISIBLE
                    binding.tvAdLoading.visibility=View.GONE
                }
                LoadState.FAILED -> {
                    binding.tvAdLoading.visibility=View.GONE
                    binding.flAdContainer.visibility=View.GONE
                }
                LoadState.START -> {
                    binding.tvAdLoading.visibility=View.VISIBLE
                }
            }
        }
    }

    private fun setupGemsCount() {
        // A null initial value becomes the text "null", which makes the first animation's toInt
        // throw and fall back to setting the count directly.
        binding.includeGemsEntry.tvGems.text = countData.value.toString()
        countData.observe(this) { count ->
            // 从当前显示的数值滚动到新数值。
            try {
                // Animates from the number currently shown to the new count, for example 120 to
                // 150 passing through the values in between.
                val animator = ValueAnimator.ofInt(
                    binding.includeGemsEntry.tvGems.text.toString().toInt(), count
                )
                animator.addUpdateListener {
                    binding.includeGemsEntry.tvGems.text = it.animatedValue.toString()
                }
                animator.start()
            } catch (e: Exception) {
                binding.includeGemsEntry.tvGems.text = count.toString()
            }
        }
    }

    private fun setupViews() {
        // createFragment dereferences wallpaper with !!, so a launch without this extra fails as
        // soon as a page is created; start supplies both extras.
        wallpaper = intent.getParcelableExtra("wallpaper")
        source = intent.getStringExtra("source")

        pagerAdapter = WallpaperPagerAdapter(this)
        val viewPager = binding.vpTheme
        viewPager.setAdapter(pagerAdapter)
        // Attached while the adapter is still empty; the later setPageTypes notification makes the
        // mediator rebuild the tabs with their titles.
        TabLayoutMediator(
            binding.tabTheme, viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            pagerAdapter?.getTabTitleRes(position)?.let { titleRes ->
                tab.setText(titleRes)
            }
        }.attach()


        // With five pages, a limit of 4 keeps every page alive from any position, so switching
        // tabs does not recreate fragments.
        binding.vpTheme.setOffscreenPageLimit(4)


        binding.tabTheme.addOnTabSelectedListener(tabListener)
        binding.ivBack.setOnClickListener { view: View? -> onBackPressed() }
        binding.includeGemsEntry.llGemsEntry.setOnClickListener(DebouncedClickListener {
            CoinCenterActivity.start(
                this,
                "click", true
            )
        })
        
        // 设置内容信息面板的点击事件
        binding.contentInfo.setOnClickListener (DebouncedClickListener { 
            // Shows the three panel views together and fills the author line, using an empty name
            // when wallpaper or its author is missing.
            logDesignerShow()
            binding.contentMask.visibility = View.VISIBLE
            binding.contentArrow.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.VISIBLE
            binding.contentAuthor.text = getString(R.string.author) + (wallpaper?.author?.name ?: "")
        })
        
        // 设置面板操作的事件处理
        binding.contentMask.setOnClickListener { view ->
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            binding.contentLayout.visibility = View.INVISIBLE
        }
        // The empty listener makes the panel clickable, so taps on it are consumed and do not fall
        // through to the mask that closes it.
        binding.contentLayout.setOnClickListener { view ->
        }
        // The panel is hidden before the dialog opens; the chosen reason comes back through
        // onReportReasonSelected.
        binding.contentReport.setOnClickListener (DebouncedClickListener {
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            binding.contentLayout.visibility = View.INVISIBLE
            showReportDialog()
        })
        // A confirmed block comes back through onBlockConfirmed.
        binding.contentBlock.setOnClickListener (DebouncedClickListener {
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            binding.contentLayout.visibility = View.INVISIBLE

            showBlockDialog()
        })

    }

    /**
     * The order of this list fixes the tab positions that reportTabShow's indices assume: 0
     * lockscreen, 1 homescreen, 2 icon, 3 keyboard, 4 chat.
     */
    private fun setupTabs() {
        val pageTypes = mutableListOf<PageType>()
        pageTypes.add(PageType.Lockscreen)
        pageTypes.add(PageType.Homescreen)
        pageTypes.add(PageType.Icon)
        pageTypes.add(PageType.Keyboard)
        pageTypes.add(PageType.ChatWallpaper)


        pagerAdapter?.setPageTypes(pageTypes)
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        // Applies the selected style (16sp, bold) to the tab's custom view, which is assumed to be
        // a TextView, or creates a TextView carrying the tab's text when the tab has none yet.
        override fun onTabSelected(tab: TabLayout.Tab) {
            reportTabShow(tab.position)
            if (tab.customView != null) {
                val tabTextView = tab.customView as android.widget.TextView
                // 设置选中样式
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tabTextView.setTextColor(
                    ContextCompat.getColor(
                        this@ThemeWallpaperDetailActivity,
                        R.color.tab_text_normal_color
                    )
                )
                tabTextView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD))
                tab.setCustomView(tabTextView)
            } else {
                // 如果没有自定义视图，创建一个
                val tabTextView = TextView(this@ThemeWallpaperDetailActivity)
                updateTabSelectedStyle(tabTextView)
                tabTextView.setText(tab.text)
                tab.setCustomView(tabTextView)
            }
        }

        // Reverts to 14sp, the unselected color and a medium weight on the TextView installed by
        // onTabSelected.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val tabTextView = tab.customView as android.widget.TextView
            // 设置未选中样式
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tabTextView.setTextColor(
                ContextCompat.getColor(
                    this@ThemeWallpaperDetailActivity,
                    R.color.theme_tab_unselected_color
                )
            )
            tabTextView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
            tab.setCustomView(tabTextView)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }



    private fun updateTabSelectedStyle(textView: TextView) {
        // 设置TextView样式
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Bolds the view's current typeface instead of switching to a fixed family as the
        // existing-view branch does.
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setTextColor(
            ContextCompat.getColor(
                this@ThemeWallpaperDetailActivity,
                R.color.tab_text_normal_color
            )
        )
    }

    /**
     * The name parameter is added only when the wallpaper and its title are non-null; a position
     * outside 0 to 4 logs nothing.
     */
    private fun reportTabShow(index: Int) {
        val paramsBuilder = EventParams.EventParamsBuilder()
        wallpaper?.let { wallpaper->
            wallpaper.title?.let { title->
                // 添加事件参数
                paramsBuilder.put("name", wallpaper.title!!)
            }
        }

        val eventName = when (index) {
            0 -> { // 锁屏壁纸
                "wallpaper_theme_lockscreen_show"
            }

            1 -> { // 主屏幕壁纸
                "wallpaper_theme_homescreen_show"
            }

            2 -> { // 图标
                "wallpaper_theme_icon_show"
            }

            3 -> { // 键盘皮肤
                "wallpaper_theme_keyboard_show"
            }

            4 -> { // 聊天壁纸
                "wallpaper_theme_chat_show"
            }

            else -> null
        }

        eventName?.let { name ->
            AnalyticsHelper.getInstance().logEventInternal(
                name,
                paramsBuilder.build(),
                2
            )
        }
    }

    /**
     * 壁纸页面类型
     */
    private enum class PageType {
        Lockscreen,      // 锁屏壁纸
        Homescreen,      // 主屏幕壁纸
        Keyboard,        // 键盘皮肤
        ChatWallpaper,   // 聊天壁纸
        Icon,            // 图标
        OTHER            // 其他页面
    }

    /**
     * Reads wallpaper and source from the activity at the moment each fragment is created, so both
     * must be set before the pager creates any page.
     */
    private class WallpaperPagerAdapter(private val activity: ThemeWallpaperDetailActivity) :
        FragmentStateAdapter(activity) {
        private val pageTypes = mutableListOf<PageType>()
        private val fragmentRefs = SparseArray<WeakReference<Fragment>>()

        override fun createFragment(position: Int): Fragment {
            val wallpaper = activity.wallpaper
            val source = activity.source

            val fragment = when (getPageType(position)) {
                // Lockscreen and homescreen share WallpaperDetailFragment and differ only in the
                // second argument, 0 or 1.
                PageType.Lockscreen -> {
                    WallpaperDetailFragment.newInstance(
                        wallpaper!!, 0, source
                    )
                }

                PageType.Homescreen -> {
                    WallpaperDetailFragment.newInstance(
                        wallpaper!!, 1, source
                    )
                }

                PageType.Keyboard -> {
                    KeyboardThemeDetailFragment.newInstance(
                        wallpaper!!, source
                    )
                }

                PageType.ChatWallpaper -> {
                    ChatWallpaperFragment.newInstance(
                        wallpaper!!, source
                    )
                }
                PageType.Icon -> {
                    IconWallpaperFragment.newInstance(
                        wallpaper!!, source
                    )
                }
                else -> {
                    // A blank fragment for OTHER, which only occurs for a position beyond the page
                    // list.
                    Fragment()
                }
            }
            // Held weakly so the adapter does not keep fragments alive; recreating a position
            // overwrites its entry.
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        override fun getItemCount(): Int {
            return pageTypes.size
        }

        @StringRes
        fun getTabTitleRes(position: Int): Int {
            return when (getPageType(position)) {

                PageType.Lockscreen -> R.string.wallpaper_double_lockscreen
                PageType.Homescreen -> R.string.homescreen
                PageType.Keyboard -> R.string.keyboard
                PageType.ChatWallpaper -> R.string.chat_wallpaper
                PageType.Icon -> R.string.theme_icon
                else -> R.string.wallpaper_double_lockscreen
            }
        }

        fun getPageType(position: Int): PageType {
            return if (position < pageTypes.size) pageTypes[position] else PageType.OTHER
        }

        /**
         * Replaces the whole list and notifies, so the pager and the attached tab mediator rebuild
         * from the new order.
         */
        fun setPageTypes(fragments: MutableList<PageType>) {
            pageTypes.clear()
            pageTypes.addAll(fragments)
            notifyDataSetChanged()
        }
    }


    override fun onReportReasonSelected(errorTypeIndex: Int) {
        val paramsBuilder = EventParams.EventParamsBuilder()
        wallpaper?.title?.let { paramsBuilder.put("name", it) }
        // The reason index is logged as a string, and the name only when a title exists.
        paramsBuilder.put("type", errorTypeIndex.toString())
        AnalyticsHelper.getInstance().logEventInternal("i_report_click", paramsBuilder.build(), 2)
    }

    override fun onBackPressed() {
        // While the info panel is open, back only closes it and consumes the press.
        if (binding.contentLayout.visibility== View.VISIBLE){
            binding.contentLayout.visibility = View.INVISIBLE
            binding.contentMask.visibility = View.INVISIBLE
            binding.contentArrow.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onBlockConfirmed() {
        val paramsBuilder = EventParams.EventParamsBuilder()
        wallpaper?.title?.let { paramsBuilder.put("name", it) }
        AnalyticsHelper.getInstance().logEventInternal("i_block_click", paramsBuilder.build(), 2)
        
        try {
            // The request carries a single-element list holding the wallpaper key.
            val urls = listOf(wallpaper?.key) as List<String>
            val blockRequest = BlockThemeRequest(urls)
            
            NetworkManager.getWallpaperService()
                .postBlockTheme(blockRequest)
                .enqueue(object : ApiCallback<ResultData<Wallpaper>>() {
                    override fun onSuccess(response: Response<ResultData<Wallpaper>>, data: ResultData<Wallpaper>?) {
                        Toast.makeText(
                            this@ThemeWallpaperDetailActivity,
                            resources.getString(R.string.content_blocked),
                            Toast.LENGTH_SHORT
                        ).show()
                        // emit suspends, so it runs in lifecycleScope; the blocked wallpaper goes
                        // onto the shared flow only after the server call succeeds.
                        lifecycleScope.launch {
                            wallpaper?.let { EventFlowHolder.secondaryFlow.emit(it) }
                        }
                    }

                    override fun onFailure() {
                        super.onFailure()
                        Toast.makeText(
                            this@ThemeWallpaperDetailActivity,
                            getString(R.string.error_internet),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
        } catch (e: Exception) {
            // Any exception thrown while building or sending the request shows the same error
            // toast as a network failure.
            Toast.makeText(
                this@ThemeWallpaperDetailActivity,
                getString(R.string.error_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        /**
         * Puts the two extras that setupViews reads; the wallpaper is required for the pages to
         * build.
         */
        fun start(context: Context, wallpaper: Wallpaper, source: String?) {
            val intent =
                Intent(
                    context,
                    ThemeWallpaperDetailActivity::class.java
                )
            intent.putExtra("wallpaper", wallpaper)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
