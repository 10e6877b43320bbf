/*
 * Shows a paged wallpaper list from ShuffleViewModel in a RecyclerView, with an EmptyLayout that
 * switches between loading, empty and content states. onBindingInflated wires the adapter, manual
 * load-more and the empty-view retry button. onViewReady observes the view model: a full list
 * replaces the adapter data, page results are appended, and load-more states update the footer.
 * Becoming visible, a retry tap or an EventBus message of type 45 all go through updateEmptyState.
 * A guide sheet is shown on resume, gated by a stored preference flag.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.ParallaxWallpapersBinding
import event.MessageEvent
import app.home.adapter.WallpaperListAdapter
import app.prefs.Preferences
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import app.viewmodel.ShuffleViewModel
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.shader.PhotoShuffleWallpaperActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoGuideFragment : BaseBindingFragment<ParallaxWallpapersBinding>() {
    private val adapterLazy = lazy { WallpaperListAdapter() }
    private val viewModel: ShuffleViewModel by viewModels()

    /**
     * With no data, shows loading and refreshes; with data present, a reload happens only when
     * isRecreated is true.
     */
    private fun updateEmptyState() {
        if (viewModel.wallpapers.value.isNullOrEmpty()) {
            binding.emptyLayout.showLoading()
            viewModel.refresh()
        } else {
            if (isRecreated()) {
                clearRecreated()
                binding.emptyLayout.showLoading()
                viewModel.reload()
            }
        }
    }

    private fun showPhotoGuide() {
        StyledBottomSheetDialogFragment().show(requireFragmentManager(), "photo_guide")
    }

    override fun onViewReady() {
        viewModel.wallpapers.observe(this) { wallpapers ->
            if (wallpapers.isEmpty()) {
                binding.emptyLayout.showEmpty()
            } else {
                binding.emptyLayout.showContent()
                adapter.setList(wallpapers)
            }
        }
        // Each value is appended after the existing items, unlike wallpapers, which replaces the
        // list; an empty page changes nothing.
        viewModel.loadState.observe(this) { page -> val wallpapers = page as List<Any>
            if (wallpapers.isEmpty()) {
                return@observe
            }

            adapter.addData(wallpapers)
        }

        viewModel.selectedWallpaper.observe(this) { wallpaper ->
            PhotoShuffleWallpaperActivity.start(requireContext(), wallpaper)
        }
        // Null states are ignored. Complete lets the footer ask for another page, End marks that
        // no more pages exist, and any other state leaves the footer as is.
        viewModel.loadMoreState.observe(this) { state ->
            when (state ?: return@observe) {
                LoadState.Complete ->
                    adapter.loadMoreModule
                            .loadMoreComplete()

                LoadState.End ->
                    adapter.loadMoreModule.loadMoreEnd()

                else -> Unit
            }
        }
    }

    override fun onBindingInflated() {
        adapter.loadMoreModule.apply {
            setOnLoadMoreListener {
                viewModel.loadMore()
            }
            isEnableLoadMore = true
            // With auto load-more off, loadMore runs only when the user triggers the footer, not
            // on reaching the end of the list.
            isAutoLoadMore = false
        }
        binding.recyclerView.adapter = adapter

        binding.emptyLayout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onShow() {

            }

            override fun onHide() {

            }

            override fun onEmptyViewCreated(container: View) {
                // The retry button reruns updateEmptyState, so an empty list shows loading and
                // refreshes again.
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                    updateEmptyState()
                }
            }
        })

        binding.emptyLayout.setup()

        // Only the position is passed on; the selectedWallpaper observer in onViewReady opens the
        // chosen item.
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.selectWallpaper(position)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ParallaxWallpapersBinding {
        return ParallaxWallpapersBinding.inflate(inflater, container, false)
    }

    override fun onVisible() {
        updateEmptyState()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is NavigationActivityNew) {
            // The guide is shown when no start-up popup is pending, or once the popups are done.
            if (!activity.isPopupPending() || activity.popupDoneLiveData().value == true) {
                showPhotoGuideIfNeeded()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: MessageEvent) {
        val activity = activity
        // Events can arrive while the fragment is detached or the activity is closing; such events
        // are dropped before they touch binding or the view model.
        if (activity == null || activity.isFinishing || !isAdded) {
            return
        }

        if (eventMsg.type == 45) {
            updateEmptyState()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, so events reach the fragment only while it is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delegating to adapterLazy creates one WallpaperListAdapter on first use and shares it across
     * all callbacks.
     */
    private val adapter by adapterLazy

    fun showPhotoGuideIfNeeded() {
        // The flag is written before the sheet is shown, so later resumes skip the guide once it
        // has appeared.
        if (!Preferences.getBoolean(PREF_PHOTO_GUIDE)) {
            Preferences.putBoolean(PREF_PHOTO_GUIDE, true)
            showPhotoGuide()
        }
    }

    companion object {
        const val PREF_PHOTO_GUIDE = "PREF_PHOTO_GUIDE"
    }
}
