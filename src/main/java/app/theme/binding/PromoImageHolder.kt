/*
 * Shows a fixed promotional banner in a RecyclerView row. The Factory inflates the banner binding,
 * and loadImage fetches one image from a path under NetworkManager.baseUrl into it. loadImage
 * takes no item data, so every holder shows the same image. It must be called after the holder is
 * created or rebound, since nothing in this class loads the image otherwise.
 */
package app.theme.binding

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeThemeBannerBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wallpaper.live.hd.theme.keyboard.R
import app.device.ContextUtils
import net.NetworkManager

class PromoImageHolder(val binding: HomeThemeBannerBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): PromoImageHolder {
            val binding = HomeThemeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PromoImageHolder(binding)
        }
    }

    fun loadImage() {

        val context = itemView.context
        val isLowEndDevice = ContextUtils.isLowEndDevice(context)
        val transitionOptions: TransitionOptions<*, Drawable> =
            if (isLowEndDevice) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

        // optionalTransform applies the center crop only when the result decodes as an animated
        // WebP drawable, and other formats load without it. Low-end devices skip both the memory
        // cache and the crossfade.
        Glide.with(itemView.context)
            .load(NetworkManager.baseUrl + "files/promo-banner.jpg")
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .placeholder(R.drawable.img_placeholder_corners_8dp)
            .skipMemoryCache(isLowEndDevice)
            .transition(transitionOptions)
            .into(binding.homeBanner)
    }
}
