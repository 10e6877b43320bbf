/*
 * Shows fonts in a five-column grid, backed by a FontListViewModel that is created with the
 * "theme" key and scoped to this fragment's own ViewModelStore. initViews builds the grid, its
 * spacing decoration, the adapter and a scroll listener. It then subscribes to the view model's
 * LiveData, so theme fonts go to the front of the list, other fonts go to the end, and selection,
 * progress and failure reach the adapter or a toast. Each time the fragment becomes visible it
 * restarts the loading animation and asks the view model to load fonts.
 */
package evdalix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.customize.viewmodel.FontListViewModel
import app.customize.viewmodel.FontListViewModelFactory
import app.prefs.DimenUtils
import app.settings.LazyFragment
import adapter.FontListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.bralerix.application.AppContext
import com.bralerix.font.FontInfo
import com.bralerix.ui.GridSpaceDecoration
import com.wallpaper.live.hd.theme.keyboard.R
import callback.FontSelectionListener
import kotlin.math.abs

class LedMaterialFragment3 : LazyFragment(), FontSelectionListener {

    private var recyclerView5: RecyclerView? = null
    private var adapter: FontListAdapter? = null

    private var scrollBgView: View? = null
    private var emptyView: View? = null
    private var progressView: LottieAnimationView? = null
    /**
     * Kept so that a repeated setupRecyclerView reuses this decoration and removes it before
     * adding, instead of stacking extra spacing.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    // 通过委托获取 ViewModel
    private val viewModel: FontListViewModel by createViewModelLazy(
        viewModelClass = FontListViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = {
            // 传入 "theme"
            FontListViewModelFactory("theme")
        }
    )

    override fun getLayoutId(): Int = R.layout.fragment_customize_led_material

    override fun initViews(rootView: View) {
        setupRecyclerView(rootView)
        observeViewModel()
    }

    /**
     * The animation starts on every visible event, but only a non-empty theme-font result stops it
     * (the observer below). Plain font results do not stop it.
     */
    override fun onVisible() {
        progressView?.playAnimation()
        cancelPending()
    }

    private fun observeViewModel() {
        // 观察主题字体
        viewModel.themeFonts.observe(viewLifecycleOwner) { fonts ->
            if (!fonts.isNullOrEmpty()) {
                // Null or empty lists are ignored, so the empty view stays shown until one of the
                // two lists delivers something.
                progressView?.cancelAnimation()
                emptyView?.visibility = View.GONE
                adapter?.prependFonts(fonts)
            }
        }

        // 观察普通字体
        viewModel.fonts.observe(viewLifecycleOwner) { fonts ->
            if (!fonts.isNullOrEmpty()) {
                emptyView?.visibility = View.GONE
                adapter?.appendFonts(fonts)
            }
        }

        // 观察选中索引
        viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            adapter?.setSelectedPosition(index)
        }

        // 观察进度
        viewModel.progress.observe(viewLifecycleOwner) { font ->
            adapter?.refreshItem(font)
        }

        // 观察失败状态
        viewModel.failed.observe(viewLifecycleOwner) { isFailed ->
            if (isFailed) {
                // Uses the application context, so the toast does not depend on this fragment's
                // view. A false value shows nothing.
                Toast.makeText(AppContext.getInstance().getContext(), R.string.download_failed, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun setupRecyclerView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        progressView = emptyView?.findViewById(R.id.progress)
        recyclerView5 = view.findViewById(R.id.recycler_view)

        // The decoration receives the same count below, so the two values must change together.
        val columnCount = 5
        val gridLayoutManager = GridLayoutManager(context, columnCount)
        recyclerView5?.layoutManager = gridLayoutManager

        // Built only on the first setup, from 5dp and 4dp margins converted to pixels plus a 10dp
        // top spacing spread over five columns. Later setups reuse the stored instance.
        val decoration = itemDecoration ?: run {
            val grid = 5
            val mid = 4
            val mTopMargin = DimenUtils.dpToPx(context, grid.toFloat())
            val mBottomMargin = DimenUtils.dpToPx(context, mid.toFloat())
            GridSpaceDecoration(mTopMargin, mTopMargin, mBottomMargin, mBottomMargin).apply {
                val columns = DimenUtils.dpToPx(context, 10f)
                setTopSpacing(columns, columnCount)
            }
        }
        // If the stored instance is reused, it is removed and then added again, so exactly one
        // copy stays attached.
        itemDecoration?.let { old ->
            recyclerView5?.let {
                it.removeItemDecoration(old)
            }
        }
        itemDecoration = decoration
        recyclerView5?.addItemDecoration(decoration)

        adapter = FontListAdapter(this)
        recyclerView5?.adapter = adapter
        scrollBgView = view.findViewById(R.id.view_scroll_bg)

        recyclerView5?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll-state change starts a three-second fade to 0.4 alpha. When that fade
                // ends, the view becomes INVISIBLE until the next vertical scroll makes it visible
                // again.
                scrollBgView?.animate()?.alpha(0.4f)?.setDuration(3000)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            scrollBgView?.visibility = View.INVISIBLE
                        }
                    })
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reacts only to mostly vertical movement. For example, dy=12 and dx=3 give 9, so
                // the background is shown. Equal movement gives 0, so nothing changes.
                if (abs(dy) - abs(dx) > 0) {
                    scrollBgView?.visibility = View.VISIBLE
                    scrollBgView?.alpha = 1f
                }
            }
        })
    }

    /**
     * The adapter's anchor is set before the view model records the choice. Any later
     * selectedIndex change reaches the adapter through the observer.
     */
    override fun onFontSelected(fontInfo: FontInfo, position: Int, selected: Boolean) {
        adapter?.setAnchorPosition(position)
        viewModel.selectFont(fontInfo, position)
    }

    private fun cancelPending() {
        viewModel.loadFonts()
    }

    /**
     * Public entry point for other callers. It delegates the saving to the adapter.
     */
    fun clearSelection() {
        adapter?.saveSelectedFont()
    }
}
