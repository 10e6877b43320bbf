/*
 * Feeds a banner view with wallpaper pages, each showing a rounded preview image and a rounded
 * unlock badge, both loaded with Glide. bindData loads both images and sets a tap listener that
 * logs an analytics event and opens ThemeWallpaperDetailActivity. createViewHolder wraps every
 * page view in a PreviewIconBinding, and getLayoutId supplies one layout for all view types.
 */
package app.home.adapter

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import ads.AnalyticsHelper
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import app.binding.PreviewIconBinding
import app.prefs.DimenUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.bralerix.shader.ThemeWallpaperDetailActivity
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import app.device.ContextUtils

class WallpaperBannerAdapter2(private val items: List<Wallpaper>) : com.zhpan.bannerview.BaseBannerAdapter<Wallpaper>() {

    /**
     * Keeps the binding so bindData can reach previewImage and unlockWallpaperIcon.
     */
    class WallpaperViewHolder(val viewBinding: PreviewIconBinding) : com.zhpan.bannerview.BaseViewHolder<Wallpaper>(viewBinding.root)

    companion object {
        /**
         * Adds the wallpaper title as name only when it is non-null and always tags source as
         * home. It then starts the detail screen from the holder's context.
         */
        private fun openWallpaperDetail(wallpaper: Wallpaper, holder: com.zhpan.bannerview.BaseViewHolder<Wallpaper>, view: View) {
            val params = EventParams.Builder()
            val title = wallpaper.title
            if (title != null) {
                params.put("name", title)
            }
            params.put("source", "home")
            AnalyticsHelper.getInstance().logEventInternal("wallpaper_theme_click", params.build(), 2)
            ThemeWallpaperDetailActivity.start(holder.itemView.context, wallpaper, "home")
        }
    }

    override fun bindData(holder: com.zhpan.bannerview.BaseViewHolder<Wallpaper>?, data: Wallpaper?, position: Int, pageSize: Int) {
        // The page's wallpaper comes from the constructor list by position rather than from the
        // data argument, so position must be inside items.
        val wallpaper = items[position]
        if (holder is WallpaperViewHolder) {
            val context = holder.itemView.context
            // A null context counts as day mode.
            val isNight = context?.let { ContextUtils.isNightMode(it) }
            // In night mode both images load with no transition and skip the memory cache. In day
            // mode they cross-fade and may use the cache.
            val transition: TransitionOptions<*, Drawable> = if (isNight == true) {
                GenericTransitionOptions.withNoTransition<Drawable>()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }
            val encryptedThumbnailUrl = wallpaper.preview
            Glide.with(holder.itemView.context)
                .load(encryptedThumbnailUrl)
                .placeholder(R.drawable.img_placeholder_corners_14dp)
                .skipMemoryCache(isNight == true)
                .transition(transition)
                .transform(
                    RoundedCornersTransformation(
                        DimenUtils.dpToPx(AppContext.getInstance().getContext(), 14f), 0
                    )
                )
                .into(holder.viewBinding.previewImage)

            // The badge is center-cropped and rounded by 8 dp on the top-right corner only, while
            // the preview is rounded by 14 dp.
            Glide.with(holder.itemView.context)
                .load(R.drawable.double_wallpaper_unlock_preview)
                .skipMemoryCache(isNight == true)
                .transition(transition)
                .apply(
                    RequestOptions()
                        .transform(
                            CenterCrop(), RoundedCornersTransformation(
                                DimenUtils.dpToPx(AppContext.getInstance().getContext(), 8f),
                                0, RoundedCornersTransformation.CornerType.TOP_RIGHT
                            )
                        )

                )
                .into(holder.viewBinding.unlockWallpaperIcon)
        }
        // Runs even when holder is not a WallpaperViewHolder, so such pages still open the detail
        // screen.
        holder?.itemView?.setOnClickListener {
            openWallpaperDetail(wallpaper, holder, it)
        }
    }

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): com.zhpan.bannerview.BaseViewHolder<Wallpaper> {
        // Makes each page view fill the banner in both directions.
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return WallpaperViewHolder(PreviewIconBinding.bind(itemView))
    }

    /**
     * viewType is ignored, so every page uses one layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return com.wallpaper.live.hd.theme.keyboard.R.layout.theme_iteme_layout
    }
}
