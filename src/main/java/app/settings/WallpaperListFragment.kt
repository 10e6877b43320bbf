/*
 * Shows a paged list of wallpapers, with WallpaperListViewModel feeding LiveData observers. Each
 * time the fragment becomes visible it loads page one, or refreshes if it was recreated. Page one
 * replaces the adapter's list, and later pages are appended when the load-more module asks for
 * them. A tapped position goes to the view model, which publishes the chosen wallpaper to open it.
 * Shader wallpapers arriving on a shared flow are removed from the view model and the adapter at
 * the same index, so both lists must stay in the same order.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.WallpaperListBinding
import config.AdConfig
import app.home.adapter.WallpaperBannerAdapter
import app.prefs.RemoteConfig
import app.viewmodel.WallpaperListViewModel
import com.bralerix.model.Wallpaper
import com.bralerix.shader.EventFlowHolder
import com.bralerix.shader.LiveWallpaperActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import kotlinx.coroutines.launch

class WallpaperListFragment : BaseBindingFragment<WallpaperListBinding>() {

    private val adapter by lazy { WallpaperBannerAdapter() }

    private val viewModel: WallpaperListViewModel by viewModels()

    /**
     * A non-empty first page is reloaded only after recreation, and clearing the flag first stops
     * later calls from refreshing again; a null or empty page always triggers a fresh first-page
     * load.
     */
    private fun updateContent() {
        if (viewModel.firstPage.value?.isNotEmpty() == true) {
            if (isRecreated()) {
                clearRecreated()
                binding.emptyLayout.showLoading()
                viewModel.refresh()
            }
        } else {
            binding.emptyLayout.showLoading()
            viewModel.loadFirstPage()
        }
    }

    override fun onViewReady() {
        viewModel.firstPage.observe(this, Observer<MutableList<Wallpaper>> { result ->
            if (result.isEmpty()) {
                binding.emptyLayout.showEmpty()
                return@Observer
            }
            binding.emptyLayout.showContent()
            adapter.setList(result)
        })
        viewModel.morePage.observe(this, Observer<MutableList<Wallpaper>> { result ->
            if (result.isEmpty()) return@Observer
            adapter.addData(result)
        })
        viewModel.selectedWallpaper.observe(this, Observer<Wallpaper> {
            // The preview dialog opens only for non-ad-free users whose remote flag parses to 1;
            // with no fragment manager, nothing opens.
            if (!AdConfig.isAdFree()) {
                val show = RemoteConfig.getInstance().getString("wallpaper_preview_show");
                if (show.toInt() == 1) {
                    val fm = fragmentManager ?: return@Observer
                    WallpaperPreviewDialog.show(fm, it, null, "live")
                    return@Observer
                }
            }
            // Reached when AdConfig.isAdFree() is true or the remote flag is anything other than 1.
            startActivity(LiveWallpaperActivity.newIntent(requireContext(), it, null))
        })
        viewModel.loadState.observe(this, Observer<LoadMoreStatus> {
            // Only Complete and End reach the load-more module; other statuses leave its footer as
            // it is.
            when(it) {
                LoadMoreStatus.Complete -> adapter.loadMoreModule.loadMoreComplete()
                LoadMoreStatus.End -> adapter.loadMoreModule.loadMoreEnd()
                else -> {}
            }
        })
        lifecycleScope.launch {
            EventFlowHolder.secondaryFlow.collect { wallpaper ->
                if (wallpaper.shader == null) return@collect
                val index = viewModel.indexOf(wallpaper)
                // -1 means the wallpaper isn't listed; otherwise the same index is valid for the
                // adapter only while both lists match.
                if (index == -1) return@collect
                viewModel.removeItem(index)
                adapter.removeAt(index)
            }
        }
    }

    override fun onVisible() {
        updateContent()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WallpaperListBinding =
                WallpaperListBinding.inflate(inflater, container, false)

    override fun onBindingInflated() {
        val session = binding.moreList
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }
        // Loads the next page on reaching the list end, but not when page one doesn't fill the
        // screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        session.adapter = adapter

        binding.emptyLayout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onShow() {
            }

            override fun onHide() {
            }

            override fun onEmptyViewCreated(container: View) {
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                    // The retry button reruns the visibility logic, so an empty first page is
                    // requested again.
                    updateContent()
                }
            }
        })
        binding.emptyLayout.setup()

        adapter.setOnItemClickListener { _, _, position ->
           viewModel.selectWallpaper(position)
        }
    }
}
