/*
 * Shows one LightingStyle in a RecyclerView cell as a rounded preview image with a selection
 * marker, plus a Lottie progress overlay while the style downloads. create inflates
 * item_lighting_style without attaching it. The constructor looks up the four views once, and bind
 * is called for each position to set them from the style and the caller's selection flag.
 */
package app.theme.binding

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.request.RequestOptions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.led.model.LightingStyle
import com.bralerix.application.AppContext
import app.prefs.DimenUtils
import com.wallpaper.live.hd.theme.keyboard.R

class LightingStyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val previewImage = itemView.findViewById<ImageView>(R.id.iv_lighting_style)
    private val selectedView = itemView.findViewById<View>(R.id.view_lighting_style_selected)
    private val progressLayout = itemView.findViewById<View>(R.id.layout_lighting_style_progress)
    private val progressAnimation = itemView.findViewById<LottieAnimationView>(R.id.lav_lighting_style_progress)

    fun bind(lightingStyle: LightingStyle, isSelected: Boolean) {
        val selectedVisibility = if (isSelected) View.VISIBLE else View.GONE
        if (selectedView.visibility != selectedVisibility) {
            selectedView.visibility = selectedVisibility
        }

        // The animation is started or cancelled on every bind, so a recycled holder whose previous
        // style was downloading stops animating once it is bound to a style that is not
        // downloading.
        val visibility = lightingStyle.isDownloading.let {
            if (it) {
                progressAnimation.playAnimation()
                View.VISIBLE
            } else {
                progressAnimation.cancelAnimation()
                View.GONE
            }
        }
        if (progressLayout.visibility != visibility) {
            progressLayout.visibility = visibility
        }

        // A null stylePreview clears the image and any pending load, so a recycled holder does
        // not keep the image from its previous bind.
        lightingStyle.stylePreview?.let {
            // Previews are cached on disk in both source and transformed form and center-cropped
            // with a 12dp corner radius converted to pixels; the placeholder and error drawables
            // use matching 12dp corners.
            Glide.with(itemView.context)
                .load(it)
                .apply(
                    RequestOptions().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.img_placeholder_corners_12dp)
                        .placeholder(R.drawable.img_placeholder_corners_12dp)
                        .transform(
                            RoundedCornersTransformation(
                                DimenUtils.dpToPx(AppContext.getInstance().getContext(), 12f),
                                0
                            )
                        )
                )
                .into(previewImage)
        } ?: Glide.with(itemView.context).clear(previewImage)
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): LightingStyleViewHolder {
            return LightingStyleViewHolder(inflater.inflate(R.layout.item_lighting_style, parent, false))
        }
    }
}
