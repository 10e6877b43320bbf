/*
 * Binds Wallpaper items as fit-center photo thumbnails in a multi-type list adapter.
 * onCreateViewHolder inflates a PhotoShuffleItemBinding into a data-binding holder. convert casts
 * the holder and item back and calls bindThumbnail, which starts a Glide load of the thumbUrl with
 * 12dp-corner placeholder and error images. On low-end devices these loads skip Glide's memory
 * cache.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.PhotoShuffleItemBinding
import app.device.ContextUtils

class ThumbnailAdapter : BaseItemBinder<Any, BaseViewHolder>() {
    /**
     * The casts assume onCreateViewHolder built the holder and that only Wallpaper items reach
     * this binder; any other item throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        (helper as BaseDataBindingHolder<*>).bindThumbnail(item as Wallpaper)
    }

    /**
     * If the binding is null, nothing loads. A null thumbUrl clears the cell's image and any
     * pending load, so a recycled cell does not keep its old image.
     */
    fun BaseDataBindingHolder<*>.bindThumbnail(data: Wallpaper) {
        (dataBinding as PhotoShuffleItemBinding?)?.let { binding ->
            data.thumbUrl?.let { wallpaperThumb ->
                Glide.with(this@ThumbnailAdapter.context)
                    .load(wallpaperThumb)
                    .placeholder(R.drawable.img_placeholder_corners_12dp)
                    .error(R.drawable.img_placeholder_corners_12dp)
                    .fitCenter()
                    .skipMemoryCache(ContextUtils.isLowEndDevice(this@ThumbnailAdapter.context))
                    .into(binding.photoImage)
            } ?: Glide.with(this@ThumbnailAdapter.context).clear(binding.photoImage)
        }
    }

    /**
     * attachToRoot is false so that RecyclerView attaches the inflated root itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val binding = PhotoShuffleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<PhotoShuffleItemBinding>(binding.root)
    }
}
