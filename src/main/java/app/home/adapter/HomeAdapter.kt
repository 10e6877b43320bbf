/*
 * Renders the home feed from a mixed Item list, with one layout per item class. getItemViewType
 * returns a layout resource id, onCreateViewHolder maps that id to a holder class, and
 * onBindViewHolder checks both the item class and the holder class before wiring views. User
 * actions go to hooks: subclasses must supply onWallpaperClick, while onRetry, retry,
 * onCameraClick and onAlbumClick default to doing nothing. setThemeData must be called before any
 * ThemeItem row is created, because that holder is built from themeData.
 */
package app.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.theme.binding.BannerViewHolder
import app.theme.binding.BindingViewHolder
import app.theme.binding.HeaderViewHolder
import app.theme.binding.NativeAdViewHolder
import app.theme.binding.PromoImageHolder
import app.theme.binding.SimpleItemViewHolder
import app.theme.binding.StyleViewHolder
import app.theme.binding.ThemeFooterViewHolder
import app.theme.binding.ThemeHeaderViewHolder
import app.theme.binding.ThemeItemViewHolder
import app.theme.binding.WallpaperBadgeHolder
import app.viewmodel.NativeAdViewModel2
import click.DebouncedClickListener
import com.bralerix.model.AdPlaceholderItem
import com.bralerix.model.HomeThemeBannerItem
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.NativeAdItem
import com.bralerix.model.NoNetworkItem
import com.bralerix.model.PhotoAlbum
import com.bralerix.model.PhotoCamera
import com.bralerix.model.ThemeItem
import com.bralerix.model.ThemeTitleItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperItem
import com.bralerix.model.WallpaperNoNetWorkItem
import com.bralerix.model.WallpaperRecommendItem
import com.bralerix.model.WallpaperSuccessItem
import com.bralerix.model.WallpaperTitleItem
import com.wallpaper.live.hd.theme.keyboard.R
import photo.LoadingViewHolder
import photo.PhotoAlbumViewHolder
import photo.PhotoCameraViewHolder

/**
 * adManager may be null, in which case native ad rows are created but not bound. lifecycle is
 * passed only to the theme banner holder.
 */
