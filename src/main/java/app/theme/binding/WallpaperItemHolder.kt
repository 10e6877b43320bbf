/*
 * Shows a wallpaper preview with a fixed unlock image laid over it in a RecyclerView row. bind
 * starts two independent Glide loads. The first puts the item's preview into the main image with
 * 14dp rounded corners. The second puts a bundled drawable into the unlock view, center-cropped
 * with only its top-right corner rounded at 8dp. Both loads drop the crossfade and the memory
 * cache on low-end devices.
 */
package app.theme.binding

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DoubleWallpaperPreviewBinding
import app.prefs.DimenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.device.ContextUtils

class WallpaperItemHolder(private val binding: DoubleWallpaperPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): WallpaperItemHolder {
            val binding = DoubleWallpaperPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return WallpaperItemHolder(binding)
        }
    }

    fun bind(item: Wallpaper) {

        val context = itemView.context
        val isLowEndDevice = ContextUtils.isLowEndDevice(context)
        val transitionOptions: TransitionOptions<*, Drawable> =
            if (isLowEndDevice) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

        // dpToPx converts 14dp to the device's pixel radius, and the second argument, 0, is the
        // margin passed to RoundedCornersTransformation.
        Glide.with(itemView.context)
            .load(item.preview)
            .placeholder(R.drawable.img_placeholder_corners_14dp)
            .skipMemoryCache(isLowEndDevice)
            .transition(transitionOptions)
            .transform(
                RoundedCornersTransformation(
                    DimenUtils.dpToPx(AppContext.getInstance().application, 14f),
                    0
                )
            )
            .into(binding.preview)

        // CenterCrop runs before the rounding, so the top-right corner is rounded on the already
        // cropped bitmap and stays visible in the view. No placeholder is set for this local
        // resource.
        Glide.with(itemView.context)
            .load(R.drawable.double_wallpaper_unlock_preview)
            .skipMemoryCache(isLowEndDevice)
            .transition(transitionOptions)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        DimenUtils.dpToPx(AppContext.getInstance().application, 8f),
                        0,
                        RoundedCornersTransformation.CornerType.TOP_RIGHT
                    )
                )
            )
            .into(binding.unlockWallpaperIcon)

    }
}
