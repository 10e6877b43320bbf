/*
 * Shows a grid of parallax wallpapers backed by WallpaperViewModel2, with paged loading, empty and
 * loading states, and a scroll hint that fades out. The view model's LiveData feed the adapter:
 * wallpapers replaces the whole list, pageState appends a page and loadStatus drives the load-more
 * footer. An item click goes to the view model as a position, comes back through selected, and
 * then opens either a preview dialog or ParallaxWallpaperActivity. Keys emitted on
 * EventFlowHolder.primaryFlow remove the matching item from both the view model and the adapter,
 * so their indices stay aligned.
 */
package app.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import config.AdConfig
import app.binding.ParallaxWallpapersBinding
import event.MessageEvent
import app.home.adapter.WallpaperGridAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import app.prefs.RemoteConfig
import app.viewmodel.WallpaperViewModel2
import com.bralerix.shader.EventFlowHolder
import com.bralerix.shader.ParallaxWallpaperActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class WallpaperListFragment2 : BaseBindingFragment<ParallaxWallpapersBinding>() {

    /**
     * Scoped to this fragment, so loaded pages survive configuration changes while the fragment
     * instance lives.
     */
    private val viewModel: WallpaperViewModel2 by viewModels()
    /**
     * Created once on first access and shared by the observers, the click handler and the
     * RecyclerView.
     */
    private val adapter: WallpaperGridAdapter by lazy { WallpaperGridAdapter() }
    private var scrollHintView: View? = null

    override fun onViewReady() {
        // An empty list switches to the empty view and leaves the adapter's rows as they are.
        viewModel.wallpapers.observe(this) {
            if (it.isEmpty()) {
                binding.emptyLayout.showEmpty()
            } else {
                binding.emptyLayout.showContent()
                adapter.setList(it)
            }
        }
        // Each non-empty page is appended after the existing rows; an empty page adds nothing.
        viewModel.pageState.observe(this) {
            if (it.isNotEmpty()) {
                adapter.addData(it)
            }
        }
        viewModel.selected.observe(this) {
            // A missing title, key or thumbnail drops the selection silently; this check is what
            // keeps the !! calls below from throwing.
            if (it.title == null || it.key == null || it.thumbUrl == null) return@observe
            // The preview dialog is used only when ads are shown and the remote flag is 1.
            if (!AdConfig.isAdFree() && RemoteConfig.instance.getString("wallpaper_preview_show").toIntOrNull() == 1) {
                // When no fragment manager is available, no dialog is shown, but the return still
                // keeps the activity from launching.
                fragmentManager?.let { fm ->
                    WallpaperPreviewDialog.show(fm, it, null, "4D")
                }
                return@observe
            }
            // A null lock or any lock type other than 1 launches the wallpaper as unlocked.
            val isLock = it.lock?.type == 1
            ParallaxWallpaperActivity.launch(requireContext(), it.key!!, it.thumbUrl!!, isLock, it.title!!, null)
        }
        // Any other status is ignored, so the footer keeps its current state.
        viewModel.loadStatus.observe(this) {
            when (it) {
                LoadState.Complete -> adapter.loadMoreModule.loadMoreComplete()
                LoadState.End -> adapter.loadMoreModule.loadMoreEnd()
                else -> {
                }
            }
        }
        // Collection is tied to the fragment's lifecycleScope and is cancelled when that scope
        // ends.
        lifecycleScope.launch {
            // Remove the list item whose wallpaper key was emitted, as WallpaperHomeFragment does
            EventFlowHolder.primaryFlow
                .collect { key ->
                    val index = viewModel.indexOfKey(key)
                    // -1 means the key is not in the current list, so nothing is removed.
                    if (index == -1) return@collect
                    // The view model's list and the adapter's rows lose the same item.
                    viewModel.removeAt(index)
                    // Removing by the same index keeps adapter positions equal to view model
                    // indices, which select(position) relies on.
                    adapter.removeAt(index)
                }
        }
    }

    override fun onBindingInflated() {
        val recyclerView = binding.recyclerView
        // Footer requests go to loadNextPage; the result comes back through pageState and
        // loadStatus.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadNextPage() }
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = false
        recyclerView.adapter = adapter
        binding.emptyLayout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onShow() {
            }

            override fun onHide() {
            }

            override fun onEmptyViewCreated(container: View) {
                // The retry button reruns the same load decision used when the fragment becomes
                // visible.
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                    updateEmptyState()
                }
            }
        })
        binding.emptyLayout.setup()
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.select(position)
        }
        scrollHintView = binding.scrollBackground
        setupScrollListener()
    }

    override fun onVisible() {
        updateEmptyState()
    }

    /**
     * With no data yet, the view shows loading and fetches the first page. With data, a full
     * reload happens only after recreation, and the flag is cleared first so it runs once. For
     * example, 20 loaded items and no recreation leave everything unchanged.
     */
    private fun updateEmptyState() {
        if (viewModel.wallpapers.value.isNullOrEmpty()) {
            binding.emptyLayout.showLoading()
            viewModel.loadFirstPage()
        } else {
            if (isRecreated()) {
                clearRecreated()
                binding.emptyLayout.showLoading()
                viewModel.loadWallpapers()
            }
        }
    }

    private fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state change starts a 3000 ms fade to 0.4 alpha, and the hint is
                // hidden when that animation ends.
                scrollHintView?.run {
                    animate()
                        .alpha(0.4f).setDuration(3000)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                scrollHintView?.visibility = View.INVISIBLE
                            }
                        })
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The hint is shown again only when vertical movement dominates; dy=10, dx=3 gives
                // 7 > 0, so the hint reappears at full opacity.
                if (abs(dy) - abs(dx) > 0) {
                    scrollHintView?.visibility = View.VISIBLE
                    scrollHintView?.alpha = 1f
                }
            }
        })
    }

    /**
     * Runs on the main thread because updateEmptyState touches views. Only type 45 is handled, and
     * only while the activity is not finishing and the fragment is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: MessageEvent) {
        val activity = activity
        if (activity?.isFinishing == false && isAdded && eventMsg.type == 45) {
            updateEmptyState()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Inflated without attaching, leaving attachment to the parent to the caller.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ParallaxWallpapersBinding.inflate(inflater, parent, false)
}
