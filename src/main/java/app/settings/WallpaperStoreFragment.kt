/*
 * Shows a wallpaper store as a TabLayout bound to a ViewPager2 with seven tabs, each a different
 * wallpaper page. onViewCreated builds the pager, adapter and tab mediator, fills the tabs in a
 * fixed order, then moves the pager to currentTab, which outlives the view. Tab selection updates
 * currentTab, logs a per-position show event through reportTabShow and clears the new marker on
 * the theme tab. openTab stores a source that reportTabShow attaches once to the next theme-tab
 * event. A LiveData from the host activity asks the photo shuffle page to show its guide.
 */
package app.settings

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.ui.BasePageFragment
import com.bralerix.widget.ViewUtils
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import app.prefs.Preferences
import event.EventParams
import util.TabUtils
import java.lang.ref.WeakReference

class WallpaperStoreFragment : BasePageFragment() {
    private var pager: ViewPager2? = null
    /**
     * Position of the selected tab, kept as a field so a recreated view can return to it.
     */
    private var currentTab = 0
    private var adapter: WallpaperPagerAdapter? = null
    private lateinit var mTabLayout: TabLayout

    // 待上报的来源，上报后清空
    private var pendingSource: String? = null
    /**
     * Position passed to TabUtils.selectDefault on every tab selection.
     */
    private val defaultTab = 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallpaper_store, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter here lets the next onViewCreated pass the guard in initViews and
        // build a new pager, adapter and mediator for the new view.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        setupTabs()
        // 确保 ViewPager2 的 currentItem 与当前 Tab 选中状态同步
        val tabCount = adapter?.itemCount ?: 0
        if (currentTab >= 0 && currentTab < tabCount) {
            // Example: if tab 3 was selected before the view was destroyed, the new pager opens on
            // position 3; with no tabs the check fails and the pager stays on 0.
            pager?.currentItem = currentTab
        }
    }

    private fun initViews(view: View) {
        // adapter is cleared in onDestroyView, so later calls for the same view return here
        // before any view lookup.
        if (adapter != null) return

        pager = view.findViewById(R.id.view_pager)
        pager?.let { ViewUtils.setupPager(it) }

        mTabLayout = view.findViewById(R.id.tab_layout)

        // Without an activity the pager and tab layout are looked up, but no adapter, mediator or
        // listener is set up.
        if (activity == null) return
        adapter = WallpaperPagerAdapter(this)
        pager?.adapter = adapter
        // Pages within five positions of the current one are kept alive; with seven tabs only the
        // far end can fall outside, as position 6 does when position 0 is shown.
        pager?.offscreenPageLimit = 5
        pager?.let {
            // The mediator calls configureTab for each position once the adapter has items and
            // keeps tab and page selection in step; it needs the adapter set before attach.
            TabLayoutMediator(mTabLayout, it) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }

        mTabLayout.addOnTabSelectedListener(tabSelectedListener)

        // 事件触发且当前位于照片拼贴页时，通知该页面
        (activity as NavigationActivityNew)
            .popupDoneLiveData()
            .observe(viewLifecycleOwner) { visible: Boolean ->
                if (visible && currentTab == 2) {
                    val ref = adapter?.getFragmentRef(currentTab)?.get()
                    (ref as? PhotoGuideFragment)?.showPhotoGuideIfNeeded()
                }
            }
    }

    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        val pagerAdapter = adapter ?: return
        val iTab = pagerAdapter.getTabTitle(i)
        tab.setText(iTab)
        tab.setCustomView(R.layout.design_layout_tab)
        // R.string.theme is the title of the DOUBLE tab; its new icon stays visible until
        // pref_theme_new_show is set, which onTabSelected does.
        if (iTab == R.string.theme) {
            val s = Preferences.getBoolean("pref_theme_new_show")
            if (!s) {
                val tabView = tab.customView
                val icon: ImageView? = tabView?.findViewById(R.id.icon)
                icon?.let { it.visibility = View.VISIBLE }
            }
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            currentTab = tab.position
            TabUtils.selectDefault(mTabLayout, defaultTab)
            // Example: selecting position 4 gives GRAVITY and logs wallpaper_gravity_show.
            reportTabShow()

            val pagerAdapter = adapter ?: return
            val iTab = pagerAdapter.getTabAt(currentTab)
            if (iTab == WallpaperTab.DOUBLE) {
                val tabView = tab.customView
                val icon: ImageView? = tabView?.findViewById(R.id.icon)
                // Only a visible icon triggers the write, so the preference is stored once and
                // later selections do nothing here.
                if (icon?.visibility == View.VISIBLE) {
                    Preferences.putBoolean("pref_theme_new_show", true)
                    icon.visibility = View.GONE
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    private fun setupTabs() {
        if (activity == null) return
        val tabs: MutableList<WallpaperTab> = mutableListOf()
        // 将首页Tab添加到最前面
        tabs.add(WallpaperTab.HOME)
        // This order fixes positions HOME 0, DOUBLE 1, PHOTO_SHUFFLE 2, PARALLAX 3, GRAVITY 4,
        // LIVE 5, STATIC 6, which reportTabShow and the photo guide observer rely on.
        tabs.add(WallpaperTab.DOUBLE)
        tabs.add(WallpaperTab.PHOTO_SHUFFLE)
        tabs.add(WallpaperTab.PARALLAX)
        tabs.add(WallpaperTab.GRAVITY)
        tabs.add(WallpaperTab.LIVE)
        tabs.add(WallpaperTab.STATIC)
        adapter?.setTabs(tabs)
    }

    fun reportTabShow() {
        // Events are chosen by position, not by tab type; position 0, the HOME tab, logs nothing.
        when (currentTab) {
            1 -> {
                val source = pendingSource
                // The source set by openTab is sent with the first theme event after it and then
                // cleared; other positions leave it pending.
                if (source != null) {
                    val params = EventParams.EventParamsBuilder()
                    params.put("source", source)
                    AnalyticsHelper.getInstance().logEventInternal("wallpaper_theme_show", params.build(), 2)
                    pendingSource = null
                } else {
                    AnalyticsHelper.getInstance().logEvent("wallpaper_theme_show", 2)
                }
            }
            2 -> AnalyticsHelper.getInstance().logEvent("wallpaper_shuffle_show", 2)
            3 -> AnalyticsHelper.getInstance().logEvent("wallpaper_4d_show", 2)
            4 -> AnalyticsHelper.getInstance().logEvent("wallpaper_gravity_show", 2)
            5 -> AnalyticsHelper.getInstance().logEvent("wallpaper_live_show", 2)
            6 -> AnalyticsHelper.getInstance().logEvent("wallpaper_static_show", 2)
        }
    }

    fun openTab(i: Int, source: String) {
        pendingSource = source
        val tabCount = adapter?.itemCount ?: 0
        if (currentTab >= 0 && currentTab < tabCount) {
            // When the page changes, the mediator selects the matching tab, which runs
            // onTabSelected and reports the show event with the pending source.
            pager?.setCurrentItem(i, true)
        }
    }

    /**
     * Declaration order here differs from the tab order; positions come only from the list built
     * in setupTabs.
     */
    private enum class WallpaperTab {
        HOME, LIVE, STATIC, PARALLAX, DOUBLE, GRAVITY, PHOTO_SHUFFLE
    }

    private class WallpaperPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val items = mutableListOf<WallpaperTab>()
        private val fragmentRefs = SparseArray<WeakReference<Fragment>>()

        override fun createFragment(position: Int): Fragment {
            val fragment =
                when (getTabAt(position)) {
                    WallpaperTab.HOME -> WallpaperHomeFragment()
                    WallpaperTab.LIVE -> WallpaperListFragment()
                    WallpaperTab.STATIC -> WallpaperGridFragment()
                    WallpaperTab.PARALLAX -> WallpaperListFragment2()
                    WallpaperTab.DOUBLE -> CoupleWallpaperFragment()
                    WallpaperTab.GRAVITY -> WallpaperGravityFragment()
                    WallpaperTab.PHOTO_SHUFFLE -> PhotoGuideFragment()
                }
            // Entries are keyed by position and replaced when a page is created again at that
            // position.
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        override fun getItemCount(): Int = items.size

        fun getFragmentRef(position: Int): WeakReference<Fragment>? = fragmentRefs.get(position)

        fun getTabTitle(position: Int): Int {
            return when (getTabAt(position)) {
                WallpaperTab.HOME -> R.string.home_tab
                WallpaperTab.LIVE -> R.string.wallpaper_live
                WallpaperTab.STATIC -> R.string.wallpaper_static
                WallpaperTab.PARALLAX -> R.string.wallpaper_parallax
                WallpaperTab.DOUBLE -> R.string.theme
                WallpaperTab.GRAVITY -> R.string.wallpaper_gravity
                WallpaperTab.PHOTO_SHUFFLE -> R.string.photo_shuffle_title
            }
        }

        fun getTabAt(position: Int): WallpaperTab {
            // A position at or beyond items.size throws, so callers pass positions below
            // itemCount.
            return items[position]
        }

        fun setTabs(fragments: List<WallpaperTab>) {
            items.clear()
            items.addAll(fragments)
            // notifyDataSetChanged makes the pager and the attached mediator rebuild pages and
            // tabs from the new list.
            notifyDataSetChanged()
        }
    }
}
