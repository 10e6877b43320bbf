/*
 * Shows couple wallpapers in a grid and loads them page by page, 30 at a time, from
 * WallpaperRepository. A load starts when the fragment becomes visible with an empty list, on a
 * type 45 MessageEvent, from the empty-view button, or when scrolling nears the end. The loader
 * then runs applyData, which flattens the page's sections and passes them to appendWallpapers. The
 * wallpapers list, offset and isLoading are shared by all these paths, and an offset of -1 stops
 * further loads. initViews must run setupAdapter before any load, because the lateinit
 * wallpaperAdapter is used to notify every list change.
 */
package app.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ParallaxWallpapersBinding
import app.home.adapter.BaseItemAdapter
import app.wallpaper.WallpaperRepository
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperItem
import com.bralerix.model.couple.CoupleWallpaperData
import com.bralerix.shader.EventFlowHolder
import com.bralerix.shader.ThemeWallpaperDetailActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import common.DeviceUtils
import event.EventParams
import base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import event.MessageEvent
import kotlin.math.abs

class CoupleWallpaperFragment : BaseFragment<ParallaxWallpapersBinding>() {
    /**
     * Backing list handed to the adapter; it holds WallpaperItem entries plus at most one trailing
     * LoadingItem placeholder while a later page is fetched.
     */
    private val wallpapers: ArrayList<Item> by lazy { arrayListOf() }
    /**
     * Offset sent with the next request, taken from each response; -1 makes loadCoupleWallpapers
     * return at once.
     */
    private var offset = 0
    private var isLoading = false
    private var columns: Int = 0

    private lateinit var wallpaperAdapter: BaseItemAdapter

    private var emptyLayout: EmptyLayout? = null
    private var emptyTitle: TextView? = null
    private var emptyButton: TextView? = null
    private var scrollBackground: View? = null

    /**
     * Removes the loading footer first so the new items land directly after the previous page. The
     * empty state shows only when the first page (offset 0) brings nothing; an empty or null later
     * page leaves the existing items on screen.
     */
    private fun applyData(data: CoupleWallpaperData?) {
        val loadingIndex = wallpapers.indexOf(LoadingItem)
        if (loadingIndex != -1) {
            wallpapers.removeAt(loadingIndex)
            wallpaperAdapter.notifyItemRemoved(loadingIndex)
        }
        val sections = data?.sections
        val list = sections?.let {
            val list = arrayListOf<Wallpaper>()
            for (s in it) {
                list.addAll(s.items)
            }
            list
        }
        if (list.isNullOrEmpty() && offset == 0) {
            emptyLayout?.showEmpty()
        } else {
            emptyLayout?.showContent()
            list?.let { appendWallpapers(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        scrollBackground = view.findViewById(R.id.view_scroll_bg)
        emptyLayout = view.findViewById<EmptyLayout?>(R.id.emptyLayout)?.apply {
            setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
                override fun onShow() = Unit

                override fun onHide() = Unit

                // The empty view's button retries the load; the guards in loadCoupleWallpapers
                // still apply.
                override fun onEmptyViewCreated(container: View) {
                    emptyTitle = container.findViewById(R.id.empty_title)
                    emptyButton = container.findViewById(R.id.empty_btn)
                    emptyButton?.setOnClickListener { loadCoupleWallpapers() }
                }
            })
            setup()
        }
    }

    /**
     * Every position takes the full span count, so each row holds one item; with spanCount 3,
     * getSpanSize returns 3 for every position.
     */
    private fun setupGridSpan() {
        val glm = (binding.recyclerView.layoutManager as? GridLayoutManager) ?: return
        val spanSize = glm.spanCount
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = spanSize
        }
    }

    private fun loadCoupleWallpapers() {
        // Skips the call while a request is in flight or after the end marker was received.
        if (isLoading || offset == -1) return
        // The first page uses the full-screen loading state, and later pages get a LoadingItem
        // footer that applyData removes.
        if (wallpapers.size == 0) {
            emptyLayout?.showLoading()
        } else {
            wallpapers.add(LoadingItem)
            wallpaperAdapter.notifyItemInserted(wallpapers.size - 1)
        }
        isLoading = true
        columns = DeviceUtils.getColumnCount(requireContext())

        lifecycleScope.launch {
            val result = WallpaperRepository.fetchCoupleWallpaper(offset, 30)
            // The fragment may have been detached while the fetch was suspended, so its views are
            // not touched.
            if (!isAdded) return@launch
            applyData(result)
            if (offset == -1) binding.recyclerView.clearOnScrollListeners()
            isLoading = false
            // A null result keeps the old offset, so the next trigger requests the same page
            // again.
            offset = result?.offset ?: offset
        }
    }

