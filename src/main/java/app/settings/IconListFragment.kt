/*
 * Shows a paged list of icons backed by IconViewModel, with an empty and loading layout and an
 * adapter that loads more pages on scroll. The view model's LiveData drives the view: the first
 * page replaces the adapter's items, later pages are appended, and the load state tells the
 * adapter whether more pages remain. A tapped row goes to selectIcon, and the icon it emits opens
 * IconDetailActivity. Keys emitted by IconDetailActivity's flow remove that item from both the
 * view model and the adapter. refreshState runs when the fragment becomes visible, when the empty
 * button is tapped, or on a bus event of type 45 while the fragment is started.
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
import app.binding.IconsBinding
import app.home.adapter.IconAdapter
import app.viewmodel.IconViewModel
import com.bralerix.ui.IconDetailActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import event.MessageEvent
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IconListFragment : BaseBindingFragment<IconsBinding>() {

    private val adapter by lazy {
        IconAdapter()
    }

    private var bottomView: View? = null

    private val viewModel: IconViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): IconsBinding {
        return IconsBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // An empty first page shows the empty view and leaves the adapter's old items in place.
        viewModel.firstPage.observe(this) { list ->
            if (list.isEmpty()) {
                requireBinding().emptyLayout.showEmpty()
                return@observe
            }
            requireBinding().emptyLayout.showContent()
            adapter.setList(list)
        }
        viewModel.morePage.observe(this) { list ->
            if (list.isEmpty()) return@observe
            adapter.addData(list)
        }
        viewModel.selectedIcon.observe(this) { data ->
            IconDetailActivity.start(requireActivity(), data)
        }
        viewModel.loadState.observe(this) { state ->
            when (state) {
                LoadMoreStatus.Complete -> adapter.loadMoreModule.loadMoreComplete()
                LoadMoreStatus.End -> adapter.loadMoreModule.loadMoreEnd()
                else -> {}
            }
        }
        // The flow is collected in lifecycleScope. A null key, or a key the view model cannot
        // find, is ignored.
        lifecycleScope.launch {
            IconDetailActivity.asStateFlow().collect {
                val idx = viewModel.indexOfKey(it.key ?: return@collect)
                if (idx == -1) return@collect
                // The item is removed from the view model first and then at the same index from
                // the adapter, so both lists must keep the same order.
                viewModel.removeItem(idx)
                adapter.removeAt(idx)
            }
        }
    }

    override fun onBindingInflated() {
        val rv = requireBinding().moreRV
        adapter.loadMoreModule.run {
            setOnLoadMoreListener {
                viewModel.loadNextPage()
            }
            // More pages load when scrolling reaches the end, but not while the first page is too
            // short to fill the list.
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
        }
        rv.adapter = adapter
        requireBinding().emptyLayout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onEmptyViewCreated(container: View) {
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener { refreshState() }
            }

            override fun onHide() {}
            override fun onShow() {}
        })
        requireBinding().emptyLayout.setup()
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.selectIcon(position)
        }
        bottomView = requireBinding().viewScrollBg
        addScrollListener()
    }

    override fun onVisible() {
        refreshState()
    }

    private fun refreshState() {
        // A null or empty first page counts as not loaded, so it is fetched again. Otherwise a
        // full refresh happens only when isRecreated() reports true, and the flag is cleared
        // before the refresh starts.
        if (viewModel.firstPage.value?.isNotEmpty() != true) {
            requireBinding().emptyLayout.showLoading()
            viewModel.loadFirstPage()
        } else if (isRecreated()) {
            clearRecreated()
            requireBinding().emptyLayout.showLoading()
            viewModel.refresh()
        }
    }

    private fun addScrollListener() {
        requireBinding().moreRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change, including coming to rest, fades the bottom view to 40%
                // alpha over 3 seconds and then hides it.
                bottomView?.animate()
                    ?.alpha(0.4f)
                    ?.setDuration(3000)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            bottomView?.visibility = View.INVISIBLE
                        }
                    })
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only mostly vertical motion brings it back. For example, dy 10 and dx 3 give 7,
                // which shows it at full alpha, while dx 10 and dy 3 give -7 and leave it as it
                // is.
                if (abs(dy) - abs(dx) > 0) {
                    bottomView?.visibility = View.VISIBLE
                    bottomView?.alpha = 1f
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: MessageEvent) {
        val activity = activity
        // refreshState uses requireBinding, so the event is acted on only while the fragment is
        // added and its activity is not finishing.
        if (activity != null && !activity.isFinishing && isAdded && eventMsg.type == 45) {
            refreshState()
        }
    }

    override fun onStart() {
        super.onStart()
        // It is registered in onStart and unregistered in onStop, so bus events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
