/*
 * Binds WallpaperViewModel3's LiveData to a paged adapter inside an EmptyLayout: the first page
 * replaces the list or shows the empty view, later pages are appended, and the load state
 * completes or ends the load-more footer. onBindingInflated sets up the adapter and the empty
 * view's retry; onViewReady subscribes. Each time the tab becomes visible, updateContent loads or
 * refreshes. Removals sent on EventFlowHolder.secondaryFlow delete the matching item from the view
 * model and the adapter at the same index.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.ParallaxWallpapersBinding
import app.home.adapter.WallpaperTabAdapter
import app.prefs.RemoteConfig
import app.viewmodel.WallpaperViewModel3
import com.bralerix.shader.EventFlowHolder
import com.bralerix.shader.GravityWallpaperDetailActivity
import com.bralerix.widget.EmptyLayout
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.wallpaper.live.hd.theme.keyboard.R
import config.AdConfig
import kotlinx.coroutines.launch

/**
 * The store's gravity tab: a paged grid of gravity wallpapers; a tap opens the gravity detail
 * screen (or the preview dialog, when the remote flag asks for it).
 */
class WallpaperGravityFragment : BaseBindingFragment<ParallaxWallpapersBinding>() {

    private val viewModel: WallpaperViewModel3 by viewModels()
    private val adapter: WallpaperTabAdapter by lazy { WallpaperTabAdapter() }

    override fun onViewReady() {
        viewModel.firstPage.observe(this) {
            // An empty first page shows the empty view, whose button retries through
            // updateContent.
            if (it.isEmpty()) {
                binding.emptyLayout.showEmpty()
            } else {
                binding.emptyLayout.showContent()
                adapter.setList(it)
            }
        }
        viewModel.morePage.observe(this) {
            // An empty later page adds nothing; finishing the footer is left to the loadState
            // observer.
            if (it.isNotEmpty()) {
                adapter.addData(it)
            }
        }
        viewModel.selectedWallpaper.observe(this) {
            // The dialog opens only when ads are not disabled and the remote value parses to
            // exactly 1; a missing key reads "", toIntOrNull gives null, and the detail screen
            // opens instead.
            if (!AdConfig.isAdFree() && RemoteConfig.getInstance().getString("wallpaper_preview_show").toIntOrNull() == 1) {
                // Without a FragmentManager the selection is dropped and no screen opens.
                val fm = fragmentManager ?: return@observe
                WallpaperPreviewDialog.show(fm, it, null, "gravity")
                return@observe
            }
            GravityWallpaperDetailActivity.start(requireContext(), it, null)
        }
        viewModel.loadState.observe(this) {
            // Any other status leaves the footer as it is.
            when (it) {
                LoadMoreStatus.Complete -> adapter.loadMoreModule.loadMoreComplete()
                LoadMoreStatus.End -> adapter.loadMoreModule.loadMoreEnd()
                else -> {
                }
            }
        }
        lifecycleScope.launch {
            // collect runs for as long as the fragment's lifecycleScope lives, so removals are
            // handled even while the tab is hidden.
            EventFlowHolder.secondaryFlow.collect { wallpaper ->
                val key = wallpaper.key ?: return@collect
                // The same index is used for the view model and the adapter, so both lists must
                // stay in the same order; an unknown key (-1) is ignored.
                val index = viewModel.indexOfKey(key)
                if (index == -1) return@collect
                viewModel.removeItem(index)
                adapter.removeAt(index)
            }
        }
    }

    override fun onBindingInflated() {
        // Scrolling to the end asks the view model for the next page; results come back through
        // morePage and loadState.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadNextPage() }
        binding.recyclerView.adapter = adapter
        binding.emptyLayout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onShow() {}

            override fun onHide() {}

            override fun onEmptyViewCreated(container: View) {
                // The empty view's button exists only after EmptyLayout creates that view, so the
                // retry click is attached here.
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener { updateContent() }
            }
        })
        binding.emptyLayout.setup()
        // Only the tapped position goes to the view model; the screen to open is chosen in the
        // selectedWallpaper observer.
        adapter.setOnItemClickListener { _, _, position -> viewModel.selectWallpaper(position) }
    }

    override fun onVisible() {
        updateContent()
    }

    /** Loads the first page while nothing is shown; after recreation re-shows what was loaded. */
    private fun updateContent() {
        // With nothing loaded yet (null or an empty list), for example on first visibility or
        // after an empty result, the loading view shows and page one is requested.
        if (viewModel.firstPage.value.isNullOrEmpty()) {
            binding.emptyLayout.showLoading()
            viewModel.loadFirstPage()
        } else if (isRecreated()) {
            clearRecreated()
            binding.emptyLayout.showLoading()
            viewModel.refresh()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ParallaxWallpapersBinding.inflate(inflater, parent, false)
}
