/*
 * Binds a DIY background item to a list row: the selection frame and the download spinner follow
 * the item's flags, and Glide loads its preview. Rows are made through create, which inflates the
 * layout without attaching it to the parent.
 */
package holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bralerix.customize.model.Background
import com.bumptech.glide.Glide
import com.wallpaper.live.hd.theme.keyboard.R

/** A DIY background tile: its preview, a frame when selected, a spinner while it downloads. */
class BackgroundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val previewView: ImageView = itemView.findViewById(R.id.iv_diy_background)
    private val selectedView: View = itemView.findViewById(R.id.view_diy_background_selected)
    private val progressView: LottieAnimationView = itemView.findViewById(R.id.lav_diy_background_progress)

    fun bind(background: Background, selected: Boolean) {
        selectedView.visibility = if (selected) View.VISIBLE else View.GONE
        if (background.isDownloading) {
            progressView.visibility = View.VISIBLE
            progressView.playAnimation()
        } else {
            // The animation is stopped whenever the row is bound as not downloading, so a reused
            // row does not keep animating.
            progressView.cancelAnimation()
            progressView.visibility = View.GONE
        }
        // With no preview, the Glide request is cleared and the image emptied, so a reused row
        // shows neither the previous item's picture nor a late load of it.
        background.preview?.let { Glide.with(itemView.context).load(it).centerCrop().into(previewView) }
            ?: run { Glide.with(itemView.context).clear(previewView); previewView.setImageDrawable(null) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): BackgroundViewHolder =
            BackgroundViewHolder(inflater.inflate(R.layout.item_diy_background, parent, false))
    }
}
