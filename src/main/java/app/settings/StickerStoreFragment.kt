/*
 * Shows a tabbed sticker store: once the view exists, five child fragments are built in a fixed
 * order and handed to a ViewPager2 adapter, and a TabLayout is linked to the pager with icons
 * chosen by position. Tab changes are tracked in currentTab and previousTab so that only real
 * switches are logged to analytics. Each resume starts background download tasks for sticker
 * assets that pass the checks, with this fragment as their listener. Other code can ask for a page
 * through scheduleTabSelect, which posts the switch and drops it if the pager is not ready or the
 * index is out of range.
 */
package app.settings

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.application.AppContext
import com.bralerix.model.Sticker2
import com.bralerix.ui.BasePageFragment
import com.bralerix.ui.Sticker2StoreActivity
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import ads.StickerDownloader
import app.prefs.AssetUtils
import app.prefs.FileChecker
import app.prefs.Preferences
import zallerio.ZalleRioFragment
import textface.TextFaceFragment
import talletor.TalleTorFragment
import terms.TermsFragment

class StickerStoreFragment : BasePageFragment(), StickerDownloader.DownloadListener, OnTabSelectedListener {
    private lateinit var rootView: View
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    /**
     * Both start at 0, so the first selection of tab 0 is not treated as a switch and logs
     * nothing.
     */
    private var currentTab = 0
    private var previousTab = 0

    companion object {
        private val TAG = StickerStoreFragment::class.java.simpleName
        /**
         * These positions live in the companion object, so every instance shares them, and an
         * assignment to one changes it for all instances.
         */
        var zalleRioTab = 0
        var stickerTab = 1
        var textFaceTab = 2
        var talleTorTab = 3
        var termsTab = 4
        
        /**
         * Returns the fragment's own live list rather than a copy, so the adapter always sees what
         * setupTabs last built.
         */
        fun getFragments(fragment: StickerStoreFragment): ArrayList<Fragment> = fragment.fragments
        
        private fun selectTab(fragment: StickerStoreFragment, i: Int) {
            // The pager is only set up once the view has been created
            if (!fragment::viewPager.isInitialized) return
            // The index must fall inside both the list and the adapter's count; for example, with
            // five tabs, i = 5 or i = -1 is ignored.
            if (fragment.fragments.isNotEmpty() && i < fragment.fragments.size && i >= 0 && i < (fragment.adapter?.itemCount ?: 0)) {
                fragment.viewPager.setCurrentItem(i, false)
            }
        }
        
        private fun bindTab(fragment: StickerStoreFragment, tab: Tab, position: Int) {
            // The cast needs adapter to be set before the mediator calls this, which setupTabs
            // does by assigning it before attach.
            val adapter = fragment.adapter as StickerStoreAdapter
            tab.setIcon(adapter.getTabBackgroundRes(position))
        }
    }

    private var adapter: FragmentStateAdapter? = null
    private val fragments = ArrayList<Fragment>()
    private val handler = Handler()

    override fun getPageName(): String = "sticker2_store_in_navigation_activity"

    private fun getCurrentTabName(): String {
        // Only the sticker and textface tabs have names; any other tab gets an empty string, which
        // logTabEvent then skips.
        return when (currentTab) {
            stickerTab -> "sticker"
            textFaceTab -> "textface"
            else -> ""
        }
    }

    private fun createStickerAllFragment(): Fragment {
        val fragment = instantiate(requireContext(), StickerListFragment::class.java.name)
        val argument = Bundle()
        argument.putBoolean("is_force_optimized", true)
        argument.putBoolean("hid_floating_button", true)
        argument.putString("page_name", "sticker2_store_all_in_navigation_activity")
        fragment.arguments = argument
        return fragment
    }

    private fun logTabEvent(eventTab: String?) {
        if (TextUtils.isEmpty(eventTab)) return
        // The event name is built from the tab name, so switching to the textface tab logs
        // "sticker_tab_textface".
        AnalyticsHelper.getInstance().logEventInternal("sticker_tab_$eventTab", null, 2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_sticker_store, container, false)
        return rootView
    }

