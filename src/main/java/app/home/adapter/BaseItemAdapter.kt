/*
 * Maps a mutable item list onto a RecyclerView that shows wallpaper previews and a bottom progress
 * row. getItemViewType returns a layout resource id as the view type, and onCreateViewHolder maps
 * that id back to a holder. onBindViewHolder fills wallpaper rows and routes their taps to the
 * subclass's onWallpaperClick.
 */
package app.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme.binding.SimpleItemViewHolder
import app.theme.binding.WallpaperItemHolder
import com.bralerix.model.Item
import com.bralerix.model.LoadingItem
import com.bralerix.model.Wallpaper
import com.bralerix.model.WallpaperItem
import com.wallpaper.live.hd.theme.keyboard.R

abstract class BaseItemAdapter(
    private val items: MutableList<Item>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a WallpaperItem gets the progress-bar layout, not only LoadingItem.
        return when (val item = items[position]) {
            is WallpaperItem -> R.layout.double_wallpaper_preview_item
            is LoadingItem -> R.layout.bottom_progress_bar
            else -> R.layout.bottom_progress_bar
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both checks must match. A wallpaper item bound to any other holder type is left unfilled
        // and gets no click listener.
        if (item is WallpaperItem && holder is WallpaperItemHolder) {
            holder.bind(item.wallpaper)
            holder.itemView.setOnClickListener { onWallpaperClick(item.wallpaper) }
        }
    }

    abstract fun onWallpaperClick(wallpaper: Wallpaper)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.double_wallpaper_preview_item -> WallpaperItemHolder.create(parent)
            R.layout.bottom_progress_bar -> SimpleItemViewHolder.create(parent)
            else -> SimpleItemViewHolder.create(parent)
        }
    }
}
