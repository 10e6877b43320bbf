/*
 * Inflates the photo tile row through create; bind sets nothing, so every photo tile looks the
 * same.
 */
package holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.customize.model.GalleryBackground
import com.wallpaper.live.hd.theme.keyboard.R

/** The "your photo" tile of the DIY background list. */
class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: GalleryBackground) = Unit

    companion object {
        /**
         * The parent is passed for layout params only; the view is not attached to it here.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): GalleryViewHolder =
            GalleryViewHolder(inflater.inflate(R.layout.item_diy_gallery, parent, false))
    }
}
