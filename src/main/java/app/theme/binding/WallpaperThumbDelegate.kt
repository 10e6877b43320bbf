/*
 * Binds a wallpaper thumbnail cell in a multi-type list. convert casts the generic holder and item
 * to the data-binding holder and Wallpaper, and bindThumb loads thumbUrl into the cell's image
 * with Glide. The image is center-cropped and then given 14dp rounded corners, with the same 14dp
 * placeholder shown while loading and on error. On low-end devices both the memory cache and the
 * crossfade are skipped. onCreateViewHolder inflates the GravityWallpaperItemBinding that
 * bindThumb reads back from the holder.
 */
package app.theme.binding

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.GravityWallpaperItemBinding
import app.prefs.DimenUtils
import app.device.ContextUtils

class WallpaperThumbDelegate : BaseItemBinder<Any, BaseViewHolder>() {

    /**
     * Throws ClassCastException when handed a holder not made by onCreateViewHolder below, or an
     * item that is not a Wallpaper.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindThumb(holder as BaseDataBindingHolder<*>, item as Wallpaper)
    }

    fun bindThumb(holder: BaseDataBindingHolder<*>, data: Wallpaper) {

        // Copies the binder's context property into a local used by the device check and every
        // Glide call below.
        val context = context
        val isLowEndDevice = ContextUtils.isLowEndDevice(context)
        val transitionOptions: TransitionOptions<*, Drawable> =
            if (isLowEndDevice) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

        // Null when the holder's view has no data binding, in which case neither a load nor a
        // clear happens.
        val wallpaperItem = holder.dataBinding as GravityWallpaperItemBinding?
        if (wallpaperItem != null) {
            // A load starts only when thumbUrl is non-null; otherwise the image and any pending
            // load are cleared. The same placeholder resource is passed to both c0 and l.
            data.thumbUrl?.let { thumbUrl ->
                Glide.with(context)
                .load(thumbUrl)
                    .placeholder(R.drawable.img_placeholder_corners_14dp)
                    .error(R.drawable.img_placeholder_corners_14dp)
                    .skipMemoryCache(isLowEndDevice)
                .transform(
                    CenterCrop(),
                        RoundedCornersTransformation(
                            DimenUtils.dpToPx(AppContext.getInstance().application, 14f),
                            0
                        )
                )
                    .transition(transitionOptions)
                .into(wallpaperItem.image)
            } ?: Glide.with(context).clear(wallpaperItem.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val view = GravityWallpaperItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseDataBindingHolder<ViewDataBinding>(view.root)
    }
}
