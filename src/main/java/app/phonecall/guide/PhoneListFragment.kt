/*
 * Shows a paged list of wallpapers from WallpaperViewModel2, with an EmptyLayout that switches
 * between loading, empty and content views. refreshState starts a first load or a reload. The
 * wallpapers LiveData replaces the list, loadedPage appends pages, and loadState closes each
 * load-more round. Tapping an item sends the position to the view model, and the selectedWallpaper
 * observer logs an event and opens the detail screen for a result. While started, the fragment
 * takes EventBus messages that can trigger a refresh. A scroll listener fades a background view,
 * and a preference flag lets the guide dialog show once.
 */
package app.phonecall.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import phoneshow.WallpaperAdapter as PhoneListAdapter
import ads.AnalyticsHelper
import app.settings.BaseBindingFragment
import com.bralerix.phoneshow.activity.PhoneCallDetailActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.PhoneListFragmentBinding
import event.MessageEvent
import com.chad.library.adapter.base.loadmore.LoadMoreStatus as LoadState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.EventParams
import app.prefs.Preferences
import app.viewmodel2.WallpaperViewModel2
import kotlin.math.abs

class PhoneListFragment : BaseBindingFragment<PhoneListFragmentBinding>() {

    private val viewModel: WallpaperViewModel2 by viewModels()

    /**
     * Registered as a field initializer because a result launcher must exist before the fragment
     * is started. RESULT_OK from the detail screen closes the host activity.
     */
    private val useInPhone = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    private val listAdapter by lazy {
        PhoneListAdapter()
    }

    /**
     * Holds the scrollBackground view so that the scroll listener can fade and restore it.
     */
    private var guideView: View? = null
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PhoneListFragmentBinding =
        PhoneListFragmentBinding.inflate(inflater, container, false)

    override fun onBindingInflated() {
        binding.recyclerView.apply {
            // Auto load-more asks the view model for the next page near the list end. With
            // isEnableLoadMoreIfNotFullPage false, a first page that does not fill the screen does
            // not trigger it.
            listAdapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadNextPage() }
            listAdapter.loadMoreModule.isAutoLoadMore = true
            listAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            adapter = listAdapter
        }

        // Only the empty view's button is wired, and it retries through refreshState. The show and
        // hide callbacks do nothing.
        binding.emptyLayout.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
            override fun onShow() {

            }

            override fun onHide() {

            }

            override fun onEmptyViewCreated(container: View) {
                container.findViewById<View>(R.id.empty_btn)?.setOnClickListener {
                    // 进行数据请求
                    refreshState()
                }
            }

        })

        binding.emptyLayout.setup()
        // Only the position is passed; the view model resolves which wallpaper it is and publishes
        // it via selectedWallpaper.
        listAdapter.setOnItemClickListener { _, _, position ->
            viewModel.selectWallpaper(position)
        }
        guideView = binding.scrollBackground
        setupScrollListener()
    }

    override fun onViewReady() {
        // An empty result shows the empty view without clearing the adapter, so earlier items stay
        // in it.
        viewModel.wallpapers.observe(this) { wallpapers ->
            if (wallpapers.isEmpty()) {
                binding.emptyLayout.showEmpty()
            } else {
                binding.emptyLayout.showContent()
                listAdapter.setList(wallpapers)
            }
        }

        // Pages are appended; an empty page adds nothing, and the footer state comes only from
        // loadState.
        viewModel.loadedPage.observe(this) { wallpapers ->
            if (wallpapers.isEmpty()) return@observe
            listAdapter.addData(wallpapers)
        }

        // A null title sends the event without a name parameter.
        viewModel.selectedWallpaper.observe(this) { wallpaper ->
            val params = EventParams.EventParamsBuilder()
            wallpaper.title?.let { params.addParam("name", it) }
            AnalyticsHelper.getInstance().logEventInternal("call_click", params.build(), 2)
            val intent = PhoneCallDetailActivity.createIntent(requireContext(), wallpaper)
            useInPhone.launch(intent)
        }

        // States other than Complete and End leave the load-more footer as it is.
        viewModel.loadState.observe(this) { state ->
            when (state) {
                LoadState.Complete -> listAdapter.loadMoreModule.loadMoreComplete()
                LoadState.End -> listAdapter.loadMoreModule.loadMoreEnd()
                else -> Unit
            }
        }
    }

    override fun onVisible() {
        refreshState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: MessageEvent) {
        // Events that arrive after the fragment is detached, or while the activity is finishing,
        // are dropped.
        val activity = activity
        if (activity == null || activity.isFinishing || !isAdded) {
            return
        }
        when (eventMsg.type) {
            45 -> refreshState()
        }
    }

    /**
     * With data present and no recreation flag, nothing is requested. With data present after
     * recreation, the flag is cleared and the list reloads. With null or empty data, the first
     * page is loaded behind the loading view.
     */
    private fun refreshState() {
        val currentData = viewModel.wallpapers.value
        if (currentData != null && currentData.isNotEmpty()) {
            if (isRecreated()) {
                clearRecreated()
                binding.emptyLayout.showLoading()
                viewModel.reload()
            }
        } else {
            binding.emptyLayout.showLoading()
            viewModel.loadFirstPage()
        }
    }

    private fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state change, idle included, starts a 3 second fade to 0.4 alpha,
                // and the view is hidden when the fade ends.
                guideView?.animate()
                    ?.alpha(0.4f)
                    ?.setDuration(3000)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            guideView?.visibility = View.INVISIBLE
                        }
                    })
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only mostly vertical movement restores the view. For example, dx 2 and dy 10
                // give 8, which is above 0, so the view is shown at full alpha; dx 10 and dy 2
                // give -8, which is ignored.
                if (abs(dy) - abs(dx) > 0) {
                    guideView?.visibility = View.VISIBLE
                    guideView?.alpha = 1f
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events are only received between start and stop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showGuideDialog() {
        GuideDialogFragment().showDialog(
            requireFragmentManager(),
            "phone_list_guide"
        )
    }

    /**
     * The flag is stored before the dialog is shown, so later calls return early while the
     * preference stays true.
     */
    fun checkPhoneDialogShown() {
        if (Preferences.getBoolean("pref_phone_dialog", false)) {
            return
        }
        Preferences.putBoolean(
            "pref_phone_dialog",
            true
        )
        showGuideDialog()
    }
}