    private fun setupTabs() {
        // The add order fixes each tab's position and must match zalleRioTab through termsTab (0
        // to 4). Reordering mismatches icons and analytics names.
        fragments.clear()
        fragments.add(instantiate(requireContext(), ZalleRioFragment::class.java.name))
        fragments.add(createStickerAllFragment())
        fragments.add(instantiate(requireActivity(), TextFaceFragment::class.java.name))
        fragments.add(instantiate(requireContext(), TalleTorFragment::class.java.name))
        fragments.add(instantiate(requireContext(), TermsFragment::class.java.name))
        
        // Writes to the shared companion value, so the textface position stays 2 for every
        // instance after any setup.
        textFaceTab = 2
        tabLayout = rootView.findViewById(R.id.fragment_sticker_store_fragment_tab_layout)
        viewPager = rootView.findViewById(R.id.fragment_sticker_store_fragment_container)
        // The adapter must exist before attach, because the mediator reads its item count and
        // calls bindTab for each position.
        adapter = StickerStoreAdapter(this)
        viewPager.adapter = adapter
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> 
            bindTab(this, tab, position)
        }.attach()
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        // The whole store (popular, trending, all, and the user's groups) has a screen of its own.
        view.findViewById<View>(R.id.sticker_store_more).setOnClickListener {
            startActivity(Sticker2StoreActivity.newIntent(requireContext()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Start a task for each sticker asset that is not flagged and passes the file check
        val stickerAssets = AssetUtils.getStickerAssets(AppContext.getInstance().context)
        if (stickerAssets != null && stickerAssets.isNotEmpty()) {
            for (assetName in stickerAssets) {
                // An asset is skipped when its preference value is 1 or when the file check fails,
                // so only the remaining names reach a download task.
                if (Preferences.getInt(assetName, 0) == 1 ||
                        !FileChecker.exists(AppContext.getInstance().context, assetName)) {
                    continue
                }
                // Each task gets this fragment as its listener, and the tasks run on the shared
                // thread pool, so several can run at once.
                StickerDownloader.DownloadTask(AppContext.getInstance().context, assetName!!, this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }
    }

    /**
     * Group updates and installs from the download tasks cause no change in this fragment.
     */
    override fun onStickerGroupUpdated(group: Sticker2.StickerGroup) {}

    override fun onGroupInstalled(group: Sticker2.StickerGroup) {}

    override fun onTabSelected(tab: Tab) {
        currentTab = tab.position
        // Reselecting the same tab does not log again; previousTab is updated even when the name
        // is empty and nothing is logged.
        if (currentTab != previousTab) {
            logTabEvent(getCurrentTabName())
            previousTab = currentTab
        }
    }

    override fun onTabUnselected(tab: Tab) {}

    override fun onTabReselected(tab: Tab) {}

    fun scheduleTabSelect(i: Int) {
        // Posting defers the switch to a later message on the handler's thread, and selectTab
        // still checks that the pager is initialised at that point.
        handler.post { StickerStoreFragment.selectTab(this, i) }
    }

    private inner class StickerStoreAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Returns the instance already built in setupTabs rather than creating a new one, so each
         * position keeps the same fragment object.
         */
        override fun createFragment(i: Int): Fragment = StickerStoreFragment.getFragments(this@StickerStoreFragment)[i]

        override fun getItemCount(): Int = StickerStoreFragment.getFragments(this@StickerStoreFragment).size

        fun getTabBackgroundRes(i: Int): Int {
            return when (i) {
                zalleRioTab -> R.drawable.selector_zallerio_tab_bg
                stickerTab -> R.drawable.selector_sticker_tab_bg
                textFaceTab -> R.drawable.selector_textface_tab_bg
                talleTorTab -> R.drawable.selector_talletor_tab_bg
                termsTab -> R.drawable.selector_terms_tab_bg
                else -> R.drawable.selector_sticker_tab_bg
            }
        }
    }
}
