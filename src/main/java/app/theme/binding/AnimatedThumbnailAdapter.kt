/*
 * Binds Wallpaper items into a multi-type list adapter as rounded, center-cropped thumbnails
 * loaded with Glide. onCreateViewHolder inflates a StaticWallpaperMoreItemBinding and wraps its
 * root in a data-binding holder. convert casts the holder and item back and calls
 * bindAnimatedThumbnail, which chooses transition and cache settings from the device class before
 * starting the load.
 */
package app.theme.binding

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.StaticWallpaperMoreItemBinding
import app.device.ContextUtils
import app.prefs.DimenUtils
import com.bralerix.application.AppContext

class AnimatedThumbnailAdapter : BaseItemBinder<Any, BaseViewHolder>() {
    /**
     * Both casts depend on onCreateViewHolder having built a BaseDataBindingHolder and on only
     * Wallpaper items reaching this binder; any other item type throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        (helper as BaseDataBindingHolder<*>).bindAnimatedThumbnail(item as Wallpaper)
    }

    /**
     * With a thumbUrl, Glide loads it with a 14dp-corner placeholder and error image, center-crops
     * it and rounds its corners by 14dp converted to pixels; optionalTransform adds CenterCrop
     * only when the result decodes as an animated WebP. A null thumbUrl clears the image view so a
     * recycled cell drops its old picture, and a null binding loads nothing.
     */
    fun BaseDataBindingHolder<*>.bindAnimatedThumbnail(data: Wallpaper) {
        // On low-end devices the load has no cross-fade and skips Glide's memory cache; on other
        // devices it cross-fades in and uses the cache.
        val isLowEndDevice = ContextUtils.isLowEndDevice(this@AnimatedThumbnailAdapter.context)
        val requestTransition: TransitionOptions<*, Drawable> = if (isLowEndDevice) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        (dataBinding as StaticWallpaperMoreItemBinding?)?.let { binding ->
            data.thumbUrl?.let { wallpaperThumb ->
                Glide.with(this@AnimatedThumbnailAdapter.context)
                    .load(wallpaperThumb)
                    .placeholder(R.drawable.img_placeholder_corners_14dp)
                    .error(R.drawable.img_placeholder_corners_14dp)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                    .skipMemoryCache(isLowEndDevice)
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            DimenUtils.dpToPx(AppContext.getInstance().getContext(), 14f),
                            0
                        )
                    )
                    .transition(requestTransition)
                    .into(binding.image)
            } ?: Glide.with(this@AnimatedThumbnailAdapter.context).clear(binding.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val binding = StaticWallpaperMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<StaticWallpaperMoreItemBinding>(binding.root)
    }
}
