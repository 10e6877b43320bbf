/*
 * Shows a paged home feed of keyboard themes and wallpapers in a grid, fetching more pages as the
 * user nears the end, and opens a preview dialog or detail screen for a tapped wallpaper. loadMore
 * sends a request built from feedOffset and displayCount; the repository callback passes the page
 * to appendMixData, which fills the first page through addFirstThemeWallpapers and later pages
 * through appendWallpapers. The items list is the same instance the adapter draws from, so each
 * change to it is followed by a matching notify call. The loading flag keeps only one request in
 * flight, and a feedOffset of -1 stops paging. Two event flows remove wallpaper rows by key, and a
 * popup-done signal from the host activity can trigger a one-time phone guide.
 */
package app.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.phonecall.guide.PhoneGuideFragment
import app.prefs.Preferences
import app.prefs.RemoteConfig
import app.home.adapter.HomeAdapter
import app.wallpaper.WallpaperRepository
import ads.AnalyticsHelper
import common.DeviceUtils
import event.EventParams
import config.AdConfig
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.MixData
import com.bralerix.model.ThemeItem
import com.bralerix.model.ThemeTitleItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperItem
import com.bralerix.model.WallpaperTitleItem
import com.bralerix.shader.DinosaurWallpaperDetailActivity
import com.bralerix.shader.EventFlowHolder
import com.bralerix.shader.GdxWallpaperActivity
import com.bralerix.shader.GravityWallpaperDetailActivity
import com.bralerix.shader.LiveWallpaperActivity
import com.bralerix.shader.ParallaxWallpaperActivity
import com.bralerix.shader.StaticWallpaperActivity
import com.bralerix.shader.ThreeDGravityWallpaperActivity
import com.bralerix.wallpaper.custom.DiyListActivity
import com.bralerix.widget.EmptyLayout
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.launch
import kotlin.math.abs

class WallpaperHomeFragment : LazyFragment() {

  /**
   * Built over the same items list, so any change to items must be followed by a matching notify
   * on this adapter.
   */
  private lateinit var mAdapter: HomeAdapter
  private var recyclerView7: RecyclerView? = null
  private var scrollBgView: View? = null // view_scroll_bg
  private var emptyLayout: EmptyLayout? = null // emptyLayout
  private var emptyTitleView: TextView? = null
  private var emptyButtonView: TextView? = null
  /**
   * Created only when not yet initialized, so the rows survive a rebuilt view while this fragment
   * instance lives.
   */
  private lateinit var items: ArrayList<Item>
  /**
   * Offset for the next request, replaced by the offset returned with each page; -1 makes loadMore
   * return at once.
   */
  private var feedOffset = 0
  private var displayCount = 0
  /**
   * True from the start of loadMore until a page is appended or the empty state is shown; blocks
   * overlapping requests.
   */
  private var loading = false
  private val source = "home"

  override fun getLayoutId() = R.layout.fragment_home_wallpaper

  override fun initViews(view: View) {
    bindRecyclerViews(view)
    initEmptyLayout(view)
    observeFlows()
  }

  override fun onResume() {
    super.onResume()
    val activity = activity as? NavigationActivityNew
    if (activity != null) {
      // Shows the guide when the host has no popup pending, or when its popup has already
      // finished.
      if (!activity.isPopupPending() || activity.popupDoneLiveData().value == true) {
        showPhoneGuide()
      }
    }
  }

  override fun onVisible() {
    super.onVisible()
    // Starts the first fetch only when nothing is shown and no request is running.
    if (items.isEmpty() && !loading) {
      loadMore()
    }
  }

  fun setLoading(loading: Boolean) {
    this.loading = loading
  }

