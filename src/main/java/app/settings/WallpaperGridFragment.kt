/*
 * Shows a paged grid of static wallpapers backed by StaticViewModel and a WallpaperPreviewAdapter.
 * onBindingInflated wires up the adapter, load-more listener, empty layout and scroll hint.
 * onViewReady then observes the view model: a full list replaces the adapter contents, each loaded
 * page is appended, and a selection opens either a preview dialog or the wallpaper activity.
 * Refreshes come from onVisible, the empty-state button and EventBus messages, which arrive only
 * between onStart and onStop. Items removed through EventFlowHolder.secondaryFlow are dropped from
 * the view model and the adapter at the same index.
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
import app.binding.ParallaxWallpapersBinding
import event.MessageEvent
import config.AdConfig
import app.home.adapter.WallpaperPreviewAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import app.prefs.RemoteConfig
import app.viewmodel.StaticViewModel
import com.bralerix.shader.EventFlowHolder
import com.bralerix.shader.StaticWallpaperActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import kotlin.math.abs
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Static
 */
class WallpaperGridFragment : BaseBindingFragment<ParallaxWallpapersBinding>() {

    private val viewModel: StaticViewModel by viewModels()
    private val adapter: WallpaperPreviewAdapter by lazy {
        WallpaperPreviewAdapter()
    }
    private var scrollHint: View? = null

    override fun onViewReady() {
        // An empty list swaps in the empty view; otherwise the whole adapter list is replaced.
        viewModel.wallpapers.observe(this, { data ->
            if (data.isEmpty()) {
                // 数据为空
                binding.emptyLayout.showEmpty()
            } else {
                binding.emptyLayout.showContent()
                adapter.setList(data)
            }
        })

        // Carries an appended page, and an empty page adds nothing.
        viewModel.loadState.observe(this, { data ->
            if (data.isEmpty()) {
                return@observe
            }
            adapter.addData(data)
        })

        // The dialog is used only when the app is not ad-free and the remote value parses to
        // exactly 1. A missing or non-numeric value gives null and falls through to
        // StaticWallpaperActivity.
        viewModel.selectedWallpaper.observe(this, { item ->
            if (!AdConfig.isAdFree()
                && RemoteConfig.getInstance().getString("wallpaper_preview_show").toIntOrNull() == 1) {
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    WallpaperPreviewDialog.show(fragmentManager, item, null, "static")
                }
            } else {
                StaticWallpaperActivity.start(requireContext(), item, null)
            }
        })

        viewModel.loadMoreState.observe(this, { item ->
            when (item) {
                LoadState.End -> {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                LoadState.Complete -> {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                else -> {
                }
            }
        })

        lifecycleScope.launch {
            EventFlowHolder.secondaryFlow.collect {
                val key = it.key
                if (key != null) {
                    // Removing at the same index on both sides keeps the view model list and the
                    // adapter positions aligned. An unknown key (-1) is skipped.
                    val index = viewModel.findIndexByKey(key)
                    if (index == -1) return@collect
                    viewModel.removeWallpaper(index)
                    adapter.removeAt(index)
                }
            }
        }
    }

    override fun onBindingInflated() {
        val mRecyclerView = binding.recyclerView
        // Scrolling to the end asks the view model for the next page. With
        // isEnableLoadMoreIfNotFullPage off, a first page too short to fill the screen does not
        // trigger it.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        mRecyclerView.adapter = adapter
        binding.emptyLayout.apply {
            setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
                override fun onEmptyViewCreated(container: View) {
                    container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                        refreshList()
                    }
                }

                override fun onShow() {}

                override fun onHide() {}
            })
            showLoading()
        }

        adapter.setOnItemClickListener { _, _, position ->
            viewModel.selectWallpaper(position)
        }
        scrollHint = binding.scrollBackground
        addScrollListener()
    }

    override fun onVisible() {
        refreshList()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ParallaxWallpapersBinding {
        return ParallaxWallpapersBinding.inflate(inflater, container, false)
    }

    /**
     * Fetches only when nothing is loaded yet, or reloads once after isRecreated reports true,
     * clearing that flag first. A non-empty list otherwise stays as it is.
     */
    private fun refreshList() {
        val data = viewModel.wallpapers.value
        if (data.isNullOrEmpty()) {
            binding.emptyLayout.showLoading()
            viewModel.refresh()
        } else if (isRecreated()) {
            clearRecreated()
            binding.emptyLayout.showLoading()
            viewModel.reload()
        }
    }

    private fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll state change, stopping included, fades the hint to 40% opacity over 3000
            // ms and then hides it.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollHint?.animate()?.alpha(0.4f)?.setDuration(3000)?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        scrollHint?.visibility = View.INVISIBLE
                    }
                })
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Show the hint again when the scroll is mostly vertical
                if (abs(dy) - abs(dx) > 0) {
                    // For dy = 12 and dx = 5, 12 − 5 = 7 > 0, so the hint returns at full opacity.
                    // A purely horizontal scroll leaves it unchanged.
                    scrollHint?.visibility = View.VISIBLE
                    scrollHint?.alpha = 1f
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: MessageEvent) {
        // Only message type 45 triggers a refresh, and only while the fragment is added and its
        // activity is not finishing.
        if (activity?.isFinishing == false &&
            isAdded &&
            eventMsg.type == 45
        ) {
            refreshList()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events are delivered only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
