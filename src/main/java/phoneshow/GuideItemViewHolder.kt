/*
 * Holds one guide page and loads its image with Glide. On devices that ContextUtils reports as
 * low-end, it uses lighter settings. create inflates the binding without attaching it to the
 * parent, as RecyclerView expects for item views.
 */
package phoneshow

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.binding.PhoneGuideItemBinding
import app.device.ContextUtils

class GuideItemViewHolder(private val itemPhoneGuideItem: PhoneGuideItemBinding) : RecyclerView.ViewHolder(itemPhoneGuideItem.root) {

    fun bind(item: GuideItem) {
        // On a low-end device the image appears without a cross-fade and bypasses the memory
        // cache. This trades extra reloads for lower memory use.
        val noAnim = ContextUtils.isLowEndDevice(itemView.context)
        val transitionFactory: TransitionOptions<*, Drawable> = if (noAnim) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        Glide.with(itemView.context)
            .load(item.image)
            .skipMemoryCache(noAnim)
            .transition(transitionFactory)
            .into(itemPhoneGuideItem.guideImage)
    }

    companion object {
        fun create(parent: ViewGroup): GuideItemViewHolder {
            val binding = PhoneGuideItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GuideItemViewHolder(binding)
        }
    }
}