abstract class HomeAdapter(
    private val adManager: NativeAdViewModel2?,
    private val items: MutableList<Item>,
    private val lifecycle: Lifecycle
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last BannerViewHolder bound for a ThemeItem, replaced on each such bind.
     */
    private var themeHolder: BannerViewHolder? = null
    /**
     * Because it is lateinit, creating a theme_layout holder before setThemeData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var themeData: ArrayList<Wallpaper>

    /**
     * Keeps the caller's list reference as it is, without copying it.
     */
    fun setThemeData(themeData: ArrayList<Wallpaper>) {
        this.themeData = themeData
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The returned id doubles as the view type. Item classes that are not listed fall back to
        // the progress-bar layout, which becomes a SimpleItemViewHolder.
        return when (val item = items[position]) {
            is LoadingItem -> R.layout.bottom_progress_bar
            is WallpaperSuccessItem -> R.layout.wallpaper_success
            is WallpaperRecommendItem -> R.layout.wallpaper_recommend
            is NoNetworkItem -> R.layout.wallpaper_empty_process
            is NativeAdItem -> R.layout.ad_frame_layout
            is WallpaperItem -> R.layout.home_static_wallpaper
            is HomeThemeBannerItem -> R.layout.home_theme_banner
            is ThemeTitleItem -> R.layout.theme_title
            is ThemeItem -> R.layout.theme_layout
            is WallpaperTitleItem -> R.layout.wallpaper_home_title
            is AdPlaceholderItem -> R.layout.wallpaper_ad_placeholder_item
            is PhotoAlbum -> R.layout.photo_album_item
            is PhotoCamera -> R.layout.photo_camera_item
            is WallpaperNoNetWorkItem -> R.layout.wallpaper_no_network
            else -> R.layout.bottom_progress_bar
        }
    }

    /**
     * LoadingItem, WallpaperSuccessItem, WallpaperRecommendItem, WallpaperTitleItem and
     * AdPlaceholderItem have no branch here, so their holders are created but never bound. The
     * other branches wire views only when the holder class also matches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is WallpaperItem) {
            if (holder is WallpaperBadgeHolder) {
                holder.bind(item.wallpaper)
                holder.itemView.setOnClickListener(DebouncedClickListener {
                    onWallpaperClick(item.wallpaper)
                })
            }
        } else if (item is NoNetworkItem) {
            if (holder is BindingViewHolder) {
                // The button hides the empty layout and starts the progress animation, then calls
                // onRetry. Nothing in this branch makes the empty layout visible again.
                holder.binding.emptyButton.setOnClickListener { v: View? ->
                    val bottom = holder.binding
                    bottom.progress.visibility = View.VISIBLE
                    bottom.progress.playAnimation()
                    holder.binding.emptyLayout.visibility = View.INVISIBLE
                    onRetry()
                }
            }
        } else if (item is NativeAdItem) {
            // Without an adManager the ad holder stays unbound.
            if (holder is NativeAdViewHolder && adManager != null) {
                holder.bindNativeAd(adManager, item)
            }
        } else if (item is HomeThemeBannerItem) {
            if (holder is PromoImageHolder) {
                holder.loadImage()
                // The banner image, and later both parts of the theme title, call retry() rather
                // than onRetry().
                holder.binding.homeBanner.setOnClickListener { v: View? ->
                    retry()
                }
            }
        } else if (item is ThemeTitleItem) {
            if (holder is ThemeHeaderViewHolder) {
                holder.binding.moreText.setOnClickListener { v: View? ->
                    retry()
                }
                holder.binding.moreIcon.setOnClickListener { v: View? ->
                    retry()
                }
            }
        } else if (item is ThemeItem) {
            // Each bind of a ThemeItem replaces themeHolder and runs setupBanner again.
            if (holder is BannerViewHolder) {
                themeHolder = holder
                holder.setupBanner()
            }
        } else if (item is PhotoAlbum) {
            if (holder is PhotoAlbumViewHolder) {
                holder.binding.root.setOnClickListener(DebouncedClickListener {
                    onAlbumClick()
                })
            }
        } else if (item is PhotoCamera) {
            if (holder is PhotoCameraViewHolder) {
                holder.binding.root.setOnClickListener(DebouncedClickListener {
                    onCameraClick()
                })
            }
        } else if (item is WallpaperNoNetWorkItem) {
            // Uses the same retry sequence as NoNetworkItem, but for WallpaperNoNetWorkItem rows
            // held by LoadingViewHolder.
            if (holder is LoadingViewHolder) {
                holder.binding.emptyButton.setOnClickListener { v: View? ->
                    val loadingViewHolder = holder.binding
                    loadingViewHolder.progress.visibility = View.VISIBLE
                    loadingViewHolder.progress.playAnimation()
                    loadingViewHolder.emptyLayout.visibility = View.INVISIBLE
                    onRetry()
                }
            }
        }
    }

    abstract fun onWallpaperClick(wallpaper: Wallpaper)

    /**
     * These hooks have empty bodies; subclasses override the ones their feed uses.
     */
    open fun onRetry() {}

    open fun retry() {
    }

    open fun onCameraClick() {}

    open fun onAlbumClick() {}

    /**
     * Reverses getItemViewType. Any view type not listed, including wallpaper_ad_placeholder_item
     * for AdPlaceholderItem, falls to ThemeItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.home_static_wallpaper -> WallpaperBadgeHolder.create(parent)
            R.layout.wallpaper_empty_process -> BindingViewHolder.create(parent)
            R.layout.bottom_progress_bar -> SimpleItemViewHolder.create(parent)
            R.layout.ad_frame_layout -> NativeAdViewHolder.create(parent)
            R.layout.wallpaper_success -> StyleViewHolder.create(parent)
            R.layout.wallpaper_recommend -> ThemeFooterViewHolder.create(parent)
            R.layout.home_theme_banner -> PromoImageHolder.create(parent)
            // Reads themeData, so setThemeData must already have been called.
            R.layout.theme_layout -> BannerViewHolder.create(
                parent,
                themeData,
                lifecycle
            )

            R.layout.theme_title -> ThemeHeaderViewHolder.create(parent)
            R.layout.wallpaper_home_title -> HeaderViewHolder.create(parent)
            R.layout.photo_album_item -> PhotoAlbumViewHolder.create(parent)
            R.layout.photo_camera_item -> PhotoCameraViewHolder.create(parent)
            R.layout.wallpaper_no_network -> LoadingViewHolder.create(parent)
            else -> ThemeItemViewHolder.create(parent)
        }
    }
}
