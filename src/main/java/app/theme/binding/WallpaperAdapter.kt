/*
 * Binds Wallpaper items as rounded live-wallpaper previews in a multi-type list adapter.
 * onCreateViewHolder inflates a LiveWallpaperMoreItemBinding into a data-binding holder. convert
 * casts the holder and item back and calls bindWallpaper, which uses Glide to load the item's url,
 * not its thumbUrl, into the preview image.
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
import app.binding.LiveWallpaperMoreItemBinding
import app.device.ContextUtils
import app.prefs.DimenUtils
import com.bralerix.application.AppContext

class WallpaperAdapter : BaseItemBinder<Any, BaseViewHolder>() {
    /**
     * The casts assume the holder came from onCreateViewHolder and that only Wallpaper items are
     * routed here; any other item throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        (helper as BaseDataBindingHolder<*>).bindWallpaper(item as Wallpaper)
    }

    /**
     * When url is non-null, the load uses 14dp-corner placeholder and error drawables, rounds the
     * corners by 14dp converted to pixels, and adds CenterCrop when the result is an animated
     * WebP. When url or the binding is null, nothing is loaded or cleared and the view is left as
     * it is.
     */
    fun BaseDataBindingHolder<*>.bindWallpaper(data: Wallpaper) {
        // On low-end devices the load skips the memory cache and appears without a cross-fade; on
        // other devices it cross-fades in.
        val isLowEndDevice = ContextUtils.isLowEndDevice(this@WallpaperAdapter.context)
        val requestTransition: TransitionOptions<*, Drawable> = if (isLowEndDevice) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        (dataBinding as LiveWallpaperMoreItemBinding?)?.let { binding ->
            data.url?.let { wallpaperThumb ->
                Glide.with(this@WallpaperAdapter.context)
                    .load(wallpaperThumb)
                    .placeholder(R.drawable.img_placeholder_corners_14dp)
                    .error(R.drawable.img_placeholder_corners_14dp)
                    .fitCenter()
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                    .skipMemoryCache(isLowEndDevice)
                    .transition(requestTransition)
                    .transform(
                        RoundedCornersTransformation(
                            DimenUtils.dpToPx(AppContext.getInstance().getContext(), 14f),
                            0
                        )
                    )
                    .into(binding.previewImage)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val binding = LiveWallpaperMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<LiveWallpaperMoreItemBinding>(binding.root)
    }
}
