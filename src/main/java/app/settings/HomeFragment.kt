/*
 * Hosts a home screen built from a ViewPager2 whose only tab is a theme page, plus a warning bar
 * shown on resume when AccountManager reports that login is required. onViewCreated binds the bar,
 * builds a fresh pager adapter and fills it with the THEME tab. Swiping is turned off, so pages
 * change only through selectTab. The page-change callback that hides the soft keyboard is
 * registered lazily by refreshPageCallback after a tab is selected, guarded by callbackRegistered.
 * onDestroy removes it together with the adapter, and callers reach the theme page through
 * selectThemeTab and isThemeSelected.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.inputmethod.latin.setup.SetupWizardDialogActivity
import com.bralerix.application.AppContext
import com.bralerix.ui.BasePageFragment
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AccountManager
import ads.AnalyticsHelper
import util.LocaleUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : BasePageFragment() {
    private var pager: ViewPager2? = null
    private lateinit var mWarningBar: FrameLayout
    private lateinit var mWarningBarText: androidx.appcompat.widget.AppCompatTextView

    private var adapter: HomePagerAdapter? = null
    private var callbackRegistered = false
    private var source = ""

    private enum class HomeTab {
        THEME, OTHER
    }

    override fun getPageName(): String {
        return "home_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_kika_store, container, false)
        // Text direction follows the locale's RTL setting; with no attached context the layout
        // keeps its inflated direction.
        context?.let {
            view.textDirection =
                if (LocaleUtils.isRtl(it)) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
        }
        // consumeTouch returns false, so touches pass on to the view's normal handling.
        view.setOnTouchListener { v, e -> consumeTouch(v, e) }
        return view
    }

    override fun onDestroy() {
        detachPager()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // mWarningBar is lateinit; onViewCreated assigns it before onResume can run, and this
            // access relies on that order.
            if (AccountManager.isLoginRequired(it)) {
                // The bar text is setup_warning_bar formatted with the short IME name, and the
                // click listener is set again on every resume that shows the bar.
                mWarningBarText.text =
                    it.getString(R.string.setup_warning_bar, it.getString(R.string.english_ime_name_short))
                mWarningBar.visibility = View.VISIBLE
                AnalyticsHelper.getInstance().logEvent("active_bar_show", 2)
                mWarningBar.setOnClickListener { v -> onWarningBarClick(it, v) }
            } else {
                mWarningBar.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWarningBar(view)
        initPager(view)
        setupTabs()
        // With user input off, the page only changes through setCurrentItem in selectTab.
        pager?.isUserInputEnabled = false
    }

    private fun consumeTouch(view: View, event: MotionEvent): Boolean = false

    private fun initPager(view: View) {
        // Runs once per view, so a recreated view gets its own pager and adapter.
        pager = view.findViewById(R.id.view_pager)
        // A new pager starts with no callback, so the flag is reset to let refreshPageCallback
        // register on it.
        callbackRegistered = false

        // Without an attached activity no adapter is made, and every adapter-based call below
        // becomes a no-op.
        if (activity == null) return
        adapter = HomePagerAdapter(this)
        pager?.adapter = adapter
    }

    private fun initWarningBar(view: View) {
        mWarningBar = view.findViewById(R.id.warning_bar)
        mWarningBarText = view.findViewById(R.id.warning_bar_text)
    }

    private fun setupTabs() {
        if (activity == null) return
        val tabs: MutableList<HomeTab> = mutableListOf()
        tabs.add(HomeTab.THEME)
        // setTabs replaces the list and notifies the pager, so the adapter shows a single page at
        // position 0.
        adapter?.setTabs(tabs)
    }

    private fun detachPager() {
        pager?.unregisterOnPageChangeCallback(pageCallback)
        // The old view's adapter is let go; initPager gives the next view its own.
        adapter = null
    }

    private fun hideKeyboard() {
        val view = activity?.currentFocus
        view?.let {
            val imm =
                AppContext.getInstance().context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private val pageCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each page selection hides the soft keyboard.
                hideKeyboard()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        }

    fun refreshPageCallback() {
        // The flag makes repeat calls no-ops until initPager resets it for a new view.
        if (callbackRegistered) return
        pager?.let {
            // Unregistering first keeps the callback from being added twice to the same pager.
            pager?.unregisterOnPageChangeCallback(pageCallback)
            pager?.registerOnPageChangeCallback(pageCallback)
            callbackRegistered = true
        }
    }

    private class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val items = mutableListOf<HomeTab>()
        /**
         * Weak references let created pages be looked up by position without keeping them alive; a
         * lookup returns null once a page is collected or was never created.
         */
        private val fragmentRefs = SparseArray<WeakReference<Fragment>>()

        override fun createFragment(position: Int): Fragment {
            val tab = getTabAt(position)
            val fragment = when (tab) {
                // Positions past the tab list come back from getTabAt as OTHER and get a plain
                // Fragment.
                HomeTab.THEME -> LightingStyleFragment()
                else -> Fragment()
            }
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        override fun getItemCount(): Int = items.size

        fun getFragment(position: Int): Fragment? {
            return fragmentRefs[position]?.get()
        }

        fun getFragmentForTab(tabType: HomeTab): Fragment? {
            val index = indexOfTab(tabType)
            return if (index >= 0) getFragment(index) else null
        }

        fun indexOfTab(tabType: HomeTab): Int {
            return items.indexOf(tabType)
        }

        fun getTabAt(position: Int): HomeTab {
            // Example: with items = [THEME], position 0 gives THEME and position 1 gives OTHER.
            return if (position < items.size) items[position] else HomeTab.OTHER
        }

        fun setTabs(fragments: List<HomeTab>) {
            items.clear()
            items.addAll(fragments)
            notifyDataSetChanged()
        }
    }

    fun isThemeSelected(): Boolean {
        // The cast yields null when no theme page exists and the method then returns false;
        // otherwise it returns closeExpandButtonsLayout's result.
        val fragment = adapter?.getFragmentForTab(HomeTab.THEME) as LightingStyleFragment?
        return fragment?.closeExpandButtonsLayout() ?: false
    }

    private fun onWarningBarClick(context: Context, view: View) {
        AnalyticsHelper.getInstance().logEvent("active_bar_click", 2)
        SetupWizardDialogActivity.Companion.start(context, true)
    }

    fun selectThemeTab() {
        selectTab(HomeTab.THEME)
    }

    private fun selectTab(tabType: HomeTab) {
        // The block runs later on the main thread within the fragment's lifecycle scope, so it
        // sees whatever adapter is set at that time.
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.let {
                val index = it.indexOfTab(tabType)
                // indexOfTab gives -1 for a missing tab; with [THEME], THEME gives 0, which passes
                // since itemCount is 1.
                if (index >= 0 && index < (adapter?.itemCount ?: 0)) {
                    pager?.setCurrentItem(index)
                }
                // The callback is registered even when the index check fails, as long as an
                // adapter exists.
                refreshPageCallback()
            }
        }
    }
}
