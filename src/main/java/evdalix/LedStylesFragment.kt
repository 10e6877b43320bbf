/*
 * Shows lighting styles in a horizontal pager where the neighbouring pages peek in from the sides,
 * and reports the page the user lands on to the view model. initViews builds the pager once and
 * starts observing the view model's style list, while onVisible asks the view model to load
 * styles. Each emission replaces the adapter's items and moves to the given index, waiting for the
 * pager to attach if needed. The settling flag marks page moves made by code, so the idle-scroll
 * callback can pass that fact to selectStyle.
 */
package evdalix

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import adapter.LightingStyleAdapter
import app.customize.viewmodel.LightingStyleViewModel
import app.prefs.DimenUtils
import app.prefs.ScreenUtils
import app.settings.LazyFragment
import com.bralerix.application.AppContext
import com.bralerix.widget.StylePageTransformer
import com.wallpaper.live.hd.theme.keyboard.R

class LedStylesFragment : LazyFragment() {

    private val viewModel: LightingStyleViewModel by viewModels()

    private var pager: ViewPager2? = null
    private var styleAdapter: LightingStyleAdapter? = null
    /**
     * Set just before setCurrentItem is called from code, passed to selectStyle once the scroll
     * goes idle, then cleared.
     */
    private var settling = false
    /**
     * Holds the last position from onPageSelected and stays NO_POSITION until a page is selected.
     */
    private var currentPage = RecyclerView.NO_POSITION

    private fun observeStyles() {
        viewModel.styles.observe(viewLifecycleOwner) { (items, index) ->
            styleAdapter?.setStyles(items)
            requestInitialSelection(index)
        }
    }

    private fun requestInitialSelection(index: Int) {
        val pager = pager ?: return
        // Before the pager is attached, the move waits for attachment. The listener removes
        // itself, so it runs only once.
        if (pager.isAttachedToWindow) {
            settlePage(index)
            return
        }
        pager.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    pager.removeOnAttachStateChangeListener(this)
                    settlePage(index)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            }
        )
    }

    private fun settlePage(index: Int) {
        // Skips indexes outside the adapter's range, including every index while the adapter is
        // empty, and the page already shown, so settling is only set when the page actually
        // changes.
        if (index >= 0 && index < (pager?.adapter?.itemCount ?: 0) && index != pager?.currentItem) {
            settling = true
            pager?.setCurrentItem(index)
        }
    }

    private fun setupPager(view: View) {
        // The adapter is cleared in onDestroyView, so each new view builds its pager once.
        if (activity == null || styleAdapter != null) return

        pager = view.findViewById(R.id.vp_customize_styles)
        styleAdapter = LightingStyleAdapter().also { adapter -> pager?.adapter = adapter }

        // The first child of ViewPager2 is its internal RecyclerView.
        val recyclerView = pager?.getChildAt(0) as RecyclerView?
        val appContext = AppContext.getInstance().getContext()
        // On a 1080px-wide screen at density 3, 240dp is 720px, so the padding is (1080 − 720) / 2
        // = 180px on each side, which centres the page.
        val pagePadding = {
            val shownPageSize = DimenUtils.dpToPx(appContext, 240f)
            val screenWidth = ScreenUtils.getScreenWidth(appContext)
            (screenWidth - shownPageSize) / 2
        }.invoke()
        recyclerView?.setPadding(pagePadding, 0, pagePadding, 0)
        // Lets the neighbouring pages draw inside the padding.
        recyclerView?.clipToPadding = false

        val transformer = CompositePageTransformer().apply {
            addTransformer(StylePageTransformer())
            addTransformer(MarginPageTransformer(DimenUtils.dpToPx(appContext, 12f)))
        }
        pager?.setPageTransformer(transformer)
        // Unregistering first keeps the callback from being registered twice.
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        pager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun loadStyles() {
        viewModel.loadStyles()
    }

    override fun getLayoutId(): Int = R.layout.fragment_customize_led_styles_material

    override fun initViews(rootView: View) {
        setupPager(rootView)
        observeStyles()
    }

    override fun onVisible() {
        loadStyles()
    }

    override fun onDestroyView() {
        // Drops the references so the destroyed view is not kept alive.
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)
        pager = null
        styleAdapter = null
        super.onDestroyView()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

        override fun onPageSelected(position: Int) {
            currentPage = position
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Reports only when scrolling stops, once per finished swipe or programmatic move.
            if (state != ViewPager2.SCROLL_STATE_IDLE) return
            viewModel.selectStyle(currentPage, settling)
            settling = false
        }
    }

    fun refresh() {
        viewModel.trackStyleSave()
    }
}