    private fun setupAdapter() {
        // The adapter shares the wallpapers list itself, so each mutation of it must be followed
        // by a matching notify call.
        wallpaperAdapter = object : BaseItemAdapter(wallpapers) {
            override fun onWallpaperClick(item: Wallpaper) {
                val params = EventParams.EventParamsBuilder().apply {
                    item.title?.let { put("name", it) }
                }.build()
                // Logs the click, with the wallpaper title as "name" when it has one.
                AnalyticsHelper.getInstance().logEventInternal("wallpaper_theme_click", params, 2)

                ThemeWallpaperDetailActivity.start(requireContext(), item, null)
            }
        }
        binding.recyclerView.adapter = wallpaperAdapter
        setupGridSpan()
    }

    private fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Any change in scroll state fades the background to 0.4 alpha over three seconds
                // and then hides it; onScrolled makes it visible again.
                scrollBackground?.apply {
                    animate().alpha(0.4f).setDuration(3000L)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                scrollBackground?.visibility = View.INVISIBLE
                            }
                        })
                }

                val glm = (recyclerView.layoutManager as? GridLayoutManager) ?: return
                val lastVisibleItem = glm.findLastVisibleItemPosition()
                val numVisibleItems = glm.childCount
                val totalItemCount = glm.itemCount
                val spanCount = glm.spanCount

                // Load the next page when nearing the end of the list
                if (lastVisibleItem + numVisibleItems + spanCount * 2 >= totalItemCount) {
                    loadCoupleWallpapers()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val diffY = abs(dy)
                val diffX = abs(dx)
                // Only motion that is mainly vertical brings the background back at full opacity.
                if (diffY - diffX > 0) {
                    scrollBackground?.visibility = View.VISIBLE
                    scrollBackground?.alpha = 1f
                }
            }
        })
    }

    private fun appendWallpapers(items: List<Wallpaper>) {
        // Without a grid layout manager the page is dropped and nothing is appended.
        val glm = (binding.recyclerView.layoutManager as? GridLayoutManager) ?: return
        val startIndex = wallpapers.size
        items.forEach { theme ->
            val colorArray =
                theme.keyboardStyle?.styleLed?.colors?.split(",") ?: emptyList()
            // Repeat the LED colours to fill seven entries
            val allColor = (0 until 7).map { index ->
                colorArray.getOrElse(index % colorArray.size.coerceAtLeast(1)) {
                    colorArray.lastOrNull() ?: "#000000"
                }
            }.joinToString(",")

            // The padded string is written back into the Wallpaper object itself, and only when
            // styleLed is present.
            theme.keyboardStyle?.styleLed?.colors = allColor
            wallpapers.add(WallpaperItem(theme))
        }
        // Only the newly added tail range is announced, starting at the old list size.
        wallpaperAdapter.notifyItemRangeInserted(startIndex, wallpapers.size - startIndex)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ParallaxWallpapersBinding =
        ParallaxWallpapersBinding.inflate(inflater, container, false)

    override fun initViews() {
        setupAdapter()
        setupScrollListener()
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // Wallpapers emitted without a keyboardStyle are ignored; any other wallpaper is
            // matched by key and its first entry is removed from the grid.
            EventFlowHolder.secondaryFlow.collect { wallpaper ->
                if (wallpaper.keyboardStyle == null) return@collect
                val index =
                    wallpapers.indexOfFirst { (it as? WallpaperItem)?.wallpaper?.key == wallpaper.key }
                if (index != -1 && index <= wallpapers.size) {
                    wallpapers.removeAt(index)
                    wallpaperAdapter.notifyItemRemoved(index)
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Loads the first page lazily the first time the fragment is shown with nothing loaded.
        if (visible && wallpapers.isEmpty() && !isLoading) {
            loadCoupleWallpapers()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: MessageEvent) {
        // An event of type 45 starts a load only for an attached fragment with an empty list whose
        // activity is not finishing.
        if (eventMsg.type == 45
            && (activity?.isFinishing == false)
            && isAdded
            && wallpapers.isEmpty()
        ) {
            loadCoupleWallpapers()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so events posted while the fragment is
        // stopped are not delivered to onMessageEvent.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