  private fun loadMore() {
    if (loading || feedOffset == -1) {
      return
    }
    loading = true
    // An empty list gets the full-screen loading state; otherwise a LoadingItem footer is added at
    // the end, and appendMixData removes it later.
    if (items.size == 0) {
      emptyLayout?.showLoading()
    } else {
      items.add(LoadingItem)
      mAdapter.notifyItemInserted(items.size - 1)
    }

    // Keeps the previous value when no count is available
    try {
      // The !! throws when there is no context; the catch then leaves displayCount unchanged.
      displayCount = context?.let { DeviceUtils.getDisplayCount(it) }!!
    } catch (_: Exception) {
    }
    // Asks for 30 entries starting at feedOffset.
    val req = ApiReqFeed(feedOffset, 30, DeviceUtils.getScreenWidth(), displayCount)

    lifecycleScope.launch {
      // The callback appends first, then clears loading, then moves the offset; a null page keeps
      // the old offset, so the next trigger asks for the same page again.
      WallpaperRepository.loadMixFeed("achome", req) { data ->
        appendMixData(data)
        setLoading(false)
        feedOffset = data?.offset ?: feedOffset
      }
    }
  }

  private fun appendMixData(data: MixData?) {
    // Removing the footer first means later inserts start at the real end of the content rows.
    val loadingIndex = items.indexOf(LoadingItem)
    if (loadingIndex != -1) {
      items.removeAt(loadingIndex)
      mAdapter.notifyItemRemoved(loadingIndex)
    }
    val wallpapers = data?.items
    // An empty first page shows the empty view, whose button calls loadMore again; loading is
    // cleared here so that retry is allowed.
    if (wallpapers.isNullOrEmpty() && items.size == 0) {
      emptyLayout?.showEmpty()
      loading = false
      return
    }

    if (items.size == 0) {
      if (wallpapers != null) {
        addFirstThemeWallpapers(wallpapers)
      }
    } else if (wallpapers != null) {
      appendWallpapers(wallpapers)
    }
    emptyLayout?.showContent()
  }

  private fun addFirstThemeWallpapers(list: List<Wallpaper>) {
    // Index of the last wallpaper that has a preview; every entry up to it becomes a theme, even
    // entries without a preview. Example: in a page of 10 where indices 0, 2 and 4 have previews,
    // indices 0 to 4 are themes and 5 to 9 become wallpaper rows.
    val firstIndex: Int = list.indices.findLast { i -> list[i].preview != null }
      ?: -1

    if (firstIndex != -1) {
      // The theme section is only two rows, a header and one ThemeItem; the theme wallpapers
      // themselves go to the adapter through setThemeData.
      items.add(0, ThemeTitleItem)
      items.add(1, ThemeItem)

      val themes = ArrayList<Wallpaper>()
      if (firstIndex >= 0) {
        for (j in 0..firstIndex) {
          val wallpaper = list[j]
          val colorStr = wallpaper.keyboardStyle?.styleLed?.colors

          val colorList = colorStr?.split(",") ?: emptyList()
          // Repeat the colors cyclically up to seven entries
          val newColors = ArrayList<String>()
          var i = 0
          while (i < 7 && colorList.isNotEmpty()) {
            newColors.add(colorList.getOrElse(i % colorList.size) { colorList.lastOrNull() ?: "#000000" })
            i++
          }

          val modifiedColor = newColors.joinToString(",")
          // Changes the Wallpaper object in place, so the theme row sees the padded list.
          wallpaper.keyboardStyle?.styleLed?.colors = modifiedColor

          themes.add(list[j])
        }
      }

      mAdapter.setThemeData(themes)
      // When every entry on the page is a theme, no wallpaper header is added yet;
      // appendWallpapers adds it once a later page brings wallpapers.
      if (firstIndex >= list.size - 1) {
        mAdapter.notifyDataSetChanged()
      } else {
        items.add(WallpaperTitleItem)
        // The first page starts from an empty list, so this range covers the three header rows
        // just added.
        mAdapter.notifyItemRangeInserted(0, items.size)
        appendWallpapers(list.drop(firstIndex + 1))
      }
    } else {
      appendWallpapers(list)
    }
  }

