/*
 * Lists wallpaper thumbnails and loads each one with Glide, center-cropped with 14 dp rounded
 * corners, with a placeholder shown while loading and on error. In night mode the request skips
 * the memory cache and has no transition; otherwise it uses the memory cache and a cross-fade.
 * Holders are data binding holders built from an inflated item layout.
 */
package app.theme.binding

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.adapter.BaseAdapter
import app.binding.FeedWallpaperItemBinding
import app.prefs.DimenUtils
import app.device.ContextUtils

class WallpaperThumbAdapter : BaseAdapter<Wallpaper, BaseDataBindingHolder<FeedWallpaperItemBinding>>() {

    override fun convert(holder: BaseDataBindingHolder<FeedWallpaperItemBinding>, data: Wallpaper) {
        val isDarkMode = ContextUtils.isNightMode(context)
        // Skips loading when holder.dataBinding gives null or the wallpaper has no thumbUrl.
        val binding = holder.dataBinding ?: return
        val thumbUrl = data.thumbUrl ?: run {
            // Clearing the image cancels any load still pending on this recycled view and removes
            // its old thumbnail, so a wallpaper without a URL does not show the previous row's
            // image.
            Glide.with(context).clear(binding.image)
            return
        }
        when (isDarkMode) {
            // In both branches the corner radius is 14 dp converted to pixels through the
            // application context, and the second argument, 0, is the transformation's margin.
            true -> Glide.with(context)
                .load(thumbUrl)
                .placeholder(R.drawable.img_placeholder_corners_14dp)
                .error(R.drawable.img_placeholder_corners_14dp)
                .skipMemoryCache(true)
                .transform(CenterCrop(), RoundedCornersTransformation(DimenUtils.toPx(AppContext.getInstance().context, 14.0f), 0))
                .transition(GenericTransitionOptions.withNoTransition())
                .into(binding.image)

            else -> Glide.with(context)
                .load(thumbUrl)
                .placeholder(R.drawable.img_placeholder_corners_14dp)
                .error(R.drawable.img_placeholder_corners_14dp)
                .skipMemoryCache(false)
                .transform(CenterCrop(), RoundedCornersTransformation(DimenUtils.toPx(AppContext.getInstance().context, 14.0f), 0))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.image)
        }
    }

    override fun onCreateDefViewHolder(viewGroup: ViewGroup, i: Int): BaseDataBindingHolder<FeedWallpaperItemBinding> {
        // Only the root view of the inflated binding is passed to the holder, and the view type
        // argument i is not used.
        return BaseDataBindingHolder<FeedWallpaperItemBinding>(FeedWallpaperItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false).root)
    }

}
