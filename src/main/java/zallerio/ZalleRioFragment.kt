/*
 * Shows a scrolling font list fed by a view model. initViews binds the views, attaches the adapter
 * and a scroll listener, then observes the fonts LiveData. Each onVisible from LazyFragment asks
 * the view model to refresh, and a non-empty result hides the loading view and goes to the
 * adapter. Coming back through resume or unhiding makes the adapter refresh its own fonts, except
 * the first time.
 */
package zallerio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.detail.ZalleRioListViewModel
import app.settings.LazyFragment
import com.airbnb.lottie.LottieAnimationView
import com.wallpaper.live.hd.theme.keyboard.R
import fontlist.FontAdapter
import kotlin.math.abs

class ZalleRioFragment : LazyFragment() {

    private var recyclerView2: RecyclerView? = null

    private val viewModel by viewModels<ZalleRioListViewModel>()

    private var adapter: FontAdapter? = null

    private var progressView: LottieAnimationView? = null

    private var emptyView: View? = null

    private var scrollBackground: View? = null

    // The first resume only marks the fragment as shown; later ones refresh the list.
    private var resumedOnce: Boolean = false

    private fun bindViews(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        // The progress animation sits inside the empty view, so hiding emptyView hides it too.
        progressView = emptyView?.findViewById(R.id.progress)
        recyclerView2 = view.findViewById(R.id.recycler_view)

        val layoutManager = LinearLayoutManager(context)

        recyclerView2?.layoutManager = layoutManager
        // Stays null when there is no context; every later adapter call is null-safe and then does
        // nothing.
        adapter = context?.let { FontAdapter(it) }
        recyclerView2?.adapter = adapter
        scrollBackground = view.findViewById(R.id.view_scroll_bg)
        recyclerView2?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only mostly vertical movement shows the backdrop: dy=10, dx=3 gives 7 > 0 and
                // shows it, while equal movement does not.
                if (abs(dy) - abs(dx) > 0) {
                    scrollBackground?.visibility = View.VISIBLE
                    scrollBackground?.alpha = 1f
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every scroll state change, so each change starts a new 3-second fade to
                // 0.4 alpha, and the backdrop is hidden when it ends.
                scrollBackground?.animate()?.alpha(0.4f)?.setDuration(3000L)?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        scrollBackground?.visibility = View.INVISIBLE
                    }
                })
            }
        })
    }

    private fun requestData() {
        viewModel.refresh()
    }

    private fun refreshAdapter() {
        adapter?.refreshFonts()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cool_font
    }

    override fun initViews(rootView: View) {
        bindViews(rootView)
        observeData()
    }

    override fun onVisible() {
        super.onVisible()
        requestData()
    }

    fun observeData() {
        viewModel.fonts.observe(this.viewLifecycleOwner) {
            // A null or empty list is ignored, so the loading view stays on screen.
            if (it.isNullOrEmpty()) {
                return@observe
            } else {
                progressView?.cancelAnimation()
                emptyView?.visibility = View.GONE
                adapter?.setFonts(it)
            }
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Uses the same flag as onResume, so whichever of the two runs first only sets it, and
            // later calls refresh.
            if (resumedOnce) {
                refreshAdapter()
            } else {
                resumedOnce = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumedOnce) {
            refreshAdapter()
        } else {
            resumedOnce = true
        }
    }
}
