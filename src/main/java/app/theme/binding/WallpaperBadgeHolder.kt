/*
 * Shows a wallpaper thumbnail with a badge in a RecyclerView row. bind first picks the image:
 * content.imageUrl for items with a unityWallpaper, else thumbUrl, else a placeholder with any
 * pending load cleared. It then picks one badge icon through a fixed order of checks on the
 * wallpaper's fields, and hides the badge when none match. Both steps write the views on every
 * call, so a recycled row never keeps the previous item's image or badge.
 */
package app.theme.binding

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeStaticWallpaperBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bralerix.model.Wallpaper
import com.wallpaper.live.hd.theme.keyboard.R
import app.device.ContextUtils

class WallpaperBadgeHolder(private val binding: HomeStaticWallpaperBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): WallpaperBadgeHolder {
            val binding = HomeStaticWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return WallpaperBadgeHolder(binding)
        }
    }

    fun bind(wallpaper: Wallpaper) {

        val context = itemView.context
        val isLowEndDevice = ContextUtils.isLowEndDevice(context)
        val transitionOptions: TransitionOptions<*, Drawable> =
            if (isLowEndDevice) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

        // 3D wallpapers with an image show that image; everything else falls back to the thumbnail
        if (wallpaper.content?.unityWallpaper != null && wallpaper.content?.imageUrl != null) {
            // This path has no WebP transform, unlike the thumbnail load below. A null imageUrl
            // never reaches here because of the check above.
            Glide.with(itemView.context)
                .load(wallpaper.content?.imageUrl)
                .placeholder(R.drawable.img_placeholder_corners_8dp)
                .skipMemoryCache(isLowEndDevice)
                .transition(transitionOptions)
                .into(binding.previewImage)
        } else if (wallpaper.thumbUrl != null) {
            // optionalTransform center-crops only animated WebP results, and other formats load
            // without this transform.
            Glide.with(itemView.context)
                .load(wallpaper.thumbUrl)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                .placeholder(R.drawable.img_placeholder_corners_8dp)
                .skipMemoryCache(isLowEndDevice)
                .transition(transitionOptions)
                .into(binding.previewImage)
        } else {
            // clear cancels any load still pending from the holder's previous item, which could
            // otherwise land after the placeholder is set.
            Glide.with(itemView.context).clear(binding.previewImage)
            binding.previewImage.setImageResource(R.drawable.img_placeholder_corners_8dp)
        }

        when {
            // The first matching branch wins, so the order sets precedence. A wallpaper with type
            // 2 and a shader shows parallax_icon, and one with both lockContent and gdxWallpaper
            // shows double_icon.
            wallpaper.type == 2 -> {
                binding.wallpaperIcon.visibility = View.VISIBLE
                binding.wallpaperIcon.setImageResource(R.drawable.parallax_icon)
            }
            !wallpaper.shader.isNullOrEmpty() -> {
                binding.wallpaperIcon.visibility = View.VISIBLE
                binding.wallpaperIcon.setImageResource(R.drawable.live_icon)
            }
            wallpaper.lockContent != null -> {
                binding.wallpaperIcon.visibility = View.VISIBLE
                binding.wallpaperIcon.setImageResource(R.drawable.double_icon)
            }
            wallpaper.content?.gdxWallpaper != null -> {
                binding.wallpaperIcon.visibility = View.VISIBLE
                binding.wallpaperIcon.setImageResource(R.drawable.live_icon)
            }
            wallpaper.content?.gravityImage != null -> {
                binding.wallpaperIcon.visibility = View.VISIBLE
                binding.wallpaperIcon.setImageResource(R.drawable.gravity_icon)
            }
            wallpaper.content?.unityWallpaper != null -> {
                binding.wallpaperIcon.visibility = View.VISIBLE
                binding.wallpaperIcon.setImageResource(R.drawable.threed_icon)
            }
            wallpaper.content?.dinosaurWallpaper != null -> {
                binding.wallpaperIcon.visibility = View.VISIBLE
                binding.wallpaperIcon.setImageResource(R.drawable.live_icon)
            }
            else -> {
                // INVISIBLE rather than GONE keeps the space the badge occupies in the layout.
                binding.wallpaperIcon.visibility = View.INVISIBLE
            }
        }
    }
}