  private fun appendWallpapers(list: List<Wallpaper>) {
    val start = items.size
    // Adds the wallpaper header the first time wallpapers follow a theme section that has no
    // header yet.
    if (list.isNotEmpty() && items.contains(ThemeTitleItem) && !items.contains(
        WallpaperTitleItem,
      )
    ) {
      items.add(WallpaperTitleItem)
    }

    for (wp in list) {
      items.add(WallpaperItem(wp))
    }
    // One range notification covers the optional header and all new rows.
    mAdapter.notifyItemRangeInserted(start, items.size - start)
    loading = false
  }

  private fun showPhoneGuide() {
    // Runs at most once: pref_phone_guide must be set and the shown flag unset, and the flag is
    // written before the dialog opens, so later resumes or popup signals do not show it again.
    if (Preferences.getBoolean("pref_phone_guide", false) &&
      !Preferences.getBoolean("pref_phone_guide_show", false)
    ) {
      Preferences.putBoolean("pref_phone_guide_show", true)
      val dialog = PhoneGuideFragment()
      val fm = requireFragmentManager()
      dialog.showSafely(fm, "phone_guide")
    }
  }

  private fun observeFlows() {
    // Both collectors run on the view lifecycle, so they stop when the view is destroyed and start
    // again with a new one.
    viewLifecycleOwner.lifecycleScope.launch {
      EventFlowHolder.secondaryFlow.collect { wallpaper ->
        if (wallpaper.keyboardStyle != null) {
          return@collect
        }
        // Only the first row with a matching key is removed.
        val position = items.indexOfFirst { (it as? WallpaperItem)?.wallpaper?.key == wallpaper.key }
        if (position != -1 && position <= items.size) {
          items.removeAt(position)
          mAdapter.notifyItemRemoved(position)
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      EventFlowHolder.primaryFlow.collect { key ->
        val position = items.indexOfFirst { (it as? WallpaperItem)?.wallpaper?.key == key }
        if (position != -1 && position <= items.size) {
          items.removeAt(position)
          mAdapter.notifyItemRemoved(position)
        }
      }
    }

    (activity as NavigationActivityNew).popupDoneLiveData().observe(viewLifecycleOwner) {
      if (it) {
        showPhoneGuide()
      }
    }
  }

  private fun bindRecyclerViews(view: View) {
    recyclerView7 = view.findViewById(R.id.moreRV)
    scrollBgView = view.findViewById(R.id.view_scroll_bg)
    view.findViewById<FloatingActionButton>(R.id.tvWallpaperEdit).setOnClickListener {
      onDiyButtonClick(it)
    }
    if (!::items.isInitialized) {
      items = ArrayList()
    }

    mAdapter = WallpaperAdapter(items, lifecycle)
    recyclerView7?.adapter = mAdapter

    // Takes effect only if the RecyclerView already has a GridLayoutManager attached; otherwise no
    // span lookup is set.
    configureSpanSize()

    recyclerView7?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only scrolls that are more vertical than horizontal make the background fully visible.
        if (abs(dy) - abs(dx) > 0) {
          scrollBgView?.visibility = View.VISIBLE
          scrollBgView?.alpha = 1f
        }
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        super.onScrollStateChanged(recyclerView, state)

        // Every scroll-state change starts a 3-second fade to 0.4 alpha, then hides the view; a
        // new vertical scroll shows it again.
        scrollBgView?.animate()
          ?.alpha(0.4f)
          ?.setDuration(3000)
          ?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              scrollBgView?.visibility = View.INVISIBLE
            }
          })

        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
          // Loads ahead when the visible count plus the last visible position plus 6 reaches the
          // item count. Example: 8 children, last visible 23, 36 items gives 37, which triggers
          // loadMore. The check runs only on scroll-state changes, not on every scrolled frame.
          val total = layoutManager.childCount + layoutManager.findLastVisibleItemPosition() + 6
          if (total >= layoutManager.itemCount) {
            loadMore()
          }
        }
      }
    })
  }

  private fun configureSpanSize() {
    val layoutManager = recyclerView7?.layoutManager as? GridLayoutManager ?: return
    val spanCount = layoutManager.spanCount
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        // Wallpaper cells take one column; headers, the theme row and the loading footer span the
        // full width.
        return if (items[position] is WallpaperItem) 1 else spanCount
      }
    }
  }

  private fun onDiyButtonClick(view: View) {
    AnalyticsHelper.getInstance().logEvent("wallpaper_diy_click", 2)
    startActivity(Intent(requireActivity(), DiyListActivity::class.java))
  }

  private fun initEmptyLayout(root: View) {
    scrollBgView = root.findViewById(R.id.view_scroll_bg)
    emptyLayout = root.findViewById(R.id.emptyLayout)
    emptyLayout?.setEmptyLifeCycle(object : EmptyLayout.EmptyLifeCycle {
      override fun onHide() {
      }

      override fun onShow() {
      }

      override fun onEmptyViewCreated(emptyView: View) {
        emptyTitleView = emptyView.findViewById(R.id.empty_title)
        emptyButtonView = emptyView.findViewById(R.id.empty_btn)
        // Retries the fetch from the empty view; loadMore still returns early if a request is
        // running or feedOffset is -1.
        emptyButtonView?.setOnClickListener {
          loadMore()
        }
      }
    })
    emptyLayout?.setup()
  }

  /**
   * Routes a tap by content, checking unity, shader, gdx, gravity image, dinosaur and type 2 in
   * that order, with static as the fallback; the first match wins. Each branch logs
   * wallpaper_home_click with a c_type and then either shows the preview dialog or opens the
   * matching screen.
   */
  private inner class WallpaperAdapter(list: ArrayList<Item>, lifecycle: Lifecycle) :
    HomeAdapter(null, list, lifecycle) {
    override fun onWallpaperClick(wallpaper: Wallpaper) {
      if (wallpaper.content?.unityWallpaper != null) {
        val builder = EventParams.EventParamsBuilder()
        wallpaper.title?.let {
          builder.put("name", it)
          builder.put("c_type", "3d_gravity")
        }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_home_click", builder.build(), 2)

        // The preview dialog is used only when previews are not skipped and the remote value is 1;
        // toInt throws NumberFormatException if that value is not a whole number.
        if (!AdConfig.isPreviewSkipped()) {
          val previewShow = RemoteConfig.getInstance().getString("wallpaper_preview_show")
          if (previewShow.toInt() == 1) {
            // With no fragment manager nothing is shown, but the return still keeps the detail
            // screen from opening.
            fragmentManager?.let {
              WallpaperPreviewDialog.show(it, wallpaper, source, "three")
            }
            return
          }
        }

        requireContext().let {
          startActivity(ThreeDGravityWallpaperActivity.buildIntent(it, wallpaper, source))
        }
      } else if (!wallpaper.shader.isNullOrEmpty()) {
        val builder = EventParams.EventParamsBuilder()
        wallpaper.title?.let {
          builder.put("name", it)
          builder.put("c_type", "live")
        }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_home_click", builder.build(), 2)

        if (!AdConfig.isPreviewSkipped()) {
          val previewShow = RemoteConfig.getInstance().getString("wallpaper_preview_show")
          if (previewShow.toInt() == 1) {
            fragmentManager?.let {
              WallpaperPreviewDialog.show(it, wallpaper, source, "live")
            }
            return
          }
        }

        requireContext().let {
          startActivity(LiveWallpaperActivity.newIntent(it, wallpaper, source))
        }
      } else if (wallpaper.content?.gdxWallpaper != null) {
        val builder = EventParams.EventParamsBuilder()
        wallpaper.title?.let {
          builder.put("name", it)
          builder.put("c_type", "live")
        }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_home_click", builder.build(), 2)

        if (!AdConfig.isPreviewSkipped()) {
          val previewShow = RemoteConfig.getInstance().getString("wallpaper_preview_show")
          if (previewShow.toInt() == 1) {
            fragmentManager?.let {
              WallpaperPreviewDialog.show(it, wallpaper, source, "gdx")
            }
            return
          }
        }

        requireContext().let {
          startActivity(
            GdxWallpaperActivity.newIntent(it, true, source, wallpaper),
          )
        }
      } else if (wallpaper.content?.gravityImage != null) {
        val builder = EventParams.EventParamsBuilder()
        wallpaper.title?.let {
          builder.put("name", it)
          builder.put("c_type", "gravity")
        }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_home_click", builder.build(), 2)

        if (!AdConfig.isPreviewSkipped()) {
          val previewShow = RemoteConfig.getInstance().getString("wallpaper_preview_show")
          if (previewShow.toInt() == 1) {
            fragmentManager?.let {
              WallpaperPreviewDialog.show(it, wallpaper, source, "gravity")
            }
            return
          }
        }

        requireContext().let {
          GravityWallpaperDetailActivity.start(it, wallpaper, source)
        }
      } else if (wallpaper.content?.dinosaurWallpaper != null) {
        val builder = EventParams.EventParamsBuilder()
        wallpaper.title?.let {
          builder.put("name", it)
          builder.put("c_type", "game")
        }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_home_click", builder.build(), 2)

        if (!AdConfig.isPreviewSkipped()) {
          val previewShow = RemoteConfig.getInstance().getString("wallpaper_preview_show")
          if (previewShow.toInt() == 1) {
            fragmentManager?.let {
              WallpaperPreviewDialog.show(it, wallpaper, source, "dinosaur")
            }
            return
          }
        }

        requireContext().let {
          DinosaurWallpaperDetailActivity.start(it, wallpaper, source)
        }
      } else if (wallpaper.type == 2) {
        val builder = EventParams.EventParamsBuilder()
        wallpaper.title?.let {
          builder.put("name", it)
          builder.put("c_type", "4d")
        }
        AnalyticsHelper.getInstance().logEventInternal("wallpaper_home_click", builder.build(), 2)

        // A type 2 wallpaper without a title, key or thumbnail URL is logged but opens nothing;
        // this check makes the !! uses below non-null.
        if (wallpaper.title != null && wallpaper.key != null && wallpaper.thumbUrl != null) {
          if (!AdConfig.isPreviewSkipped()) {
            val previewShow = RemoteConfig.getInstance().getString("wallpaper_preview_show")
            if (previewShow.toInt() == 1) {
              fragmentManager?.let {
                WallpaperPreviewDialog.show(it, wallpaper, source, "4D")
              }
              return
            }
          }

          requireContext().let {
            ParallaxWallpaperActivity.launch(
              it,
              wallpaper.key!!,
              wallpaper.thumbUrl!!,
              wallpaper.lock?.type == 1,
              wallpaper.title!!,
              source,
            )
          }
        }
      } else {
        // Unlike the other branches, the whole event is skipped when there is no title.
        wallpaper.title?.let {
          val builder = EventParams.EventParamsBuilder()
          builder.put("name", it)
          builder.put("c_type", "static")
          AnalyticsHelper.getInstance().logEventInternal("wallpaper_home_click", builder.build(), 2)
        }

        if (!AdConfig.isPreviewSkipped()) {
          val previewShow = RemoteConfig.getInstance().getString("wallpaper_preview_show")
          if (previewShow.toInt() == 1) {
            fragmentManager?.let {
              WallpaperPreviewDialog.show(it, wallpaper, source, "static")
            }
            return
          }
        }

        requireContext().let {
          StaticWallpaperActivity.start(it, wallpaper, source)
        }
      }
    }

    /**
     * Asks the parent store fragment to open tab 1 with the home source; nothing happens under any
     * other parent.
     */
    override fun retry() {
      (parentFragment as? WallpaperStoreFragment)?.openTab(1, "home")
    }
  }
}
