/*
 * Shows lighting effects in a grid inside a lazily loaded fragment. View setup builds a
 * RecyclerView with spacing, span rules and a scroll-driven background, then subscribes to the
 * view model's data. Each time the fragment becomes visible, the loading animation plays and the
 * view model is asked for effects. A non-empty result hides the placeholder and fills the adapter.
 * Selections travel from the adapter through onEffectSelected into the view model, whose index
 * streams are pushed back into the adapter.
 */
package evdalix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.led.model.LightingEffect
import com.led.model.LightingEffectTitle
import com.bralerix.ui.GridSpaceDecoration
import com.wallpaper.live.hd.theme.keyboard.R
import app.settings.LazyFragment
import app.home.adapter.ValueHolder
import adapter.LightingEffectAdapter
import app.customize.viewmodel.LightingEffectViewModel
import app.prefs.DimenUtils
import listener.EffectListener

class LedMaterialFragment2 : LazyFragment(), EffectListener {

    private var progressView: LottieAnimationView? = null
    private var emptyView: View? = null
    private var recyclerView4: RecyclerView? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: LightingEffectAdapter? = null
    private var scrollBgView: View? = null

    private val viewModel by viewModels<LightingEffectViewModel>()

    override fun getLayoutId() = R.layout.fragment_customize_led_material

    override fun initViews(rootView: View) {
        setupRecycler(rootView)
        observeData()
    }

    /**
     * Runs on every visibility. The animation is cancelled only when a non-empty list arrives, so
     * an empty result leaves it playing.
     */
    override fun onVisible() {
        progressView?.playAnimation()
        reloadEffects()
    }

    /**
     * userAction is ignored, so user and programmatic picks both reach the view model. The
     * selectedIndex observer then updates the adapter.
     */
    override fun onEffectSelected(effect: Any, index: Int, userAction: Boolean) {
        viewModel.selectEffect(effect, index)
    }

    fun refreshAdapter() {
        adapter?.reportSelection()
    }

    private fun setupRecycler(rootView: View) {
        emptyView = rootView.findViewById(R.id.empty_view)
        progressView = emptyView?.findViewById(R.id.progress)
        recyclerView4 = rootView.findViewById(R.id.recycler_view)

        // The stored decoration is reused on later view creations. Removing it before adding keeps
        // it from being applied twice to one RecyclerView.
        val spacing = itemDecoration ?: run {
            val h = DimenUtils.dpToPx(context, 5.0f)
            val v = DimenUtils.dpToPx(context, 4.0f)
            GridSpaceDecoration(h, h, v, v).also {
                it.setTopSpacing(DimenUtils.dpToPx(context, 10.0f), 12)
            }
        }

        itemDecoration?.let { recyclerView4?.removeItemDecoration(it) }
        itemDecoration = spacing
        recyclerView4?.addItemDecoration(spacing)

        // 12-column grid: effects take 3 columns, titles the full row, holders 4
        val layoutManager = GridLayoutManager(context, 12)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Spans are read from the adapter's current items. Four effects fill a row
                // (4×3=12), as do three holders (3×4=12). A null adapter or an unknown type falls
                // to 3.
                return when (adapter?.getItems()?.get(position)) {
                    is LightingEffect -> 3
                    is LightingEffectTitle -> 12
                    is ValueHolder -> 4
                    else -> 3
                }
            }
        }
        recyclerView4?.layoutManager = layoutManager

        val listAdapter = LightingEffectAdapter(this)
        adapter = listAdapter
        recyclerView4?.adapter = listAdapter

        scrollBgView = rootView.findViewById(R.id.view_scroll_bg)
        // The scroll background shows on vertical scrolling and fades out afterwards
        recyclerView4?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val v = scrollBgView
                if (v != null) {
                    // Every state change, whether a scroll starts or stops, starts a 3-second fade
                    // toward 0.4 alpha, and the end of that fade hides the view.
                    v.animate().alpha(0.4f).setDuration(3000L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                scrollBgView?.visibility = View.INVISIBLE
                            }
                        })
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Positive only when vertical motion dominates. For example, dy=8 and dx=3 give 5,
                // so the background shows, while equal dx and dy give 0 and leave it unchanged.
                val vertical = Math.abs(dy) - Math.abs(dx)
                if (vertical > 0) {
                    scrollBgView?.visibility = View.VISIBLE
                    scrollBgView?.alpha = 1f
                }
            }
        })
    }

    private fun observeData() {
        // Observers are tied to the view lifecycle. Null or empty lists are skipped, which keeps
        // the placeholder and any earlier items.
        viewModel.effects.observe(viewLifecycleOwner, Observer { data ->
            if (!data.isNullOrEmpty()) {
                progressView?.cancelAnimation()
                emptyView?.visibility = View.GONE
                // Defaults go in before the loaded effects.
                adapter?.populateDefaults()
                adapter?.addEffects(data)
            }
        })

        // Selected indices drive effect selection; pending indices drive style selection.
        viewModel.selectedIndex.observe(viewLifecycleOwner, Observer {
            adapter?.selectEffect(it)
        })

        viewModel.pendingIndex.observe(viewLifecycleOwner, Observer {
            adapter?.selectStyle(it)
        })
    }

    private fun reloadEffects() {
        viewModel.loadEffects()
    }
}
